/*
 * Runs a fading popup that lists the available bet levels in a vertical scroll list. Picking a row
 * passes the level to RoomStage and closes the popup, and a tap anywhere outside the rows also
 * closes it. setInfo must run before any row can be picked, because it builds the rows and the
 * level list that SetFocus reads. appear and disApear only change alpha and visibility; the list
 * stays built between showings.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.stagegame.RoomStage;
import com.game.bai68.statics.BaseInfo;

import java.util.ArrayList;

public class ChonMucCuoc extends Group {

    /**
     * Index of the row picked last.
     */
    private int focus;
    private Image bkg;
    private ArrayList<Integer> muccuocs;
    private ScrollPane scrollPane;

    private Image[] bkgRow;

    String[] list;
    private RoomStage room;

    public ChonMucCuoc(RoomStage room) {
        this.room = room;
        bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("popup"),20,20,20,20));
        setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        // An invisible image twice the screen size, shifted by half a screen so it covers past
        // every edge; tapping it closes the popup.
        Image img = new Image();
        img.setSize(MainGame._WIDGTH*2, MainGame._HEIGHT*2);
        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                disApear();
                super.clicked(event, x, y);
            }
        });
        img.setPosition(-MainGame._WIDGTH/2 , -MainGame._HEIGHT/2);
        addActor(img);
        // Added after the catcher, so the popup background draws on top of it and takes taps that
        // fall inside it.
        addActor(bkg);
    }

    /**
     * Rebuilds the scroll list for muccuocs and replaces any earlier list. A value of -1 is shown
     * as the all-levels entry; other values are formatted as money.
     */
    private   void createScollPane(ArrayList<Integer> muccuocs, final int muccuoc) {
         list = new String[muccuocs.size()];
        for (int i = 0; i < list.length; i++) {
            if(muccuocs.get(i) == -1) list[i] = "Tất cả mức cược";
            else list[i] = "" +BaseInfo.formatMoneyDetail(muccuocs.get(i));
        }
        if (scrollPane != null) removeActor(scrollPane);
        Table table = new Table();
        table.align(Align.top);
        if (scrollPane != null) {
            scrollPane.remove();
        }
        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        // The list sits inside the background, 5 px from the sides and 10 px from the bottom, with
        // 20 px left at the top.
        scrollPane.setSize(bkg.getWidth()-10, bkg.getHeight()-30);
        scrollPane.setPosition(5,10);
        bkgRow = new Image[list.length];
        for (int i = 0; i < list.length; i++) {
            final int k = i;
            String item = list[i];
            table.row();
            Group group0 = new Group();
            bkgRow[i] = new Image(ResourceManager.shared().atlasMain.findRegion("choose"));
            // Tapping a row selects it and then fades the popup out.
            bkgRow[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SetFocus(k);
                    disApear();
                    super.clicked(event, x, y);
                }
            });
            group0.addActor(bkgRow[i]);
            group0.setSize(bkgRow[i].getWidth(), bkgRow[i].getHeight());
            Label lblName = new Label(item, new Label.LabelStyle(ResourceManager.shared().font_blue, Color.WHITE));
            group0.addActor(lblName);
            lblName.setFontScale(0.9f);
            lblName.setPosition(0,0);
            lblName.setSize(group0.getWidth(), group0.getHeight());
            lblName.setAlignment(Align.center);
            // Labels ignore touches so the row image under them gets the click.
            lblName.setTouchable(Touchable.disabled);
            table.add(group0);
        }
        for (int i = 0; i < bkgRow.length; i++) {
            // Only the row equal to the current level keeps the highlight image. Rows without it
            // keep their size and listener and stay clickable.
            if(muccuocs.get(i) == muccuoc) bkgRow[i].setDrawable(new TextureRegionDrawable (ResourceManager.shared().atlasMain.findRegion("choose")));
            else bkgRow[i].setDrawable(null);
        }
        addActor(scrollPane);
    }

    public   float getW(){
        return bkg.getWidth();
    }
    public  float getH(){
        return bkg.getHeight();
    }

    /**
     * clearActions cancels a running disApear, so its closing setVisible(false) cannot hide a
     * popup that has just been reopened.
     */
    public  void appear(){
        clearActions();
        setColor(1,1,1,0);
        addAction(Actions.alpha(1,0.4f));
        setVisible(true);
    }

    public   void disApear(){
        addAction(Actions.sequence(Actions.alpha(0,0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }
    /**
     * Sends the chosen level to the room and moves the highlight onto row k alone. k must be
     * within the list built by setInfo.
     */
    public   void SetFocus(int k)
    {
        room.setMucCuoc(muccuocs.get(k));
        this.focus  = k;
        TextureRegionDrawable textDraw = new TextureRegionDrawable (ResourceManager.shared().atlasMain.findRegion("choose"));
        for (int i = 0; i < bkgRow.length; i++) bkgRow[i].setDrawable(null);
        bkgRow[k].setDrawable(textDraw);
    }

    /**
     * Stores the levels for SetFocus and rebuilds the rows, highlighting the entry equal to
     * muccuoc.
     */
    public   void setInfo(ArrayList<Integer> muccuocs, int muccuoc) {
        this.muccuocs = muccuocs;
        createScollPane(muccuocs,muccuoc);
    }
}
