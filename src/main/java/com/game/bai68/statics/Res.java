/*
 * Collects client-wide constants and settings: Vietnamese UI strings, screen and provider ids,
 * action and result codes, profile field positions, resource URLs, server address and port, and
 * version data. Most entries are plain values, and some string and int fields are non-final and
 * can be replaced at runtime. versionToInt is the only logic, turning a dotted version string into
 * an int for comparison.
 */
package com.game.bai68.statics;

public class Res {
	/**
	 * These are display labels for game action buttons and status text.
	 */
	public static final String TXT_SANSANG="SẴN SÀNG";
	public static final String TXT_XINCHO="XIN CHỜ";
	public static final String TXT_HA="Hạ Phỏm";
	public static final String TXT_DANH="Đánh";
	public static final String TXT_AN="Ăn";
	public static final String TXT_BOSANSANG="Bỏ sẵn sàng";
	public static final String TXT_RUTTIEN="RÚT LẠI XU";
	public static final String TXT_BATDAU="BẮT ĐẦU";
	public static final String TXT_CHONBAI="Chọn 1 trong 2 quân bài để mở: ";
	public static final String TXT_DOILUAT="Đổi luật";
	public static final String TXT_BOLUOT="Bỏ lượt";
	public static final String TXT_BOC="Bốc";
	
	/**
	 * Some of these labels begin with two spaces, which is kept as part of the text shown.
	 */
	public static final String TXT_LOGIN = "Đăng nhập";
	public static final String TXT_REGISTER = "Đăng ký";
	public static final String TXT_USERNAME = "  Tên đăng nhập";
	public static final String TXT_FORGET_PASSWORD = "Quên mật khẩu?";
	public static final String TXT_PASSWORD = "  Mật khẩu";
	public static final String TXT_RE_PASSWORD = "  Nhập lại mật khẩu";
	public static final String TXT_PHONE_NUMBER = "  Số điện thoại";
    public static final String TXT_INVENT_FRIEND = "Giới thiệu bạn chơi";
    public static final String TXT_UPDATE_VERSION = "Cập nhật version";
	

	/**
	 * ROOM and SINHNHAT share the value 2, so the two cannot be told apart by value alone.
	 */
	public static final int LOGIN = 0;
	public static final int MENU = 1;
	public static final int ROOM = 2;
	public static final int SINHNHAT = 2;
	public static final int DIACHI = 3;
	public static final int STATUS = 4;
	public static final int MEGACARD = 5;
	public static final int ONGAME = 6;

	/**
	 * CASINO (further down) is also 3, the same value as VTC.
	 */
	public static  final int VIETTEL = 2;
	public static  final int VTC = 3;
	public static final int VINAPHONE = 1;
	public static final int CASINO = 3;
	public static final int FPT = 4;

	public static final int MOBIFONE = 0;
	public static final float TIMEWIN = 1.5f;
	/**
	 * Each constant from 0 to 4 indexes its own name here, and so do the values 5 and 6, so
	 * typeCard[FPT] is "FPT". CASINO, being 3, returns the same label as VTC.
	 */
	public static final String[] typeCard = { "MOBIFONE", "VINAPHONE",
			"VIETTEL", "VTC", "FPT", "MEGACARD", "ONGAME" };

	/**
	 * Each of these pairs holds an English label at index 0 and a Vietnamese one at index 1.
	 */
	public static final String[] TXT_DAT = { "Raise", "ĐẶT" };
	public static final String[] TXT_FOLD = { "Fold", "BỎ" };
	public static final String[] TXT_CHECK_FOLD = { "  Check/Fold",
			"  XEM BÀI/BỎ" };
	public static final String[] TXT_CHECK = { "Check", "XEM BÀI" };
	public static final String[] TXT_CALL = { "Call", "THEO" };
	public static final String[] TXT_CALL_ANY = { "Call any", "THEO MỌI CƯỢC" };
	public static final String[] TXT_RAISE = { "RAISE", "TỐ" };
	public static final String[] TXT_ALLIN = { "All in", "TẤT TAY" };
	public static final String[] TXT_DONGY = { "OK", "ĐỒNG Ý" };
	/**
	 * The ten labels are reached by indices 0 to 9. An index of 10 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] TYPECARD = { "Mậu Thầu", "Đôi", "Thú",
			"Sám Cô", "Sảnh", "Thùng", "Cù Lũ", "Tứ Quý", "Thùng Phá Sảnh",
			"Ngũ Quý" };

	/**
	 * Action codes run from 0 to 8, one distinct value each.
	 */
	public static final int AC_XEMBAI = 0;
	public static final int AC_BOLUOT = 1;
	public static final int AC_CHECK = 2;
	public static final int AC_THEO = 3;
	public static final int AC_CALL = 4;
	public static final int AC_UPBO = 5;
	public static final int AC_FOLD = 6;
	public static final int AC_TO = 7;
	public static final int AC_RAISE = 8;

