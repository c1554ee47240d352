/*
 * Shows three dice images inside a group. When show() is called, the dice are hidden and a looping
 * shake animation is drawn straight onto the batch. The timer is driven from draw: stateTime grows
 * by each frame's delta until it reaches speed*38, which is 0.05*38 = 1.9 seconds. At that point
 * the dice reappear and isStart is cleared. setInfo swaps faces without restarting the roll.
 */
package com.game.bai68.dialog.minigame.taixiu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.manager.ResourceManager;

public class XucXac extends Group {
    TextureRegion currentFrame;
    float speed = 0.05f;
    /**
     * The frames are the atlas sprites named "xucxac", each shown for speed seconds, and the
     * animation loops. Because Animation is used raw, draw has to cast each key frame to
     * TextureRegion.
     */
    private Animation animation = new Animation(speed, ResourceManager.shared().atlasMain.createSprites("xucxac"), Animation.PlayMode.LOOP);
    Image xucxac1,xucxac2,xucxac3;
    private boolean isStart;
    float timeDL;
    public XucXac(){
        // The group takes the size of the "xucxac" region, so each animation frame drawn at the
        // group's position covers the whole group.
        setSize(ResourceManager.shared().atlasMain.findRegion("xucxac").getRegionWidth(), ResourceManager.shared().atlasMain.findRegion("xucxac").getRegionHeight());
        xucxac1 = new Image(ResourceManager.shared().atlasMain.findRegion("xx01"));
        xucxac2 = new Image(ResourceManager.shared().atlasMain.findRegion("xx02"));
        xucxac3 = new Image(ResourceManager.shared().atlasMain.findRegion("xx03"));
        // The dice are placed at fixed offsets, and two of them are rotated, so the three look
        // scattered rather than lined up.
        xucxac1.setPosition(68,90);
        xucxac2.setPosition(67,37);
        xucxac3.setPosition(90,53);
        xucxac2.setRotation(46f);
        xucxac3.setRotation(-11f);
        addActor(xucxac1);
        addActor(xucxac2);
        addActor(xucxac3);
        isStart = false;
        stateTime = 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(isStart){
            // The stop check runs before stateTime advances, so on the frame that crosses 1.9
            // seconds the dice are revealed and no animation frame is drawn.
            if(stateTime>=speed*38){
                xucxac3.setVisible(true);
                xucxac2.setVisible(true);
                xucxac1.setVisible(true);
                isStart = false;
                stateTime = 0;
                return;
            }
            stateTime+=Gdx.graphics.getDeltaTime();
            currentFrame = (TextureRegion) animation.getKeyFrame(stateTime, true);
            // The frame is drawn after super.draw, so it appears over the (hidden) dice images at
            // the group's x and y.
            batch.draw(currentFrame,getX(),getY());
        }
    }
    float stateTime;
    public void show(byte face1,byte face2, byte face3){
        setVisible(true);
        isStart = true;
        stateTime = 0;
        timeDL = 0;
        xucxac3.setVisible(false);
        xucxac2.setVisible(false);
        xucxac1.setVisible(false);
        // The region name is built as "xx0" plus the face, so a face of 3 looks up "xx03". The
        // images stay hidden until draw finishes the roll.
        xucxac1.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("xx0"+face1)));
        xucxac2.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("xx0"+face2)));
        xucxac3.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("xx0"+face3)));
    }
    public void setInfo(ResultTaiXiu resultTaiXiu) {
        // While a roll is in progress, the new faces stay hidden so they only appear when the
        // animation ends. Otherwise they show at once.
        if(!isStart){
            xucxac3.setVisible(true);
            xucxac2.setVisible(true);
            xucxac1.setVisible(true);
        }else {
            xucxac3.setVisible(false);
            xucxac2.setVisible(false);
            xucxac1.setVisible(false);
        }
        xucxac1.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("xx0"+resultTaiXiu.face1)));
        xucxac2.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("xx0"+resultTaiXiu.face2)));
        xucxac3.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("xx0"+resultTaiXiu.face3)));
    }
}
