/*
 * Wraps a GroupLSGD; onShow gives the list of LSGDItem entries to the group's setData first and
 * then opens the dialog, so the group holds the data before onShow() runs.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.LSGDItem;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupLSGD;

import java.util.ArrayList;

public class DialogLSGD extends BaseDialog {

    public DialogLSGD(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupLSGD(mainGame,this);
    }

    public void onShow(ArrayList<LSGDItem> data) {
        ((GroupLSGD)groupDialog).setData(data);
        onShow();
    }
}
