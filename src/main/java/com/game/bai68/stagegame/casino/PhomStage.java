package com.game.bai68.stagegame.casino;

import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.PhomPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.utils.BrigdeToLogic;

/**
 * Phom table, 4 seats. CasinoStage builds its card table before the seats.
 */
public class PhomStage extends HasMasterStage {

    public PhomStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new PhomPlayer(pos, this);
    }

    /**
     * The server refused to lay down the phoms; info is its reason.
     */
    public void dropPhomFailed(String info) {
        screen.toast.showToast(info);
    }

    /**
     * Deals the own hand face up and as many backs to every other player in the game, as
     * TLMNStage does.
     */
    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        dealHands(BrigdeToLogic.sort(cardHand));
    }

    /** The phoms laid down go beside the player's hand. */
    @Override
    public void onDropPhomSuccess(String nick, byte[][] arrayPhom) {
        players[getPlayer(nick)].addCardPhom(arrayPhom);
    }
}
