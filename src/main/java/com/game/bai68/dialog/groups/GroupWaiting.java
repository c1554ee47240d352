/*
 * Shows a centered spinner for a waiting dialog. initGroup loads the sprite once, act turns it 5
 * degrees clockwise per call and sums elapsed time, and draw paints it only while the dialog is
 * showing. show resets the timer, so the dialog hides itself 15 seconds after each show.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;

public class GroupWaiting extends BaseGroup {

    private float count = 0;

    public GroupWaiting(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    Sprite xoay2;

    @Override
    public void initGroup() {
        xoay2 = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoay2"));
        xoay2.setPosition(MainGame._WIDGTH / 2 - xoay2.getWidth() / 2, MainGame._HEIGHT / 2 - xoay2.getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (dialog.isShowing) {
            xoay2.draw(batch);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        count += delta;
        if (count >= 15) {
            dialog.onHide();
        }
        // The rotation step is fixed per act call and not scaled by delta, so the spin speed
        // follows the frame rate.
        xoay2.rotate(-5);
    }

    @Override
    public void show() {
        super.show();
        count = 0;
    }
}
