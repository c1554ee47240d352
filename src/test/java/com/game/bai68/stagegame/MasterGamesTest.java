package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The master/ready tables (TLMN, Sâm, Phỏm) from the menu to the result: the stand-in deals,
 * plays every seat and settles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MasterGamesTest {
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

    /**
     * TLMN (a start alone is refused first), Sâm (with its báo) and Phỏm (at the other player's
     * table: the host is ready, the other starts): the own hand face up, the other's backs, the
     * stand-in's plays, the result and the money, and back to the rooms.
     */
    @Test
    public void tlmnSamAndPhomAreDealtPlayedAndSettled() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        join(host, "gameicon/tlmn", StateGame.TLMN, "BẮT ĐẦU");
        host.tap("BẮT ĐẦU");
        host.await(() -> host.find("Cần ít nhất 2 người chơi để bắt đầu") != null, 10000);
        host.tap("Đồng ý");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(1, BaseInfo.gI().idTable);
            play(host, peer, 13, null);
        }
        join(host, "gameicon/xam", StateGame.XAM, "BẮT ĐẦU");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi3")) {
            peer.sitAt(6, BaseInfo.gI().idTable);
            play(host, peer, 10, " báo Sâm!");
        }
        try (Peer peer = new Peer(server.getPort(), "nguoichoi4")) {
            peer.sitAt(0, (short) 1);
            join(host, "gameicon/phom", StateGame.PHOM, null);
            play(host, peer, 9, null);
        }
    }

    private static void join(Host host, String icon, StateGame state, String button) {
        MainScreen s = host.screen();
        host.tap(host.gameIcon(icon));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.stateGame == state && (button == null || host.find(button) != null), 10000);
    }

    /** The master starts (the host, or the other after the host is ready), the stand-in plays the game out; then the host leaves. */
    private void play(Host host, Peer peer, int hand, String event) throws Exception {
        MainScreen s = host.screen();
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        host.await(() -> host.find(peer.name) != null, 10000);
        ABSUser me = table.players[0], other = table.players[table.getPlayer(peer.name)];
        if (me.isMaster()) {
            host.tap("BẮT ĐẦU");
        } else {
            // Unless the auto-ready setting has told the table already, the host taps ready; the
            // answer marks the seat and takes the button away.
            if (host.find("SẴN SÀNG") != null) {
                BettingGamesTest.tapUntil(host, host.find("SẴN SÀNG"), () -> me.isReady() && host.find("SẴN SÀNG") == null);
            }
            host.await(() -> me.isReady() && host.find("SẴN SÀNG") == null, 10000);
            peer.send(CMDClient.CMD_START_GAME, w -> { });
        }
        host.await(() -> me.cardHand.getSize() == hand && other.cardHand.getSize() == hand, 10000);
        for (int i = 0; i < hand; i++) {
            assertTrue(Arrays.toString(me.cardHand.getArrCardAll()), me.cardHand.getCardbyPos(i).getId() < 52);
            assertEquals(52, other.cardHand.getCardbyPos(i).getId());
        }
        if (event != null) {
            host.await(() -> host.find(me.full_name + event) != null || host.find(other.full_name + event) != null, 10000);
        }
        // The stand-in plays the seat after the master's first; the turn moves on.
        ABSUser first = me.isMaster() ? other : me;
        host.await(() -> first.cardHand.getSize() < hand && (me.isTurn() || other.isTurn()), 10000);
        host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 60000);
        int now = BaseInfo.gI().mainInfo.money;
        assertEquals(100, Math.abs(now - before));
        assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(now)));
        host.tap(table.btn_Ketqua);
        host.await(() -> s.dialogKetQua.isShowing, 5000);
        List<String> shown = Host.texts(s.dialogKetQua);
        assertTrue(shown.toString(), shown.toString().contains(Host.DISPLAY_NAME + " (Tôi)")
                && shown.contains("+100 xu") && shown.contains("-100 xu"));
        host.back();
        host.tap(table.btn_Exit);
        host.await(() -> s.stateGame == StateGame.ROOM, 10000);
        host.back();
        host.await(() -> s.stateGame == StateGame.MENU, 10000);
    }
}
