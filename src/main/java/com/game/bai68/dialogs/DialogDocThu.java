/*
 * Wraps a GroupDocThu: onShow(MessInfo) passes the message to the group's setText before opening,
 * and onShow() scrolls the group's scrollPane back to the top after BaseDialog.onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.MessInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupDocThu;

public class DialogDocThu extends BaseDialog {

    public DialogDocThu(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupDocThu(mainGame,this);
    }

    @Override
    public void onShow() {
        super.onShow();
        ((GroupDocThu)groupDialog).scrollPane.setScrollPercentY(0);
    }

    public void onShow(MessInfo messInfo) {
        ((GroupDocThu)groupDialog).setText(messInfo);
        onShow();
    }
}
