/*
 * Overrides only initGroup, which assigns a GroupSetting created with the game and this dialog to
 * the inherited groupDialog field.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupSetting;

public class DialogSetting extends BaseDialog {

    public DialogSetting(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupSetting(mainGame,this);
    }
}
