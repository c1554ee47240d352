/*
 * Holds the command codes for messages exchanged with the server, each one a byte constant, along
 * with a mutable provider id and two platform checks. The constants have no behaviour and are only
 * compared against incoming or outgoing command bytes. Several codes share a value, so a matching
 * code alone cannot tell those commands apart. PROVIDER_ID is the only mutable state, and isIOS
 * reads it on each call.
 */
package com.game.bai68.statics;

public class CMDClient {
	/**
	 * Every code is a byte, so each value must fit in -128..127. An int literal in that range
	 * narrows implicitly, but one outside it, such as 128, would not compile without a cast.
	 */
	public static final byte CMD_LOGIN = 0;
	public static final byte CMD_LIST_ROOM = 1;
	public static final byte CMD_LIST_TABLE = 2;
	public static final byte CMD_JOIN_TABLE = 3;
	public static final byte CMD_FIRE_CARD = 4;
	public static final byte CMD_GET_CARD = 5;
	public static final byte CMD_EAT_CARD = 6;
	public static final byte CMD_DROP_PHOM = 7;
	public static final byte CMD_JOIN_GAME = 8;
	public static final byte CMD_DROP_PHOM_CHAN = 9;
	public static final byte CMD_SHOP_AVATAR = 10;
	/**
	 * CMD_LIST_CHAT has the same value, 10, as CMD_SHOP_AVATAR. The two cannot both be case labels
	 * in one switch, because Java rejects duplicate case constants.
	 */
	public static final byte CMD_LIST_CHAT = 10;
	public static final byte CMD_GIFTCODE = 11;
	public static final byte CMD_PROFILE = 12;
	public static final byte CMD_MINIGAME_START = 13;
	public static final byte CMD_RESPONSE_EXIT = 14;
	public static final byte CMD_START_GAME = 15;
	public static final byte CMD_EXIT_TABLE = 16;
	public static final byte CMD_EXIT_ROOM = 17;
	public static final byte CMD_MINIGAME_FINISH = 18;
	public static final byte CMD_USER_JOIN_TABLE = 19;
	public static final byte CMD_JOIN_ROOM = 20;
	public static final byte CMD_EXIT_GAME = 21;
	public static final byte CMD_SET_TURN = 22;
	public static final byte CMD_MINIGAME_RISE = 23;
	public static final byte CMD_CHAT_MSG = 24;
	public static final byte CMD_READY = 25;
	public static final byte CMD_MINIGAME_INFO = 26;
	public static final byte CMD_VESION = 27;
	public static final byte CMD_MOM = 28;
	public static final byte CMD_BALANCE = 29;
	public static final byte CMD_U = 30;
	public static final byte CMD_GUI_CARD = 31;
	public static final byte CMD_ALLCARD_FINISH = 32;
	public static final byte CMD_GAMEOVER = 33;
	public static final byte CMD_INVITE_FRIEND = 34;
	public static final byte CMD_ANSWER_INVITE_FRIEND = 35;
	public static final byte CMD_RESPONSE_INVITE = 36;
	public static final byte CMD_TOP_ROUNDMINIGAME = 37;
	public static final byte CMD_REGISTER = 38;
	public static final byte CMD_ACTIVEOK = 39;
	public static final byte CMD_VIEW = 40;
	public static final byte CMD_KICK = 41;
	public static final byte CMD_REJECT_GT = 42;
	public static final byte CMD_START_MINIPOKER = 43;
	public static final byte CMD_UPDATE_ROOM = 44;
	public static final byte CMD_UPDATE_PROFILE = 45;
	public static final byte CMD_PING_PONG = 46;
	public static final byte CMD_INFO_MINIPOKER = 47;
	public static final byte CMD_PASS = 48;
	public static final byte CMD_PASS_FAIL = 49;
	/**
	 * The numbering jumps from 49 to 56 here because 51 to 55 are taken by the message commands
	 * declared further down.
	 */
	public static final byte CMD_TOP_MINIPOKER = 56;
	public static final byte CMD_ID_GAME = 57;
	public static final byte CMD_FINISH = 58;
	public static final byte CMD_CUOC = 59;
	public static final byte CMD_THEO = 60;
	public static final byte CMD_HA_PHOM_TAY = 62;
	public static final byte CMD_USE_ITEM = 63;
	public static final byte CMD_START_VQMM = 64;
	public static final byte CMD_CHANGE_PASS = 65;
	public static final byte CMD_SET_PASSWORD = 66;
	/**
	 * The negative codes use the upper half of the unsigned byte range. Read as an unsigned value,
	 * -67 is 189 (-67 + 256).
	 */
	public static final byte CMD_REJECT_TRANSACTION = -67;
	public static final byte CMD_INFO_MINIBOM = -68;
	public static final byte CMD_LIST_TRANSACTION = -66;
	public static final byte CMD_TOP_MINIBOM = -65;
	public static final byte CMD_SET_NEW_MASTER = 67;
	public static final byte CMD_CHANGERULETBL = 68;
	public static final byte CMD_UPDATEMONEY_PLAYER_INTBL = 69;
	public static final byte CMD_RANK = 70;
	public static final byte CMD_FINISHTURNTLMN = 71;
	public static final byte CMD_INFOGAME = 72;
	public static final byte CMD_INTIME_CHANGECARD = 73;
	public static final byte CMD_CHANGECARD = 74;// Doi Bai
	public static final byte CMD_UPDATE_STORECONFIG = 75;
	public static final byte CMD_XEPLAI = 76;
	