	/**
	 * Result codes run from 0 to 5.
	 */
	public static final int RS_U = 0;
	public static final int RS_THANG = 1;
	public static final int RS_THANGTRANG = 2;
	public static final int RS_MOM = 3;
	public static final int RS_CONG = 4;
	public static final int RS_LUNG = 5;

    //declare layer screen
    public static final int loginScreen=1;
    /**
     * These screen ids start at 1 with loginScreen, so they differ by one from the zero-based
     * LOGIN, MENU and ROOM above.
     */
    public static final int menuScreen=2;
    public static final int roomScreen=3;
    public static final int tableScreen=4;


	// Vi tri cac truong thong tin nguoi dung
	public static final int FULLNAME = 0;
	/**
	 * Together with FULLNAME these are positions into the user-info fields, so each must stay
	 * unique.
	 */
	public static final int GIOITINH = 1;
	
	
	public static final int SOLANTHANG = 5;
	public static final int SOLANTHUA = 6;
	public static final int SOTIENMAX = 7;
	
	/**
	 * SOLANGDTC (9) is placed after LANDANGNHAPCUOI (8) in the source, but its value is higher.
	 */
	public static final int SOLANGDTC = 9;
	public static final int LANDANGNHAPCUOI = 8;
	
	/**
	 * These URL strings are not final, so they can be reassigned once the class is loaded.
	 */
	public static String link_sms = "http://server.example/btn_sms.png";
	public static String link_vietel = "http://server.example/viettel.png";

	public static String link_mobi = "http://server.example/mobifone.png";
	public static String link_vina = "http://server.example/vinaphone.png";
	public static String link_fpt = "http://server.example/fpt.png";
	public static String link_vtc = "http://server.example/vtc.png";
	public static String link_mega = "http://server.example/megacard.png";
	public static String link_ongame = "http://server.example/ongame.png";

	public static String link_giftcode = "http://server.example/giftcode.png";
	public static String link_doithuong = "http://server.example/doithuong.png";
	public static String facebook = "https://www.facebook.com/examplepage/";

	public static String linkPrivacy = "http://portal.example/dieukhoan.html";
	public static String linkHelp = "http://portal.example/huongdan.html";

	public static String Unit = "xu";
	public static String SAM = "Sâm";
	public static String NEW_MAUBINH = "Mậu Binh";

	
	public static float speedCard = 0.25f;

	/**
	 * IP is mutable, but the two final address constants are not tied to it.
	 */
	public static String IP = "server.example";
	/**
	 * IP2 copies IP only when the class initialises. Assigning a new IP later leaves IP2 holding
	 * the old address.
	 */
	public static String IP2 = IP;
	public static final String IP_REAL = "server.example";
	public static final String IP_FAKE = "server.example";

    /**
     * This fixed port is used with whichever host IP holds.
     */
    public static final int PORT = 3000;

	/**
	 * version_code and version are separate fields, and nothing here keeps them in step.
	 */
	public static int version_code=1;

	public static String version="1.0.0";

    //tablescreen
    public static int ROOMTAPSU = 1;
    /**
     * Room tiers take the values 1 to 3 and remain mutable.
     */
    public static int ROOMDAIGIA = 2;
    public static int ROOMVIP = 3;

	/**
	 * Removes every '.' and parses the remaining digits. For example, "1.0.0" becomes "100", which
	 * is returned as 100. A null string fails at s.length() with NullPointerException.
	 */
	public static int versionToInt(String s){
		String vs="";
		for(int i=0;i<s.length();i++){
			if(s.charAt(i)!='.')
				vs+=s.charAt(i);
		}
		// Throws NumberFormatException when nothing is left (an empty string or just dots) or when
		// a non-digit remains, as in "1.0b".
		int value= Integer.parseInt(vs);
		// Scales results below 100 by ten, so a two-part version lines up with a three-part one.
		// For example, "1.2" gives 12, which becomes 120, and "1.0" gives 100, the same as
		// "1.0.0".
		if(value<100){
			value*=10;
		}
		return value;
	}
}
