/*
 * Wraps a GroupOtherPlayer; onShow hands the list of InProfile entries to the group's show method
 * and then calls BaseDialog's onShow through super, so the group holds the list before the base
 * logic runs.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.InProfile;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupOtherPlayer;

import java.util.ArrayList;

public class DialogOtherPlayer extends BaseDialog {

    public DialogOtherPlayer(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupOtherPlayer(mainGame,this);
    }

    public void onShow(ArrayList<InProfile> list) {
        ((GroupOtherPlayer)groupDialog).show(list);
        super.onShow();
    }
}
