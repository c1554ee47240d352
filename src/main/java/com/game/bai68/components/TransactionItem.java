/*
 * Holds a transaction's gift name, request time, status code and id.
 */
package com.game.bai68.components;

public class TransactionItem {

	public String giftname;
	public String request_time;
	public int status;
	public String trans_id;

}
