/*
 * Has no logic of its own except initGroup, which sets groupDialog to a GroupChuyenTien that
 * receives the game and this dialog.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupChuyenTien;

public class DialogChuyenTien extends BaseDialog {

    public DialogChuyenTien(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupChuyenTien(mainGame,this);
    }
}
