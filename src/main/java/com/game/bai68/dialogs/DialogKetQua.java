/*
 * Wraps a GroupKetQua; onShow takes a Vector of InfoWin entries, hands it to the group's setInfo,
 * and then opens the dialog through the inherited onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.InfoWin;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupKetQua;

import java.util.Vector;

public class DialogKetQua extends BaseDialog {

    public DialogKetQua(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupKetQua(mainGame,this);
    }

    public void onShow(Vector<InfoWin> info) {
        ((GroupKetQua)groupDialog).setInfo(info);
        onShow();
    }
}
