/*
 * Draws a horizontal occupancy bar with a current/max label to its right, for example 3/10. A fill
 * bar sits over a background bar, and the fill switches to a second region once current reaches
 * max. Both bars are centred vertically on the group's y=0 line.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.manager.ResourceManager;

public class NumberPlayer extends Group {
    protected Image nine = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("chonphong_ds_bar_bg"),
            10, 10, 0, 0));
    protected Image nine2;
    private Label numPlayer;
    public NumberPlayer(int current, int max){
        if(current < max)
            nine2 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("chonphong_ds_bar_bg1"),
                    10, 10, 0, 0));
        else nine2 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("chonphong_ds_bar_bg2"),
                10, 10, 0, 0));
        addActor(nine);
        addActor(nine2);
        float w = nine2.getWidth();
        nine2.setWidth(w);

        nine2.setPosition(3, -(nine2.getHeight() / 2));
        nine.setPosition(0, -(nine.getHeight() / 2));

        // The fill length is proportional to current. On a 200-pixel bar, 3 of 10 gives 60, while
        // 1 of 100 gives 2 and is raised to the 30-pixel minimum. A current of zero hides the fill
        // instead.
        float fillWidth = current * w / max;
        if(current == 0){
            nine2.setVisible(false);
        }else {
            if(fillWidth < 30)
                fillWidth = 30;
        }
        nine2.setWidth(fillWidth);


        numPlayer = new Label(current + "/" + max, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        numPlayer.setFontScale(0.9f);
        // The label sits 10 pixels past the full bar length w, whatever the fill width.
        numPlayer.setPosition((nine.getX() + w) + 10, - numPlayer.getHeight() / 2);
        addActor(numPlayer);

        setWidth(nine.getWidth() + 20);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
