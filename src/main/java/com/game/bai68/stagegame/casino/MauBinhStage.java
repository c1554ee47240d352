package com.game.bai68.stagegame.casino;

import com.game.bai68.clientserver.SendData;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.MauBinhPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.utils.BrigdeToLogic;
import com.game.bai68.utils.MyButton;

/**
 * Mau Binh table, 4 seats; Mau Binh nhanh (game 10) plays on it too. In the time to arrange the
 * player swaps cards of the own hand (MauBinhPlayer) so that the first five, the middle five and
 * the last three form the chi, then "Xếp xong" sends the hand; "Xếp lại" takes it back.
 */
public class MauBinhStage extends HasMasterStage {

    // Assigned in addButton, which runs inside the CasinoStage constructor, so no initializer.
    public MyButton btn_xepxong;

    public MauBinhStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new MauBinhPlayer(pos, this);
    }

    /** "Xếp xong" shares the bottom right with "Bắt đầu"; once done it reads "Xếp lại". */
    @Override
    protected void addButton() {
        super.addButton();
        btn_xepxong = new MoveButton("Xếp xong", 0) {
            @Override
            public void precessClicked() {
                // A visible mark means the hand is already sent, so the tap asks to arrange again
                // instead of sending twice.
                if (players[0].img_xepxong.isVisible()) {
                    SendData.onResortCard();
                } else {
                    // Sends the whole hand in its shown order, since that order makes the chi:
                    // first five, middle five, last three.
                    SendData.onFinalMauBinh(players[0].cardHand.getArrCardAll());
                }
            }
        };
    }

    /**
     * Shows the given cards as the hand of seat pos, flying in from the centre when isDealing.
     * ListernerServer passes the local player's 13 cards (seat 0) without the deal animation.
     */
    public void setCardHand(int[] cardHand, int pos, boolean isDealing) {
        // Only the deal animation is chosen here; the other two flags stay false.
        players[pos].setCardHand(cardHand, isDealing, false, false);
    }

    /**
     * The player is sorting the cards again, so the seat no longer shows them as done.
     */
    public void onResortCard(String userID) {
        setXepXong(userID, 1);
    }

    /** The player is done: the seat shows the mark. */
    @Override
    public void onFinalMauBinh(String name) {
        setXepXong(name, 2);
    }

    /** The seat's mark goes (type 1) or shows (2); the own button offers the other. */
    private void setXepXong(String name, int type) {
        players[getPlayer(name)].setXepXong(type);
        if (getPlayer(name) == 0) {
            // Upper-cased as the button shows it: type 2 gives "XẾP LẠI", type 1 "XẾP XONG".
            btn_xepxong.setText((type == 2 ? "Xếp lại" : "Xếp xong").toUpperCase());
        }
    }

    /** A hand that wins outright shows face up at its seat, with the winner's name. */
    @Override
    public void onWinMauBinh(String name, byte typeCard, byte[] cards) {
        players[getPlayer(name)].setCardHand(BrigdeToLogic.fromByteArrayToIntArray(cards), false, false, false);
        screen.toast.showToast(players[getPlayer(name)].full_name + " thắng trắng!");
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // Sorted by value first, so the hand opens in order: ids 13 and 1 get keys 1 and 4, so 13
        // comes before 1.
        dealHands(BrigdeToLogic.sort(cardHand));
        // A new game starts with the own seat unmarked and the button reading "Xếp xong".
        setXepXong(players[0].getName(), 1);
        showMoves(btn_xepxong);
    }

    /**
     * The compared chi's cards leave the hand and show face up in the player's chi row; the time
     * to arrange is over.
     */
    @Override
    public void onRankMauBinh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
        // The first compared chi ends the time to arrange, so the button and the focus go.
        btn_xepxong.setVisible(false);
        setFocus(null);
        // The cards leave the hand before they show in row chi; chi must index a row of
        // cardMauBinh.
        players[getPlayer(namePlayer)].cardHand.onfireCard(cardChi);
        players[getPlayer(namePlayer)].cardMauBinh[chi].setArrCard(cardChi);
    }

    @Override
    public void onRankMauBinhNhanh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
        // Mau Binh nhanh shows its compared chi the same way.
        onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi);
    }
}
