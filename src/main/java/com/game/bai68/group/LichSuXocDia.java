/*
 * Shows a results board of 36 bullet images in nine columns of four, with two count labels. addRS
 * appends a boolean result and repaints every bullet from the stored list. The labels show how
 * many true and false results are currently on the board. reset clears the list, the bullets and
 * the counts.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.manager.ResourceManager;

import java.util.ArrayList;

public class LichSuXocDia extends Group {
    private Image[] bullets;
    private ArrayList<Boolean> result;
    private int chan, le;
    private Label lbChan, lbLe;

    public LichSuXocDia() {
        setTouchable(Touchable.disabled);
        Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("khungkq"));
        setSize(bkg.getWidth(), bkg.getHeight());
        addActor(bkg);

        result = new ArrayList<Boolean>();
        bullets = new Image[36];
        float w = 24;
        // bullets fill columns of four, top to bottom
        for (int i = 0; i < bullets.length; i++) {
            bullets[i] = new Image(ResourceManager.shared().atlasMain.findRegion("redbullet"));
            // Column is i/4 and row is 3 - i%4, with a 24-pixel step. For i=5 that is column 1 and
            // row 2, so the bullet sits at (68, 54).
            bullets[i].setPosition(44 + (i / 4) * w, 6 + (3 - (i % 4)) * w);
            addActor(bullets[i]);
            bullets[i].setVisible(false);
        }

        lbChan = new Label("1", new Label.LabelStyle(ResourceManager.shared().font, Color.BLACK));
        lbChan.setWidth(30);
        lbChan.setAlignment(Align.center);
        lbChan.setPosition(5, bkg.getHeight() / 2 + 10);
        lbChan.setFontScale(0.7f);
        addActor(lbChan);

        lbLe = new Label("1", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbLe.setWidth(30);
        lbLe.setAlignment(Align.center);
        lbLe.setPosition(5, 10);
        lbLe.setFontScale(0.7f);
        addActor(lbLe);

        reset();
    }

    public void reset(){
        result.clear();
        for (int i = 0; i < bullets.length ; i++) {
            bullets[i].setVisible(false);
        }
        chan = 0;
        le = 0;
        lbChan.setText("Chẵn\n" + chan);
        lbLe.setText("Lẻ\n" + le);
    }

    public void addRS(boolean value){
        // Counts restart at zero because they are recounted only over the results still on the
        // board, not kept as running totals.
        chan = 0;
        le = 0;
        result.add(value);
        // drop the oldest column when the board is full
        if (result.size() > bullets.length){
            // The list reaches 37 here, and removing four oldest entries leaves 33. The whole
            // first column is dropped, so every later result shifts exactly one column left and
            // keeps its row.
            result.remove(0);
            result.remove(0);
            result.remove(0);
            result.remove(0);
        }
        for (int i = 0; i < bullets.length; i++) {
            bullets[i].setVisible(false);
        }
        for (int i = 0; i < result.size(); i++) {

            // False results are drawn with the red bullet and counted in le. True results use the
            // white bullet and are counted in chan.
            if (!result.get(i)){
                bullets[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("redbullet")));
                le++;
            }else{
                bullets[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("whitebullet")));
                chan++;
            }
            bullets[i].setVisible(true);
        }
        lbChan.setText("Chẵn\n" + chan);
        lbLe.setText("Lẻ\n" + le);
    }
}
