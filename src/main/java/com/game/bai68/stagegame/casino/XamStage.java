package com.game.bai68.stagegame.casino;

import com.game.bai68.clientserver.SendData;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.XamPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.utils.MyButton;

/**
 * Xam table, 4 seats: dealt and played as TLMNStage, after the time to declare (báo) Sâm.
 */
public class XamStage extends TLMNStage {

    // Assigned in addButton, which runs inside the CasinoStage constructor, so no initializer.
    public MyButton btn_baoxam;

    public XamStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new XamPlayer(pos, this);
    }

    /** "Báo Sâm" shows in the time to declare, where "Đánh" shows on a turn. */
    @Override
    protected void addButton() {
        super.addButton();
        btn_baoxam = new MoveButton("Báo Sâm", 0) {
            @Override
            public void precessClicked() {
                // Hidden at once, so a second tap cannot send the declaration twice.
                btn_baoxam.setVisible(false);
                SendData.onBaoXam();
            }
        };
    }

    /** The time to declare Sâm runs on the auto-start bar; the first turn ends it. */
    @Override
    public void onHoiBaoXam(byte time) {
        // The time to declare shares the countdown bar with the auto-start.
        onTimeAuToStart(time);
        btn_baoxam.setVisible(true);
    }

    @Override
    public void onNickBaoXam(String name) {
        // The declaring player's full name is shown to everyone at the table.
        screen.toast.showToast(players[getPlayer(name)].full_name + " báo Sâm!");
    }
}
