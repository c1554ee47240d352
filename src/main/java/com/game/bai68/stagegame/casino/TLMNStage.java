package com.game.bai68.stagegame.casino;

import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.TLMNPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.BrigdeToLogic;
import com.game.bai68.utils.MyButton;

/**
 * Tien Len Mien Nam table, 4 seats. It is MainScreen's first curentCasino, so its seats exist
 * before any table is joined. On the player's own turn "Đánh" fires the chosen cards and "Bỏ
 * lượt" skips; the cards last fired lie in the middle of the table until the round ends.
 */
public class TLMNStage extends HasMasterStage {

    // Assigned in addButton, which runs inside the CasinoStage constructor, so no initializers.
    public MyButton btn_danh, btn_boluot;

    public TLMNStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new TLMNPlayer(pos, this);
    }

    @Override
    protected void initCardTable() {
        // Holds the cards last fired: onFireCard fills and centres it, onFinishTurn and a new game
        // clear it.
        cardTable = new ArrayCard(1, 400, false, 13, false, false, screen.game, MainScreen.getTypeCard(GameID.TLMN));
        addActor(cardTable);
    }

    @Override
    protected void addButton() {
        super.addButton();
        btn_danh = new MoveButton(Res.TXT_DANH, 0) {
            @Override
            public void precessClicked() {
                SendData.onFireCard(players[0].cardHand.getArrCardChoose());
            }
        };
        btn_boluot = new MoveButton(Res.TXT_BOLUOT, 1) {
            @Override
            public void precessClicked() {
                SendData.onSkip();
            }
        };
    }

    /**
     * Deals the own hand face up and as many backs to every other player in the game, with the
     * count that onFireCard counts down; the table is cleared.
     */
    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // The last game's fired cards go before the new hands are dealt.
        cardTable.removeAllCard();
        dealHands(BrigdeToLogic.sort(cardHand));
    }

    /** The moves show on the player's own turn only, with the arrow on "Đánh". */
    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        // Every move hides first, so another player's turn leaves none of them showing.
        disableAllBtnTable();
        if (nick.equals(BaseInfo.gI().mainInfo.idPlayer)) {
            showMoves(btn_danh, btn_boluot);
        }
    }

    /** The fired cards lie in the middle of the table. */
    @Override
    public void onFireCard(String nick, String turnName, int[] card) {
        super.onFireCard(nick, turnName, card);
        // Shown sorted by value and then suit, so a run fired as 7, 5, 6 lies as 5, 6, 7.
        cardTable.setArrCard(BrigdeToLogic.sort(card));
        // Centred after setArrCard, so the width used is that of the cards now shown.
        cardTable.setPosition(xCenter - cardTable.getWidth() / 2, MainGame._HEIGHT / 2 - cardTable.getHeight() / 2);
    }

    /** The turn goes on to the next player. */
    @Override
    public void onNickSkip(String nick, String nextTurnName) {
        super.onNickSkip(nick, nextTurnName);
        // The next turn is set here from the skip alone, with no turn message.
        setTurn(nextTurnName, null);
    }

    /** Everyone else skipped: the round is over and the table is cleared for a new lead. */
    @Override
    public void onFinishTurn() {
        // Only the table is cleared; the new lead's turn comes through setTurn.
        cardTable.removeAllCard();
    }
}
