/*
 * Holds one result row: an stt string, a name, money, whether the row is the local player and,
 * optionally, card values for the hand.
 */
package com.game.bai68.components;

public class InfoWin {
	public String name;
	public String stt;
	public int money;
	public boolean isMe;
	public int[] cardsHand;

	public InfoWin(String stt, String name, int money, boolean isMe) {
		this.isMe = isMe;
		this.money = money;
		this.name = name;
		this.stt = stt;
	}

	/**
	 * Stores the given array reference itself; the other constructor leaves cardsHand null.
	 */
	public InfoWin(String stt, String name, int money, boolean isMe,
			int[] cardsHand) {
		this.isMe = isMe;
		this.money = money;
		this.name = name;
		this.stt = stt;
		this.cardsHand = cardsHand;
	}
}
