package com.game.bai68.stagegame.casino;

import com.game.bai68.screen.MainScreen;

/**
 * Phom table for two players (PHOM_SOLO), with PhomStage's seats.
 */
public class PhomStage2 extends PhomStage {

    public PhomStage2(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // Two seats, set before super.initPlayer builds them.
        nUsers = 2;
        super.initPlayer();
    }
}
