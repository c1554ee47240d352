package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.XitoPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;

/**
 * Xi To table, 5 seats; XitoPlayer lays out seats 0 to 4.
 */
public class XitoStage extends CasinoToStage {

    public XitoStage(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        nUsers = 5;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new XitoPlayer(pos, this);
    }
}
