/*
 * Integer game-type ids, with 0 to 10 for the games, RESET as -1, and JOKER17 as a separate
 * negative value, -3.
 */
package com.game.bai68.statics;

public class GameID {

	public static final int RESET = -1;

	public static final int PHOM = 0;
	public static final int TLMN = 1;
	public static final int XITO = 2;
	public static final int NEW_MAUBINH = 3;
	public static final int BACAY = 4;
	public static final int LIENG = 5;
	public static final int XAM = 6;
	public static final int XOCDIA = 7;
	public static final int POKER = 8;
	public static final int CHAN = 9;
	public static final int MAUBINHNHANH = 10;

	public static final int JOKER17=-3;
}
