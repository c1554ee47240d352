/*
 * Integer ids 1 to 8 for the items, with no value defined for 0.
 */
package com.game.bai68.statics;

public class ItemID {

	public static final int TANGHOA = 1;
	public static final int CUNGBIA = 2;
	public static final int DOG = 3;
	public static final int NEMBOM = 4;
	public static final int NEMCACHUA = 5;
	public static final int NEMTRUNG = 6;
	public static final int BATTAY = 7;
	public static final int GACH = 8;

}
