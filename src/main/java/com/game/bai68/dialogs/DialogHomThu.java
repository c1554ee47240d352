/*
 * Wraps a GroupHomThu; onShow takes a list of MessInfo, lets the group's show method fill itself
 * from that list, and only then opens the dialog through onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.MessInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupHomThu;

import java.util.ArrayList;

public class DialogHomThu extends BaseDialog {

    public DialogHomThu(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupHomThu(mainGame,this);
    }

    public void onShow(ArrayList<MessInfo> homThu) {
        ((GroupHomThu)groupDialog).show(homThu);
        onShow();
    }
}
