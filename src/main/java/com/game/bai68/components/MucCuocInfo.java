/*
 * Holds a bet level's amount and its minimum and maximum money.
 */
package com.game.bai68.components;

public class MucCuocInfo {
	public int money;
	public int minMoney;
	public int maxMoney;
}
