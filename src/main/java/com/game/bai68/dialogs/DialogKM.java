/*
 * Wraps a GroupKM; onShow sets the group's text to the message and replaces its clickOK field with
 * the given ChildScrListener before opening the dialog through onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupKM;

public class DialogKM extends BaseDialog {

    public DialogKM(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupKM(mainGame,this);
    }

    public void onShow(String mess, ChildScrListener clickOK){
        ((GroupKM)groupDialog).setText(mess);
        ((GroupKM)groupDialog).clickOK = clickOK;
        onShow();
    }
}
