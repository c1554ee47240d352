package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.XamPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;

/**
 * Xam table, 4 seats.
 */
public class XamStage extends HasMasterStage {

    public XamStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new XamPlayer(pos, this);
    }
}
