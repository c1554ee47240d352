package com.game.bai68.components;

/**
 * One quest with its progress counted against require.
 */
public class MyQuest {
	public String name = "";
	public String des = "";
	public int money;
	public byte status;
	public byte type;
	public int process;// tiến trinh
	// require yêu cầu
	public int require;
	public byte id;
}
