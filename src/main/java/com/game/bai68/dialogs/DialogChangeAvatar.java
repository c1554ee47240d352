/*
 * Adds nothing beyond initGroup, which fills the inherited groupDialog field with a
 * GroupChangeAvatar bound to the game and this dialog.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupChangeAvatar;

public class DialogChangeAvatar extends BaseDialog {

    public DialogChangeAvatar(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupChangeAvatar(mainGame,this);
    }
}
