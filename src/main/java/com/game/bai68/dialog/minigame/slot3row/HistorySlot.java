/*
 * Holds one logged round (match id, stake, win, time, winning lines and line count) for the
 * history dialog.
 */
package com.game.bai68.dialog.minigame.slot3row;

public class HistorySlot {
	public long idMatch;
	public int bet;
	public int win;
	public String time;
	public int[] result;
	public int lineBet;
}
