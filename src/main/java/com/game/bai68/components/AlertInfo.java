/*
 * Keeps up to the four newest non-empty alert messages and returns them one per call in rotation.
 */
package com.game.bai68.components;

import java.util.ArrayList;

public class AlertInfo {
	public ArrayList<AlertMess> msgAlert = new ArrayList<>();
	public int currentMess = 0;

	public void reset() {
		msgAlert.clear();
		currentMess = 0;
	}

	public void addMess(AlertMess al) {
		if (al.mess.equals(""))
			return;
		msgAlert.add(al);
		// Adding a fifth message drops the oldest, so the list never holds more than four.
		if (msgAlert.size() > 4) {
			msgAlert.remove(0);
		}
	}

	public String getAlertMessView() {
		String string = "";
		// An empty list yields a single space rather than an empty string.
		if (msgAlert.isEmpty())
			string = " ";
		else {
			// The index wraps to 0 after the last entry, so three messages come back as indexes 0,
			// 1, 2, 0 and so on.
			AlertMess alertMess = msgAlert.get(currentMess);
			string = alertMess.mess;
			currentMess++;
			if (currentMess >= msgAlert.size())
				currentMess = 0;
		}
		return string;
	}
}
