/*
 * Keeps one shared holder for the art, fonts, skin and sounds the game draws and plays. The two
 * AssetManagers are loaded in two passes: load and getResource handle the atlas, skin and fonts,
 * while loadSound and getSound handle music and sound clips. Each pass only queues first, and
 * reads back later by the same path, which is built from the name lists by fontPath and soundPath.
 * The art becomes public fields here, and each sound becomes the field of the same name on the
 * BaseInfo singleton.
 */
package com.game.bai68.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.statics.BaseInfo;

/**
 * Loads and hands out the shared art, fonts and sounds. MainGame queues everything on two
 * AssetManagers at start; LoadingScreen calls getResource once the art is loaded, and the sound
 * thread calls getSound once the sounds are.
 */
public class ResourceManager {
    /**
     * Created on the first call to shared, and then shared by every caller.
     */
    private static ResourceManager instance;

    /**
     * Builds the instance lazily, so it does nothing until the first call; its fields stay null
     * until getResource runs.
     */
    public static ResourceManager shared() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /**
     * This one path does three jobs: it queues the atlas, it names the atlas the skin depends on,
     * and it fetches the atlas back, so these must stay the same string.
     */
    private static final String ATLAS_MAIN = "main/main.atlas";
    private static final String SKIN_MAIN = "main/skin.json";

    /** One font file per field, named after it. */
    private static final String[] FONTS = {"font", "fontbutton", "font_title", "fontBold", "fontMoney",
            "fontMoneyDo", "fontMoneyVang", "font_blue", "font_title_blue", "fontMoneyPlayer"};

    /** One clip per BaseInfo field, named after it. */
    private static final String[] MUSICS = {"media_bg_music", "media_timecount", "media_countdown"};

    /**
     * Each name here is queued by loadSound and then fetched by its own line in getSound, so a new
     * sound needs both an entry here and a BaseInfo field filled there. A name that getSound reads
     * but that is missing from this list is never queued, so AssetManager.get fails on it.
     */
    private static final String[] SOUNDS = {"media_chiabai", "media_chip", "media_thang", "media_alert",
            "media_win_chip", "media_thua", "media_message", "media_to", "media_move", "media_shaking",
            "media_keyboardNormal",
            "react_nem", "react_hoahong", "react_beer", "react_dog", "react_bomb",
            "u_xuong", "u_thong", "u_chi", "u_thienu", "u_diau",
            "u_tom", "u_haitom", "u_batom", "u_bontom",
            "u_leo", "u_haileo", "u_baleo", "u_bonleo",
            "u_bachdinh", "u_tamdo", "u_kinhtuchi", "u_thapthanh", "u_cothienkhai", "u_haithienkhai",
            "u_bathienkhai", "u_bonthienkhai",
            "u_cobon", "u_haibon", "u_babon", "u_bonbon", "u_ubon",
            "u_cochiu", "u_haichiu", "u_bachiu", "u_bonchiu", "u_chiuu", "u_bachthu", "u_bachthuchi",
            "u_khongchan",
            "u_hoaroicuaphat", "u_caloisandinh", "u_nhalauxehoi", "u_nguongbatca",
            "chan_baovecheocanh", "chan_dinotluon", "chan_uluon", "chan_anluon", "chan_anchoso",
            "chan_duoidung", "chan_tuxebo", "chan_oihetnhiroi", "chan_anngon",
            "chan_duoiluon", "chan_hetlucroi", "chan_batchep", "chan_chonggay",
            "chan_thatvong", "chan_angidanhnay", "chan_nguvangoichichi", "chan_chiu",
            "chan_duoian", "chan_cakheo", "chan_nguchua", "chan_hetnguroi",
            "chan_hetturoi", "chan_cuocdat", "chan_uroi", "chan_hetthatroi",
            "chan_hetbatroi", "chan_hetcuuroi", "chan_nhairoi", "chan_hettamroi"};

    /**
     * Null until getResource has run; getAvatar, regions, ChanCard and VatPham all read regions
     * from it.
     */
    public TextureAtlas atlasMain;
    public Skin skinMain;
    /**
     * The skin's TextFieldStyle under the name "default", picked up in getResource.
     */
    public TextField.TextFieldStyle tfStyle;

