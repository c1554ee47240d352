/*
 * Shows the quest list: each quest becomes a row with an icon, reward, name, progress, description
 * and a button whose behaviour depends on the quest status. initGroup builds the frame and one
 * table and scroll pane that are reused. initQuest keeps the caller's list, sorts a copy so
 * claimable quests come first, rebuilds the table and recounts BaseInfo.gI().numQuest. updateQuest
 * merges a server update into that kept list, can announce a completion after a one-second delay,
 * and then rebuilds through initQuest. initQuest must run before updateQuest, because updateQuest
 * reads the kept list.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.MyQuest;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class GroupQuest extends BaseGroup {

    /**
     * The caller's list itself, not the sorted copy; updateQuest edits its entries in place and
     * passes it back to initQuest.
     */
    ArrayList<MyQuest> listQuest;

    public GroupQuest(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    Label lbl;
    /**
     * Created once in initGroup; updateQuest resets its scroll position when the dialog is
     * reopened.
     */
    public ScrollPane scrollPane;
    public Table table;
    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
        // The panel spans the full MainGame._WIDGTH and is 500 high; the table and scroll pane are
        // built here once, and only the table contents change later.
        bkg.setSize(MainGame._WIDGTH, 500);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2f, getHeight() / 2f);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label_title = new Label("NHIỆM VỤ", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label_title.setWidth(getWidth()-30);
        label_title.setAlignment(Align.center);
        addActor(label_title);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        table = new Table();
        table.align(Align.top);

        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        // The pane is 100 narrower and 80 shorter than the panel and sits at (50, 15), so rows
        // built to width getWidth()-100 fill it exactly.
        scrollPane.setSize(getWidth() - 100, getHeight() -80);
        scrollPane.setPosition(50, 15);
        addActor(scrollPane);

        initLabelPos(label_title);
        initCancelPos(btnCancel);
    }

    /**
     * Returns a sorted copy and leaves the input list unchanged. A bubble sort orders the entries
     * by status from high to low, swapping only when the left status is strictly smaller, so equal
     * statuses keep their input order.
     */
    private ArrayList<MyQuest> sortListQuest(ArrayList<MyQuest> listQuest){
        ArrayList<MyQuest> listQuest2 = new ArrayList<MyQuest>();
        listQuest2.addAll(listQuest);
        for (int i = 0; i<listQuest2.size()-1; i++) {
            for (int j = 0; j<listQuest2.size()-1-i; j++){
                // Example: statuses [0,1,-1,1]. The first pass gives [1,0,1,-1], the second gives
                // [1,1,0,-1], and the third changes nothing, so claimable (1) comes first, then in
                // progress (0), then claimed (-1).
                if (listQuest2.get(j).status < listQuest2.get(j+1).status){
                    MyQuest temp = listQuest2.get(j);
                    listQuest2.remove(j);
                    // Removing at j and inserting at j+1 swaps the two neighbours.
                    listQuest2.add(j+1, temp);
                }
            }
        }
        return listQuest2;
    }
    public void initQuest (ArrayList<MyQuest> listQuest) {
        this.listQuest = listQuest;
        ArrayList<MyQuest> listQuest2 = sortListQuest(listQuest);
        // Clearing the table removes the previous rows, so each call shows only the given list.
        table.clear();
        // The counter is reset and then raised once per quest with status 1, so it always equals
        // the number of claimable quests in the latest list.
        BaseInfo.gI().numQuest = 0;
        for (int i = 0; i < listQuest2.size(); i++) {
            if (listQuest2.get(i).status == 1){
                BaseInfo.gI().numQuest++;
            }
            table.add(createGroup(listQuest2.get(i)));
            // row() after each add gives every quest its own table row.
            table.row();
        }
    }

    private Group createGroup(final MyQuest info){
        Group gr = new Group();
        Image bkgRow = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_item2"), 10, 10, 10, 10));
        bkgRow.setWidth(getWidth()-100);
        // The background is 100 high inside a 105-high group and vertically centred, which leaves
        // 2.5 of spacing above and below each row.
        bkgRow.setHeight(100);
        gr.addActor(bkgRow);
        gr.setSize(bkgRow.getWidth(), bkgRow.getHeight()+5);
        bkgRow.setY(gr.getHeight()/2 - bkgRow.getHeight()/2);

        // The icon region name is derived from the quest type: type 0 uses "nv1" and type 4 uses
        // "nv5".
        Image image = new Image(ResourceManager.shared().atlasMain.findRegion("nv"+(info.type+1)));
        image.setPosition(20, gr.getHeight()/2-image.getHeight()/2-2);
        gr.addActor(image);

        Label lb_money = new Label("+"+BaseInfo.formatMoney(info.money), new Label.LabelStyle(ResourceManager.shared().fontMoneyVang, Color.WHITE));
        lb_money.setFontScale(0.7f);
        lb_money.setPosition(image.getX() + image.getWidth() + 5, gr.getHeight()/2-lb_money.getHeight()/2);
        gr.addActor(lb_money);

        Label lb_name = new Label(info.name, new Label.LabelStyle(ResourceManager.shared().fontBold, Color.CYAN));
        // The name sits 140 right of the icon, in the upper half of the row, and the progress text
        // follows it 10 further right.
        lb_name.setPosition(image.getX() + image.getWidth() + 140, gr.getHeight()/2 +2);
        gr.addActor(lb_name);

        Label lb_process = new Label(info.process + "/" + info.require, new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lb_process.setPosition(lb_name.getX() + lb_name.getWidth() +10, lb_name.getY()-2);
        lb_process.setFontScale(0.9f);
        gr.addActor(lb_process);

        Label lb_des = new Label(info.des, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_des.setPosition(lb_name.getX(), gr.getHeight()/2-lb_des.getHeight()-2);
        lb_des.setFontScale(0.8f);
        // The description is placed below the row centre under the name and wraps within half the
        // row width minus 30.
        lb_des.setWidth(gr.getWidth() / 2 - 30);
        lb_des.setWrap(true);
        gr.addActor(lb_des);

        MyButton button = null;
        if (info.status == 0) {
            button = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "ĐANG LÀM", ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Each type opens a different screen. Type 0 shows an SMS confirmation, and
                    // dismissing it sends the active SMS syntax to its port. Type 1 opens the
                    // password dialog in mode 2, and types 2 to 4 open minipoker, slot and taixiu.
                    // Any other type only hides this dialog.
                    switch (info.type) {
                        case 0:
                            mainGame.mainScreen.dialogConfirmSMS.onShow(InfoGame.activeSMS.mess, new ChildScrListener() {
                                @Override
                                public void onChildScrDismiss() {
                                    mainGame.ui.onSendSMS(InfoGame.activeSMS.syntax, InfoGame.activeSMS.port);
                                }
                            });
                            break;
                        case 1:
                            mainGame.mainScreen.dialogForgetPass.onShow(2);
                            break;
                        case 2:
                            mainGame.mainScreen.dialogMinipoker.onShow();
                            break;
                        case 3:
                            mainGame.mainScreen.dialogSlot.onShow();
                            break;
                        case 4:
                            mainGame.mainScreen.dialogTaiXiu.onShow();
                            break;
                    }
                    dialog.onHide();
                }
            };
        } else if (info.status == 1) {
            button = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "NHẬN THƯỞNG", ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Only the quest id is sent; this row changes when the server's reply comes
                    // back through updateQuest.
                    SendData.onSendCompleteQuest(info.id);
                }
            };
        } else if (info.status == -1){
            button = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1disable"), "ĐÃ NHẬN", ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    mainGame.mainScreen.dialogConfirm.onShow("Bạn đã nhận thưởng");
                }
            };
            // The half-transparent label makes the claimed button look disabled, though a click
            // still shows a message.
            button.label.setColor(1,1,1,0.5f);
        }
        // The button is right-aligned 20 from the row edge and vertically centred.
        button.setPosition(gr.getWidth() - 20 - button.getWidth(), gr.getHeight()/2 - button.getHeight()/2);
        gr.addActor(button);

        return gr;
    }

    public void updateQuest(MyQuest quest){
        // While the store configuration reports review mode, updates are ignored entirely and the
        // list is not rebuilt.
        if (!BaseInfo.gI().storeConfig.inReview()) {
            for (int i = 0; i < listQuest.size(); i++) {
                // Every entry with a matching id is overwritten field by field in place, so the
                // kept list picks up the new values without being replaced.
                if (listQuest.get(i).id == quest.id) {
                    listQuest.get(i).money = quest.money;
                    listQuest.get(i).process = quest.process;
                    listQuest.get(i).status = quest.status;
                    listQuest.get(i).require = quest.require;
                    listQuest.get(i).name = quest.name;
                    listQuest.get(i).des = quest.des;
                    listQuest.get(i).type = quest.type;
                    // The name is copied into a final local so the delayed callback can read it.
                    final String name = quest.name;
                    if (quest.status == 1) {
                        // When the quest becomes claimable, a notice is queued on the current
                        // stage one second later; dismissing it reopens this dialog scrolled back
                        // to the top.
                        mainGame.mainScreen.currenStage.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mainGame.mainScreen.dialogConfirm.onShow("Đã hoàn thành nhiệm vụ "+name+". Hãy đến nhận thưởng!", new ChildScrListener() {
                                    @Override
                                    public void onChildScrDismiss() {
                                        dialog.onShow();
                                        scrollPane.setScrollPercentY(0);
                                    }
                                });
                            }
                        })));
                    }
                }
            }
            // The rebuild re-sorts the list, so a newly completed quest moves toward the top and
            // numQuest is recounted.
            initQuest(listQuest);
        }
    }
}
