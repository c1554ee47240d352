package com.game.bai68.stagegame.casino;

import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;

/**
 * Ba Cay table, 9 seats.
 */
public class BaCayStage9 extends HasMasterStage {

    public BaCayStage9(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        nUsers = 9;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new ABSUser(pos, this);
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        dealHands(cardHand);
    }
}
