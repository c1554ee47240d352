/*
 * Keeps one shared store of client state, reached through gI. It holds session and table values,
 * setting flags, event, gift and message lists, and the libGDX Music and Sound handles the game
 * plays. Each start method plays a sound only when a setting flag allows it and the handle is not
 * null, so a sound that was never assigned is skipped without error. Static helpers turn amounts
 * into short text such as 1.234M or 12.3K, or into digits grouped with commas. startAudioU chains
 * coded sounds into a timed action sequence on a Stage, finding each sound through getSoundU.
 */
package com.game.bai68.statics;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.bai68.MainGame;
import com.game.bai68.components.AlertInfo;
import com.game.bai68.components.GiftInfo;
import com.game.bai68.components.InfoWin;
import com.game.bai68.components.InfoWinTo;
import com.game.bai68.components.KQXocDia;
import com.game.bai68.components.MainInfo;
import com.game.bai68.components.MessInfo;
import com.game.bai68.components.MyEvent;
import com.game.bai68.components.MyQuest;
import com.game.bai68.components.StoreConfig;
import com.game.bai68.network.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class BaseInfo {
    /**
     * Created by gI on first use and reused after that, so every caller that goes through gI
     * shares the fields below.
     */
    private static BaseInfo instance;
    /**
     * Shared by the three short money formatters: each one writes its text here and then returns
     * it, so the next call to any of them overwrites the value.
     */
    protected static String strMoney = "";
    public MainGame game;
    public MainInfo mainInfo = new MainInfo();
    public AlertInfo alertInfo = new AlertInfo();
    public boolean isCharing = false;

    public boolean isLogin;
    public Message messToJoinTable;
    public short idTable;
    public int moneyTable;
    public int moneyto;
    public int moneyNeedTable;
    public int moneyMinTo;
    public int currentMaxMoney;
    public int currentMinMoney;
    public int soTienRut;
    public String nameTale;
    public long mucCuoc;
    public long timeRuongServer;


    // Thong tin Cau Hinh - Url Store
    public StoreConfig storeConfig = new StoreConfig();


    // Thong tin Chuc Nang Tai App
    public String linkEarnMoney = "";
    public String textEarnMoney = "1. Chia sẻ link tải Bài Joker hoặc sao chép link và gửi đến bạn bè của bạn.\n" +
            "2. Nhờ bạn bè tải Nhất Ăn Tất từ link của bạn.\n" +
            "3. Chờ nhận thưởng khi bạn của bạn ĐĂNG KÝ hoặc NẠP TIỀN.";


    // Thong tin SMS Cu Phap Dien Moi Mat Khau
    public String SMS_CHANGE_PASS_NUMBER;
    public String SMS_CHANGE_PASS_SYNTAX;

    // Thong tin Event
    public ArrayList<MyEvent> listEvent = new ArrayList<>();
    public ArrayList<MyQuest> listQuest = new ArrayList<>();


    public boolean isCrossLogin = false;
    public boolean tuDongRutTien = false;
    public boolean isTuChoiAll = false;


    public int soTinNhan = 0;
    public int numQuest = 0;
    public int numAppear = 0;

    public ArrayList<GiftInfo> giftTheCao = new ArrayList<>();
    public ArrayList<GiftInfo> giftPhanQua = new ArrayList<>();


    public Vector<Message> tempMessage = new Vector<>();
    public Vector<InfoWin> infoWin = new Vector<>();
    /**
     * Unlike the other collections, this vector starts as null, so code that reads it must allow
     * for null until something assigns it.
     */
    public Vector<InfoWinTo> infoWinTo;

    //Thong tin lich su Xoc Dia
    public KQXocDia kqXocDia = new KQXocDia();

    //Thong tin nhan tin
    public ArrayList<MessInfo> allMess = new ArrayList<>();

    public int _W;
    public int _H;

    public int idRoom = 1;
    public int timerTurnTable = 30;
    public int numberPlayer = 4;

    /**
     * isNhacNen gates only startBkgAudio, while isAmThanh gates startAudio and every other start
     * method, including the countdown and time-count music.
     */
    public boolean isNhacNen = true;
    public boolean isAmThanh = true;
    public boolean isRung = false;
    public boolean isNhanLoiMoiChoi = true;
    public boolean isTuDongSS = true;

    public boolean isPurchase = false;


    public Music media_bg_music, media_timecount, media_countdown;
    public Sound media_chiabai, media_chip, media_thang, media_alert, media_win_chip, media_thua, media_message;
    public Sound media_to, media_move, media_shaking, media_keyboardNormal;

    /**
     * Picked by startReactAudio from a numeric id. react_nem is also its fallback.
     */
    public Sound react_nem, react_hoahong, react_beer, react_dog, react_bomb;

    public Hashtable<Integer, ArrayList<String>> cauThoais = new Hashtable<>();



    // Am thanh Uto Tieng Viet
    public Sound u_xuong,u_thong,u_chi,u_thienu,u_diau;
    public Sound u_tom,u_haitom,u_batom,u_bontom;
    public Sound u_leo,u_haileo,u_baleo,u_bonleo;
    public Sound u_bachdinh,u_tamdo,u_kinhtuchi,u_thapthanh,u_cothienkhai,u_haithienkhai,u_bathienkhai,u_bonthienkhai;
    public Sound u_cobon,u_haibon,u_babon,u_bonbon,u_ubon;
    public Sound u_cochiu,u_haichiu,u_bachiu,u_bonchiu,u_chiuu,u_bachthu,u_bachthuchi,u_khongchan;
    public Sound u_hoaroicuaphat,u_caloisandinh,u_nhalauxehoi,u_nguongbatca;


    // Am thanh Chan
    public Sound chan_baovecheocanh,chan_dinotluon,chan_uluon,chan_anluon,chan_anchoso,
            chan_duoidung,chan_tuxebo,chan_oihetnhiroi,chan_anngon,
            chan_duoiluon,chan_hetlucroi,chan_batchep,chan_chonggay,

    chan_thatvong, chan_angidanhnay,chan_nguvangoichichi,chan_chiu,
            chan_duoian,chan_cakheo,chan_nguchua,chan_hetnguroi,

    chan_hetturoi,chan_cuocdat,chan_uroi,chan_hetthatroi,
            chan_hetbatroi,chan_hetcuuroi,chan_nhairoi,chan_hettamroi;




    /**
     * Returns the shared instance and creates it on the first call. The constructor is public, so
     * an object made with new is separate from this one.
     */
    public static BaseInfo gI()
    {
        if(instance == null)
        {
            instance = new BaseInfo();
        }
        return instance;
    }

    public BaseInfo() {
    }


    /**
     * Starts the background track only when music is on and the track is not already playing, so
     * calling this again does not restart it. Looping is switched on right after play.
     */
    public void startBkgAudio() {
        if (isNhacNen) {
            if (media_bg_music != null) {
                if (!media_bg_music.isPlaying()) {
                    media_bg_music.play();
                    media_bg_music.setLooping(true);
                }
            }
        }
    }

    /**
     * Plays the alert once. In libGDX each Sound.play starts a new instance, so this and the other
     * one-shot methods below overlap when they are called in quick succession.
     */
    public void startAlertAudio() {
        if (isAmThanh) {
            if (media_alert != null) {
                media_alert.play();
            }
        }
    }

    public void startKeyboardNormal() {
        if (isAmThanh) {
            if (media_keyboardNormal != null) {
                media_keyboardNormal.play();
            }
        }
    }

    public void startchiabaiAudio() {
        if (isAmThanh) {
            if (media_chiabai != null) {
                media_chiabai.play();
            }
        }
    }

    /**
     * Controlled by isAmThanh, not isNhacNen. Like the background track, it is left alone while it
     * is playing and is set to loop once it starts.
     */
    public void startCountDownAudio() {
        if (isAmThanh) {
            if (media_countdown != null) {
                if (!media_countdown.isPlaying()) {
                    media_countdown.play();
                    media_countdown.setLooping(true);
                }
            }
        }
    }

    public void startLostAudio() {
        if (isAmThanh) {
            if (media_thua != null) {
                media_thua.play();
            }
        }
    }

    public void startMessageAudio() {
        if (isAmThanh) {
            if (media_message != null) {
                media_message.play();
            }
        }
    }

    /**
     * Unlike the countdown, this track is not set to loop, so each start plays it through once.
     */
    public void startTimeCountAudio() {
        if (isAmThanh) {
            if (media_timecount != null) {
                if (!media_timecount.isPlaying()) {
                    media_timecount.play();
                }
            }
        }
    }

    public void startToAudio() {
        if (isAmThanh) {
            if (media_to != null) {
                media_to.play();
            }
        }
    }

    public void startWinAudio() {
        if (isAmThanh) {
            if (media_thang != null) {
                media_thang.play();
            }
        }
    }

    public void startShakingAudio() {
        if (isAmThanh) {
            if (media_shaking != null) {
                media_shaking.play();
            }
        }
    }

    public void startChipAudio() {
        if (isAmThanh) {
            if (media_chip != null) {
                media_chip.play();
            }
        }
    }

    public void startWinChipAudio() {
        if (isAmThanh) {
            if (media_win_chip != null) {
                media_win_chip.play();
            }
        }
    }

    public void startMoveAudio() {
        if (isAmThanh) {
            if (media_move != null) {
                media_move.play();
            }
        }
    }


    /**
     * Plays any sound under the same rules as the named methods: nothing happens when sound is off
     * or the handle is null. startAudioU and startReactAudio play through here.
     */
    public void startAudio(Sound s) {
        if (isAmThanh) {
            if (s != null) {
                s.play();
            }
        }
    }


    public void startVibrate() {
    }


    /**
     * Makes the short form with no unit. For example, 1,234,567 gives 1.234M, 12,345 gives 12.3K
     * and 999 gives 999.
     */
    public static String formatMoneyNoUnit(long money) {
        try {
            // A negative amount is clamped to zero, so -500 formats as 0.
            if (money < 0) {
                money = 0;
            }
            // Uses integer division, so digits are cut off rather than rounded: 1,999,999 gives 1
            // million and 999 thousands, which prints as 1.999M.
            int strm = (int) (money / 1000000);
            if (strm > 0) {
                int strk = (int) ((money % 1000000) / 1000);
                // An exact number of millions has no decimal part, so 3,000,000 gives 3M.
                if ((money % 1000000) == 0) {
                    strMoney = (strm + "M");
                } else {
                    // Pads the thousands part to three digits, so 1,050,000 gives 1.050M and
                    // 1,005,000 gives 1.005M. Anything below a thousand is dropped.
                    if (strk >= 100) {
                        strMoney = (strm + ("." + (strk) + "M"));
                    } else if (strMoney.length() >= 0) {
                        strMoney = (strm + ((strk < 10 ? ".00" : ".0") + (strk) + "M"));
                    }
                }
            } else {
                // Below a million: 12,345 gives strk 12 and strh 3, so 12.3K. 12,045 gives strh 0,
                // so 12K. An amount under 1,000 is printed as plain digits.
                int strk = (int) (money / 1000);
                if (strk > 0) {
                    long strh = (money % 1000) / 100;
                    if (strh > 0) {
                        strMoney = (strk + ("." + (strh) + "K"));
                    } else if (strMoney.length() >= 0) {
                        strMoney = (strk + "K");
                    }
                } else if (strMoney.length() >= 0) {
                    strMoney = "" + money;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the text stored in the shared static field.
        return (strMoney.toString());
    }

    /**
     * Follows the same steps as formatMoneyNoUnit, then adds a space and Res.Unit, so 1,234,567
     * becomes 1.234M followed by the unit.
     */
    public static String formatMoney(long money) {
        try {
            if (money < 0) {
                money = 0;
            }
            int strm = (int) (money / 1000000);
            if (strm > 0) {
                int strk = (int) ((money % 1000000) / 1000);
                if ((money % 1000000) == 0) {
                    strMoney = (strm + "M");
                } else {
                    if (strk >= 100) {
                        strMoney = (strm + ("." + (strk) + "M"));
                    } else if (strMoney.length() >= 0) {
                        strMoney = (strm + ((strk < 10 ? ".00" : ".0") + (strk) + "M"));
                    }
                }
            } else {
                int strk = (int) (money / 1000);
                if (strk > 0) {
                    long strh = (money % 1000) / 100;
                    if (strh > 0) {
                        strMoney = (strk + ("." + (strh) + "K"));
                    } else if (strMoney.length() >= 0) {
                        strMoney = (strk + "K");
                    }
                } else if (strMoney.length() >= 0) {
                    strMoney = "" + money;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (strMoney.toString() + " " + Res.Unit);
    }

    /**
     * Has no separate case for exact millions, unlike formatMoney. So 2,000,000 takes strk 0, gets
     * the .00 padding and prints as 2.000M with the unit.
     */
    public static String formatMoneyWithIcon(long money) {
        if (money < 0) {
            money = 0;
        }

        try {
            int strm = (int) (money / 1000000);
            if (strm > 0) {
                int strk = (int) ((money % 1000000) / 1000);
                if (strk >= 100) {
                    strMoney = (strm + ("." + (strk) + "M"));
                } else if (strMoney.length() >= 0) {
                    strMoney = (strm + ((strk < 10 ? ".00" : ".0") + (strk) + "M"));
                }
            } else {
                int strk = (int) (money / 1000);
                if (strk > 0) {
                    long strh = (money % 1000) / 100;
                    if (strh > 0) {
                        strMoney = (strk + ("." + (strh) + "K"));
                    } else if (strMoney.length() >= 0) {
                        strMoney = (strk + "K");
                    }
                } else if (strMoney.length() >= 0) {
                    strMoney = "" + money;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (strMoney.toString() + " " + Res.Unit);
    }

    /**
     * Groups digits in threes with commas and adds Res.Unit. The text is the same as from
     * formatMoneyDetail, and a negative amount prints as 0.
     */
    public static String formatMoneyDetailWithIcon(int money) {
        String rs = "";
        String st = money < 0 ? "" + 0 : money + "";
        // Builds the digits in reverse and puts a comma after every third one unless it is the
        // last. For 1234567 this gives 765,432,1.
        for (int i = 0; i < st.length(); i++) {
            rs += st.charAt(st.length() - i - 1);
            if ((i + 1) % 3 == 0 && i < st.length() - 1) {
                rs += ",";
            }
        }

        st = "";
        // Reverses the text again, so 765,432,1 becomes 1,234,567.
        for (int i = 0; i < rs.length(); i++) {
            st += rs.charAt(rs.length() - i - 1);
        }
        rs = st + " " + Res.Unit;
        return rs;
    }

    public static String formatMoneyDetail(int money) {
        String rs = "";
        String st = money < 0 ? "" + 0 : money + "";
        for (int i = 0; i < st.length(); i++) {
            rs += st.charAt(st.length() - i - 1);
            if ((i + 1) % 3 == 0 && i < st.length() - 1) {
                rs += ",";
            }
        }

        st = "";
        for (int i = 0; i < rs.length(); i++) {
            st += rs.charAt(rs.length() - i - 1);
        }
        rs = st + " " + Res.Unit;
        return rs;
    }

    /**
     * Uses the same grouping as formatMoneyDetail without the unit, so 1000 gives 1,000 and -7
     * gives 0.
     */
    public static String formatMoneyDetailNoUnit(int money) {
        String rs = "";
        String st = money < 0 ? "" + 0 : money + "";
        for (int i = 0; i < st.length(); i++) {
            rs += st.charAt(st.length() - i - 1);
            if ((i + 1) % 3 == 0 && i < st.length() - 1) {
                rs += ",";
            }
        }

        st = "";
        for (int i = 0; i < rs.length(); i++) {
            st += rs.charAt(rs.length() - i - 1);
        }
        rs = st;
        return rs;
    }

    /**
     * Turns an array of sound codes into one action sequence: a play step per code, each followed
     * by a one-second pause when that code has a sound.
     */
    public void startAudioU(final byte[] kieuUs,Stage stage)
    {
        ArrayList<Action> actions = new ArrayList<>();
        for(int i=0;i<kieuUs.length;i++)
        {
            final int k = i;
            // The Runnable looks up the sound and checks isAmThanh when it runs, not when it is
            // built. Sound turned off mid-sequence is therefore silent from that point, but the
            // pauses stay.
            actions.add(Actions.run(new Runnable() {
                @Override
                public void run() {

                    if(getSoundU(kieuUs[k])!= null)
                    {
                        startAudio(getSoundU(kieuUs[k]));
                    }
                }
            }));

            // A pause is added only for a code whose sound is not null at build time. For codes 1
            // and 2 with both sounds loaded, the order is play, 1s, play, 1s, so an unloaded code
            // adds no silent second.
            if(getSoundU(kieuUs[k])!= null) {
                actions.add(Actions.delay(1));
            }
        }


        // Copies the list into an array because Actions.sequence takes its actions as varargs.
        Action[] ac = new Action[actions.size()];

        for(int i=0;i<ac.length;i++)
        {
            ac[i] = actions.get(i);
        }

        // The stage runs its actions as it acts, so the steps advance only while act is called on
        // this stage.
        stage.addAction(Actions.sequence(ac));



    }

    /**
     * Ids 1 to 4 each choose their own sound. Ids 5 and 6, and any other id, play react_nem.
     */
    public void startReactAudio(int id)
    {
        Sound s = react_nem;

        switch (id)
        {
            case 1:
                s = react_hoahong;
                break;
            case 2:
                s = react_beer;
                break;
            case 3:
                s = react_dog;
                break;
            case 4:
                s = react_bomb;
                break;
            case 5:
                s = react_nem;
                break;
            case 6:
                s = react_nem;
                break;
        }

        startAudio(s);
    }

    /**
     * Maps codes 1 to 37 to spoken sounds. Any other code, such as 0 or 38, returns u_babon, the
     * same sound as code 23. The result can be null if that field was never assigned.
     */
    public Sound getSoundU(int id)
    {
        Sound s = u_babon;

        switch (id)
        {
            case 1:
                s = u_xuong;
                break;
            case 2:
                s = u_thong;
                break;
            case 3:
                s = u_chi;
                break;
            case 4:
                s = u_thienu;
                break;
            case 5:
                s = u_diau;
                break;
            case 6:
                s = u_tom;
                break;
            case 7:
                s = u_haitom;
                break;
            case 8:
                s = u_batom;
                break;
            case 9:
                s = u_bontom;
                break;
            case 10:
                s = u_leo;
                break;
            case 11:
                s = u_haileo;
                break;
            case 12:
                s = u_bonleo;
                break;
            case 13:
                s = u_bachdinh;
                break;
            case 14:
                s = u_tamdo;
                break;
            case 15:
                s = u_kinhtuchi;
                break;
            case 16:
                s = u_thapthanh;
                break;
            case 17:
                s = u_cothienkhai;
                break;
            case 18:
                s = u_haithienkhai;
                break;
            case 19:
                s = u_bathienkhai;
                break;
            case 20:
                s = u_bonthienkhai;
                break;
            case 21:
                s = u_cobon;
                break;
            case 22:
                s = u_haibon;
                break;
            case 23:
                s = u_babon;
                break;
            case 24:
                s = u_bonbon;
                break;
            case 25:
                s = u_ubon;
                break;
            case 26:
                s = u_cochiu;
                break;
            case 27:
                s = u_haichiu;
                break;
            case 28:
                s = u_bachiu;
                break;
            case 29:
                s = u_bonchiu;
                break;
            case 30:
                s = u_chiuu;
                break;
            case 31:
                s = u_bachthu;
                break;
            case 32:
                s = u_bachthuchi;
                break;
            case 33:
                s = u_khongchan;
                break;
            case 34:
                s = u_hoaroicuaphat;
                break;
            case 35:
                s = u_caloisandinh;
                break;
            case 36:
                s = u_nhalauxehoi;
                break;
            case 37:
                s = u_nguongbatca;
                break;
        }

        return s;
    }

}
