/*
 * Holds one alert's text and link, both starting as empty strings.
 */
package com.game.bai68.components;

public class AlertMess {
	public String mess = "";
	public String link = "";
}
