/*
 * Holds one invite entry: name, value, type, full name and an isDaMoi flag.
 */
package com.game.bai68.components;

public class InviteProfile {
	public String name;
	public String value;
	public int type;
	/**
	 * The false default is always overwritten, because the only constructor assigns this field.
	 */
	public boolean isDaMoi = false;

	public String full_name;

	public InviteProfile(String name, String value, int type,
			boolean isdamoi, String full_name) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.isDaMoi = isdamoi;
		this.full_name = full_name;
	}
}
