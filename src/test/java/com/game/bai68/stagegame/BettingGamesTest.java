package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The betting tables (Poker, Xì tố, Liêng): money taken onto the table through the buy-in
 * dialog, the auto-started deal, the stand-in's calls and the pot going to the best hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BettingGamesTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pokerXitoAndLiengAreDealtBetAndSettled() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        play(host, "gameicon/poker", 8, StateGame.POKER5, 2, "nguoichoi2");
        play(host, "gameicon/xito", 2, StateGame.XITO, 2, "nguoichoi3");
        play(host, "gameicon/lieng", 5, StateGame.LIENG5, 3, "nguoichoi4");
    }

    /** Taps the room's first table once the list has settled (it lays out and scrolls over frames). */
    static void tapFirstTable(Host host) {
        MainScreen s = host.screen();
        host.await(() -> s.stateGame == StateGame.ROOM && s.room.getRoot().findActor("0") != null, 10000);
        Vector2[] last = {null};
        host.await(() -> {
            Vector2 at = s.room.getRoot().findActor("0").localToStageCoordinates(new Vector2());
            boolean still = at.equals(last[0]);
            last[0] = at;
            return still;
        }, 10000);
        tapUntil(host, s.room.getRoot().findActor("0"), () -> s.dialogRutTien.isShowing || s.stateGame != StateGame.ROOM);
    }

    /** Taps until the tap shows its effect: under a loaded machine the host now and then loses a tap. */
    static void tapUntil(Host host, Actor actor, BooleanSupplier done) {
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            host.tap(actor);
            if (host.runUntil(done, 5000)) {
                return;
            }
        }
        host.await(done, 1);
    }

    /** Joins with the buy-in, a second player sits, the stand-in plays the game out; then the host leaves. */
    private void play(Host host, String icon, int gameId, StateGame state, int hand, String name) throws Exception {
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon(icon));
        tapFirstTable(host);
        host.await(() -> s.dialogRutTien.isShowing, 10000);
        host.tap("ĐỒNG Ý");
        host.await(() -> s.stateGame == state, 10000);
        CasinoStage table = s.curentCasino;
        ABSUser me = table.players[0];
        int onTable = me.getFolowMoney(), before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), name)) {
            peer.sitAt(gameId, BaseInfo.gI().idTable);
            host.await(() -> host.find(name) != null, 10000);
            ABSUser other = table.players[table.getPlayer(name)];
            host.await(() -> me.cardHand.getSize() == hand && other.cardHand.getSize() == hand, 10000);
            for (int i = 0; i < hand; i++) {
                assertTrue(me.cardHand.getCardbyPos(i).getId() < 52);
                assertEquals(52, other.cardHand.getCardbyPos(i).getId());
            }
            // Both call the stake, which shows in front of them and leaves their table money.
            String stake = BaseInfo.formatMoney(BaseInfo.gI().moneyTable);
            host.await(() -> Host.texts(me.chip).contains(stake) && Host.texts(other.chip).contains(stake), 10000);
            int bet = BaseInfo.gI().moneyTable;
            if (gameId == 2) {
                // Xì tố: the own card shown to the table stands raised; a third card comes face up.
                host.await(() -> me.cardHand.getCardbyPos(0).isChoose || me.cardHand.getCardbyPos(1).isChoose, 10000);
                host.await(() -> other.cardHand.getSize() == 3 && other.cardHand.getCardbyPos(2).getId() < 52, 10000);
                bet *= 2;
            }
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 30000);
            assertEquals(bet, Math.abs(me.getFolowMoney() - onTable));
            host.tap(table.btn_Ketqua);
            host.await(() -> s.dialogKetQua.isShowing, 5000);
            List<String> shown = Host.texts(s.dialogKetQua);
            assertTrue(shown.toString(), shown.toString().contains(Host.DISPLAY_NAME + " (Tôi)")
                    && shown.contains("+" + BaseInfo.formatMoneyDetail(bet)) && shown.contains("-" + BaseInfo.formatMoneyDetail(bet)));
            host.back();
            host.tap(table.btn_Exit);
            host.await(() -> s.stateGame == StateGame.ROOM, 10000);
            host.back();
            host.await(() -> s.stateGame == StateGame.MENU, 10000);
        }
    }
}
