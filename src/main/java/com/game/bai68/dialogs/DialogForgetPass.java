/*
 * Wraps a GroupForgetPass; onShow(int) calls onShow() first and passes the type to the group's
 * setType only afterwards, the reverse of filling the group before showing.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupForgetPass;

public class DialogForgetPass extends BaseDialog {

    public DialogForgetPass(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupForgetPass(mainGame,this);
    }

    public void onShow(int type) {
        onShow();
        ((GroupForgetPass)groupDialog).setType(type);
    }
}
