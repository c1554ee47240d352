/*
 * Shows a chat log in a vertically scrolling table sized from a background image. addChat builds
 * one row per message, either as text or as an emoticon image. It keeps at most the 30 newest
 * rows, rebuilds the table from them, and sets a flag. On the next draw, that flag scrolls the
 * pane to the bottom.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.MyColor;

import java.util.ArrayList;

public class HistoryChat extends Group {
    private Table tableScroll;
    private ScrollPane scrollPane;
    float wChat;
    boolean isOpen;
    private ArrayList<Group> listChat;
    private boolean isUpdate;

    public HistoryChat(Image bkg) {
        wChat = bkg.getWidth();
        isOpen = false;
        // The group is offset 10 from the background, and the scroll pane another 10 inside it.
        // The pane's width is the background's width minus 20, and its height is the background's
        // height minus 30.
        setPosition(bkg.getX()+10,bkg.getY()+10);
        tableScroll = new Table();
        tableScroll.align(Align.topLeft);
        scrollPane  = new ScrollPane(tableScroll, ResourceManager.shared().skinMain);
        // Horizontal scrolling is off and vertical is on, so long text wraps instead of widening
        // the table.
        scrollPane.setScrollingDisabled(true,false);
        scrollPane.setWidth(bkg.getWidth()-20);
        scrollPane.setHeight(bkg.getHeight()-30);
        scrollPane.setPosition(10,10);
        addActor(scrollPane);
        listChat = new ArrayList<Group>();

    }

    public void addChat(String name, String mess, boolean isMe){
        Group chatGroup = new Group();
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        Label lb = new Label(name+": ", style);
        lb.setWidth(scrollPane.getWidth());
        lb.setTouchable(Touchable.disabled);
        lb.setWrap(true);
        lb.setPosition(0,0);
        lb.setAlignment(Align.bottomLeft);
        chatGroup.addActor(lb);

        // Messages naming an emoticon region show as that image after the sender name instead of
        // text; any other text, even one containing "emo", shows as text.
        if (mess.contains("emo") && ResourceManager.shared().atlasMain.findRegion(mess) != null){
            // The image is first built from the "emo1" region, and then replaced by the region
            // named by the message.
            Image img = new Image(ResourceManager.shared().atlasMain.findRegion("emo1"));
            try {
                img = new Image(ResourceManager.shared().atlasMain.findRegion(mess));
            }catch (Exception e){}
            // The emoticon starts 10 past the name label's preferred width. It is scaled to half
            // size, so the row height is half the image height.
            img.setPosition(lb.getPrefWidth()+10,0);
            img.setScale(0.5f);
            chatGroup.addActor(img);
            chatGroup.setSize(scrollPane.getWidth(), img.getHeight()*0.5f);

        }else {
            lb.setText(name+": " + mess);
            chatGroup.setSize(scrollPane.getWidth(), lb.getPrefHeight());
        }
        if (isMe){
            // Only the label is tinted, so for an emoticon message just the sender name turns
            // blue.
            lb.setColor(MyColor.BLUE);
        }
        listChat.add(chatGroup);
        // After the 31st message the oldest row is detached from the table and dropped from the
        // list, so the list never holds more than 30 rows.
        if (listChat.size() > 30){
            listChat.get(0).remove();
            listChat.remove(0);
        }
        for (int i = 0; i < listChat.size(); i++) {
            listChat.get(i).remove();
        }
        // Every row is detached and the table is reset and refilled in list order. This keeps the
        // table matching the trimmed list, oldest message at the top.
        tableScroll.reset();
        tableScroll.align(Align.topLeft);
        for (int i = 0; i < listChat.size(); i++) {
            tableScroll.row();
            tableScroll.add(listChat.get(i));
        }

        isUpdate = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // scroll to the newest message once the layout has been updated
        if (isUpdate){
            scrollPane.setScrollY(scrollPane.getMaxY());
            isUpdate = false;
        }
    }
}
