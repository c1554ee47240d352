/*
 * Plays a burst of 70 coin sprites that fly out from the group's origin under gravity and
 * disappear after three seconds. The first startEff call creates the coins, and every later call
 * relaunches the same set. The group is not touchable, so the effect does not take input from what
 * lies beneath it.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.bai68.manager.ResourceManager;

import java.util.Random;

public class NoHuEff extends Group {
    MyImage[] image;
    public NoHuEff(){
        setTouchable(Touchable.disabled);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
    }
    public void startEff(){
        Random r = new Random();
        if(image == null) {
            image = new MyImage[70];

            for (int i = 0; i < image.length; i++) {
                image[i] = new MyImage(ResourceManager.shared().atlasMain.findRegion("coin" +(r.nextInt(5)+1)));
                addActor(image[i]);
            }

        }
        //đẩy coin đi
        for(int i = 0; i< image.length; i++){
            image[i].setVisible(true);
            image[i].setPosition(0,0);
            // Each velocity component is 800 minus a value from 0 to 1599, so it lies between -799
            // and 800 pixels per second.
            image[i].velocity = new Vector2( 800 - r.nextInt(1600),
                    800 - r.nextInt(1600));
            image[i].lifeTime = 0;
        }
    }
    private class MyImage extends Image{
        float lifeTime;
        Vector2 gravity = new Vector2(0, -1500);
        Vector2 velocity = new Vector2();
        public MyImage(TextureRegion rerion) {
            super(rerion);
            setVisible(false);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if(isVisible()){
                // Velocity is updated before position. A coin launched upward at 800 reaches its
                // peak after about 0.53 s under the downward pull of 1500.
                velocity.x += gravity.x * delta;
                velocity.y += gravity.y * delta;

                float x = getX() + velocity.x * delta;
                float y = getY() + velocity.y * delta;
                setPosition(x, y);
                lifeTime += delta;
                if(lifeTime > 3){
                    lifeTime = 0;
                    setVisible(false);
                }
            }
        }
    }
}
