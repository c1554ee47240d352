package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.player.TLMNPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;

/**
 * Tien Len Mien Nam table, 4 seats. It is MainScreen's first curentCasino, so its seats exist
 * before any table is joined.
 */
public class TLMNStage extends HasMasterStage {

    public TLMNStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new TLMNPlayer(pos, this);
    }
}
