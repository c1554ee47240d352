/*
 * Builds the shared overlay bar that game stages place over their screen. It holds exit, settings,
 * message, help, phone and fanpage buttons, a money button, the player avatar with name and ID,
 * and badge labels. The constructor creates and positions these actors once. It wires each
 * button's precessClicked to a dialog on maingame.mainScreen, a SendData request or a URI. act
 * then reads shared BaseInfo.gI() and InfoGame state every frame to refresh text, counts and icon
 * visibility, so other code changes those values instead of touching this group's actors.
 * initReview and setAvatar apply button visibility and the avatar drawable only when called.
 */
package com.game.bai68.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.MenuStage;
import com.game.bai68.stagegame.RoomStage;
import com.game.bai68.stagegame.base.GameStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;

public class CommonGroup extends Group {

    /**
     * Game root reached through the stage's screen; every click handler goes through
     * maingame.mainScreen to open dialogs or change state.
     */
    private MainGame maingame;

    public MyButton btnExit;
    private MyButton btn_thongbao;
    private Image icon_new;
    private MyButton btn_giftcode;
    public MyButton btn_kiemtien, btnNapxu2, btnnapxu;
    private MyButton btnSetting;
    private Label lblGame;

    private Image bkgNoti;
    public TextNoti noti;

    public MyButton btnPhone, btn_fanpage;
    private Image km;

    private MyButton btnMessage;

    public Label lblNumMess, lbNumQuest;

    public MyButton btnluatchoi;

    public Image warning;
    public Image avata;
    private Label lblName, lbl_id;

