/*
 * Sets up a nine-seat Poker table on CasinoToStage; only the seat count differs from PokerStage5.
 */
package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.PokerPlayer5;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;

/**
 * Poker table, 9 seats.
 */
public class PokerStage9 extends CasinoToStage {

    public PokerStage9(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        nUsers = 9;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        // The nine seats use the same PokerPlayer5 class as the five-seat table.
        return new PokerPlayer5(pos, this);
    }
}
