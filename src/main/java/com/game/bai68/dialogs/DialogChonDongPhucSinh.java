/*
 * Overrides only initGroup, assigning a GroupChonDongPhucSinh created with the game and this
 * dialog to groupDialog; all showing logic is inherited from BaseDialog.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupChonDongPhucSinh;

public class DialogChonDongPhucSinh extends BaseDialog {

    public DialogChonDongPhucSinh(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupChonDongPhucSinh(mainGame,this);
    }
}
