/*
 * Shows a VIP-point label above a row of five star sprites. setInfo sets how many stars use the
 * blue region, from level thresholds. The stars are drawn by hand in draw, after the group's
 * children, and are repositioned every frame relative to the group.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.manager.ResourceManager;

public class Level extends Group{

    private TextureRegion star;
    private Sprite[] sprite_star;
    private Label lb_level;

    public Level() {
        star = ResourceManager.shared().atlasMain.findRegion("star");
        sprite_star = new Sprite[5];
        for (int i = 0; i < sprite_star.length; i++) {
            sprite_star[i] = new Sprite(star);
        }
        // Until setInfo is called, the first three stars are blue.
        for (int i = 0; i < 3; i++) {
            sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
        }
        lb_level = new Label("VIP POINT: 12", new Label.LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1)));
        // The label spans the width of five stars. Its y is half a star height minus 5.
        lb_level.setWidth(star.getRegionWidth() * 5);
        lb_level.setPosition(0, (star.getRegionHeight() / 2) - 5);
        addActor(lb_level);
        setTouchable(Touchable.disabled);
    }

    public void setInfo(int level, int star) {
        // Level bands: below 5 gives 1 blue star, 5-9 gives 2, 10-19 gives 3, 20-29 gives 4, and
        // 30 or more gives 5. For example, level 25 gives 4.
        int blueStars = 1;
        if (level < 5) {
            blueStars = 1;
        }else if(level < 10){
            blueStars = 2;
        }else if(level < 20){
            blueStars = 3;
        }else if(level < 30){
            blueStars = 4;
        }else {
            blueStars = 5;
        }
        // All stars are reset to the plain region first, so a lower level after a higher one
        // leaves no leftover blue stars.
        for (int k = 0; k < sprite_star.length; k++) {
            sprite_star[k].setRegion(ResourceManager.shared().atlasMain.findRegion("star"));
        }
        for (int k = 0; k < blueStars; k++) {
            sprite_star[k].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
        }
        lb_level.setText("VIP POINT: " + level);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < sprite_star.length; i++) {
            // Stars sit side by side from the group's x. Each one is centered vertically on the
            // group's y.
            sprite_star[i].setPosition(getX() + (i * sprite_star[i].getWidth()), getY() - (sprite_star[i].getHeight() / 2));
            sprite_star[i].draw(batch, parentAlpha);
        }
    }
}
