package com.game.bai68.stagegame.casino;

import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.PhomPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.BrigdeToLogic;
import com.game.bai68.utils.MyButton;

import java.util.Arrays;

/**
 * Phom table, 4 seats. CasinoStage builds its card table before the seats. On the player's own
 * turn "Bốc" draws and "Ăn" eats the card last fired, which lies in the middle of the table; then
 * "Đánh" fires the chosen card, "Hạ Phỏm" lays the chosen cards down and "Gửi" attaches the
 * chosen card to a laid phom.
 */
public class PhomStage extends HasMasterStage {

    // Assigned in initCardTable and addButton, which run inside the CasinoStage constructor, so no
    // initializers.
    public MyButton btn_boc, btn_an, btn_danh, btn_ha, btn_gui;

    public PhomStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new PhomPlayer(pos, this);
    }

    @Override
    protected void initCardTable() {
        // Holds the card last fired: onFireCard replaces it, an eat or a new game clears it.
        cardTable = new ArrayCard(1, 100, false, 1, false, false, screen.game, MainScreen.getTypeCard(GameID.PHOM));
        // Set 0.4 of a card's width and height to the left of and below the screen centre.
        cardTable.setPosition(MainGame._WIDGTH / 2 - Card._W() * 0.4f, MainGame._HEIGHT / 2 - Card._H() * 0.4f);
        addActor(cardTable);
    }

    @Override
    protected void addButton() {
        super.addButton();
        btn_boc = new MoveButton(Res.TXT_BOC, 0) {
            @Override
            public void precessClicked() {
                SendData.onGetCard();
            }
        };
        btn_an = new MoveButton(Res.TXT_AN, 1) {
            @Override
            public void precessClicked() {
                SendData.onEatCard();
            }
        };
        btn_danh = new MoveButton(Res.TXT_DANH, 0) {
            @Override
            public void precessClicked() {
                SendData.onFireCard(players[0].cardHand.getArrCardChoose());
            }
        };
        btn_ha = new MoveButton(Res.TXT_HA, 1) {
            @Override
            public void precessClicked() {
                SendData.onDropPhom(players[0].cardHand.getArrCardChoose());
            }
        };
        btn_gui = new MoveButton("Gửi", 2) {
            @Override
            public void precessClicked() {
                SendData.onGuiCard(players[0].cardHand.getArrCardChoose());
            }
        };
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
        // Clears the last game's fired card, since "Ăn" shows whenever the table holds a card.
        cardTable.removeAllCard();
        dealHands(BrigdeToLogic.sort(cardHand));
    }

    /** The player's own turn starts with "Bốc", and "Ăn" while a fired card lies on the table. */
    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        // Every move hides first, so another player's turn leaves none of them showing.
        disableAllBtnTable();
        if (nick.equals(BaseInfo.gI().mainInfo.idPlayer)) {
            showMoves(btn_boc);
            // "Ăn" needs a fired card on the table; an empty table leaves only "Bốc".
            btn_an.setVisible(cardTable.getSize() > 0);
        }
    }

    /** The fired card lies in the middle of the table, where the next player may eat it. */
    @Override
    public void onFireCard(String nick, String turnName, int[] card) {
        cardTable.setArrCard(card);
        super.onFireCard(nick, turnName, card);
    }

    /** The drawn card joins the hand: face up in the player's own, a back in another's. */
    @Override
    public void onGetCardNoc(String nick, int card) {
        ABSUser player = players[getPlayer(nick)];
        // Only seat 0 sees the drawn card; 52, outside the face ids 0 to 51, goes to the other
        // seats' hands.
        player.addToCard(player.cardHand, getPlayer(nick) == 0 ? card : 52, true, false, false);
        took(player);
    }

    /** The eaten card leaves the table for the eater's hand, marked as eaten. */
    @Override
    public void onEatCardSuccess(String from, String to, int card) {
        // Emptying the table keeps "Ăn" from showing again for a card already eaten.
        cardTable.removeAllCard();
        players[getPlayer(to)].onEatCard(card);
        took(players[getPlayer(to)]);
    }

    @Override
    public void onEatCardFail(String mess) {
        screen.toast.showToast(mess);
    }

    /**
     * After the draw or eat the player's own moves are the fire, the lay-down and the attach;
     * another seat's count follows its hand.
     */
    private void took(ABSUser player) {
        if (player == players[0]) {
            disableAllBtnTable();
            showMoves(btn_danh, btn_ha, btn_gui);
        } else {
            // The count shown at another seat follows its hand size after the draw or eat.
            player.setSoBai(player.cardHand.getSize());
        }
    }

    /** The phoms laid down go beside the player's hand. */
    @Override
    public void onDropPhomSuccess(String nick, byte[][] arrayPhom) {
        players[getPlayer(nick)].addCardPhom(arrayPhom);
        players[getPlayer(nick)].setSoBai(players[getPlayer(nick)].cardHand.getSize());
    }

    /** The player whose turn it is attaches the card to the phom at indexCard of toPlayer, shown and kept in its phoms. */
    @Override
    public void onAttachCard(byte card, String toPlayer, byte indexCard) {
        // turnName is the player whose turn it is, taken here as the one attaching the card.
        ABSUser from = players[getPlayer(turnName)];
        // The attached card leaves that player's hand, and the shown count follows.
        from.cardHand.onfireCard(new int[] { card });
        from.setSoBai(from.cardHand.getSize());
        ABSUser to = players[getPlayer(toPlayer)];
        // The shown phom and its byte row in allCardPhom must grow together; indexCard must index
        // both.
        to.cardPhom[indexCard].addCard(card);
        byte[] phom = to.allCardPhom[indexCard];
        // Grows the row by one: a phom of 3 cards becomes 4, with the attached card at index 3.
        to.allCardPhom[indexCard] = Arrays.copyOf(phom, phom.length + 1);
        to.allCardPhom[indexCard][phom.length] = card;
    }

    @Override
    public void onAttachCardFailed(String mess) {
        screen.toast.showToast(mess);
    }
}
