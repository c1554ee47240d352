/*
 * Overrides only initGroup, storing a GroupWaiting built from the game and this dialog in
 * groupDialog; all other behaviour comes from BaseDialog.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupWaiting;

public class DialogWaiting extends BaseDialog {

    public DialogWaiting(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupWaiting(mainGame,this);
    }
}
