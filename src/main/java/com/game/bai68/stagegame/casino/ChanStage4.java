package com.game.bai68.stagegame.casino;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.group.ChanArrayCard;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.ChanPlayer4;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;

import java.util.Arrays;

/**
 * Chan table, 4 seats. Besides the common table it shows the Chan events: the draw for the first
 * card (boc cai), the U declarations with their countdown, the rule faults, and at the end the
 * winning hand with the stock (noc) in the middle of the table. On the player's own turn "Bốc"
 * draws and "Ăn" eats the card last fired, which lies in the middle of the table, then "Đánh"
 * fires the chosen card; in the time to declare U, "Báo Ù" declares it.
 */
public class ChanStage4 extends HasMasterStage {

    public ChanStage4(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new ChanPlayer4(pos, this);
    }

    // Built in initOther and addButton, which run inside the CasinoStage constructor, so no
    // initializers.
    ChanArrayCard cardFinish, cardNoc, cardFire;
    public MyButton btn_boc, btn_an, btn_danh, btn_u;

    @Override
    protected void initOther() {
        super.initOther();
        cardFinish = new ChanArrayCard(MainGame._WIDGTH / 2, false);
        addActor(cardFinish);
        cardNoc = new ChanArrayCard(MainGame._WIDGTH / 2, true);
        addActor(cardNoc);
        cardFire = new ChanArrayCard(100, false);
        addActor(cardFire);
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
                // Sends the cards chosen in the own hand.
                SendData.onFireCard(players[0].cardHandChan.getArrCardChoose());
            }
        };
        btn_u = new MoveButton("Báo Ù", 0) {
            @Override
            public void precessClicked() {
                // Hidden at once, so the declaration is sent only once.
                btn_u.setVisible(false);
                SendData.onBaoUChan();
            }
        };
    }

    @Override
    public void resetData() {
        super.resetData();
        clearCardFinish();
    }

    @Override
    public void startTableOk(int[] cardHand, Message message, String[] nickPlay) {
        super.startTableOk(cardHand, message, nickPlay);
        clearCardFinish();
        // The own hand face up, as many backs to every other player in the game.
        players[0].cardHandChan.setArrCard(cardHand);
        // As many backs (-1) as the own hand, for the seats playing this game only.
        int[] backs = new int[cardHand.length];
        Arrays.fill(backs, -1);
        for (int i = 1; i < nUsers; i++) {
            if (players[i].isPlaying()) {
                players[i].cardHandChan.setArrCard(backs);
            }
        }
    }

    @Override
    public void onStartForView(String[] playingName, Message message) {
        super.onStartForView(playingName, message);
        clearCardFinish();
    }

    /**
     * The last game's hand and stock stay on the table until the next game starts.
     */
    private void clearCardFinish() {
        cardFinish.removeAllCard();
        cardNoc.removeAllCard();
        cardFire.removeAllCard();
    }

    /**
     * Same bar as the auto-start countdown (CasinoStage.onTimeAuToStart), without touching the
     * table buttons: it shrinks over time seconds, then both bars hide.
     */
    private void showCountDown(int time) {
        timeBar.clearActions();
        timeBar.setWidth(timeBarBg.getWidth());
        // The bar shrinks to width 20 over time seconds, then both bars hide.
        timeBar.addAction(Actions.sequence(Actions.sizeTo(20, timeBar.getHeight(), time), Actions.run(new Runnable() {

            @Override
            public void run() {
                timeBar.setVisible(false);
                timeBarBg.setVisible(false);
            }
        })));
        timeBar.setVisible(true);
        timeBarBg.setVisible(true);
    }

    private void hideCountDown() {
        // Also takes "Báo Ù" away, so no declaration can follow the close.
        btn_u.setVisible(false);
        timeBar.clearActions();
        timeBar.setVisible(false);
        timeBarBg.setVisible(false);
    }

    /**
     * The named player draws for the first card; the turn timer runs on that seat with the time
     * left.
     */
    public void onBocCaiChan(byte type, String name, int time) {
        // Uses the timed setTurn, then gives the own seat its moves as for a normal turn.
        setTurn(name, time);
        turnMoves(name);
    }

    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        turnMoves(nick);
    }

    /** The player's own turn starts with "Bốc", and "Ăn" while a fired card lies on the table. */
    private void turnMoves(String nick) {
        disableAllBtnTable();
        if (nick.equals(BaseInfo.gI().mainInfo.idPlayer)) {
            showMoves(btn_boc);
            // "Ăn" shows only while a fired card lies on the table.
            btn_an.setVisible(cardFire.getSize() > 0);
        }
    }

    /** The fired card leaves the hand (a back of another's) for the middle of the table. */
    @Override
    public void onFireCard(String nick, String turnName, int[] card) {
        BaseInfo.gI().startchiabaiAudio();
        players[getPlayer(nick)].cardHandChan.removeCardByID(card[0]);
        cardFire.setArrCard(card);
        cardFire.setPosition(xCenter - cardFire.getWidth() / 2, MainGame._HEIGHT / 2 - cardFire.getHeight() / 2);
        // The turn passes to turnName with no message.
        setTurn(turnName, null);
    }

    /** The drawn card joins the hand: face up in the player's own, a back in another's. */
    @Override
    public void onGetCardNoc(String nick, int card) {
        // Only the own seat sees the drawn card; other seats get a back (-1).
        players[getPlayer(nick)].cardHandChan.addCard(getPlayer(nick) == 0 ? card : -1);
        took(nick);
    }

    /** The eaten card leaves the table for the eater's hand; the pair is laid down next. */
    @Override
    public void onEatCardSuccess(String from, String to, int card) {
        // The table card is gone, so the next turn offers no "Ăn".
        cardFire.removeAllCard();
        players[getPlayer(to)].cardHandChan.addCard(card);
        took(to);
    }

    @Override
    public void onEatCardFail(String mess) {
        screen.toast.showToast(mess);
    }

    /** After the draw or eat the player's own move is the fire. */
    private void took(String nick) {
        // Only the own seat gets "Đánh".
        if (getPlayer(nick) == 0) {
            disableAllBtnTable();
            showMoves(btn_danh);
        }
    }

    /** The laid down cards lie before the player. */
    @Override
    public void onDropPhomChanSuccess(String nick, int[] arrayPhom) {
        ((ChanPlayer4) players[getPlayer(nick)]).layChan(arrayPhom);
    }

    /**
     * Type 0 opens the time to declare U (the countdown bar), type 1 names the player who
     * declared U and the time left, and any other type closes the declaring time.
     */
    public void onBaoUChan(byte type, String nick, int time) {
        switch (type) {
            case 0:
                showCountDown(time);
                // The countdown shows to everyone, but "Báo Ù" only to a player in this game.
                if (players[0].isPlaying()) {
                    showMoves(btn_u);
                }
                break;
            case 1:
                hideCountDown();
                screen.toast.showToast(players[getPlayer(nick)].full_name + " báo Ù!");
                setTurn(nick, time);
                break;
            default:
                hideCountDown();
                break;
        }
    }

    /**
     * Another player's U takes over ("U de"): the timer moves to that player and the server's
     * text is shown.
     */
    public void onBaoUChanUde(String nick, int time, String mess) {
        hideCountDown();
        setTurn(nick, time);
        // An empty text brings no toast.
        if (!mess.equals("")) {
            screen.toast.showToast(mess);
        }
    }

    /**
     * At the end of a game: the finished hand above the middle of the table and the stock left
     * (noc) below it.
     */
    public void onAllCardFinishChan(int[] cardHand, int[] cardNoc) {
        cardFire.removeAllCard();
        cardFinish.setArrCard(cardHand);
        // The finished hand sits 10 above the middle; the stock goes 10 below it.
        cardFinish.setPosition(MainGame._WIDGTH / 2 - cardFinish.getWidth() / 2, MainGame._HEIGHT / 2 + 10);
        // this. because the parameter shares the field's name.
        this.cardNoc.setArrCard(cardNoc);
        this.cardNoc.setPosition(MainGame._WIDGTH / 2 - this.cardNoc.getWidth() / 2,
                MainGame._HEIGHT / 2 - this.cardNoc.getHeight() - 10);
    }

    /**
     * A rule fault (loi) of the named player; des is the server's description. An empty or
     * unseated name shows the description alone.
     */
    public void onLoiChan(byte type, String des, String name) {
        ABSUser player = players[getPlayer(name)];
        if (!name.equals("") && player.getName().equals(name)) {
            screen.toast.showToast(player.full_name + ": " + des);
        } else {
            screen.toast.showToast(des);
        }
    }
}
