/*
 * Wraps a GroupHuongDan; onShow(int) first runs BaseDialog.onShow() and then calls the group's
 * resetButton with the given id, so the id is applied after the base show logic.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupHuongDan;

public class DialogHuongDan extends BaseDialog {

    public DialogHuongDan(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupHuongDan(mainGame,this);
    }

    public void onShow(int id) {
        super.onShow();
        ((GroupHuongDan)groupDialog).resetButton(id);
    }
}
