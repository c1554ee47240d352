/*
 * One finished round's history entry, filled by GroupTaiXiu.addInfoToHistory.
 */
package com.game.bai68.dialog.minigame.taixiu;

public class HistoryTXInfo {
	public int id;
	public String time;
	public ResultTaiXiu result;
	public int dat;
	public int traLai;
	public int nhan;
	public byte cuaDat;
}
