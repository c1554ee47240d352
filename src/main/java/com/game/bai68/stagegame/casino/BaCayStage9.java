package com.game.bai68.stagegame.casino;

import com.game.bai68.screen.MainScreen;

/**
 * Ba Cay table, 9 seats (BaCayStage5.initPlayer sets the count).
 */
public class BaCayStage9 extends BaCayStage5 {

    public BaCayStage9(MainScreen screen) {
        // All behaviour is BaCayStage5's; its initPlayer seats 9 for this class.
        super(screen);
    }
}
