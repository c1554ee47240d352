/*
 * Wraps a GroupThongTin; onShow passes a MainInfo to the group's show method so the group is
 * filled first, and then opens the dialog through the inherited onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.MainInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupThongTin;

public class DialogThongTin extends BaseDialog {

    public DialogThongTin(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupThongTin(mainGame,this);
    }

    public void onShow(MainInfo mainInfo) {
        ((GroupThongTin)groupDialog).show(mainInfo);
        onShow();
    }
}
