/*
 * Builds a popup panel that lists players who can be invited, each with an invite button that
 * sends a request to the server and then drops its row. initGroup lays out the fixed frame once:
 * background, title art, heading label and cancel button. show passes a list to createScollPane,
 * which replaces any earlier scroll pane with a newly built table. The cancel button and the
 * removal of the last row both close the owning dialog through dialog.onHide.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.InviteProfile;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class GroupMoiBan extends BaseGroup {

    private MyButton btnCancel;
    /**
     * Holds the pane from the latest createScollPane call, so the next call can take it off the
     * panel before adding a new one.
     */
    private ScrollPane scrollPane;
    public GroupMoiBan(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    public void show(ArrayList<InviteProfile> list) {
        createScollPane(list);
    }

    @Override
    public void initGroup() {

        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // The panel is two thirds of MainGame._WIDGTH wide and 540 high, and the group takes the
        // same size, so every later layout step is measured against these numbers.
        bkg.setSize(MainGame._WIDGTH * 2 / 3, 540);
        setSize(bkg.getWidth(), bkg.getHeight());

        // With the origin at the centre, any scale or rotation applied to the panel pivots about
        // its middle rather than its lower left corner.
        setOrigin(getWidth() / 2f, getHeight() / 2f);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight());
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label1 = new Label("MỜI BẠN", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label1.setWidth(getWidth()-30);
        label1.setTouchable(Touchable.disabled);
        label1.setAlignment(Align.center);
        addActor(label1);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        // Both labels and the cancel button are positioned only after the group has its final
        // size, because the BaseGroup helpers place them relative to that size.
        initLabelPos(label1);
        initCancelPos(btnCancel);

    }

    public void createScollPane(ArrayList<InviteProfile> list) {
        if (scrollPane != null) {
            // Without this removal, each call to show would stack another pane on top of the
            // previous one.
            removeActor(scrollPane);
        }

        final Table table = new Table();
        table.align(Align.topLeft);
        for (int i = 0; i < list.size(); i++) {
            final InviteProfile item = list.get(i);
            // Starting a new row before each cell puts every invite entry on its own line in the
            // table.
            table.row();
            final Group group = new Group();

            Image bkgRow = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
            // Each row is 30 narrower than the panel and 70 high; the group copies that size so
            // the button below can be placed from the group's right edge.
            bkgRow.setWidth(getWidth()-30);
            bkgRow.setHeight(70);

            group.addActor(bkgRow);
            group.setSize(bkgRow.getWidth(), bkgRow.getHeight());

            //user name
            Label lblName = new Label(item.full_name + "", ResourceManager.shared().skinMain);
            group.addActor(lblName);
            lblName.setHeight(bkgRow.getHeight());
            lblName.setAlignment(Align.center);
            // The label height matches the row, so centre alignment keeps the name vertically
            // centred; the name starts 30 in and the value starts at x 250.
            lblName.setPosition(30, 0);

            //money  gold
            Label lblMoney = new Label(item.value, ResourceManager.shared().skinMain);
            group.addActor(lblMoney);
            lblMoney.setHeight(bkgRow.getHeight());
            lblMoney.setAlignment(Align.center);
            lblMoney.setPosition(250, 0);

            final MyButton btnInvite = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "MỜI", ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                }
            };
            // The invite id is kept as the actor name so the listener can read it back from the
            // button when it is clicked.
            btnInvite.setName(item.name);
            btnInvite.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    SendData.onInviteFriend(btnInvite.getName());
                    // Removing the row group from the table is what lets the check below find the
                    // table empty once the last entry has been invited.
                    group.remove();
                    // With an empty list the table starts empty, but this check runs only after a
                    // click, so such a dialog stays open until cancel is pressed.
                    if (!table.hasChildren()) {
                        dialog.onHide();
                    }
                }
            });
            // The button sits 10 from the row's right edge and is vertically centred in the row.
            btnInvite.setPosition(group.getWidth() - btnInvite.getWidth() - 10, group.getHeight() / 2 - btnInvite.getHeight() / 2);
            group.addActor(btnInvite);

            table.add(group);
        }

        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Horizontal scrolling is disabled, so the pane scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(getWidth() - 30, getHeight() -100);
        // The pane is centred horizontally: for a panel of width W it is W-30 wide, so x = W/2 -
        // (W-30)/2 = 15. It sits 20 above the bottom, leaving the top strip for the title.
        scrollPane.setPosition(getWidth() / 2f - scrollPane.getWidth() / 2f, 20);
        addActor(scrollPane);
    }
}
