package com.game.bai68.components;

/**
 * Server address from the info service: the host to connect to, and whether the client is
 * treated as outside the home market (foreign), which puts the store into review mode.
 */
public class HostInfo {
	private String host;
	/**
	 * Stays false unless setForeign is called.
	 */
	private boolean foreign = false;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public boolean isForeign() {
		return foreign;
	}

	public void setForeign(boolean foreign) {
		this.foreign = foreign;
	}
}
