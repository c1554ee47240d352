/*
 * Plain holder for one result: name, money, two type bytes, rank and card bytes.
 */
package com.game.bai68.components;

public class InfoWinTo {
	public String name;
	public int money;
	public byte type;
	public byte typeCard;
	public int rank;
	public byte[] arrCard;
}
