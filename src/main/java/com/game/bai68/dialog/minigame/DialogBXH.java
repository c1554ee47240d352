package com.game.bai68.dialog.minigame;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.minigame.taixiu.TopPlayerTXInfo;

import java.util.ArrayList;

/**
 * Leaderboard of a mini game; each onShow fills the rows of its game on the group, then shows the
 * dialog.
 */
public class DialogBXH extends BaseDialog {

    public DialogBXH(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        // The onShow methods cast groupDialog back to GroupBXH, so it must stay that type.
        groupDialog = new GroupBXH(mainGame, this);
    }

    public void onShowTX(ArrayList<TopPlayerTXInfo> infos) {
        ((GroupBXH) groupDialog).setDataTX(infos);
        onShow();
    }

    public void onShowMiniPoker(ArrayList<TopPlayerMiniPokerInfo> infos) {
        ((GroupBXH) groupDialog).setDataMiniPoker(infos);
        onShow();
    }

    public void onShowSlot(ArrayList<TopPlayerSlotInfo> infos) {
        ((GroupBXH) groupDialog).setDataSlot(infos);
        onShow();
    }
}
