package com.game.bai68.stagegame.casino;

import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.TLMNPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.utils.BrigdeToLogic;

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

    /**
     * Deals the own hand face up and as many backs to every other player in the game, with the
     * count that onFireCard counts down.
     */
    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        players[0].setCardHand(BrigdeToLogic.sort(cardHand), true, false, false);
        for (int i = 1; i < nUsers; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(cardHand.length, i);
            }
        }
    }
}
