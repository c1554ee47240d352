/*
 * Plain holder for a game entry's id, indexes, status and open and close times.
 */
package com.game.bai68.components;

public class GameInfo {
	public int id;
	public String timeOpen;
	public int index;
	public byte status;
	public String timeClose;
	public int indexWeb;
}
