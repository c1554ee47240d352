/*
 * Sets up a five-seat Lieng table: the play comes from CasinoToStage, and each seat it creates is
 * a plain ABSUser.
 */
package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;

/**
 * Lieng table, 5 seats.
 */
public class LiengStage5 extends CasinoToStage {

    public LiengStage5(MainScreen screen) {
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
        return new ABSUser(pos, this);
    }
}
