/*
 * Thin wrapper over a GroupLichSu. The add methods pass one history row of a given game to the
 * group, and resetData is forwarded to the group as well. Each onShow first picks which game's
 * rows to show with showType, then shows the dialog.
 */
package com.game.bai68.dialog.minigame;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.minigame.minipoker.HistoryMiniPokerInfo;
import com.game.bai68.dialog.minigame.slot3row.HistorySlot;
import com.game.bai68.dialog.minigame.taixiu.HistoryTXInfo;

/**
 * The player's own mini game history; the rows are added by the games as rounds end and kept on
 * the group, and each onShow shows one game's rows.
 */
public class DialogLichSu extends BaseDialog {

    public DialogLichSu(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupLichSu(mainGame, this);
    }

    /**
     * Forwarded to the group as is; rows added after this call go to the group just as before it.
     */
    public void resetData() {
        ((GroupLichSu) groupDialog).resetData();
    }

    public void addItemTX(HistoryTXInfo info) {
        ((GroupLichSu) groupDialog).addItemTX(info);
    }

    public void addItemMiniPoker(HistoryMiniPokerInfo info) {
        ((GroupLichSu) groupDialog).addItemMiniPoker(info);
    }

    public void addItemSlot(HistorySlot info) {
        ((GroupLichSu) groupDialog).addItemSlot(info);
    }

    /**
     * showType runs before onShow, so the dialog opens already on that game's rows rather than on
     * the last game shown.
     */
    public void onShowTX() {
        ((GroupLichSu) groupDialog).showType(GroupLichSu.TX);
        onShow();
    }

    public void onShowMiniPoker() {
        ((GroupLichSu) groupDialog).showType(GroupLichSu.MINIPOKER);
        onShow();
    }

    public void onShowSlot() {
        ((GroupLichSu) groupDialog).showType(GroupLichSu.SLOT);
        onShow();
    }
}
