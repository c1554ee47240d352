package com.game.bai68.components;

/**
 * One table in the lobby listing; nUser is compared against maxUser.
 */
public class TableItem {
	public int id;
	public String name = "";
	public int money;
	public int maxMoney;
	public String masid = "";
	public int nUser;// số người hiện tại
	public int maxUser;
	public int lock = 0;
	public int needMoney;
	// trạng thái
	public int status;
}
