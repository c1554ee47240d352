/*
 * Holds an SMS top-up option: port, syntax strings, charge amount, money received and a mess text.
 */
package com.game.bai68.components;

public class SMSInfo {
	public int moneyCharge;
	public int moneyGet;
	public String syntax;
	public String syntaxVT;
	public String mess;
	public String port;

	public SMSInfo(String port, String systax, String systaxVT,
			int moneyCharge, int moneyGet) {
		this.moneyCharge = moneyCharge;
		this.moneyGet = moneyGet;
		this.syntax = systax;
		this.syntaxVT = systaxVT;
		this.port = port;
	}

	/**
	 * Uses the same syntax for both syntax and syntaxVT.
	 */
	public SMSInfo(String port, String systax, int moneyCharge, int moneyGet) {
		this.moneyCharge = moneyCharge;
		this.moneyGet = moneyGet;
		this.syntax = systax;
		this.syntaxVT = systax;
		this.port = port;
	}

	/**
	 * Leaves every field at its default: strings null and ints 0.
	 */
	public SMSInfo() {
	}
}
