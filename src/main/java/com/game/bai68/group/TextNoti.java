/*
 * Scrolls a one-line notice leftward across a clipped strip and loads the next alert message once
 * the previous one has fully left. act moves the label and restarts it at the strip's right edge.
 * draw clips the children to a rectangle that starts at xClip, is wClip pixels wide and spans the
 * full screen height.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;

public class TextNoti extends Group {
    private final Rectangle widgetAreaBounds = new Rectangle();
    private final Rectangle scissorBounds = new Rectangle();

    /**
     * The speed is 11% of the screen width per second, to the left; on a screen 1280 wide that is
     * about 141 pixels per second.
     */
    private float vNoTi = -MainGame._WIDGTH * 0.11f;
    Label lb_thongbao = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
    private float XCLIP, YCLIP, HCLIP, WCLIP;
    private float xNoti;
    public TextNoti(float xClip, float yClip, float HTEXT, float wClip) {
        lb_thongbao.setPosition(0, yClip);
        lb_thongbao.setFontScale(0.9f);
        lb_thongbao.setHeight(HTEXT);
        lb_thongbao.setTouchable(Touchable.disabled);
        addActor(lb_thongbao);

        XCLIP = xClip;
        YCLIP = 0;
        HCLIP = MainGame._HEIGHT;
        WCLIP = wClip;
        xNoti = XCLIP + WCLIP;
        widgetAreaBounds.set(XCLIP, YCLIP, WCLIP, HCLIP);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        xNoti += vNoTi * delta;
        // The label resets once the text's right end passes the strip's left edge. Because the
        // label starts empty, the first message loads as soon as the start point crosses xClip.
        if (xNoti < XCLIP - lb_thongbao.getGlyphLayout().width) {
            xNoti = XCLIP + WCLIP;
            setText(BaseInfo.gI().alertInfo.getAlertMessView());
        }
        lb_thongbao.setX(xNoti);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        // The batch is flushed before the scissor is popped, so clipped sprites are drawn while
        // clipping is still active. Nothing is drawn when pushScissors rejects an empty area.
        getStage().calculateScissors(widgetAreaBounds, scissorBounds);
        if (ScissorStack.pushScissors(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            batch.flush();
            ScissorStack.popScissors();
        }
        if (isTransform()) resetTransform(batch);
    }

    public void setText(String text) {
        // When storeConfig.inReview() returns true, the label is left empty.
        if(BaseInfo.gI().storeConfig.inReview()){
            lb_thongbao.setText("");
        }else {
            lb_thongbao.setText(text);
        }

    }
}
