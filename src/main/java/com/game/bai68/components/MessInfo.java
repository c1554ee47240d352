/*
 * Plain holder for one message: id, sender, card code and serial, time, text, read state and
 * types.
 */
package com.game.bai68.components;

public class MessInfo {
	public int id;
	public String guitu;
	public String cardCode;
	public String cardSeri;
	public String guiLuc;
	public String noiDung;
	public int isread;
	public byte typeMess;
	public byte type;
	public int typeCard;
}