    public BitmapFont font, fontbutton, font_title, fontBold, fontMoney, fontMoneyDo, fontMoneyVang,
            font_blue, font_title_blue, fontMoneyPlayer;

    public TextureRegion bkg_noti, khungchonphong, bkgrow1, bkgrow2, background2, bkglogin, banphom,
            sap3ChiRegion;

    /**
     * card: 13 per suit (A, 2 .. K) for spades, clubs, diamonds, hearts, then 52 the back and 53 the
     * joker (card id 116). cardBlur: the same 52 faces blurred, then the back.
     */
    public TextureRegion[] card, cardBlur;
    /** Hand names (9), action captions (9) and result captions (4, indexed by rank image). */
    public TextureRegion[] typecardRegions, actionRegions, thangRegions;

    /**
     * Queues the atlas, the skin built on it and the fonts. Only queues: LoadingScreen drives
     * manager.update().
     */
    public void load(AssetManager manager) {
        // One parameter object serves every font, so all fonts are sampled linearly and scaled
        // text is smoothed rather than pixelated.
        BitmapFontLoader.BitmapFontParameter fontParameter = new BitmapFontLoader.BitmapFontParameter();
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;

        manager.load(ATLAS_MAIN, TextureAtlas.class);
        // The SkinParameter points the skin at the main atlas, so its drawables come from the same
        // atlas that atlasMain holds, and the atlas loads before the skin as a dependency.
        manager.load(SKIN_MAIN, Skin.class, new SkinLoader.SkinParameter(ATLAS_MAIN));
        // For example, "fontMoney" is queued as "font/fontMoney.fnt", and getResource reads the
        // same path back.
        for (String name : FONTS) {
            manager.load(fontPath(name), BitmapFont.class, fontParameter);
        }
    }

    /**
     * Queues only sounds and music: this manager is updated on a worker thread, which must not
     * create textures.
     */
    public void loadSound(AssetManager manager) {
        // Music clips are streamed and sound clips are held in memory, which is the difference
        // between Music and Sound in libGDX; both use the same folder and extension.
        for (String name : MUSICS) {
            manager.load(soundPath(name), Music.class);
        }
        for (String name : SOUNDS) {
            manager.load(soundPath(name), Sound.class);
        }
    }

    /**
     * Fills every field once the art queued by load is in the manager.
     */
    public void getResource(AssetManager manager) {
        // Blocks until everything still queued has loaded. If LoadingScreen has already finished
        // the queue, this returns at once; otherwise it loads the rest on the calling thread, and
        // that thread must be the render thread, because textures are created here.
        manager.finishLoading();
        atlasMain = manager.get(ATLAS_MAIN, TextureAtlas.class);
        skinMain = manager.get(SKIN_MAIN, Skin.class);
        // Skin.get throws when the skin has no default TextFieldStyle, so skin.json must define
        // one.
        tfStyle = skinMain.get(TextField.TextFieldStyle.class);

        // Each name must match a FONTS entry, or manager.get throws because the font was never
        // queued.
        font = manager.get(fontPath("font"), BitmapFont.class);
        fontbutton = manager.get(fontPath("fontbutton"), BitmapFont.class);
        font_title = manager.get(fontPath("font_title"), BitmapFont.class);
        fontBold = manager.get(fontPath("fontBold"), BitmapFont.class);
        fontMoney = manager.get(fontPath("fontMoney"), BitmapFont.class);
        fontMoneyDo = manager.get(fontPath("fontMoneyDo"), BitmapFont.class);
        fontMoneyVang = manager.get(fontPath("fontMoneyVang"), BitmapFont.class);
        font_blue = manager.get(fontPath("font_blue"), BitmapFont.class);
        font_title_blue = manager.get(fontPath("font_title_blue"), BitmapFont.class);
        fontMoneyPlayer = manager.get(fontPath("fontMoneyPlayer"), BitmapFont.class);

        // TextureAtlas.findRegion returns null for a missing name, so a region the atlas does not
        // hold turns into a null field here with no error.
        bkg_noti = atlasMain.findRegion("bkg_noti");
        khungchonphong = atlasMain.findRegion("khungchonphong");
        bkgrow1 = atlasMain.findRegion("bkgrow1");
        bkgrow2 = atlasMain.findRegion("bkgrow2");
        background2 = atlasMain.findRegion("background2");
        bkglogin = atlasMain.findRegion("bkglogin");
        banphom = atlasMain.findRegion("banphom");
        sap3ChiRegion = atlasMain.findRegion("sap3chi");

        // Holds 54 entries, indexes 0 to 53: the 52 faces, then the back and the joker. cardBlur
        // holds one fewer because it has no blurred joker.
        card = regions("card", 54);
        cardBlur = regions("cardblur", 53);
        typecardRegions = regions("typecard", 9);
        actionRegions = regions("action", 9);
        thangRegions = regions("thang", 4);
    }

