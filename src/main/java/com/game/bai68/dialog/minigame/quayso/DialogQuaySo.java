/*
 * Dialog whose content is a GroupQuaySo created in initGroup; spin results and background links
 * are passed on to that group.
 */
package com.game.bai68.dialog.minigame.quayso;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;

public class DialogQuaySo extends BaseDialog {


    public DialogQuaySo(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupQuaySo(mainGame, this);
    }

    /**
     * Casts groupDialog, so it relies on initGroup having already stored a GroupQuaySo.
     */
    public void spine(byte result, byte type, int value, String name) {
        ((GroupQuaySo) groupDialog).spine(result, type, value, name);
    }

    public void setBkg(String linkImage) {
        ((GroupQuaySo) groupDialog).setBkg(linkImage);
    }
}
