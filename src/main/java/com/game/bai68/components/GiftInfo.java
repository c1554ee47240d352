/*
 * Plain holder for a gift entry's id, name, money amounts, links, type and telco.
 */
package com.game.bai68.components;

public class GiftInfo {
	public int id;
	public String name;
	public int reqMoney;
	public int price;
	public String links;
	public int type;
	public String telco;
	public int cost;
}
