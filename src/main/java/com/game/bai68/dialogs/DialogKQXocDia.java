/*
 * Wraps a GroupKQXocDia; onShow passes the KQXocDia object to the group's setInfo so the group is
 * filled before onShow() opens the dialog.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.KQXocDia;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupKQXocDia;

public class DialogKQXocDia extends BaseDialog {

    public DialogKQXocDia(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupKQXocDia(mainGame,this);
    }

    public void onShow(KQXocDia kqXocDia) {
        ((GroupKQXocDia)groupDialog).setInfo(kqXocDia);
        onShow();
    }
}
