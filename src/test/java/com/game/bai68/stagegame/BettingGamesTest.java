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
import com.game.bai68.stagegame.base.CasinoToStage;
import com.game.bai68.stagegame.casino.XitoStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.Res;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/**
 * The betting tables (Poker, Xì tố, Liêng): money taken onto the table through the buy-in
 * dialog, the player's own bets, calls and folds against a second player's, the pot and the
 * shared cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BettingGamesTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        server.start();
        System.setProperty("bai68.turnTime", "15");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bai68.turnTime");
    }

    /**
     * Poker: the player raises, the other's raise beyond its table money is refused and it calls;
     * the pot holds both bets and the flop shows; the player checks, the other turns time out and
     * the pot goes to the winner; the help shows Poker's hands. Liêng: the player folds and loses
     * the stake.
     */
    @Test
    public void pokerIsRaisedCalledAndWonAndLiengFolded() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        int stake;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            CasinoToStage table = join(host, peer, "gameicon/poker", 8, StateGame.POKER5, 2);
            stake = BaseInfo.gI().moneyTable;
            ABSUser me = table.players[0];
            int before = BaseInfo.gI().mainInfo.money;
            host.await(() -> host.find(Res.TXT_CHECK[1]) != null && table.pot.moneyInPot == 2 * stake, 10000);
            host.tap(Res.TXT_RAISE[1]);
            host.await(() -> table.btn_amounts[0].isVisible(), 5000);
            host.tap(table.btn_amounts[0]);
            host.await(() -> host.find(Res.TXT_CHECK[1]) == null && table.pot.moneyInPot == 3 * stake
                    && Host.texts(me.chip).contains(BaseInfo.formatMoney(2 * stake)), 10000);
            peer.send(CMDClient.CMD_CUOC, w -> w.writeInt(1000000000));
            DataInputStream refused = peer.await(CMDClient.CMD_SERVER_MESSAGE);
            assertEquals("Bạn không đủ tiền để tố!", refused.readUTF());
            peer.send(CMDClient.CMD_THEO, w -> { });
            host.await(() -> table.pot.moneyInPot == 4 * stake && table.cardTable.getSize() == 3
                    && host.find(Res.TXT_CHECK[1]) != null, 10000);
            System.setProperty("bai68.turnTime", "1");
            host.tap(Res.TXT_CHECK[1]);
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 30000);
            assertEquals(5, table.cardTable.getSize());
            assertEquals(0, table.pot.moneyInPot);
            assertEquals(2 * stake, Math.abs(BaseInfo.gI().mainInfo.money - before));
            host.tap(table.btn_Ketqua);
            host.await(() -> s.dialogKetQua.isShowing, 5000);
            List<String> shown = Host.texts(s.dialogKetQua);
            assertTrue(shown.toString(), shown.contains("+" + BaseInfo.formatMoneyDetail(2 * stake))
                    && shown.contains("-" + BaseInfo.formatMoneyDetail(2 * stake)));
            host.back();
            // the help shows Poker's hands until a tap
            host.tap(table.btn_help);
            host.await(() -> host.find("Mậu thầu") != null && host.find("Thùng phá sảnh") != null, 5000);
            host.tap("Mậu thầu");
            host.await(() -> host.find("Mậu thầu") == null, 5000);
            leave(host, table);
        }
        System.setProperty("bai68.turnTime", "15");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi3")) {
            CasinoToStage table = join(host, peer, "gameicon/lieng", 5, StateGame.LIENG5, 3);
            int before = BaseInfo.gI().mainInfo.money;
            host.await(() -> host.find(Res.TXT_FOLD[1]) != null, 10000);
            host.tap(Res.TXT_FOLD[1]);
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money == before - stake, 10000);
            assertTrue(host.describe(), host.find(Res.TXT_FOLD[1]) == null);
        }
    }

    /** Xì tố: in the time to choose the player taps a card, which stands raised as the one shown. */
    @Test
    public void xitoShowsTheChosenCard() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            XitoStage table = (XitoStage) join(host, peer, "gameicon/xito", 2, StateGame.XITO, 2);
            ABSUser me = table.players[0];
            host.await(() -> host.find(Res.TXT_CHONBAI) != null, 10000);
            host.tap(me.cardHand.getCardbyPos(1));
            DataInputStream deal = peer.await(CMDClient.CMD_START_GAME);
            deal.readByte();
            deal.readInt();
            byte shown = deal.readByte();
            peer.send(CMDClient.CMD_FLIP_CARD, w -> w.writeByte(shown));
            host.await(() -> host.find(Res.TXT_CHONBAI) == null && me.cardHand.getCardbyPos(1).isChoose
                    && !me.cardHand.getCardbyPos(0).isChoose, 10000);
        }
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

    /**
     * Joins the game's first table with the buy-in; the peer sits and the deal comes; returns
     * the table once the own hand is in place. The peer's deal is left for it to read.
     */
    private static CasinoToStage join(Host host, Peer peer, String icon, int gameId, StateGame state, int hand) throws Exception {
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon(icon));
        tapFirstTable(host);
        host.await(() -> s.dialogRutTien.isShowing, 10000);
        host.tap("ĐỒNG Ý");
        host.await(() -> s.stateGame == state, 10000);
        CasinoToStage table = (CasinoToStage) s.curentCasino;
        ABSUser me = table.players[0];
        peer.sitAt(gameId, BaseInfo.gI().idTable);
        host.await(() -> host.find(peer.name) != null, 10000);
        ABSUser other = table.players[table.getPlayer(peer.name)];
        host.await(() -> me.cardHand.getSize() == hand && other.cardHand.getSize() == hand
                && IntStream.range(0, hand).noneMatch(i -> me.cardHand.getCardbyPos(i).hasActions()), 10000);
        for (int i = 0; i < hand; i++) {
            assertTrue(me.cardHand.getCardbyPos(i).getId() < 52);
            assertEquals(52, other.cardHand.getCardbyPos(i).getId());
        }
        return table;
    }

    private static void leave(Host host, CasinoToStage table) {
        host.tap(table.btn_Exit);
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.back();
        host.await(() -> host.screen().stateGame == StateGame.MENU, 10000);
    }
}
