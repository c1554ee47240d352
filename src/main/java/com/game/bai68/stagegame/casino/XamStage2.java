package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.XamPlayer2;
import com.game.bai68.screen.MainScreen;

/**
 * Xam table for two players (XAM_SOLO); XamPlayer2 lays out seats 0 and 1.
 */
public class XamStage2 extends XamStage {

    public XamStage2(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // Two seats, set before super.initPlayer builds them.
        nUsers = 2;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        // XamPlayer2 lays out the two seats in place of XamPlayer.
        return new XamPlayer2(pos, this);
    }
}
