/*
 * Wraps a GroupConfirm and offers several onShow variants that set the message, title, OK listener
 * and button visibility on the group, and each of them ends in onShow(). That method runs the base
 * onShow and then resets the scroll position, the type and the OK label, so any of those must be
 * changed after it returns.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupConfirm;

public class DialogConfirm extends BaseDialog {

    public DialogConfirm(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupConfirm(mainGame,this);
    }

    @Override
    public void onShow() {
        super.onShow();
        ((GroupConfirm)groupDialog).scrollPane.setScrollPercentY(0);
        setType(0);
        ((GroupConfirm)groupDialog).btnOK.setText("Đồng ý");
    }
    /**
     * Clears clickOK because the group keeps that field between calls, so a listener from an
     * earlier show would otherwise stay attached.
     */
    public void onShow(String mess,String title){
        ((GroupConfirm)groupDialog).clickOK = null;
        ((GroupConfirm)groupDialog).btnOK.setVisible(true);
        ((GroupConfirm)groupDialog).btnCancel.setVisible(true);
        ((GroupConfirm)groupDialog).setText(mess, title);
        onShow();
    }
    public void onShow(String mess){
        ((GroupConfirm)groupDialog).clickOK = null;
        ((GroupConfirm)groupDialog).btnOK.setVisible(true);
        ((GroupConfirm)groupDialog).btnCancel.setVisible(true);
        ((GroupConfirm)groupDialog).setText(mess, "THÔNG BÁO");
        onShow();
    }

    public void onShow(String mess, ChildScrListener clickOK){
        ((GroupConfirm)groupDialog).clickOK = clickOK;
        ((GroupConfirm)groupDialog).btnOK.setVisible(true);
        ((GroupConfirm)groupDialog).btnCancel.setVisible(true);
        ((GroupConfirm)groupDialog).setText(mess, "THÔNG BÁO");
        onShow();
    }

    /**
     * Same as onShow(mess, clickOK) except the cancel button is hidden, leaving OK as the only
     * button.
     */
    public void onShowDCN(String mess, ChildScrListener clickOK){
        ((GroupConfirm)groupDialog).clickOK = clickOK;
        ((GroupConfirm)groupDialog).btnOK.setVisible(true);
        ((GroupConfirm)groupDialog).btnCancel.setVisible(false);
        ((GroupConfirm)groupDialog).setText(mess, "THÔNG BÁO");
        onShow();
    }

    public void setType(int type){
        ((GroupConfirm)groupDialog).setType(type);
    }

    public void onShow(String mess, ChildScrListener clickOK,String text){
        // Must run before the label is set, because onShow() puts the default text back on btnOK.
        onShow(mess,clickOK);
        ((GroupConfirm)groupDialog).btnOK.setText(text);
    }
}
