package com.game.bai68.stagegame.casino;

import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;

/**
 * Joker 17 table, 2 seats. During the game the players may change cards within a given time.
 */
public class Joker17Stage extends CasinoToStage {

    public Joker17Stage(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        nUsers = 2;
        super.initPlayer();
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new ABSUser(pos, this);
    }

    /**
     * The time to change cards runs on the same countdown bar as the auto-start.
     */
    public void onTimeChangeCard(byte time) {
        onTimeAuToStart(time);
    }

    /**
     * Type 0 (no cards): the other player changed size cards. Types 1 and 2 carry the local
     * player's hand after the change, which opens with the flip.
     */
    public void onChangeCard(byte type, byte size, byte[] cards) {
        if (cards == null) {
            screen.toast.showToast("Đối thủ đổi " + size + " lá bài");
        } else {
            int[] cardHand = new int[cards.length];
            for (int i = 0; i < cards.length; i++) {
                cardHand[i] = cards[i];
            }
            players[0].setCardHand(cardHand, false, false, true);
        }
    }
}
