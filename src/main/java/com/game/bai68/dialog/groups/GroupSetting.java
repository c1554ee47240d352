/*
 * Builds a 500×420 settings panel with four toggle rows, each made of a label, a "setting"-style
 * checkbox and an icon, with a divider under each of the first three. Each checkbox starts from a
 * flag on the BaseInfo.gI() singleton (isNhacNen, isAmThanh, isNhanLoiMoiChoi, isTuDongSS). On
 * click, its listener writes the new state back to that flag and saves it through mainGame.myPref.
 * The isNhacNen toggle also starts or stops the background music, and the close button hides the
 * owning dialog.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

/**
 * The checkboxes are fields so the click listeners can read their checked state after a toggle.
 */
public class GroupSetting extends BaseGroup {
    private MyButton btnClose;
    private Label lblNhacnen, lblAmthanh, lblNhanloimoi, lblTuDongSS;
    private CheckBox cbNhacnen, cbAmthanh, cbNhanloimoi, cbTuDongSS;

    public GroupSetting(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * Sizes the group first, because every later position is computed from getWidth() and
     * getHeight().
     */
    public void initGroup() {
        //bkg
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(500, 420);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        // A centred origin makes any scale or rotation applied to the group pivot around the
        // panel's middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        // The title image is centred and its top sits 5 pixels above the group's top edge.
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        // The title image ignores touches, so taps on it are not handled by it.
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label = new Label("CÀI ĐẶT", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        // The title label spans 470 of the 500 pixels; its vertical placement is left to
        // initLabelPos at the end.
        label.setWidth(getWidth() - 30);
        label.setAlignment(Align.center);
        addActor(label);

        //content
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);

        // row height: setting frame height plus spacing
        float h = ResourceManager.shared().atlasMain.findRegion("khungcaidat").getRegionHeight()+5;
        lblNhacnen  = new Label("Nhạc nền", style);
        // Rows start at x = 500/5 = 100, with the first at y = 210 + h; each later row is h lower,
        // giving 210, 210 − h and 210 − 2h.
        lblNhacnen.setPosition(getWidth() / 5, getHeight() / 2 + h);
        addActor(lblNhacnen);
        cbNhacnen = new CheckBox("", ResourceManager.shared().skinMain, "setting");
        // The checkbox is right-aligned 40 pixels from the edge, and the other checkboxes reuse
        // this x so they line up in one column.
        cbNhacnen.setPosition(getWidth() - cbNhacnen.getWidth() - 40, lblNhacnen.getY());

        Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));
        image.setWidth(getWidth() - 60);
        // The divider is 440 wide, centred at x = 30, and placed 15 pixels below its row.
        image.setPosition(getWidth()/2 - image.getWidth()/2,cbNhacnen.getY()-15);
        addActor(image);

        Image iconNhacNen = new Image(ResourceManager.shared().atlasMain.findRegion("icon_nhacnen"));
        // Each icon sits 10 pixels left of its label, at the label's y.
        iconNhacNen.setPosition(lblNhacnen.getX()-iconNhacNen.getWidth()-10,lblNhacnen.getY());
        addActor(iconNhacNen);

        lblAmthanh = new Label("Âm thanh", style);
        // This label and the checkboxes after the first are added to the group later, once the
        // dividers and icons are in place.
        lblAmthanh.setPosition(lblNhacnen.getX(), lblNhacnen.getY() - h);

