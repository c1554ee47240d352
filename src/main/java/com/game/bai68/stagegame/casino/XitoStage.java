package com.game.bai68.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.XitoPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;
import com.game.bai68.statics.Res;

/**
 * Xi To table, 5 seats; XitoPlayer lays out seats 0 to 4. In the time to choose, the card the
 * player taps is the one shown to the table.
 */
public class XitoStage extends CasinoToStage {

    // Assigned in initOther, which runs inside the CasinoStage constructor, so no initializer.
    public Label lb_chonbai;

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

    @Override
    protected void initOther() {
        super.initOther();
        lb_chonbai = new Label(Res.TXT_CHONBAI, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        // Centred on xCenter by its preferred width, 60 below the middle of the screen.
        lb_chonbai.setPosition(xCenter - lb_chonbai.getPrefWidth() / 2, MainGame._HEIGHT / 2 - 60);
        // Hidden until startFlip opens the time to choose.
        lb_chonbai.setVisible(false);
        addActor(lb_chonbai);
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // A new game starts without the prompt, even if the last choice was never shown.
        lb_chonbai.setVisible(false);
    }

    /** The time to choose the card to show runs on the auto-start bar, under the prompt. */
    @Override
    public void startFlip(byte time, long timeReceiveTurnChonBai) {
        onTimeAuToStart(time);
        lb_chonbai.setVisible(true);
    }

    /** In the time to choose, the tapped card is sent as the one to show. */
    public void chooseFlip(int card) {
        // The prompt is the gate: it shows only from startFlip until onCardFlip or a new game, so
        // other taps send nothing.
        if (lb_chonbai.isVisible()) {
            SendData.onFlipCard(card);
        }
    }

    /** The own card shown to the table stands raised. */
    @Override
    public void onCardFlip(byte card) {
        lb_chonbai.setVisible(false);
        // The card is found in the own hand by the id the server sent.
        players[0].cardHand.getCardbyID(card).setChoose(true);
    }

    /** A card dealt face up goes onto the player's hand; the street's bets fly to the middle. */
    @Override
    public void onGetCardNoc(String nick, int card) {
        // The bets fly to the middle before the new card joins the hand.
        flyMoney();
        players[getPlayer(nick)].cardHand.addCard(card);
    }
}
