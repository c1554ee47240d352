/*
 * Builds and fills a player-information panel: initGroup lays out the fixed actors once, then
 * show(MainInfo) hands player data to the render thread, where setInfo chooses which edit,
 * activation and password controls apply and rebuilds a scrolling statistics list through
 * createGroup. Whether the viewer is the player shown decides most visibility, and review mode in
 * the store config then hides more controls on top of that choice. The fields hold the actors that
 * setInfo later toggles, moves or refills, so initGroup must have run before show or setInfo is
 * called.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.MainInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.Level;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyButton;

import java.util.Vector;

public class GroupThongTin extends BaseGroup {

    private Image warningName, warningActive;
    private MyButton btnChangPass;
    private MyButton btnLichSu, btnChangAva, btn_active;
    private Level level;
    private MyButton btn_editName, btn_editSDT;
    Label lb_id0;
    Label lb_sodienthoai0;

    public GroupThongTin(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * The update is posted with Gdx.app.postRunnable, so the actors change on the render thread
     * between frames. The player counts as the viewer only when the id equals the logged-in
     * player's id and the current stage is not a CasinoStage, so inside a casino stage even one's
     * own profile is shown read-only.
     */
    public void show(final MainInfo info) {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                avata.setDrawable(ResourceManager.shared().getAvatar(info.gender));
                lblName.setText(info.namePlayer);
                lb_id.setText(info.idPlayer);
                lblMoney.setText("" + BaseInfo.formatMoneyDetail(info.money));
                if (info.idPlayer.equals(BaseInfo.gI().mainInfo.idPlayer) && !(mainGame.mainScreen.currenStage instanceof CasinoStage)) {
                    setInfo(info, true);
                } else {
                    setInfo(info, false);
                }
            }
        });
    }

    @Override
    public void initGroup() {
        // The background's size becomes the group's size and sets the centered origin, so every
        // later position is relative to it; the height is fixed at 480.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH * 4 / 5, 480);
        addActor(bkg);
        this.setSize(bkg.getWidth(), bkg.getHeight());
        this.setOrigin(getWidth() / 2, getHeight() / 2);

        // The inner panel is inset 20 px on the left, right and bottom, which leaves 60 px at the
        // top for the title strip.
        Image bkg2 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in_popup"), 10, 10, 10, 10));
        addActor(bkg2);
        bkg2.setSize(bkg.getWidth() - 40, bkg.getHeight() - 80);
        bkg2.setPosition(getWidth() / 2 - bkg2.getWidth() / 2, 20);

        Image bkgLine = new Image(ResourceManager.shared().atlasMain.findRegion("line_dung"));
        addActor(bkgLine);
        bkgLine.setPosition(getWidth() / 2 - bkgLine.getWidth() / 2, bkg2.getY());

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label = new Label("THÔNG TIN CÁ NHÂN",
            new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setAlignment(Align.center);
        addActor(label);

        // The close button only hides the owning dialog; initCancelPos places it at the end of
        // initGroup.
        MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnClose);

        khungavata = new Image(ResourceManager.shared().skinMain.getDrawable("khung_ava_to"));
        avata = new Image(ResourceManager.shared().skinMain.getDrawable("men_head1"));

        khungavata.setSize(120, 120);
        avata.setSize(khungavata.getWidth() - 16, khungavata.getHeight() - 16);
        // The 104 px avatar is centered on the quarter-width line, 90 px below the top, and the
        // 120 px frame is shifted 8 px left and 12 px down so the picture sits inside it.
        avata.setPosition(getWidth() / 4 - avata.getWidth() / 2, getHeight() - avata.getHeight() - 90);
        khungavata.setPosition(avata.getX() - 8, avata.getY() - 12);
        // The frame opens the avatar dialog only while btnChangAva is visible, so it follows the
        // rules setInfo applies to that button: hidden for other players and in review mode.
        khungavata.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (btnChangAva.isVisible()) {
                    mainGame.mainScreen.dialogChangeAvatar.onShow();
                }
            }
        });

        lblName = new Label("ABC", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));

        btn_editName = new MyButton(ResourceManager.shared().atlasMain.findRegion("edit")) {
            public void precessClicked() {
                mainGame.mainScreen.dialogForgetPass.onShow(2);
            }
        };
        // lblName is still at its default position here, so this spot is provisional; setInfo
        // moves the button to the end of the name once real text is set.
        btn_editName.setPosition(lblName.getX() + lblName.getWidth(), lblName.getY() + 5);
        addActor(btn_editName);
        addActor(lblName);

        lb_id = new Label("ID: 123", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_id.setAlignment(Align.left);
        addActor(lb_id);

        lb_sodienthoai = new Label("SDT: 0999999999", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_sodienthoai.setAlignment(Align.left);
        addActor(lb_sodienthoai);
        btn_editSDT = new MyButton(ResourceManager.shared().atlasMain.findRegion("edit")) {
            public void precessClicked() {
                mainGame.mainScreen.dialogForgetPass.onShow(1);
            }
        };
        // This position is provisional for the same reason; setInfo moves the button once the
        // phone text is known.
        btn_editSDT.setPosition(lb_sodienthoai.getX() + lb_sodienthoai.getWidth(), lb_sodienthoai.getY() + 5);
        addActor(btn_editSDT);

        // The captions form a left column at x=80, 40 px apart, starting 20 px below the vertical
        // middle; with the height of 480 they sit at y=220, 180 and 140. The value labels are then
        // aligned to x=160 on the same rows.
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().fontBold, new Color(0, 255, 255, 1));
        lblName0 = new Label("Tên:", style);
        lblName0.setPosition(80, getHeight() / 2 - 20);
        addActor(lblName0);
        lb_id0 = new Label("ID:", style);
        lb_id0.setPosition(80, lblName0.getY() - 40);
        addActor(lb_id0);
        lb_sodienthoai0 = new Label("SDT:", style);
        lb_sodienthoai0.setPosition(80, lb_id0.getY() - 40);
        addActor(lb_sodienthoai0);


        lblName.setPosition(160, lblName0.getY());
        lb_id.setPosition(lblName.getX(), lb_id0.getY());
        lb_sodienthoai.setPosition(lblName.getX(), lb_sodienthoai0.getY());

        lblMoney = new Label("ABC", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblMoney.setPosition(lblName.getX(), lb_id.getY() - 35);
        lblMoney.setWidth(khungavata.getWidth());

        btnChangPass = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
            "ĐỔI MẬT KHẨU", ResourceManager.shared().fontbutton,
            Color.WHITE) {
            public void precessClicked() {
                mainGame.mainScreen.dialogChangePass.onShow();
            }
        };
        // Change-password is right-aligned with a 30 px margin. The history button's offset uses
        // btnChangPass's width, so with width W and button width b it starts at W-2b-48, leaving
        // an 18 px gap only when both buttons are equally wide.
        btnChangPass.setPosition(getWidth() - btnChangPass.getWidth() - 30, 30);
        addActor(btnChangPass);


        btnLichSu = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
            "LS GIAO DỊCH", ResourceManager.shared().fontbutton,
            Color.WHITE) {
            // This closes the current dialog first, sends the history request, then shows the
            // waiting dialog.
            public void precessClicked() {
                dialog.onHide();
                SendData.getLSGD();
                mainGame.mainScreen.dialogWaitting.onShow();
            }
        };
        btnLichSu.setPosition(getWidth() - btnChangPass.getWidth() * 2.0f - 48, 30);
        addActor(btnLichSu);

        btnChangAva = new MyButton(ResourceManager.shared().atlasMain.findRegion("btneditava")) {
            public void precessClicked() {
                mainGame.mainScreen.dialogChangeAvatar.onShow();
            }
        };
        btnChangAva.setPosition(khungavata.getX() + khungavata.getWidth() - 30, khungavata.getY() + khungavata.getHeight() - 30);

        // Add order sets drawing order: the avatar first, the frame over it, and the change-avatar
        // button on top, 30 px inside the frame's top-right corner.
        addActor(avata);

        addActor(khungavata);
        addActor(btnChangAva);

        btn_active = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
            "KÍCH HOẠT", ResourceManager.shared().fontbutton,
            Color.WHITE) {
            // The current dialog is hidden and dialogKM shows the configured activation message;
            // the SMS with the configured syntax and port is sent only when that child screen is
            // dismissed.
            public void precessClicked() {
                dialog.onHide();
                mainGame.mainScreen.dialogKM.onShow(InfoGame.activeSMS.mess, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        mainGame.ui.onSendSMS(InfoGame.activeSMS.syntax, InfoGame.activeSMS.port);
                    }
                });
            }
        };
        btn_active.setPosition((getWidth() / 4 - btn_active.getWidth() / 2), 30);
        addActor(btn_active);

        level = new Level();
        level.setPosition(khungavata.getX() + khungavata.getWidth() + 30, lblMoney.getY() - 60);

        // Both warning icons blink forever, fading in and out over 0.5 s each, and ignore touches
        // so clicks reach the buttons beneath them. warningName gets its position in setInfo,
        // while warningActive sits 25 px inside the activation button's top-right corner.
        warningName = new Image(ResourceManager.shared().atlasMain.findRegion("icon_canhbao"));
        warningName.setTouchable(Touchable.disabled);
        warningName.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(.5f), Actions.fadeOut(.5f))));
        warningActive = new Image(ResourceManager.shared().atlasMain.findRegion("icon_canhbao"));
        warningActive.setTouchable(Touchable.disabled);
        warningActive.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(.5f), Actions.fadeOut(.5f))));
        addActor(warningName);
        warningActive.setPosition(btn_active.getX() + btn_active.getWidth() - 25,
            btn_active.getY() + btn_active.getHeight() - 25);
        addActor(warningActive);
        initLabelPos(label);
        initCancelPos(btnClose);
    }

    public void setInfo(MainInfo info, boolean isMe) {
        // Both warnings start hidden on every call, so each one shows only if a condition below
        // turns it on again.
        warningName.setVisible(false);
        warningActive.setVisible(false);
        if (isMe) {
            lb_sodienthoai0.setVisible(true);
            lb_id0.setVisible(true);
            lb_id.setVisible(true);
            lb_sodienthoai.setText("" + info.phoneNumber);
            btnChangPass.setVisible(false);
            btnChangAva.setVisible(true);

            if (BaseInfo.gI().storeConfig.inReview()) {
                btnChangAva.setVisible(false);
            }
            if (!info.editedName) {
                btn_editName.setVisible(true);
                warningName.setVisible(true);
            } else {
                btn_editName.setVisible(false);
            }
            // The phone edit button is offered only for account types other than 0 that have no
            // phone number; info.phoneNumber must not be null here because isEmpty is called on
            // it.
            if (info.type != 0 && info.phoneNumber.isEmpty()) {
                btn_editSDT.setVisible(true);
            } else {
                btn_editSDT.setVisible(false);
            }

            // Password change is shown only for types 0 and 9, after being hidden a few lines
            // above.
            if (info.type == 0 || info.type == 9) {
                btnChangPass.setVisible(true);
            }
            lb_sodienthoai.setVisible(true);
            // The edit buttons follow the end of the current text: getPrefWidth reflects the text
            // just set, while the label's width is not recomputed by setText. For example, a name
            // label at x=160 with preferred width 90 puts the button at x=255 and the warning icon
            // 10 px inside the button's right edge and 10 px higher.
            btn_editName.setPosition(lblName.getX() + lblName.getPrefWidth() + 5, lblName.getY() - 2);
            warningName.setPosition(btn_editName.getX() + btn_editName.getWidth() - 10, btn_editName.getY() + 10);
            btn_editSDT.setPosition(lb_sodienthoai.getX() + lb_sodienthoai.getPrefWidth() + 5, lb_sodienthoai.getY() - 2);

            // Unless InfoGame.typeActive is 9 or 10, the activation button and its warning appear,
            // and the phone edit button and phone text are cleared, overriding the choices made
            // above.
            if (InfoGame.typeActive != 9 && InfoGame.typeActive != 10) {
                warningActive.setVisible(true);
                btn_active.setVisible(true);
                btn_editSDT.setVisible(false);
                lb_sodienthoai.setText("");
            } else {
                btn_active.setVisible(false);
            }
        } else {
            // For another player, every editing and activation control is hidden, along with the
            // id and phone rows.
            btn_active.setVisible(false);
            btn_editName.setVisible(false);
            btnChangPass.setVisible(false);
            btnChangAva.setVisible(false);
            btn_editSDT.setVisible(false);
            lb_sodienthoai.setVisible(false);
            lb_id.setVisible(false);
            lb_sodienthoai0.setVisible(false);
            lb_id0.setVisible(false);
        }

        // Review mode is checked after both branches so that it overrides them, removing
        // activation, password and both warnings in either case.
        if (BaseInfo.gI().storeConfig.inReview()) {
            btn_active.setVisible(false);
            btnChangPass.setVisible(false);
            warningActive.setVisible(false);
            warningName.setVisible(false);
        }

        level.setInfo(info.level, 2);
        this.isMe = isMe;
        // The statistics list is rebuilt on every call; removing the old pane first keeps repeated
        // calls from stacking panes.
        if (scrollPane != null) {
            removeActor(scrollPane);
        }
        String[] name = new String[]{"Số tiền", "Số lần thắng", "Số lần thua", "Số tiền lớn nhất", "Đăng nhập cuối", "Số lần kích bạn chơi"};
        Vector<String> v = new Vector<>();
        v.add("" + info.money);
        v.add("" + info.soLanThang);
        v.add("" + info.soLanThua);
        v.add("" + info.soTienMax);
        v.add("" + info.LanDangNhapCuoi);

        Table table = new Table();
        table.align(Align.topLeft);
        // Each row holds one caption-and-value group, and the index i tells createGroup how to
        // format the value.
        for (int i = 0; i < v.size(); i++) {
            table.row();
            table.add(createGroup(name[i], v.get(i), i, isMe));
        }
        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Scrolling is vertical only. The pane is half the width minus 20 px wide and the height
        // minus 190 tall (290 px at the fixed height of 480), centered 10 px right of the
        // three-quarter line and starting 100 px up. childrenOnly makes only the rows hit targets.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(getWidth() / 2 - 20, getHeight() - 190);
        scrollPane.setPosition(getWidth() * 3 / 4 - scrollPane.getWidth() / 2 + 10, 100);
        scrollPane.setTouchable(Touchable.childrenOnly);
        addActor(scrollPane);
    }

    /**
     * Builds one 200x45 row: a line icon, a caption at x=30 scaled to 0.8, and a value at x=180
     * wrapped to 150 px. Rows 0 and 3 hold amounts, so their text goes through Integer.parseInt
     * and formatMoneyDetailNoUnit. It must therefore be a decimal integer within int range, or
     * NumberFormatException is thrown.
     */
    private Group createGroup(String name, String value, int i, boolean isMe) {
        Group group = new Group();

        Image iconLine = new Image(ResourceManager.shared().atlasMain.findRegion("icon_line"));

        group.addActor(iconLine);
        iconLine.setY(-5);

        group.setSize(200, 45);
        Label lblName = new Label(name + ":", new Label.LabelStyle(ResourceManager.shared().fontBold,
            new Color(0, 255, 255, 1)));
        group.addActor(lblName);
        lblName.setPosition(30, -5);
        lblName.setTouchable(Touchable.disabled);
        lblName.setFontScale(.8f);
        String v = "";
        if (i == 3) {
            v = BaseInfo.formatMoneyDetailNoUnit(Integer.parseInt(value));
        } else if (i == 0) {
            v = BaseInfo.formatMoneyDetailNoUnit(Integer.parseInt(value));
        } else {
            v = value;
        }
        Label txtValue = new Label(v, ResourceManager.shared().skinMain);
        if (i == 0) {
            // Row 0 replaces the skin label with one in the money font, drawn slightly lower
            // (y=-10) and smaller (0.8) than the other values.
            txtValue = new Label(v, new Label.LabelStyle(ResourceManager.shared().fontMoney, Color.WHITE));
            txtValue.setPosition(180, -10);
            txtValue.setFontScale(.8f);
        } else {
            txtValue.setFontScale(.9f);
            txtValue.setPosition(180, -5);
        }
        txtValue.setWidth(150);
        txtValue.setWrap(true);

        group.addActor(txtValue);
        txtValue.setWrap(true);

        txtValue.setTouchable(Touchable.disabled);

        return group;
    }

    Image avata;
    Image khungavata;

    Label lblName;
    Label lblName0;

    private Label lblMoney;
    private Label lb_id;
    private Label lb_sodienthoai;
    ScrollPane scrollPane;
    boolean isMe;
}
