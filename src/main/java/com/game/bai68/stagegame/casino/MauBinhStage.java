package com.game.bai68.stagegame.casino;

import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.MauBinhPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.utils.BrigdeToLogic;

/**
 * Mau Binh table, 4 seats; Mau Binh nhanh (game 10) plays on it too.
 */
public class MauBinhStage extends HasMasterStage {

    public MauBinhStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new MauBinhPlayer(pos, this);
    }

    /**
     * Shows the given cards as the hand of seat pos, flying in from the centre when isDealing.
     * ListernerServer passes the local player's 13 cards (seat 0) without the deal animation.
     */
    public void setCardHand(int[] cardHand, int pos, boolean isDealing) {
        players[pos].setCardHand(cardHand, isDealing, false, false);
    }

    /**
     * The player is sorting the cards again, so the seat no longer shows them as done.
     */
    public void onResortCard(String userID) {
        players[getPlayer(userID)].setXepXong(1);
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        dealHands(BrigdeToLogic.sort(cardHand));
    }

    /** The compared chi's cards leave the hand and show face up in the player's chi row. */
    @Override
    public void onRankMauBinh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
        players[getPlayer(namePlayer)].cardHand.onfireCard(cardChi);
        players[getPlayer(namePlayer)].cardMauBinh[chi].setArrCard(cardChi);
    }

    @Override
    public void onRankMauBinhNhanh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
        onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi);
    }
}
