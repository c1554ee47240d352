/*
 * Builds the chat popup: a text field with a send button, a grid of 30 emoji buttons, and a list
 * of quick phrases, with a HistoryChat panel sharing the middle area. Typed text, an emoji name or
 * a phrase all go out through SendData.onSendMsgChat; the field is then cleared and the owning
 * dialog hidden. The two toggle buttons and show() each leave just one of the history, emoji and
 * phrase panels visible. createScollPane builds the phrase panel for a game id, and it must have
 * run before either toggle is pressed.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.HistoryChat;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

import java.util.ArrayList;

public class GroupCauThoai extends BaseGroup {

    public HistoryChat historyChat;
    public ScrollPane scrollEmo;
    private MyTextField txtChat;
    private MyButton btnCancel, btnSend;
    /**
     * Null until createScollPane first runs; each later call replaces it with a new pane.
     */
    private ScrollPane scrollCauthoai;

    public GroupCauThoai(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // Nine-patch insets are left, right, top, bottom, so the top 100 px of the region keep
        // their size while the popup stretches to the screen width minus 150 by 460.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH - 150, 460);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        // Centred horizontally; the +5 lifts the title 5 px above the group's top edge.
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label1 = new Label("CHAT", new LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label1.setWidth(getWidth() - 30);
        label1.setTouchable(Touchable.disabled);
        label1.setAlignment(Align.center);
        addActor(label1);

        //----- bkg of main group
        Image bkg2 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in_popup"), 10, 10, 10, 10));
        addActor(bkg2);
        // The inner panel is 80 px narrower and 180 px shorter than the popup, which makes it 280
        // px tall at y 90. That leaves the strip below it for the buttons and text field at y 30.
        bkg2.setSize(bkg.getWidth() - 80, bkg.getHeight() - 180);
        bkg2.setPosition(getWidth() / 2 - bkg2.getWidth() / 2, 90);

        MyButton buttonEmo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_emo")) {
            @Override
            public void precessClicked() {
                // Hide the phrases and the history, then flip the emoji panel. Closing the emoji
                // panel brings the history back.
                scrollCauthoai.setVisible(false);
                historyChat.setVisible(false);
                scrollEmo.setVisible(!scrollEmo.isVisible());
                if (!scrollEmo.isVisible()) {
                    historyChat.setVisible(true);
                }
            }
        };
        buttonEmo.setPosition(60, 30);
        addActor(buttonEmo);

        MyButton buttonChatNhanh = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_chatnhanh")) {
            @Override
            public void precessClicked() {
                // Same pattern for quick phrases: the emoji panel is always closed here, and the
                // history returns when the phrases close.
                scrollCauthoai.setVisible(!scrollCauthoai.isVisible());
                historyChat.setVisible(false);
                scrollEmo.setVisible(false);
                if (!scrollCauthoai.isVisible()) {
                    historyChat.setVisible(true);
                }
            }
        };
        buttonChatNhanh.setPosition(buttonEmo.getX() + buttonEmo.getWidth() + 5, buttonEmo.getY());
        addActor(buttonChatNhanh);

        historyChat = new HistoryChat(bkg2);
        addActor(historyChat);

        txtChat = new MyTextField("", ResourceManager.shared().tfStyle);
        txtChat.setWidth(400);
        txtChat.setHeight(60);
        txtChat.setPosition(buttonChatNhanh.getX() + buttonChatNhanh.getWidth() + 10, 30);
        txtChat.setMessageText(" Nội dung chat");
        txtChat.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });

        btnSend = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "GỬI",
                ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Text over 50 characters is refused with a toast and left in the field. For
                // example, 51 characters are rejected, while 50 are sent, cleared and the dialog
                // hides.
                if (txtChat.getText().toString().length() > 50) {
                    mainGame.mainScreen.toast.showToast("Bạn không được nhập quá 50 ký tự!");
                } else {
                    SendData.onSendMsgChat(txtChat.getText().toString());
                    txtChat.setText("");
                    dialog.onHide();
                }
            }
        };
        btnSend.setPosition(txtChat.getX() + txtChat.getWidth() + 10, txtChat.getY());
        addActor(btnSend);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        addActor(txtChat);

        Table table = new Table();
        // i runs from 1 to 30 to match the regions emo1 to emo30. A new row starts when i % 5 == 1
        // (at 1, 6, 11, 16, 21 and 26), which gives six rows of five.
        for (int i = 1; i < 31; i++) {
            Group gr0 = new Group();
            final Image frame = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in_popup"), 10, 10, 10, 10));
            frame.setTouchable(Touchable.disabled);
            final String emoName = "emo" + i;
            MyButton emo = new MyButton(ResourceManager.shared().atlasMain.findRegion(emoName)) {
                @Override
                public void precessClicked() {
                    // The emoji is sent as its region name, for example "emo7", through the same
                    // call as typed text.
                    SendData.onSendMsgChat(emoName);
                    txtChat.setText("");
                    dialog.onHide();
                }
            };
            gr0.addActor(frame);
            gr0.addActor(emo);
            frame.setSize(120, 120);
            // In the 120 px frame the button is inset 7 px per side (106 px) and placed at y 9, 2
            // px above centre. The group adds a 10 px gap.
            emo.setSize(frame.getWidth() - 14, frame.getHeight() - 14);
            emo.setPosition(7, 9);
            gr0.setSize(frame.getWidth() + 10, frame.getHeight() + 10);

            if (i % 5 == 1) {
                table.row();
            }
            table.add(gr0);
        }

        scrollEmo = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Horizontal scrolling is off and vertical is on, so the grid only scrolls up and down.
        scrollEmo.setScrollingDisabled(true, false);
        scrollEmo.setSize(getWidth() - 60, getHeight() - 200);
        scrollEmo.setPosition(30, 100);
        addActor(scrollEmo);
        // Starts hidden; only the emoji toggle opens it.
        scrollEmo.setVisible(false);

        initLabelPos(label1);
        initCancelPos(btnCancel);
    }

    @Override
    public void show() {
        super.show();
        // Every reopening goes back to the history view.
        scrollEmo.setVisible(false);
        // scrollCauthoai is null until createScollPane has run, and the catch lets show() go on in
        // that case.
        try {
            scrollCauthoai.setVisible(false);
        } catch (Exception e) {
        }
        historyChat.setVisible(true);
    }

    public void createScollPane(int idGame) {
        // The pane is rebuilt from the phrases stored for idGame, followed by those stored under
        // -1. A missing game entry becomes an empty list.
        ArrayList<String> list = BaseInfo.gI().cauThoais.get(idGame);
        if (list == null) {
            list = new ArrayList<String>();
        } else {
            // A copy, so the shared phrases are not appended to the stored list on every rebuild.
            list = new ArrayList<String>(list);
        }
        // If the -1 lookup or the append throws, for instance because addAll receives null, only
        // the game's own phrases are listed.
        try {
            list.addAll(BaseInfo.gI().cauThoais.get(-1));
        } catch (Exception e) {
        }
        // Dropping the previous pane keeps repeated calls from stacking panels.
        if (scrollCauthoai != null) {
            removeActor(scrollCauthoai);
        }
        Table table = new Table();
        for (int i = 0; i < list.size(); i++) {
            final String item = list.get(i);
            // Two phrases per row: indexes 0, 2, 4 and so on open a new row, so five phrases make
            // three rows with one in the last.
            if (i % 2 == 0) {
                table.row();
            }
            final Group group0 = new Group();
            Image bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("nut_chat_nhanh"));
            // item is captured per iteration, so each row sends its own phrase.
            bkgRow.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    SendData.onSendMsgChat(item);
                    txtChat.setText("");
                    dialog.onHide();
                }
            });
            group0.addActor(bkgRow);
            group0.setSize(bkgRow.getWidth() + 10, bkgRow.getHeight() + 3);

            Label lblName = new Label(item, ResourceManager.shared().skinMain);
            group0.addActor(lblName);
            lblName.setPosition(0, 0);
            lblName.setSize(group0.getWidth(), group0.getHeight());
            lblName.setAlignment(Align.center);
            // The label covers the row image, and disabling its touches lets taps reach bkgRow's
            // listener.
            lblName.setTouchable(Touchable.disabled);

            table.add(group0);
        }
        scrollCauthoai = new ScrollPane(table, ResourceManager.shared().skinMain);
        scrollCauthoai.setScrollingDisabled(true, false);
        scrollCauthoai.setSize(getWidth() - 80, getHeight() - 200);
        scrollCauthoai.setPosition(40, 100);
        addActor(scrollCauthoai);
        // The new pane starts hidden whatever state the old one was in; the quick-phrase toggle
        // shows it.
        scrollCauthoai.setVisible(false);
    }
}
