/*
 * Plain holder for an event's title, link, content and open and end dates as text.
 */
package com.game.bai68.components;

public class MyEvent {
	public String title;
	public String link;
	public String content;
	public String dateOpen;
	public String dateEnd;
}
