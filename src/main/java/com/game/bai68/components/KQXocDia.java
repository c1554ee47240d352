/*
 * Holds one round result: six bet ints, four result flags, a win amount, a master flag and a note.
 */
package com.game.bai68.components;

public class KQXocDia {
	public int[] bet = new int[6];
	public boolean[] rs = new boolean[4];
	public int win;
	public boolean isMaster;
	public String note;
}
