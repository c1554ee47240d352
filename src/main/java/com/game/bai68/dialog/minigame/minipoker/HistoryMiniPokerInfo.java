/*
 * Plain record of one mini poker round, shown in the history dialog.
 */
package com.game.bai68.dialog.minigame.minipoker;

public class HistoryMiniPokerInfo {
	public long idMatch;
	public int win;
	public int bet;
	public String time;
	public int result[];
}
