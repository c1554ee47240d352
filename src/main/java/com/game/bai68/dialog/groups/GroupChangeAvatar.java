/*
 * Builds the avatar picker popup, a vertically scrolling grid of 19 framed avatar buttons. Picking
 * one sends its index as profile field 2 and stores it locally. It then hides the info dialog and
 * this dialog.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class GroupChangeAvatar extends BaseGroup {

    public GroupChangeAvatar(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH - 150, 500);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label = new Label("THAY AVATAR", new LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setAlignment(Align.center);
        addActor(label);

        MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnClose);

        Table table = new Table();
        ScrollPane scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Only vertical scrolling is enabled. The pane is the popup's size minus 80 px of width
        // and 100 px of height, set 40 px in from the left and 20 px up.
        scroll.setScrollingDisabled(true, false);
        scroll.setSize(getWidth() - 80, getHeight() - 100);
        scroll.setPosition(40, 20);
        addActor(scroll);

        // i runs from 0 to 18 and a row opens at 0, 5, 10 and 15. That gives three rows of five
        // and a last row of four.
        for (int i = 0; i < 19; i++) {
            Group gr0 = new Group();
            Image khungavata = new Image(ResourceManager.shared().atlasMain.findRegion("khung_ava_to"));
            khungavata.setTouchable(Touchable.disabled);
            // id is zero-based while the image is avatar(i + 1), so avatar1 sends "0" and avatar19
            // sends "18".
            final byte id = (byte) i;
            MyButton avata = new MyButton(ResourceManager.shared().atlasMain.findRegion("avatar" + (i + 1))) {
                @Override
                public void precessClicked() {
                    SendData.onUpdateProfile(2, ("" + id));
                    // The chosen index is written into mainInfo.gender right after the request is
                    // sent, with no reply awaited here.
                    BaseInfo.gI().mainInfo.gender = id;
                    mainGame.mainScreen.dialogThongTin.hide();
                    dialog.onHide();
                }
            };
            gr0.addActor(avata);
            // The frame is added after the avatar, so it draws on top. With its touches disabled,
            // taps pass through to the button underneath.
            gr0.addActor(khungavata);
            khungavata.setSize(120, 120);
            avata.setSize(khungavata.getWidth() - 16, khungavata.getHeight() - 16);
            avata.setPosition(8, 12);
            // 120 px frame, with the avatar 104 px and set at (8, 12). The cell adds 20 px of
            // width and 10 px of height as spacing.
            gr0.setSize(khungavata.getWidth() + 20, khungavata.getHeight() + 10);
            if (i % 5 == 0) {
                table.row();
            }
            table.add(gr0);
        }

        initLabelPos(label);
        initCancelPos(btnClose);
    }

}