	public static final byte CMD_CHAT = 106;

	/**
	 * Each code in this block is negative, so it stays distinct from the 0 to 115 range used by
	 * most codes above.
	 */
	public static final byte CMD_BEGINRISE_3CAY = -87;
	public static final byte CMD_CUOC_3CAY = -85;
	public static final byte CMD_FLIP_3CAY = -86;
	public static final byte CMD_FLIP_CARD = -94;
	public static final byte CMD_START_FLIP = -95;
	public static final byte CMD_FINAL_MAUBINH = -91;
	public static final byte CMD_CALMB_RANKS = -90;
	public static final byte CMD_CALMB_NHANH_RANKS = -71;
	public static final byte CMD_WINMAUBINH = -89;
	public static final byte CMD_THANG_NGAY = -78;
	public static final byte CMD_INFO_ME = -88;
	public static final byte CMD_XET_DIEM = -79;
	public static final byte CMD_BOCCAI_CHAN = -75;
	public static final byte CMD_LOI_CHAN = -72;
	public static final byte CMD_ALLCARDFINISH_CHAN = -74;
	public static final byte CMD_UPDATEMONEY_PLAYER_INTBL_NEW=103;
	/**
	 * The space in "- 77" is just unary minus applied to 77, so the value is -77.
	 */
	public static final byte CMD_CARD_ALL_MAUBINH=- 77;
	
	public static final byte CMD_CHECK_USERNAME=- 69;
	
	/**
	 * CMD_SEND_PROVIDER, CMD_LOGIN_OPENID and CMD_LOGIN_OID (further down) are all -1, so a
	 * received -1 matches each of them.
	 */
	public static final byte CMD_SEND_PROVIDER = -1;
	public static final byte CMD_LOGIN_OPENID = -1;
	
	public static final byte CMD_REGISTER_GCM = -92;
	public static final byte CMD_SESSION_ID = -27;
	/**
	 * This 42 is the same value as CMD_REJECT_GT, so comparing against either constant also
	 * matches the other.
	 */
	public static final byte CMD_AlERT_MINIGAME = 42;
	public static final byte CMD_LIST_REWARD = -70;
	public static final byte CMD_PUTGA_CHAN = -73;
	public static final byte CMD_INFO_WINPLAYER = -101;
	public static final byte CMD_NEW_EVENT = -83;
	public static final byte CMD_ADDCARDTABLE_POCKER = -106;
	public static final byte CMD_INFOPOCKERTABLE = -109;
	public static final byte CMD_TBLID = -111;
	public static final byte CMD_GET_PASS = 111;
	public static final byte CMD_INFO_GIFT = -99;

