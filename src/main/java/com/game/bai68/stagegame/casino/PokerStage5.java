/*
 * Sets up a five-seat Poker table on CasinoToStage, with a PokerPlayer5 at each seat.
 */
package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.PokerPlayer5;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;

/**
 * Poker table, 5 seats.
 */
public class PokerStage5 extends CasinoToStage {

    public PokerStage5(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // The count is set before super.initPlayer runs, so that call already sees five seats.
        nUsers = 5;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new PokerPlayer5(pos, this);
    }
}