    /**
     * Fills every Sound and Music field of BaseInfo once the manager queued by loadSound is done.
     */
    public void getSound(AssetManager manager) {
        // Writes straight into the BaseInfo singleton, which holds the sounds and music for
        // playback.
        BaseInfo info = BaseInfo.gI();
        info.media_bg_music = music(manager, "media_bg_music");
        info.media_timecount = music(manager, "media_timecount");
        info.media_countdown = music(manager, "media_countdown");

        // Each line reads the clip of the same name from the SOUNDS list, so a missing entry there
        // makes this call throw.
        info.media_chiabai = sound(manager, "media_chiabai");
        info.media_chip = sound(manager, "media_chip");
        info.media_thang = sound(manager, "media_thang");
        info.media_alert = sound(manager, "media_alert");
        info.media_win_chip = sound(manager, "media_win_chip");
        info.media_thua = sound(manager, "media_thua");
        info.media_message = sound(manager, "media_message");
        info.media_to = sound(manager, "media_to");
        info.media_move = sound(manager, "media_move");
        info.media_shaking = sound(manager, "media_shaking");
        info.media_keyboardNormal = sound(manager, "media_keyboardNormal");

        info.react_nem = sound(manager, "react_nem");
        info.react_hoahong = sound(manager, "react_hoahong");
        info.react_beer = sound(manager, "react_beer");
        info.react_dog = sound(manager, "react_dog");
        info.react_bomb = sound(manager, "react_bomb");

        info.u_xuong = sound(manager, "u_xuong");
        info.u_thong = sound(manager, "u_thong");
        info.u_chi = sound(manager, "u_chi");
        info.u_thienu = sound(manager, "u_thienu");
        info.u_diau = sound(manager, "u_diau");
        info.u_tom = sound(manager, "u_tom");
        info.u_haitom = sound(manager, "u_haitom");
        info.u_batom = sound(manager, "u_batom");
        info.u_bontom = sound(manager, "u_bontom");
        info.u_leo = sound(manager, "u_leo");
        info.u_haileo = sound(manager, "u_haileo");
        info.u_baleo = sound(manager, "u_baleo");
        info.u_bonleo = sound(manager, "u_bonleo");
        info.u_bachdinh = sound(manager, "u_bachdinh");
        info.u_tamdo = sound(manager, "u_tamdo");
        info.u_kinhtuchi = sound(manager, "u_kinhtuchi");
        info.u_thapthanh = sound(manager, "u_thapthanh");
        info.u_cothienkhai = sound(manager, "u_cothienkhai");
        info.u_haithienkhai = sound(manager, "u_haithienkhai");
        info.u_bathienkhai = sound(manager, "u_bathienkhai");
        info.u_bonthienkhai = sound(manager, "u_bonthienkhai");
        info.u_cobon = sound(manager, "u_cobon");
        info.u_haibon = sound(manager, "u_haibon");
        info.u_babon = sound(manager, "u_babon");
        info.u_bonbon = sound(manager, "u_bonbon");
        info.u_ubon = sound(manager, "u_ubon");
        info.u_cochiu = sound(manager, "u_cochiu");
        info.u_haichiu = sound(manager, "u_haichiu");
        info.u_bachiu = sound(manager, "u_bachiu");
        info.u_bonchiu = sound(manager, "u_bonchiu");
        info.u_chiuu = sound(manager, "u_chiuu");
        info.u_bachthu = sound(manager, "u_bachthu");
        info.u_bachthuchi = sound(manager, "u_bachthuchi");
        info.u_khongchan = sound(manager, "u_khongchan");
        info.u_hoaroicuaphat = sound(manager, "u_hoaroicuaphat");
        info.u_caloisandinh = sound(manager, "u_caloisandinh");
        info.u_nhalauxehoi = sound(manager, "u_nhalauxehoi");
        info.u_nguongbatca = sound(manager, "u_nguongbatca");

        info.chan_baovecheocanh = sound(manager, "chan_baovecheocanh");
        info.chan_dinotluon = sound(manager, "chan_dinotluon");
        info.chan_uluon = sound(manager, "chan_uluon");
        info.chan_anluon = sound(manager, "chan_anluon");
        info.chan_anchoso = sound(manager, "chan_anchoso");
        info.chan_duoidung = sound(manager, "chan_duoidung");
        info.chan_tuxebo = sound(manager, "chan_tuxebo");
        info.chan_oihetnhiroi = sound(manager, "chan_oihetnhiroi");
        info.chan_anngon = sound(manager, "chan_anngon");
        info.chan_duoiluon = sound(manager, "chan_duoiluon");
        info.chan_hetlucroi = sound(manager, "chan_hetlucroi");
        info.chan_batchep = sound(manager, "chan_batchep");
        info.chan_chonggay = sound(manager, "chan_chonggay");
        info.chan_thatvong = sound(manager, "chan_thatvong");
        info.chan_angidanhnay = sound(manager, "chan_angidanhnay");
        info.chan_nguvangoichichi = sound(manager, "chan_nguvangoichichi");
        info.chan_chiu = sound(manager, "chan_chiu");
        info.chan_duoian = sound(manager, "chan_duoian");
        info.chan_cakheo = sound(manager, "chan_cakheo");
        info.chan_nguchua = sound(manager, "chan_nguchua");
        info.chan_hetnguroi = sound(manager, "chan_hetnguroi");
        info.chan_hetturoi = sound(manager, "chan_hetturoi");
        info.chan_cuocdat = sound(manager, "chan_cuocdat");
        info.chan_uroi = sound(manager, "chan_uroi");
        info.chan_hetthatroi = sound(manager, "chan_hetthatroi");
        info.chan_hetbatroi = sound(manager, "chan_hetbatroi");
        info.chan_hetcuuroi = sound(manager, "chan_hetcuuroi");
        info.chan_nhairoi = sound(manager, "chan_nhairoi");
        info.chan_hettamroi = sound(manager, "chan_hettamroi");
    }