	public static final byte CMD_SEND_GIFT = -98;
	public static final byte CMD_GET_MONEY = -97;
	public static final byte CMD_TRANFER_MONEY = -3;
	public static final byte CMD_XDAC_STATUS = -60;
	public static final byte CMD_MASTERXD = -61;
	public static final byte CMD_MONEYHISTORY = -53;
	public static final byte CMD_REGMASTERXD = -54;
	public static final byte CMD_HISTORY_XD = -55;
	/**
	 * CMD_START_GAME_VIEW has the same -55 as CMD_HISTORY_XD on the line above.
	 */
	public static final byte CMD_START_GAME_VIEW = -55;
	public static final byte CMD_REFUNMONEY_XD = -59;
	public static final byte CMD_SELL_GT = -56;
	public static final byte CMD_RESULT_XD = -57;
	public static final byte CMD_RISE_XD = -58;
	public static final byte CMD_INFOPLAYER_TBL = -100;
	public static final byte CMD_AUTOJOINTABLE = -112;
	public static final byte CMD_BAOU_CHAN = -76;
	public static final byte CMD_BAOXAM = -84;
	public static final byte CMD_INFO_SMS_APPSTORE = -80;
	public static final byte CMD_VALIDATION_PURCHASE = -81;
	public static final byte CMD_PURCHASESUCCESS = -64;
	public static final byte CMD_CHARGING = -63;
	public static final byte CMD_TIME_AUTOSTART = -96;// CMD AutoStart
	public static final byte CMD_UPDATE_VERSION = 110;
	public static final byte CMD_UPDATE_MONEY = 109;
	public static final byte CMD_SET_MONEY = 105;
	public static final byte CMD_VIEW_INFO_FRIEND = 104;
	public static final byte CMD_UPDATE_VERSION_NEW = -93;
	public static final byte CMD_SMS = 107;
	public static final byte CMD_SMS_9029 = 113;
	public static final byte CMD_LIST_INVITE = 114;
	public static final byte CMD_UPDATENUMQS = -113;
	public static final byte PAYCARD = 108;
	/**
	 * CMD_TRANS_SUCCESS and CMD_UPDATENUMQS are both -113.
	 */
	public static final byte CMD_TRANS_SUCCESS = -113;
	public static final byte CMD_JOINCHATROOM = -114;
	/**
	 * CMD_CHARGING_INFO and CMD_JOINCHATROOM are both -114.
	 */
	public static final byte CMD_CHARGING_INFO = -114;

	/**
	 * The five message commands fill 51 to 55, the gap left between CMD_PASS_FAIL (49) and
	 * CMD_TOP_MINIPOKER (56).
	 */
	public static final byte CMD_READ_MESSAGE = 54;
	public static final byte CMD_UNREAD_MESSAGE = 55;
	public static final byte CMD_SEND_MESSAGE = 52;
	public static final byte CMD_DEL_MESSAGE = 53;
	public static final byte CMD_GET_INBOX_MESSAGE = 51;
	public static final byte CMD_ALERT_LINK = -103;
	public static final byte CMD_GETPHONECSKH = -104;
	public static final byte CMD_UPDATE_QUEST = 115;
	/**
	 * CMD_UPDATE_SYNTAXACTIVE has the same -65 as CMD_TOP_MINIBOM.
	 */
	public static final byte CMD_UPDATE_SYNTAXACTIVE = -65;
	public static final byte CMD_TRANFER_MONEY_USER = -4;
	public static final byte CMD_CHECKAG = -5;
	public static final byte CMD_LOGIN_OID = -1;
	public static final byte CMD_INFO_ITEMVQMM = 102;
	public static final byte CMD_START_MINIBOM = -2;
	public static final byte CMD_SERVER_MESSAGE = 101;

	public static final byte INTRODUCE_FRIEND = -118;

	/**
	 * The result depends on the current PROVIDER_ID. With the default of 1 it returns false, and
	 * it returns true only once the id is set to 2 or 5.
	 */
	public static boolean isIOS() {
		return PROVIDER_ID == 2 || PROVIDER_ID == 5;
	}

	/**
	 * This field is static and not final, so any assignment changes what isIOS reports for every
	 * caller from then on. Declaring it after the method is legal, since Java resolves static
	 * fields by name, not by order.
	 */
	public static int PROVIDER_ID = 1;

	/**
	 * Always returns false, whatever the other fields hold.
	 */
	public static boolean isOutSide() {
		return false;
	}

}
