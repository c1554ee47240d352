/*
 * Draws a logo image clipped to a rectangle in the group's own coordinates, which reveals part of
 * it as a loading progress bar. setPercentLoad sets that rectangle, and draw turns it into screen
 * scissors around its children.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class LogoLoading extends Group {
    private final Rectangle widgetAreaBounds = new Rectangle();
    private final Rectangle scissorBounds = new Rectangle();

    public LogoLoading(TextureRegion load) {

        Image img = new Image(load);

        setSize(img.getWidth(), img.getHeight());
        // The origin is centered, so any rotation or scaling of the group turns about the logo's
        // middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
        addActor(img);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (isTransform())
            applyTransform(batch, computeTransform());

        // clip the logo to the loaded fraction of its height
        getStage().calculateScissors(widgetAreaBounds, scissorBounds);
        // Before setPercentLoad is called, the rectangle has zero size and pushScissors returns
        // false, so nothing is drawn.
        if (ScissorStack.pushScissors(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            // The batch is flushed before the scissor is popped, so clipped draws are rendered
            // while clipping is still active.
            batch.flush();
            ScissorStack.popScissors();
        }

        if (isTransform())
            resetTransform(batch);
    }

    public void setPercentLoad(float percent) {

        // The visible area grows from the bottom. With a height of 200 and percent 0.5, the bottom
        // 100 pixels show.
        widgetAreaBounds.set(0, 0, getWidth(), getHeight() * percent);
    }
}
