/*
 * Draws a clickable sprite animation built from the main atlas "spine" frames, and shows the
 * time-zero frame while idle. A click calls start(), which notifies the ChildScrListener and then
 * plays the ping-pong loop for eight frame durations (8 × 0.05 s = 0.4 s) before going back to the
 * idle frame. Children are drawn first, and the frame is drawn on top, unscaled, at the actor's
 * position.
 */
package com.game.bai68.dialog.minigame.minipoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.ChildScrListener;
import com.game.bai68.manager.ResourceManager;

public class Spine extends Group {
    private Animation animation;
    public ChildScrListener start;
    int count;
    TextureRegion currentFrame;
    float stateTime;// Cần để xác nhận khung hình / khung hình chính của animation
    float speed = 0.05f;
    private boolean isStart;

    public Spine(ChildScrListener start) {
        this.start = start;
        // Each frame lasts speed seconds, and LOOP_PINGPONG runs the frames forward and then
        // backward, so the loop never jumps from the last frame to the first.
        animation = new Animation<>(speed,
                ResourceManager.shared().atlasMain.createSprites("spine"), Animation.PlayMode.LOOP_PINGPONG);
        setSize(ResourceManager.shared().atlasMain.findRegion("spine").getRegionWidth(), ResourceManager.shared().atlasMain.findRegion("spine").getRegionHeight());
        isStart = false;
        stateTime = 0f; // khởi tạo thời gian

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                start();
            }
        });
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isStart) {
            // dừng sau 8 khung hình
            if (stateTime >= speed * 8) {
                // The reset runs before the delta is added, so the stopping call draws a frame
                // near time zero, which matches the idle frame.
                isStart = false;
                stateTime = 0f;
            }
            stateTime += Gdx.graphics.getDeltaTime();
            currentFrame = (TextureRegion) animation.getKeyFrame(stateTime, true);
            batch.draw(currentFrame, getX(), getY());
        } else {
            batch.draw((TextureRegion) animation.getKeyFrame(0, true), getX(), getY());
        }
    }

    public void start() {
        // The listener is told before the animation flag is raised.
        start.onChildScrDismiss();
        isStart = true;
        stateTime = 0f;
    }
}
