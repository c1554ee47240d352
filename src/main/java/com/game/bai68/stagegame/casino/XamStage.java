package com.game.bai68.stagegame.casino;

import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.XamPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.utils.BrigdeToLogic;

/**
 * Xam table, 4 seats.
 */
public class XamStage extends HasMasterStage {

    public XamStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected ABSUser createPlayer(int pos) {
        return new XamPlayer(pos, this);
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

    /** The time to declare Sâm runs on the auto-start bar. */
    @Override
    public void onHoiBaoXam(byte time) {
        onTimeAuToStart(time);
    }

    @Override
    public void onNickBaoXam(String name) {
        screen.toast.showToast(players[getPlayer(name)].full_name + " báo Sâm!");
    }
}
