package com.game.bai68.stagegame.casino;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;
import com.game.bai68.stagegame.inputcard.XamInput;
import com.game.bai68.utils.MyButton;

/**
 * Joker 17 table, 2 seats. During the game the players may change cards within a given time:
 * the player chooses them by tapping them and "Đổi bài" sends them.
 */
public class Joker17Stage extends CasinoToStage {

    // Assigned in addButton, which runs inside the CasinoStage constructor, so no initializer.
    public MyButton btn_doibai;

    public Joker17Stage(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // Set before super.initPlayer, which makes the seats, so that the table gets two of them.
        nUsers = 2;
        super.initPlayer();
    }

    /** The own hand's cards are chosen and unchosen by tapping them. */
    @Override
    protected ABSUser createPlayer(int pos) {
        ABSUser user = new ABSUser(pos, this);
        // Only seat 0, the local hand, gets tap listeners; each one is bound to the card at that
        // position when the player is made.
        for (int i = 0; pos == 0 && i < user.cardHand.getSizeArrayCard(); i++) {
            user.cardHand.getCardbyPos(i).addListener(new XamInput(this, user.cardHand, user.cardHand.getCardbyPos(i)));
        }
        return user;
    }

    @Override
    protected void addButton() {
        super.addButton();
        btn_doibai = new MoveButton("Đổi bài", 0) {
            @Override
            public void precessClicked() {
                SendData.onChangeCard(players[0].cardHand.getArrCardChoose());
            }
        };
    }

    /**
     * The time to change cards runs on the same countdown bar as the auto-start; "Đổi bài" shows
     * to a player in the game until it runs out.
     */
    public void onTimeChangeCard(byte time) {
        onTimeAuToStart(time);
        // Drops a hide still pending from an earlier countdown, which would otherwise hide the
        // button before this countdown ends.
        btn_doibai.clearActions();
        btn_doibai.setVisible(players[0].isPlaying());
        // The byte time is taken as seconds; with time 15 the button hides 15 seconds after the
        // call.
        btn_doibai.addAction(Actions.delay(time, Actions.visible(false)));
    }

    /**
     * Type 0 (no cards): the other player changed size cards. Types 1 and 2 carry the local
     * player's hand after the change, which opens with the flip; the change is made.
     */
    public void onChangeCard(byte type, byte size, byte[] cards) {
        // Null cards marks the type 0 message; size is then the other player's count.
        if (cards == null) {
            screen.toast.showToast("Đối thủ đổi " + size + " lá bài");
        } else {
            btn_doibai.setVisible(false);
            int[] cardHand = new int[cards.length];
            // Widens each signed byte to an int with the same value.
            for (int i = 0; i < cards.length; i++) {
                cardHand[i] = cards[i];
            }
            players[0].setCardHand(cardHand, false, false, true);
        }
    }
}
