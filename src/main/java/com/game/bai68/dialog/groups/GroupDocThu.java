/*
 * Shows a message's content in a wide popup with a top-left aligned, vertically scrolling label.
 * When the message's typeMess is 1, an extra button appears. That button first asks through
 * dialogConfirm, and only in the listener passed there does it send a card charge request with the
 * player id and the message's card fields, then show a toast.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.MessInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class GroupDocThu extends BaseGroup {
    public Label label_title;
    public MyButton btnCancel;
    public Label lbl;
    public ScrollPane scrollPane;

    MyButton btnNapLai;

    MessInfo messInfo;

    public GroupDocThu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * The message is stored so a later button press uses the one shown last. typeMess 1 shows the
     * extra button, and every other value hides it. This must run after initGroup.
     */
    public void setText(MessInfo messInfo){
        this.messInfo = messInfo;
        lbl.setText(messInfo.noiDung);
        if (messInfo.typeMess == 1) {
            btnNapLai.setVisible(true);
        }else{
            btnNapLai.setVisible(false);
        }
    }

    @Override
    public void initGroup() {
        // The background is the screen width minus 50 by 500, with a 100-pixel top border that
        // does not stretch.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
        addActor(bkg);
        bkg.setSize(MainGame._WIDGTH - 50, 500);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        label_title = new Label("NỘI DUNG", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label_title.setWidth(getWidth() - 30.0f);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };

        lbl.setPosition(25, btnCancel.getHeight() + 20);
        // Top-left alignment starts short text at the top of the pane instead of centering it
        // vertically.
        lbl.setAlignment(Align.topLeft);
        lbl.setWrap(true);
        scrollPane = new ScrollPane(lbl);
        scrollPane.setScrollingDisabled(true, false);
        // The pane is inset 50 pixels at each side and starts at y = 20. For a height of 500, it
        // is 380 tall, so its top is at 400, leaving 100 pixels for the title.
        scrollPane.setSize(getWidth() - 100, getHeight() - 120);
        scrollPane.setPosition(50, 20);
        lbl.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        addActor(scrollPane);

        addActor(btnCancel);

        initLabelPos(label_title);
        initCancelPos(btnCancel);

        // This button is created and added last, so it draws above the scroll pane it overlaps at
        // y = 20 and receives touches there first.
        btnNapLai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Nạp Ngay".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {

                // Nothing is sent on this click. The request lives only in the listener handed to
                // dialogConfirm.onShow.
                mainGame.mainScreen.dialogConfirm.onShow("Bạn có muốn nạp lại thẻ này vào game?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        // messInfo is read when the listener runs, so the card type, code and
                        // serial come from the message stored at that moment.
                        SendData.doRequestChargeMoneySimCard(BaseInfo.gI().mainInfo.idPlayer, messInfo.typeCard, messInfo.cardCode, messInfo.cardSeri);
                        mainGame.mainScreen.toast.showToast("Hệ thống đang xử lý, xin chờ!");
                    }
                });
            }
        };
        addActor(btnNapLai);
        btnNapLai.setPosition(getWidth()/2 - btnNapLai.getWidth()/2, 20);
    }
}
