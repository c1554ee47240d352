/*
 * Wraps a GroupSMS9029; onShow makes the group's cancel button visible again, stores the SMSInfo
 * in its smsInfo field and sets the message text, then opens the dialog through onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupSMS9029;

public class DialogSMS9029 extends BaseDialog {

    public DialogSMS9029(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupSMS9029(mainGame,this);
    }

    public void onShow(String mess, SMSInfo info) {
        ((GroupSMS9029)groupDialog).btnCancel.setVisible(true);

        ((GroupSMS9029)groupDialog).smsInfo = info;
        ((GroupSMS9029)groupDialog).setText(mess);
        onShow();
    }
}
