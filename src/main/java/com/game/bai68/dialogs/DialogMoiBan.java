/*
 * Wraps a GroupMoiBan; onShow passes the InviteProfile list to the group's show method and then
 * calls super.onShow() directly, so the list is in place before the base logic runs.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.InviteProfile;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupMoiBan;

import java.util.ArrayList;

public class DialogMoiBan extends BaseDialog {

    public DialogMoiBan(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupMoiBan(mainGame,this);
    }

    public void onShow(ArrayList<InviteProfile> list) {
        ((GroupMoiBan)groupDialog).show(list);
        super.onShow();
    }
}
