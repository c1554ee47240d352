/*
 * Wraps a GroupCauThoai in a dialog; opening it with a game id first has the group build its
 * scroll pane, then hands off to BaseDialog.onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupCauThoai;
import com.game.bai68.group.HistoryChat;

public class DialogCauThoai extends BaseDialog {

    public DialogCauThoai(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupCauThoai(mainGame,this);
    }
    public HistoryChat getHistoryChat() {
        // The cast relies on initGroup having assigned a GroupCauThoai to groupDialog.
        return ((GroupCauThoai)groupDialog).historyChat;
    }

    public void onShow(int idGame){
        ((GroupCauThoai)groupDialog).createScollPane(idGame);
        super.onShow();
    }
}
