/*
 * Wraps a GroupQuest and forwards quest data without opening anything itself: initQuest passes a
 * whole list of MyQuest to the group, updateQuest passes one quest, and showing is left to the
 * inherited onShow().
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.MyQuest;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupQuest;

import java.util.ArrayList;

public class DialogQuest extends BaseDialog {

    public DialogQuest(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupQuest(mainGame,this);
    }

    public void updateQuest(MyQuest quest) {
        ((GroupQuest)groupDialog).updateQuest(quest);
    }

    public void initQuest(ArrayList<MyQuest> listQuest) {
        ((GroupQuest)groupDialog).initQuest(listQuest);
    }
}
