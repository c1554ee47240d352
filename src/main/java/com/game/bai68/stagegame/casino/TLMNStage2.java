package com.game.bai68.stagegame.casino;

import com.game.bai68.screen.MainScreen;

/**
 * Tien Len Mien Nam table for two players (TLMN_SOLO), with TLMNStage's seats.
 */
public class TLMNStage2 extends TLMNStage {

    public TLMNStage2(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // Two seats, set before super.initPlayer builds them.
        nUsers = 2;
        super.initPlayer();
    }
}
