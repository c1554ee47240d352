/*
 * Builds the event popup. Up to five buttons on the left carry event titles from the shared
 * BaseInfo listEvent, and a scrolling, wrapping label on the right holds the selected event's
 * content. A yellow date line and a "CHI TIẾT" button, which opens the selected event's link in
 * the browser, sit along the bottom. show() refreshes the buttons from the list and selects the
 * first event. setEvent then highlights one button and copies that event's content, link and dates
 * into the shared label, link and date fields.
 */
package com.game.bai68.dialog.dialogs.event;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyButton;

public class GroupEvent extends BaseGroup {
    /**
     * Five fixed slots whose indices match listEvent indices.
     */
    private MyButton[] btn_event;
    private MyButton btn_golink;
    private Label label, lb_date;
    /**
     * Holds the forum link until setEvent replaces it, so an empty event list leaves "CHI TIẾT"
     * opening the forum.
     */
    private String link = InfoGame.linkForum;

    public GroupEvent(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    @Override
    public void initGroup() {
        // The NinePatch splits are left 20, right 20, top 100 and bottom 20, so the 100 px header
        // band keeps its height while the middle stretches to 540.
        Image bkg = new Image(new NinePatch(
                ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH, 540);
        addActor(bkg);
        // The group takes the background's size so that every later position is relative to it,
        // and the centre origin makes scale or rotation pivot at the middle.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label lb_title = new Label("SỰ KIỆN", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        lb_title.setWidth(getWidth() - 30);
        lb_title.setAlignment(Align.center);
        addActor(lb_title);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                GroupEvent.this.dialog.onHide();
            }
        };
        addActor(btnCancel);
        Image bkg3 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        bkg3.setSize(230, getHeight() - 160);
        bkg3.setPosition(25, 80);
        addActor(bkg3);

        btn_event = new MyButton[5];
        for (int i = 0; i < btn_event.length; i++) {
            // A final copy of the loop index is captured by the click handler, so each button
            // selects its own slot.
            final int id = i;
            btn_event[i] = new MyButton(
                    new NinePatch(ResourceManager.shared().atlasMain.findRegion("button_event1"),
                            10, 10, 10, 10),
                    "Sự kiện " + i, ResourceManager.shared().font, Color.WHITE, 0.8f) {

                @Override
                public void precessClicked() {
                    setEvent(id);
                }
            };
            btn_event[i].setSize(234, 60);
            // Buttons stack 60 px apart from the top. With height 540, slot 0 sits at y 390 and
            // slot 4 at y 150, all inside the left panel that spans y 80 to 460.
            btn_event[i].setPosition(bkg3.getX() + 3,
                    getHeight() - 80 - (i + 1) * btn_event[i].getHeight() - 10);
            addActor(btn_event[i]);
        }

        Image bkg2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        // The width leaves room for the left margin of 25, the 230 panel, a 10 px gap and a 30 px
        // right margin (25 + 230 + 10 + 30 = 295).
        bkg2.setSize(getWidth() - 295, getHeight() - 160);
        bkg2.setPosition(bkg3.getX() + bkg3.getWidth() + 10, 80);
        addActor(bkg2);

        label = new Label("",
                new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        label.setAlignment(Align.topLeft);
        label.setFontScale(0.9f);

        ScrollPane scrollPane = new ScrollPane(label);
        // Only vertical scrolling is allowed, since the label wraps to the pane's width.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(bkg2.getWidth() - 20, bkg2.getHeight() - 20);
        scrollPane.setPosition(bkg2.getX() + 10, bkg2.getY() + 10);
        // The label width is set before wrapping is enabled so lines break at the pane's inner
        // width.
        label.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        label.setWrap(true);

        addActor(scrollPane);

        //add btn
        btn_golink = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
                "CHI TIẾT", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                Gdx.net.openURI(link);
            }
        };
        btn_golink.setPosition(getWidth() - btn_golink.getWidth() - 30, bkg.getY() + 25);
        addActor(btn_golink);

        //text
        lb_date = new Label("",
                new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lb_date.setTouchable(Touchable.disabled);
        // Sits 20 px above the bottom of the detail button, on the left side.
        lb_date.setPosition(30, btn_golink.getY() + 20);
        addActor(lb_date);

        initLabelPos(lb_title);
        initCancelPos(btnCancel);
    }

    /**
     * Every slot, hidden or not, is reset to button_event2 before the chosen one gets
     * button_event1, so exactly one button looks selected. id must be below 5 and within
     * listEvent.
     */
    public void setEvent(int id) {
        for (int i = 0; i < btn_event.length; i++) {
            btn_event[i].image.setDrawable(new TextureRegionDrawable(
                    ResourceManager.shared().atlasMain.findRegion("button_event2")));
        }
        btn_event[id].image.setDrawable(new TextureRegionDrawable(
                ResourceManager.shared().atlasMain.findRegion("button_event1")));
        label.setText(BaseInfo.gI().listEvent.get(id).content);
        link = BaseInfo.gI().listEvent.get(id).link;
        lb_date.setText("Sự kiện bắt đầu: " + BaseInfo.gI().listEvent.get(id).dateOpen
                + ", kết thúc: " + BaseInfo.gI().listEvent.get(id).dateEnd);
    }

    @Override
    public void show() {
        // All slots are hidden first, so slots left over from a longer earlier list stay hidden
        // when the list shrinks.
        super.show();
        int i;
        for (i = 0; i < btn_event.length; i++) {
            btn_event[i].setVisible(false);
        }
        // The loop stops at the smaller of the list size and 5. With 7 events, slots 0–4 are
        // filled; with 3 events, only slots 0–2.
        for (i = 0; i < (BaseInfo.gI().listEvent.size() > 5 ? 5 : BaseInfo.gI().listEvent.size()); i++) {
            String content = BaseInfo.gI().listEvent.get(i).title;
            // A title longer than 20 characters is cut to 20 plus "...", so a 25-character title
            // becomes 23 characters.
            if (content.length() > 20) {
                content = content.substring(0, 20) + "...";
            }
            btn_event[i].setText(content);
            btn_event[i].setVisible(true);
        }
        // With no events nothing is selected, so the content label, date line and link keep
        // whatever they held before.
        if (!BaseInfo.gI().listEvent.isEmpty())
            setEvent(0);
    }
}
