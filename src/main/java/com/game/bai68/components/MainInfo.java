/*
 * Holds the signed-in player's profile and statistics. Most text fields start as empty strings and
 * money starts at 0, level at 1. LanDangNhapCuoi and the arrays stay null until assigned.
 */
package com.game.bai68.components;

public class MainInfo {
	public String avt_url = "";
	public String idPlayer = "";
	public String namePlayer = "";
	public String birthday = "";
	public String address = "";
	public String status = "";
	public String email = "";
	public String cmnd = "";
	public String phoneNumber = "";
	public String LanDangNhapCuoi;
	public int money = 0;
	public int level = 1;
	public String[] cardName;
	public int[][] score;

	public long timeRuongServer = 0;

	public int soLanKich = 0;

	/**
	 * StoreConfig.offDoiTHuong treats this as unused only while it is 0 or less.
	 */
	public int useGiftCode = 0;

	public int type;
	
	public boolean editedName;
	public boolean isAG = false;

	public int soLuotQuay;
	/**
	 * StoreConfig.offDoiTHuong adds soLanThang and soLanThua and compares the total with 5.
	 */
	public int soLanThang;
	public int soLanThua;
	public int soTienMax;
	public byte gender;
	public String[] listNameAvatar;
	public int[] listAvatar;
}
