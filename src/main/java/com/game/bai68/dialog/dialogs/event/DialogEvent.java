/*
 * Wraps a GroupEvent, and skips showing entirely while storeConfig.inReview() is true, so the
 * dialog stays hidden in that state.
 */
package com.game.bai68.dialog.dialogs.event;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.statics.BaseInfo;

public class DialogEvent extends BaseDialog {

    public DialogEvent(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupEvent(mainGame, this);
    }

    @Override
    public void onShow() {
        if (!BaseInfo.gI().storeConfig.inReview()) {
            super.onShow();
        }
    }
}
