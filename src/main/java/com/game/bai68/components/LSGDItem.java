/*
 * Plain holder for one history row: two money values, time and description.
 */
package com.game.bai68.components;

public class LSGDItem {
	public int moneyEarn;
	public int money;
	public String time;
	public String description;
}
