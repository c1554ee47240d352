/*
 * Shows a read-only popup listing other players with their name and a value, in rows with
 * alternating backgrounds. initGroup builds the fixed frame once (background, title art, heading
 * and a cancel button that hides the dialog). show forwards a list to createScollPane, which swaps
 * out any previous scroll pane for a new one. Nothing in the rows responds to touch; the only
 * control is the cancel button.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.InProfile;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class GroupOtherPlayer extends BaseGroup {

    private MyButton btnCancel;
    /**
     * Holds the most recently built pane so a later rebuild can take it off the panel first.
     */
    private ScrollPane scrollPane;
    public GroupOtherPlayer(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    public void show(ArrayList<InProfile> list) {
        createScollPane(list);
    }

    @Override
    public void initGroup() {

        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // The panel is two thirds of MainGame._WIDGTH wide and 540 high; the title art and scroll
        // pane below are placed against this size.
        bkg.setSize(MainGame._WIDGTH * 2 / 3, 540);
        setSize(bkg.getWidth(), bkg.getHeight());

        setOrigin(getWidth() / 2f, getHeight() / 2f);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        // The extra 5 lifts the title art slightly above the panel's top edge.
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label_title = new Label("NGƯỜI CHƠI KHÁC", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label_title.setWidth(getWidth()-30);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        initLabelPos(label_title);
        // Label and cancel button placement is delegated to BaseGroup helpers after the size is
        // set, since they depend on the group's width and height.
        initCancelPos(btnCancel);
    }

    public void createScollPane(ArrayList<InProfile> list) {
        if (scrollPane != null) {
            // Dropping the old pane first keeps repeated calls to show from layering several lists
            // on top of each other.
            removeActor(scrollPane);
        }

        final Table table = new Table();
        table.align(Align.topLeft);
        for (int i = 0; i < list.size(); i++) {
            final InProfile item = list.get(i);
            table.row();
            final Group group = new Group();

            Image bkgRow;
            // Backgrounds alternate by index: index 0, 2, 4 use "doithuong_ds_bg2" and index 1, 3
            // use "doithuong_ds_bg1", which gives striped rows.
            if (i%2 == 0){
                bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_bg2"));
            } else {
                bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_bg1"));
            }
            // The row size comes straight from the region's natural size, unlike the other lists
            // here, where row width follows the panel.
            group.setSize(bkgRow.getWidth(), bkgRow.getHeight());
            group.addActor(bkgRow);

            //user name
            Label lblName = new Label(item.full_name + "", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
            group.addActor(lblName);
            lblName.setHeight(bkgRow.getHeight());
            // Both labels take the full row height and are left aligned, so they are vertically
            // centred, with text starting at x 30 for the name and x 350 for the value.
            lblName.setAlignment(Align.left);
            lblName.setPosition(30, 0);

            //money  gold
            Label lblMoney = new Label(item.value, new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
            group.addActor(lblMoney);
            lblMoney.setHeight(bkgRow.getHeight());
            lblMoney.setAlignment(Align.left);
            lblMoney.setPosition(350, 0);

            table.add(group);
        }

        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        // The pane is 80 narrower than the panel and centred, so for width W its x = W/2 -
        // (W-80)/2 = 40; only vertical scrolling is allowed.
        scrollPane.setSize(getWidth() - 80, getHeight() -100);
        scrollPane.setPosition(getWidth() / 2f - scrollPane.getWidth() / 2f, 20);
        addActor(scrollPane);
    }
}
