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

    /** The time to choose the card to show runs on the auto-start bar. */
    @Override
    public void startFlip(byte time, long timeReceiveTurnChonBai) {
        onTimeAuToStart(time);
    }

    /** The own card shown to the table stands raised. */
    @Override
    public void onCardFlip(byte card) {
        players[0].cardHand.getCardbyID(card).setChoose(true);
    }

    /** A card dealt face up goes onto the player's hand. */
    @Override
    public void onGetCardNoc(String nick, int card) {
        players[getPlayer(nick)].cardHand.addCard(card);
    }
}