        cbAmthanh = new CheckBox("", ResourceManager.shared().skinMain, "setting");
        cbAmthanh.setPosition(cbNhacnen.getX(), lblAmthanh.getY());

        Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));
        image2.setWidth(getWidth() - 60);
        image2.setPosition(getWidth()/2 - image2.getWidth()/2,cbAmthanh.getY()-15);
        addActor(image2);

        Image iconAmThanh = new Image(ResourceManager.shared().atlasMain.findRegion("icon_amthanh"));
        iconAmThanh.setPosition(lblAmthanh.getX()-iconAmThanh.getWidth()-10,lblAmthanh.getY());
        addActor(iconAmThanh);


        lblNhanloimoi = new Label("Nhận lời mời chơi", style);
        lblNhanloimoi.setPosition(lblNhacnen.getX(), lblAmthanh.getY() - h);

        cbNhanloimoi = new CheckBox("", ResourceManager.shared().skinMain, "setting");
        cbNhanloimoi.setPosition(cbNhacnen.getX(), lblNhanloimoi.getY());

        Image image3 = new Image(ResourceManager.shared().atlasMain.findRegion("line_dsdoithuong"));
        image3.setWidth(getWidth() - 60);
        image3.setPosition(getWidth()/2 - image3.getWidth()/2,cbNhanloimoi.getY()-15);
        addActor(image3);

        Image iconNhanLoiMoi = new Image(ResourceManager.shared().atlasMain.findRegion("icon_moichoi"));
        iconNhanLoiMoi.setPosition(lblNhanloimoi.getX()-iconNhanLoiMoi.getWidth()-10,lblNhanloimoi.getY());
        addActor(iconNhanLoiMoi);

        lblTuDongSS = new Label("Tự động sẵn sàng", style);
        lblTuDongSS.setPosition(lblNhanloimoi.getX(), lblNhanloimoi.getY() - h);

        cbTuDongSS = new CheckBox("", ResourceManager.shared().skinMain, "setting");
        cbTuDongSS.setPosition(cbNhanloimoi.getX(), lblTuDongSS.getY());

        // The last row has an icon but no divider under it.
        Image iconTuDong = new Image(ResourceManager.shared().atlasMain.findRegion("icon_sansang"));
        iconTuDong.setPosition(lblTuDongSS.getX()-iconTuDong.getWidth()-10,lblTuDongSS.getY());
        addActor(iconTuDong);


        // Closing goes through the dialog's onHide rather than removing this group directly.
        btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Children are drawn in the order they are added, so the checkboxes and later labels are
        // drawn over the dividers and icons added earlier.
        addActor(btnClose);
        addActor(cbNhacnen);
        addActor(lblAmthanh);
        addActor(cbAmthanh);
        addActor(lblNhanloimoi);
        addActor(cbNhanloimoi);
        addActor(lblTuDongSS);
        addActor(cbTuDongSS);


        // This syncs the checkbox before its listener is attached; setChecked fires a ChangeEvent,
        // which a ClickListener does not react to, so no flag is rewritten here.
        if (BaseInfo.gI().isNhacNen) {
            cbNhacnen.setChecked(true);
        } else {
            cbNhacnen.setChecked(false);
        }
        cbNhacnen.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The checkbox's own click handling, attached in its constructor, runs before this
                // listener, so isChecked already shows the toggled state.
                super.clicked(event, x, y);
                if (cbNhacnen.isChecked()) {
                    BaseInfo.gI().isNhacNen = true;
                    // Turning this row on sets the flag and starts the audio through BaseInfo;
                    // turning it off stops media_bg_music directly.
                    BaseInfo.gI().startBkgAudio();
                } else {
                    BaseInfo.gI().isNhacNen = false;
                    BaseInfo.gI().media_bg_music.stop();
                }
                // The flag is written first and then saved, so the saved value always matches the
                // in-memory one.
                mainGame.myPref.putNhacnen(BaseInfo.gI().isNhacNen);
            }
        });

        if (BaseInfo.gI().isAmThanh) {
            cbAmthanh.setChecked(true);
        } else {
            cbAmthanh.setChecked(false);
        }
        cbAmthanh.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only the flag changes here; no sound is started or stopped at the moment of
                // toggling.
                if (cbAmthanh.isChecked()) {
                    BaseInfo.gI().isAmThanh = true;
                } else {
                    BaseInfo.gI().isAmThanh = false;
                }
                mainGame.myPref.putAmthanh(BaseInfo.gI().isAmThanh);
            }
        });

        if (BaseInfo.gI().isNhanLoiMoiChoi) {
            cbNhanloimoi.setChecked(true);
        } else {
            cbNhanloimoi.setChecked(false);
        }
        cbNhanloimoi.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbNhanloimoi.isChecked()) {
                    BaseInfo.gI().isNhanLoiMoiChoi = true;
                } else {
                    BaseInfo.gI().isNhanLoiMoiChoi = false;
                }
                mainGame.myPref.putNhanloimoi(BaseInfo.gI().isNhanLoiMoiChoi);
            }
        });

        if (BaseInfo.gI().isTuDongSS) {
            cbTuDongSS.setChecked(true);
        } else {
            cbTuDongSS.setChecked(false);
        }
        cbTuDongSS.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbTuDongSS.isChecked()) {
                    BaseInfo.gI().isTuDongSS = true;
                } else {
                    BaseInfo.gI().isTuDongSS = false;
                }
                mainGame.myPref.putTuDongSS(BaseInfo.gI().isTuDongSS);
            }
        });
        // Title and close-button placement runs last, after the group has its final size.
        initLabelPos(label);
        initCancelPos(btnClose);
    }

}
