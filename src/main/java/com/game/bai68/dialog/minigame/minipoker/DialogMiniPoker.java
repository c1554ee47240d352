/*
 * A dialog whose content is a GroupMiniPoker. Each public method casts groupDialog to that type
 * and passes the call on, so initGroup must have run first and must keep producing that type.
 */
package com.game.bai68.dialog.minigame.minipoker;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;

public class DialogMiniPoker extends BaseDialog {
    public DialogMiniPoker(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        // Passes this dialog to the group so the group can refer back to its owner.
        groupDialog = new GroupMiniPoker(mainGame, this);
    }
    public void startSpine(byte[] result, byte cardType, int moneyWin, int moneyPlayer, String mess, byte typeBet, long idMatch) {
        ((GroupMiniPoker) groupDialog).startSpine( result, cardType, moneyWin, moneyPlayer, mess, typeBet, idMatch);
    }
    public void onInfo(int[] moneyPot){
        ((GroupMiniPoker) groupDialog).onInfo(moneyPot);
    }
    /**
     * The auto flag exists only as the checked state of cb_tuQuay; setAuTo writes it and isAuTo
     * reads it.
     */
    public void setAuTo(boolean isAuTo){
        ((GroupMiniPoker) groupDialog).cb_tuQuay.setChecked(isAuTo);
    }
    public boolean isAuTo(){
        return ((GroupMiniPoker) groupDialog).cb_tuQuay.isChecked();
    }
    public byte typeBet(){
        return ((GroupMiniPoker) groupDialog).typeBet;
    }
    public void resetData(){
        ((GroupMiniPoker) groupDialog).resetData();
    }

}
