package com.game.bai68.clientserver;

/**
 * One seated player in the "other players" list: display name and formatted money.
 */
public class InProfile {
	/**
	 * value holds the player's money already formatted for display.
	 */
	public String value;
	public String full_name;

	public InProfile(String name, String value, int type, boolean isDaMoi,
			String full_name) {
		this.value = value;
		this.full_name = full_name;
	}
}
