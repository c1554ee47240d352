package com.game.bai68.dialog.minigame.taixiu;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;

/**
 * Dialog wrapper whose content group is always a GroupTaiXiu, created in initGroup; each method
 * below casts groupDialog and forwards to it.
 */
public class DialogTaiXiu extends BaseDialog {
    public DialogTaiXiu(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        // Every cast below relies on this group being a GroupTaiXiu.
        groupDialog = new GroupTaiXiu(mainGame, this);
    }

    /**
     * timeRise is an int from the server in milliseconds, like TaiXiuInfo.timeRaise, and is
     * passed on unchanged.
     */
    public void startMiniGame(int timeRise) {
        ((GroupTaiXiu) groupDialog).startMiniGame(timeRise);
    }

    /**
     * The faces, totals and player counts are forwarded unchanged.
     */
    public void onFinishGame(byte face1, byte face2, byte face3, int tongTai, int tongXiu, int playersTai, int playersXiu) {
        ((GroupTaiXiu) groupDialog).onFinishGame(face1, face2, face3, tongTai, tongXiu, playersTai, playersXiu);
    }

    /**
     * The server sends the wait as a byte of seconds, while the group counts down in
     * milliseconds, so it is scaled here.
     */
    public void onWait(int timeWait) {
        ((GroupTaiXiu) groupDialog).onWait(timeWait * 1000);
    }

    public void onInfo(TaiXiuInfo info) {
        ((GroupTaiXiu) groupDialog).onInfo(info);
    }

    /**
     * The arguments pass through as received, with no scaling.
     */
    public void OnRaise(byte typeTX, int money, int moneyPlayer) {
        ((GroupTaiXiu) groupDialog).OnRaise(typeTX, money, moneyPlayer);
    }

    /**
     * The group's own round info, so fields set on it (moneyWin, moneyRefund) reach the history
     * row written after the result.
     */
    public TaiXiuInfo getTXInfo() {
        // This returns the group's own object, not a copy.
        return ((GroupTaiXiu) groupDialog).info;
    }
}