    /**
     * The avatar a player chose: avatarIndex is the index 0..18 of region avatar1..avatar19; any
     * other value shows the default head.
     */
    public Drawable getAvatar(byte avatarIndex) {
        // Region names are 1-based: index 0 gives "avatar1" and index 18 gives "avatar19". An
        // index of 19 or a negative byte such as -1 gives a name the atlas lacks ("avatar20" or
        // "avatar0"), findRegion returns null, and the default head is used.
        TextureRegion region = atlasMain.findRegion("avatar" + (avatarIndex + 1));
        if (region == null) {
            region = atlasMain.findRegion("men_head1");
        }
        // Wraps the region in a new drawable on every call, so callers can use the result on its
        // own.
        return new TextureRegionDrawable(region);
    }

    private static String fontPath(String name) {
        // Builds the path for a font name, so "font_blue" becomes "font/font_blue.fnt".
        return "font/" + name + ".fnt";
    }

    private static String soundPath(String name) {
        // Builds the path for a clip name, so "media_chip" becomes "sound/media_chip.wav"; music
        // and sounds share this folder and extension.
        return "sound/" + name + ".wav";
    }

    /**
     * Only valid once loadSound has queued the name and the manager has loaded it; otherwise
     * AssetManager.get throws.
     */
    private static Sound sound(AssetManager manager, String name) {
        return manager.get(soundPath(name), Sound.class);
    }

    private static Music music(AssetManager manager, String name) {
        return manager.get(soundPath(name), Music.class);
    }

    /** Regions name#0 .. name#(count-1) of the main atlas, in index order. */
    private TextureRegion[] regions(String name, int count) {
        // A region missing from the atlas leaves a null slot at its index, while the rest of the
        // array is still filled.
        TextureRegion[] result = new TextureRegion[count];
        for (int i = 0; i < count; i++) {
            // Looks up the region packed as name with index i, so "thang" with i = 2 gives the
            // third result caption.
            result[i] = atlasMain.findRegion(name, i);
        }
        return result;
    }
}
