/*
 * Keeps the game configuration as mutable static state that the whole client shares: product, SMS
 * and exchange-rate lists, the game list, bet levels, host info and feature flags. Its fields
 * start out empty or at defaults and are filled by code outside this class. The two lookups scan
 * the shared lists, so their results depend on what has been loaded at the time of the call.
 */
package com.game.bai68.statics;

import com.game.bai68.components.ChargingConfig;
import com.game.bai68.components.GameInfo;
import com.game.bai68.components.HostInfo;
import com.game.bai68.components.MucCuocInfo;
import com.game.bai68.components.Product;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.components.TyGia;

import java.util.ArrayList;

public class InfoGame {

	public static int heSo = 1;

	public static ArrayList<Product> listProduct = new ArrayList<Product>();
	public static String linkForum = "";
	public static String TXT_PhoneNumber = "";
	public static SMSInfo getPassSMS = new SMSInfo();
	public static boolean isGetPass9029 = false;
	public static int typeActive = 1;
	public static SMSInfo activeSMS = new SMSInfo();
	public static boolean inChargingEvent = false;
	public static ChargingConfig chargingConfig = new ChargingConfig();
	public static boolean androidSMS = false;
	public static boolean iosSMS = false;
	public static ArrayList<SMSInfo> smsInfo = new ArrayList<SMSInfo>();

	public static boolean isActive9029 = false;

	public static ArrayList<SMSInfo> sms9029Info = new ArrayList<SMSInfo>();

	public static ArrayList<GameInfo> listGame = new ArrayList<GameInfo>();
	public static ArrayList<MucCuocInfo> mucCuoc = new ArrayList<MucCuocInfo>();
	public static ArrayList<TyGia> tygias = new ArrayList<TyGia>();

	public static boolean isAnBanFull = false;

	/**
	 * Scans listGame in order and returns the first entry whose index field equals the argument.
	 * It returns null when the list is empty or has no match, so callers must check for null
	 * before use.
	 */
	public static GameInfo getGameInfo(int index) {
		for (int i = 0; i < listGame.size(); i++) {
			if (listGame.get(i).index == index) {
				return listGame.get(i);
			}
		}
		return null;
	}

	/**
	 * Matches on the money field exactly and returns the first hit in list order, so if two
	 * entries share an amount, the later one is never returned. An unloaded list or an unknown
	 * amount gives null.
	 */
	public static MucCuocInfo getMucCuocInfo(int money) {
		for (int i = 0; i < mucCuoc.size(); i++) {
			if (mucCuoc.get(i).money == money) {
				return mucCuoc.get(i);
			}
		}
		return null;
	}

	/**
	 * All static, so a new HostInfo assigned here or a flag flipped here is seen by every reader
	 * at once.
	 */
	public static HostInfo hostInfo = new HostInfo();
	public static boolean isNoNeedActive = true;
	public static boolean isOpenMiniGame = true;
	public static boolean isOpenXocDia = true;

}
