/*
 * Plain holder for one reward row: price, gift name, player names and time.
 */
package com.game.bai68.components;

public class RewardItem {
	public int price;
	public String giftname;
	public String name;
	public String time;

	public String full_name;
}
