package com.game.bai68.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;

/**
 * One entry of the game list: the game's icon with its rules button below. A tap on the icon
 * plays the key sound and calls precessClicked; the rules button opens the rules of that game.
 * A game with status 0 is locked (not open yet): isLock is set and its icon is greyed.
 * <p>
 * The list builds it as an anonymous subclass whose body reads the names of the list class, so
 * this class declares no other member those bodies could pick up by mistake.
 */
public abstract class MyGameButton extends Group {
    public boolean isLock;
    private Image icon;
    private MyButton rulesButton;

    /**
     * regionName is the icon's atlas name, "gameicon/" + the game's name.
     */
    public MyGameButton(String regionName, byte status) {
        // Only status 0 locks the game. Any other value counts as open.
        isLock = status == 0;
        icon = new Image(ResourceManager.shared().atlasMain.findRegion(regionName));
        // Worked out once and captured by the rules button's handler.
        final int rulesIndex = getRulesIndex(regionName);
        rulesButton = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_luatchoi")) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().game.mainScreen.dialogHuongDan.onShow(rulesIndex);
            }
        };
        // The icon sits in a cell 1.2 times its size, which spaces the list, with the rules button
        // under the cell.
        setSize(icon.getWidth() * 1.2f, icon.getHeight() * 1.2f + rulesButton.getHeight());
        // The icon is centred across the cell. The 0.1 height is half of the cell's extra 0.2, so
        // the icon also sits centred vertically above the rules button. Example: a 100x100 icon
        // with a 40-high button gives a 120x160 group, with the icon at (10, 50).
        icon.setPosition(getWidth() / 2 - icon.getWidth() / 2, rulesButton.getHeight() + icon.getHeight() * 0.1f);
        // The press shrink scales the icon around its centre.
        icon.setOrigin(Align.center);
        rulesButton.setPosition(getWidth() / 2 - rulesButton.getWidth() / 2, 0);
        // Greying is the only effect of the lock here: the icon still takes taps.
        if (isLock) icon.setColor(Color.GRAY);
        addActor(icon);
        // Xoc Dia has no page in the rules dialog.
        if (rulesIndex >= 0) addActor(rulesButton);
        // The group itself takes no touches, only its children do. A tap in the cell's empty
        // margin therefore does nothing.
        setTouchable(Touchable.childrenOnly);

        icon.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                icon.setScale(0.9f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                icon.setScale(1f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseInfo.gI().startKeyboardNormal();
                precessClicked();
            }
        });
    }

    /**
     * Called on a tap on the icon, locked or not.
     */
    public abstract void precessClicked();

    /**
     * Page of the game in the rules dialog (its game list order), -1 for none.
     */
    private static int getRulesIndex(String regionName) {
        // Only the part after the last '/' counts. A name without '/' is used whole, because
        // lastIndexOf gives -1.
        String name = regionName.substring(regionName.lastIndexOf('/') + 1);
        // Any other name gives -1, and then no rules button is added.
        return name.equals("tlmn") ? 0
                : name.equals("xam") ? 1
                : name.equals("phom") ? 2
                : name.equals("poker") ? 3
                : name.equals("xito") ? 4
                : name.equals("lieng") ? 5
                : name.equals("bacay") ? 6
                : name.equals("maubinh") ? 7
                : name.equals("gamechan") ? 8
                : -1;
    }
}
