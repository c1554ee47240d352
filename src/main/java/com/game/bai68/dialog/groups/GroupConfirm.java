/*
 * Builds a general confirmation popup: a title, a wrapped message in a vertical scroll pane, a
 * confirm button, a close button and an optional second button. Callers fill the text through
 * setText, choose the layout through setType, and attach behavior through the public clickOK and
 * clickCancel fields. Confirm hides the dialog and then runs clickOK. Close runs clickCancel and
 * then hides. The second button hides the dialog and sets BaseInfo.gI().isTuChoiAll.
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
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class GroupConfirm extends BaseGroup {
    public Label label_title;
    public MyButton btnCancel,btnCancel2, btnOK;
    public Label lbl;
    public ScrollPane scrollPane;
    public float _H;

    /**
     * Both callbacks are null-checked before use. Nothing in this class resets them, so a callback
     * stays attached until a caller replaces it.
     */
    public ChildScrListener clickOK, clickCancel;

    public GroupConfirm(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * This must run after initGroup, because both labels are created there.
     */
    public void setText(String text,String tit){
        lbl.setText(text);
        label_title.setText(tit);
    }

    @Override
    public void initGroup() {
        // The plain image keeps the texture's natural size, and the group copies that size.
        Image bkg = new Image(ResourceManager.shared().bkg_noti);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

        // bkg trong
        Image bkg_in = new Image(
                new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in_popup"), 10, 10, 10, 10));
        // bkg_in is never added to the group here. Only its computed bounds are used, to place and
        // size the scroll pane.
        bkg_in.setSize(bkg.getWidth() - 100, bkg.getHeight() - 160);
        bkg_in.setPosition(getWidth() / 2 - bkg_in.getWidth() / 2, getHeight() / 2 - bkg_in.getHeight() / 2 + 10);

        // title
        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        label_title = new Label("THÔNG BÁO", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label_title.setWidth(getWidth() - 30.0f);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));

        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Đồng ý".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The dialog is hidden before clickOK runs, whereas the close button runs
                // clickCancel before hiding.
                dialog.onHide();
                if (clickOK != null) {
                    clickOK.onChildScrDismiss();
                }
            }
        };
        addActor(btnOK);

        btnCancel2 = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "Từ chối hết".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE
                ,0.9f) {
            @Override
            public void precessClicked() {
                dialog.onHide();
                // Only this flag is set; neither callback runs for this button.
                BaseInfo.gI().isTuChoiAll = true;
            }
        };
        // The second button's right edge sits 10 pixels left of center. With setType non-zero, the
        // confirm button's left edge is 10 pixels right of center, leaving a 20-pixel gap.
        btnCancel2.setPosition(getWidth()/2 - btnOK.getWidth() - 10, 30);
        addActor(btnCancel2);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                if (clickCancel != null) {
                    clickCancel.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };

        lbl.setPosition(bkg_in.getX() + 5, bkg_in.getY() + 5);
        lbl.setAlignment(Align.center);
        lbl.setWrap(true);
        scrollPane = new ScrollPane(lbl);
        // Horizontal scrolling is disabled and vertical scrolling is kept, so wrapped text grows
        // downward and scrolls.
        scrollPane.setScrollingDisabled(true, false);
        // The pane is the inner panel inset by 5 pixels on every side, hence the height minus 10.
        _H = bkg_in.getHeight() - 10;
        scrollPane.setSize(bkg_in.getWidth() - 10, _H);
        scrollPane.setPosition(bkg_in.getX() + 5, bkg_in.getY() + 5);
        // The label is sized to the whole pane, so its center alignment places a short message in
        // the middle of the area.
        lbl.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        addActor(scrollPane);

        addActor(btnCancel);

        initLabelPos(label_title);
        initCancelPos(btnCancel);
    }

    /**
     * Type 0 hides the second button and centers the confirm button. Any other value shows both
     * buttons side by side.
     */
    public void setType(int typeConfirm){
        if (typeConfirm == 0) {
            btnCancel2.setVisible(false);
            btnOK.setPosition(getWidth()/2-btnOK.getWidth()/2,30);
        }else{
            btnCancel2.setVisible(true);
            btnOK.setPosition(getWidth()/2+10,30);
        }
    }
}
