/*
 * Plain holder for a player id, a money amount and a bet type.
 */
package com.game.bai68.components;

public class SubMaster {
	public String idPlayer;
	public int money;
	public byte typeBet;
}
