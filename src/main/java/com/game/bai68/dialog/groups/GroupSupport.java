/*
 * Builds a support popup sized to the natural size of the bkg_noti texture, with an inner panel
 * holding a wrapped, centred message. show() fills in that message with InfoGame.TXT_PhoneNumber
 * each time the popup appears. The call button hides the dialog and then passes the same number to
 * mainGame.ui.onCallPhone, while the cancel button only hides the dialog.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyButton;

public class GroupSupport extends BaseGroup {
    /**
     * Empty until show() fills it in.
     */
    Label lbl;
    MyButton btnCall;
    public GroupSupport(MainGame mainGame, BaseDialog dialog)
    {
        super(mainGame, dialog);
    }

    public void initGroup(){
        //bkg
        Image bkg = new Image(ResourceManager.shared().bkg_noti);
        addActor(bkg);
        // Unlike a stretched nine-patch, the group takes the texture's own size.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth()/2, getHeight()/2);

        Image bkg2 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in_popup"), 10, 10, 10, 10));
        addActor(bkg2);
        // The inner panel is 100 pixels narrower and 180 shorter than the background, centred, and
        // raised 5 pixels.
        bkg2.setSize(bkg.getWidth()-100, bkg.getHeight()-180);
        bkg2.setPosition(getWidth()/2-bkg2.getWidth()/2, getHeight()/2-bkg2.getHeight()/2+5);

        Image img_title  = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth()/2-img_title.getWidth()/2, getHeight()-img_title.getHeight()+5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label_title = new Label("HỖ TRỢ", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label_title.setWidth(getWidth() - 30);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbl.setPosition(bkg2.getX()+5, bkg2.getY()+5);
        lbl.setAlignment(Align.center);
        lbl.setWrap(true);
        // Wrapping only works with a fixed width, so the label gets the panel size minus a 5-pixel
        // margin on each side.
        lbl.setSize(bkg2.getWidth()-10, bkg2.getHeight()-10);
        addActor(lbl);


        btnCall = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "GỌI ĐIỆN", ResourceManager.shared().fontbutton,Color.WHITE) {
            @Override
            public void precessClicked() {
                dialog.onHide();
                // The dialog is hidden before the call is requested, so the popup is already
                // closing when the call starts.
                mainGame.ui.onCallPhone(InfoGame.TXT_PhoneNumber);
            }
        };
        addActor(btnCall);
        // The call button is centred horizontally, with its bottom 30 pixels above the group's
        // bottom edge.
        btnCall.setPosition(getWidth()/2 - btnCall.getWidth()/2,30);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        initLabelPos(label_title);
        initCancelPos(btnCancel);
    }

    @Override
    public void show() {
        // The text is rebuilt after the base show on every showing, so it always uses the current
        // value of TXT_PhoneNumber.
        super.show();
        lbl.setText("Nếu bạn có thắc mắc hãy gọi ngay lên tổng đài "
                + InfoGame.TXT_PhoneNumber + " để được tư vấn tốt nhất!");
    }
}