    /**
     * gameStage supplies the game reference and, through an instanceof MenuStage check further
     * down, decides whether the notice strip is added.
     */
    public CommonGroup(final GameStage gameStage) {
        maingame = gameStage.screen.game;
        btnExit = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("back")) {

            @Override
            public void precessClicked() {
                // Acts only in MENU and ROOM states. In MENU it asks for confirmation first, and
                // only once confirmed closes the network connection before switching to LOGIN. In
                // ROOM it returns straight to MENU, and any other state ignores the click.
                if (maingame.mainScreen.stateGame == MainScreen.StateGame.MENU) {
                    maingame.mainScreen.dialogConfirm.onShow("Bạn muốn thoát game?", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            NetworkUtil.GI().close();
                            maingame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
                        }
                    });
                } else if (maingame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
                    maingame.mainScreen.setStage(MainScreen.StateGame.MENU);
                }
            }

        };
        // Top-left corner: 5 from the left edge, with its top edge 7 below the screen top; the top
        // row of buttons later reuses this Y.
        btnExit.setPosition(5, MainGame._HEIGHT - btnExit.getHeight() - 7);
        addActor(btnExit);

        btn_thongbao = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("thongbao")) {

            @Override
            public void precessClicked() {
                // With an empty listEvent only a message is shown; dialogEvent opens only when at
                // least one event exists.
                if (BaseInfo.gI().listEvent.isEmpty()) {
                    maingame.mainScreen.dialogConfirm.onShow("Hiện tại không có thông báo nào!");
                } else {
                    maingame.mainScreen.dialogEvent.onShow();
                }
            }

        };
        addActor(btn_thongbao);
        icon_new = new Image(ResourceManager.shared().atlasMain.findRegion("newicon"));
        // icon_new is a child of btn_thongbao, so its coordinates are local: 10 in from the
        // button's right edge and 30 below its top. act toggles it with listEvent.
        btn_thongbao.addActor(icon_new);
        icon_new.setPosition(btn_thongbao.getWidth() - icon_new.getWidth() - 10, btn_thongbao.getHeight() - icon_new.getHeight() - 30);

        btn_giftcode = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("btn_giftcode")) {

            @Override
            public void precessClicked() {
                maingame.mainScreen.dialogForgetPass.onShow(3);
            }
        };

        btn_kiemtien = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_kiemtien")) {

            @Override
            public void precessClicked() {
                maingame.mainScreen.dialogQuest.onShow();
            }
        };

        btnNapxu2 = new MyButton(
                ResourceManager.shared().atlasMain
                        .findRegion("themxu1")) {

            @Override
            public void precessClicked() {
                maingame.mainScreen.dialogNapTien.onShow();
            }
        };
        addActor(btnNapxu2);

        // The initial text is replaced by act every frame with the formatted player money.
        btnnapxu = new MyButton(
                ResourceManager.shared().atlasMain
                        .findRegion("napxu1"), "$100000", ResourceManager.shared().fontMoney, Color.WHITE) {

            @Override
            public void precessClicked() {
                maingame.mainScreen.dialogNapTien.onShow();
            }
        };
        // Centered horizontally; y = _HEIGHT - height + 5 puts its top edge 5 above the screen
        // top.
        btnnapxu.setPosition(MainGame._WIDGTH / 2 - btnnapxu.getWidth() / 2,
                MainGame._HEIGHT - btnnapxu.getHeight() + 5);
        addActor(btnnapxu);

        btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_setting")) {

            @Override
            public void precessClicked() {
                maingame.mainScreen.dialogSetting.onShow();
            }

        };
        addActor(btnSetting);

        lblGame = new Label("KAIO", new Label.LabelStyle(ResourceManager.shared().font_title_blue, Color.WHITE));
        lblGame.setWidth(MainGame._WIDGTH);
        lblGame.setAlignment(Align.center);
        lblGame.setTouchable(Touchable.disabled);

        bkgNoti = new Image(ResourceManager.shared().atlasMain.findRegion("thongbao_bkg"));
        bkgNoti.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clicks do nothing while storeConfig.inReview() is true or listEvent is empty;
                // otherwise they open dialogEvent.
                if (BaseInfo.gI().storeConfig.inReview() || BaseInfo.gI().listEvent.isEmpty()) {

                } else {
                    maingame.mainScreen.dialogEvent.onShow();
                }
            }
        });
        bkgNoti.setPosition(MainGame._WIDGTH / 2 - bkgNoti.getWidth() / 2,
                MainGame._HEIGHT - bkgNoti.getHeight() * 2 - 50);

        // noti covers the strip's area, starting 50 in from its left edge with a width 60 less,
        // and starts with empty text.
        noti = new TextNoti(bkgNoti.getX() + 50, bkgNoti.getY(), bkgNoti.getHeight(), bkgNoti.getWidth() - 60);
        noti.setText("");

        btnPhone = new MyButton(ResourceManager.shared().atlasMain.findRegion("cskh1")) {
            @Override
            public void precessClicked() {
                // While inReview is true the button offers a call to InfoGame.TXT_PhoneNumber,
                // placed only after confirmation; otherwise it opens dialogSupport.
                if (BaseInfo.gI().storeConfig.inReview()) {
                    maingame.mainScreen.dialogConfirm.onShow("Gọi điện đến tổng đài chăm sóc khách hàng " + InfoGame.TXT_PhoneNumber + "?", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            maingame.ui.onCallPhone(InfoGame.TXT_PhoneNumber);
                        }
                    });
                } else {
                    maingame.mainScreen.dialogSupport.onShow();
                }
            }
        };
        addActor(btnPhone);

        btn_fanpage = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_fb")) {
            @Override
            public void precessClicked() {
                Gdx.net.openURI(Res.facebook);
            }
        };

        km = new Image(ResourceManager.shared().atlasMain.findRegion("km"));
        km.setPosition(btn_fanpage.getWidth() - km.getWidth() * 3 / 4,
                btn_fanpage.getHeight() - km.getHeight() * 3 / 4);

        btnMessage = new MyButton(ResourceManager.shared().atlasMain.findRegion("mess1")) {
            @Override
            public void precessClicked() {
                // Sends the inbox request and shows dialogWaitting at once, without waiting for a
                // reply here.
                SendData.onGetInboxMessage();
                maingame.mainScreen.dialogWaitting.onShow();
            }
        };

        // One LabelStyle with the bkg_num background is shared by both count labels.
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        style.background = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("bkg_num"));

        lblNumMess = new Label("1", style);
        lblNumMess.setTouchable(Touchable.disabled);
        lblNumMess.setFontScale(0.8f);
        lblNumMess.setColor(Color.WHITE);
        // Sized to the bkg_num region so the centered count sits on the badge image.
        lblNumMess.setSize(ResourceManager.shared().atlasMain.findRegion("bkg_num").getRegionWidth(),
                ResourceManager.shared().atlasMain.findRegion("bkg_num").getRotatedPackedHeight());
        lblNumMess.setAlignment(Align.center);

        lbNumQuest = new Label("1", style);
        lbNumQuest.setTouchable(Touchable.disabled);
        lbNumQuest.setFontScale(0.8f);
        lbNumQuest.setColor(Color.WHITE);
        lbNumQuest.setSize(ResourceManager.shared().atlasMain.findRegion("bkg_num").getRegionWidth(),
                ResourceManager.shared().atlasMain.findRegion("bkg_num").getRotatedPackedHeight());
        lbNumQuest.setAlignment(Align.center);

        lblGame.setPosition(0, MainGame._HEIGHT - 110);

        addActor(btnMessage);
        addActor(lblNumMess);

        btnluatchoi = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help")) {

            @Override
            public void precessClicked() {
                Gdx.net.openURI(Res.linkHelp);
            }
        };
        addActor(btnluatchoi);
        addActor(btn_fanpage);
        // The notice strip and its text are added only on a MenuStage; on other stages they are
        // created but never put on screen.
        if (gameStage instanceof MenuStage) {
            addActor(bkgNoti);
            addActor(noti);
        }

        warning = new Image(ResourceManager.shared().atlasMain.findRegion("icon_canhbao"));
        warning.setTouchable(Touchable.disabled);
        // Blinks forever: a 0.5 s fade in then a 0.5 s fade out, repeating every second.
        warning.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(0.5f))));

        // Positions are set only after all buttons exist because several copy other buttons'
        // coordinates. btn_thongbao's Y anchors the bottom row and btnExit's Y the top row.
        btn_kiemtien.setPosition(100, 0);
        btn_thongbao.setPosition(100, 0);
        btnNapxu2.setPosition(MainGame._WIDGTH - btnNapxu2.getWidth() - 100, btn_thongbao.getY());
        btn_giftcode.setPosition(btnNapxu2.getX() + 120, btn_thongbao.getY());
        btnSetting.setPosition(MainGame._WIDGTH - btnSetting.getWidth() - 10, btnExit.getY());
        // The top-right row runs right to left. btnSetting sits 10 from the right edge. btnMessage
        // and btnluatchoi each step left from the button on their right by that button's width
        // plus 10.
        btnMessage.setPosition(btnSetting.getX() - btnSetting.getWidth() - 10, btnExit.getY());
        btnluatchoi.setPosition(btnMessage.getX() - btnMessage.getWidth() - 10, btnExit.getY());
        // btnPhone sits bottom-right and btn_fanpage bottom-left, both 10 above the bottom edge.
        btnPhone.setPosition(MainGame._WIDGTH - btnPhone.getWidth() - 20, 10);
        btn_fanpage.setPosition(20, btnPhone.getY());

        Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        // Divider images sit 10 right of btn_fanpage and 20 left of btnPhone, 10 lower than the
        // buttons.
        image.setPosition(btn_fanpage.getX() + btn_fanpage.getWidth() + 10, btn_fanpage.getY() - 10);
        addActor(image);

        image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
        image.setPosition(btnPhone.getX() - 20, btnPhone.getY() - 10);
        addActor(image);
        // lbNumQuest straddles btn_kiemtien's right edge at its top. lblNumMess sits at
        // btnMessage's top-right corner, pushed 10 right and 5 up.
        lbNumQuest.setPosition(btn_kiemtien.getX() + btn_kiemtien.getWidth() - lbNumQuest.getWidth() / 2, btn_kiemtien.getY() + btn_kiemtien.getHeight() - lbNumQuest.getHeight());
        lblNumMess.setPosition(btnMessage.getX() + btnMessage.getWidth() - lblNumMess.getWidth() + 10, btnMessage.getY() + btnMessage.getHeight() - lblNumMess.getHeight() + 5);

        Image khungid = new Image(ResourceManager.shared().skinMain.getDrawable("khungid"));
        khungid.setTouchable(Touchable.disabled);

        Image khungavata = new Image(ResourceManager.shared().skinMain.getDrawable("khungavata"));
        // The avatar frame sits 70 from the left, with its top edge 2 below the screen top.
        khungavata.setPosition(70, MainGame._HEIGHT - khungavata.getHeight() - 2);
        khungavata.setTouchable(Touchable.disabled);

        avata = new Image(ResourceManager.shared().skinMain.getDrawable("men_head1"));
        // The avatar is inset in the frame: 8 narrower and 10 shorter, offset 4 right and 7 up.
        avata.setSize(khungavata.getWidth() - 8, khungavata.getHeight() - 10);
        avata.setPosition(khungavata.getX() + 4, khungavata.getY() + 7);

        khungid.setPosition(khungavata.getX() + khungavata.getWidth() - 20, khungavata.getY() + khungavata.getHeight() / 2 - khungid.getHeight() / 2);

        // Add order sets draw order: the frame is drawn over the avatar, and warning over both.
        addActor(avata);
        addActor(khungavata);
        // warning overlaps the avatar's top-right corner by two thirds of its own size.
        warning.setPosition(avata.getX() + avata.getWidth() - warning.getWidth() * 2 / 3,
                avata.getY() + avata.getHeight() - warning.getHeight() * 2 / 3);
        addActor(warning);

        // Frame and avatar both open dialogThongTin with the current mainInfo, so a tap anywhere
        // on the avatar area works.
        khungavata.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                maingame.mainScreen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
            }
        });

        avata.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                maingame.mainScreen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
            }
        });

        lblName = new Label("Player", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblName.setPosition(khungavata.getX() + khungavata.getWidth() + 10, khungavata.getY() + 40);
        lblName.setFontScale(0.8f);
        addActor(lblName);

        lbl_id = new Label("ID: 123", new Label.LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1)));
        // lbl_id sits directly below lblName, overlapping it by 5.
        lbl_id.setPosition(khungavata.getX() + khungavata.getWidth() + 10, lblName.getY() - lbl_id.getHeight() + 5);
        lbl_id.setFontScale(0.8f);
        addActor(lbl_id);

        // Name and ID labels ignore touches so taps pass through to whatever is underneath.
        lblName.setTouchable(Touchable.disabled);
        lbl_id.setTouchable(Touchable.disabled);
    }

    /**
     * Maps maingame.gameID to a title for lblGame; an ID matching no case keeps "GAME BÀI". act
     * calls this every frame while the current stage is a RoomStage.
     */
    public void setGameName() {
        String name = "GAME BÀI";
        switch (maingame.gameID) {
            case GameID.TLMN:
                name = "TIẾN LÊN MIỀN NAM";
                break;
            case GameID.POKER:
                name = "POKER";
                break;
            case GameID.CHAN:
                name = "CHẮN";
                break;
            case GameID.BACAY:
                name = "BA CÂY";
                break;
            case GameID.XAM:
                name = Res.SAM;
                break;
            case GameID.XITO:
                name = "XÌ TỐ";
                break;
            case GameID.JOKER17:
                name = "JOKER 17";
                break;
            case GameID.MAUBINHNHANH:
                name = "MẬU BINH";
                break;
            case GameID.NEW_MAUBINH:
                name = Res.NEW_MAUBINH;
                break;
            case GameID.PHOM:
                name = "PHỎM";
                break;
            case GameID.XOCDIA:
                name = "XÓC ĐĨA";
                break;
            case GameID.LIENG:
                name = "LIÊNG";
                break;
        }
        lblGame.setText(name);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The title is refreshed only in a RoomStage; elsewhere lblGame keeps its last text.
        if (maingame.mainScreen.currenStage instanceof RoomStage) {
            setGameName();
        }

        // A positive soTinNhan shows the count badge and the mess1 icon. Zero or below hides the
        // badge and swaps in icon_thu_open. A new drawable is built each frame in both cases.
        if (BaseInfo.gI().soTinNhan > 0) {
            lblNumMess.setText("" + BaseInfo.gI().soTinNhan);
            lblNumMess.setVisible(true);
            btnMessage.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("mess1")));
        } else {
            lblNumMess.setText("");
            lblNumMess.setVisible(false);
            btnMessage.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("icon_thu_open")));
        }
        // inReview hides the quest badge regardless of numQuest; otherwise it shows only for a
        // positive count.
        if (BaseInfo.gI().storeConfig.inReview()) {
            lbNumQuest.setVisible(false);
        } else if (BaseInfo.gI().numQuest > 0) {
            lbNumQuest.setText("" + BaseInfo.gI().numQuest);
            lbNumQuest.setVisible(true);
        } else {
            lbNumQuest.setText("");
            lbNumQuest.setVisible(false);
        }

        String nameFN = BaseInfo.gI().mainInfo.namePlayer;
        // Names longer than 10 characters are cut to their first 10 plus "..", so a 13-character
        // name shows 10 characters and two dots. Names of 10 or fewer are shown whole.
        if (nameFN.length() > 10) {
            nameFN = nameFN.substring(0, 10) + "..";
        }
        lblName.setText("" + nameFN);
        lbl_id.setText("ID: " + BaseInfo.gI().mainInfo.idPlayer);
        // Money text is rebuilt every frame from mainInfo.money, prefixed by two spaces.
        btnnapxu.setText("  " + BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));

        // warning is hidden while inReview is true. Otherwise it is hidden only when editedName is
        // true and typeActive is 9 or 10, and shown in every other case.
        if (BaseInfo.gI().storeConfig.inReview()) {
            warning.setVisible(false);
        } else {
            if (BaseInfo.gI().mainInfo.editedName == true && (InfoGame.typeActive == 9 || InfoGame.typeActive == 10)) {
                warning.setVisible(false);
            } else {
                warning.setVisible(true);
            }
        }

        // km mirrors InfoGame.inChargingEvent, and icon_new mirrors whether listEvent has entries.
        if (InfoGame.inChargingEvent) {
            km.setVisible(true);
        } else {
            km.setVisible(false);
        }

        if (!BaseInfo.gI().listEvent.isEmpty()) {
            icon_new.setVisible(true);
        } else {
            icon_new.setVisible(false);
        }
    }

    /**
     * Picks the avatar drawable from the player's gender through ResourceManager.getAvatar.
     */
    public void setAvatar() {
        avata.setDrawable(ResourceManager.shared().getAvatar(BaseInfo.gI().mainInfo.gender));

        if (!BaseInfo.gI().mainInfo.avt_url.equals("")) {
        }
    }

    /**
     * Shows or hides the same eight buttons according to storeConfig.inReview(). act never
     * re-checks this, so call it again whenever the review flag changes.
     */
    public void initReview() {
        if (BaseInfo.gI().storeConfig.inReview()) {
            btn_kiemtien.setVisible(false);
            btnNapxu2.setVisible(false);
            btnPhone.setVisible(false);
            btnMessage.setVisible(false);
            btn_giftcode.setVisible(false);
            btn_thongbao.setVisible(false);
            btnluatchoi.setVisible(false);
            btn_fanpage.setVisible(false);
        } else {
            btn_kiemtien.setVisible(true);
            btnNapxu2.setVisible(true);
            btnPhone.setVisible(true);
            btnMessage.setVisible(true);
            btn_giftcode.setVisible(true);
            btn_thongbao.setVisible(true);
            btnluatchoi.setVisible(true);
            btn_fanpage.setVisible(true);
        }
    }
}
