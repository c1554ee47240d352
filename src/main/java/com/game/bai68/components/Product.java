/*
 * Holds a product key, the money it grants and its charge as text.
 */
package com.game.bai68.components;

public class Product {
	public String key;
	public int moneyGet;
	public String moneyCharge;
}
