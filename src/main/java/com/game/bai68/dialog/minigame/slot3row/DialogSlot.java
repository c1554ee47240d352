/*
 * Dialog that builds a GroupSlot in initGroup and passes line choices, spin results, pot info and
 * start calls on to it. The auto-spin state is read and set directly on the group's cb_tuQuay
 * checkbox.
 */
package com.game.bai68.dialog.minigame.slot3row;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;

public class DialogSlot extends BaseDialog {
    public DialogSlot(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupSlot(mainGame, this);
    }

    public void setChooseline(boolean[] isChooseLine) {
        ((GroupSlot) groupDialog).setChooseline(isChooseLine);
    }

    /**
     * Passes every result argument through unchanged; like the other forwarders, it assumes
     * groupDialog is the GroupSlot from initGroup.
     */
    public void spine(final byte[][] rs, byte cardType, int moneyWin, int moneyPlayer, String mess,
                      final byte typeBet, final long idMatch, final byte[] lineWin) {
        ((GroupSlot) groupDialog).spine(rs, cardType, moneyWin, moneyPlayer, mess, typeBet, idMatch, lineWin);

    }

    public void onInfo(int[] moneyPot) {
        ((GroupSlot) groupDialog).onInfo(moneyPot);
    }

    /**
     * Auto mode lives only in the checkbox, so this reflects whatever the player or setAuTo last
     * set.
     */
    public boolean isAuTo() {
        return ((GroupSlot) groupDialog).cb_tuQuay.isChecked();
    }

    public void setAuTo(boolean isAuto) {
        ((GroupSlot) groupDialog).cb_tuQuay.setChecked(isAuto);
    }

    public void startSlot2() {
        ((GroupSlot) groupDialog).startSlot2();
    }

    public void startSlot() {
        ((GroupSlot) groupDialog).startSlot();
    }

}
