/*
 * Overrides only initGroup, which places a GroupChangePass built from the game and this dialog
 * into the inherited groupDialog field.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupChangePass;

public class DialogChangePass extends BaseDialog {

    public DialogChangePass(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupChangePass(mainGame,this);
    }
}
