/*
 * Holds one seat's player state for display. clone builds a new PlayerInfo from each of its
 * fields.
 */
package com.game.bai68.components;

public class PlayerInfo {
	public int pos;
	public int posServer;
	public String name = "";
	public String full_name = "";
	public String url_avatar = "";
	public boolean isReady;
	public boolean isMaster;
	public int money;
	public int folowMoney;
	public boolean isVisibleInvite;
	public byte gender;

	/**
	 * Copies all eleven fields one by one, so a field added to the class must also be added here
	 * or the copy keeps its default.
	 */
	@Override
	public PlayerInfo clone() {
		PlayerInfo cl = new PlayerInfo();
		cl.name = name;
		cl.full_name = full_name;
		cl.isReady = isReady;
		cl.isMaster = isMaster;
		cl.money = money;
		cl.folowMoney = folowMoney;
		cl.posServer = posServer;
		cl.pos = pos;
		cl.isVisibleInvite = isVisibleInvite;
		cl.gender = gender;
		cl.url_avatar = url_avatar;
		return cl;
	}
}
