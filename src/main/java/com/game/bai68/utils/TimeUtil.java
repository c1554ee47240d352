package com.game.bai68.utils;

/**
 * Time text for countdowns.
 */
public class TimeUtil {

	/**
	 * Seconds as mm:ss, for example 75 gives "01:15". Negative values count as 0.
	 */
	public static String formatTime(int seconds) {
		if (seconds < 0)
			seconds = 0;
		// Minutes are not capped at 59: 3700 seconds gives "61:40".
		int minutes = seconds / 60;
		int rest = seconds % 60;
		return (minutes < 10 ? "0" : "") + minutes + ":" + (rest < 10 ? "0" : "") + rest;
	}
}
