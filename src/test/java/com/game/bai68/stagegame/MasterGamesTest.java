package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.bai68.group.Card;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.base.CasinoStage;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

/**
 * The master/ready tables (TLMN, Sâm, Phỏm) from the menu: the player's own moves at TLMN and
 * Sâm against a second player's, and a Phỏm game that the stand-in plays out and settles.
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
        System.clearProperty("bai68.turnTime");
    }

    /**
     * TLMN (a start alone is refused first): the player skips, a lead can't be skipped, a choice
     * that doesn't beat the table is refused and stays chosen, a beating card goes to the table;
     * then every turn times out and the stand-in plays the game out. Phỏm at the other player's
     * table, played out by the stand-in and settled. Sâm: the player declares in the time to
     * declare, and the table shows it.
     */
    @Test
    public void tlmnSamAndPhomArePlayed() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        join(host, "gameicon/tlmn", StateGame.TLMN, "BẮT ĐẦU");
        host.tap("BẮT ĐẦU");
        host.await(() -> host.find("Cần ít nhất 2 người chơi để bắt đầu") != null, 10000);
        host.tap("Đồng ý");
        String fire = Res.TXT_DANH.toUpperCase(), skip = Res.TXT_BOLUOT.toUpperCase();
        CasinoStage table = host.screen().curentCasino;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(1, BaseInfo.gI().idTable);
            ABSUser me = table.players[0];
            List<Byte> hand = start(host, peer, 13);
            ABSUser other = table.players[table.getPlayer(peer.name)];
            host.await(() -> other.isTurn() && host.find(fire) == null, 10000);

            // the other leads, the player skips: the round is over and the other leads again
            peerFires(peer, hand);
            host.await(() -> me.isTurn() && host.find(fire) != null && host.find(skip) != null
                    && table.cardTable.getSize() == 1 && table.img_focus.isVisible(), 10000);
            host.tap(skip);
            host.await(() -> other.isTurn() && host.find(fire) == null && table.cardTable.getSize() == 0, 10000);
            peerFires(peer, hand);
            host.await(() -> me.isTurn() && table.cardTable.getSize() == 1, 10000);

            // two cards of different ranks beat nothing; the highest card alone beats the lead
            int[] own = me.cardHand.getArrCardAll();
            Card low = me.cardHand.getCardbyID(own[0]), high = me.cardHand.getCardbyID(own[own.length - 1]);
            host.tap(low);
            host.tap(high);
            assertTrue(low.isChoose && high.isChoose);
            host.tap(fire);
            host.await(() -> host.find("Không thể đánh!") != null, 10000);
            assertTrue(low.isChoose && high.isChoose && me.cardHand.getSize() == 13);
            host.tap(low);
            host.tap(fire);
            host.await(() -> me.cardHand.getSize() == 12 && other.isTurn() && host.find(fire) == null
                    && table.cardTable.getArrCardAll()[0] == own[own.length - 1], 10000);

            // the other skips: the player leads, and a lead can't be skipped
            peer.send(CMDClient.CMD_PASS, w -> { });
            host.await(() -> me.isTurn() && table.cardTable.getSize() == 0 && host.find(skip) != null, 10000);
            host.tap(skip);
            host.await(() -> host.find("Không thể bỏ lượt!") != null, 10000);

            // the player leads the lowest card; from then on every turn times out
            System.setProperty("bai68.turnTime", "1");
            host.tap(low);
            host.tap(fire);
            host.await(() -> !table.isPlaying && host.find("BẮT ĐẦU") != null, 60000);
            assertTrue(host.describe(), host.find(fire) == null && host.find(skip) == null);
        }
        leave(host, table);

        try (Peer peer = new Peer(server.getPort(), "nguoichoi4")) {
            peer.sitAt(0, (short) 1);
            join(host, "gameicon/phom", StateGame.PHOM, null);
            play(host, peer, 9);
        }

        join(host, "gameicon/xam", StateGame.XAM, "BẮT ĐẦU");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi3")) {
            peer.sitAt(6, BaseInfo.gI().idTable);
            start(host, peer, 10);
            host.await(() -> host.find("BÁO SÂM") != null, 10000);
            host.tap("BÁO SÂM");
            host.await(() -> host.find(host.screen().curentCasino.players[0].full_name + " báo Sâm!") != null, 10000);
            DataInputStream bao;
            do {
                bao = peer.await(CMDClient.CMD_BAOXAM);
            } while (bao.readByte() != 1);
            assertEquals("nguoichoi1", bao.readUTF());
        }
    }

    /** The host starts against the peer; returns the peer's hand once the own hand is dealt and in place. */
    static List<Byte> start(Host host, Peer peer, int size) throws Exception {
        ABSUser me = host.screen().curentCasino.players[0];
        host.await(() -> host.find(peer.name) != null, 10000);
        host.tap("BẮT ĐẦU");
        DataInputStream in = peer.await(CMDClient.CMD_START_GAME);
        assertEquals(1, in.readByte());
        List<Byte> hand = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            hand.add(in.readByte());
        }
        host.await(() -> me.cardHand.getSize() == size
                && IntStream.range(0, size).noneMatch(i -> me.cardHand.getCardbyPos(i).hasActions()), 10000);
        return hand;
    }

    /** The peer fires the lowest card of its hand. */
    private static void peerFires(Peer peer, List<Byte> hand) throws IOException {
        byte low = Collections.min(hand, Comparator.comparingInt(c -> (c % 13) * 4 + c / 13));
        hand.remove(Byte.valueOf(low));
        peer.send(CMDClient.CMD_FIRE_CARD, w -> {
            w.writeInt(1);
            w.writeByte(low);
        });
    }

    private static void leave(Host host, CasinoStage table) {
        host.tap(table.btn_Exit);
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.back();
        host.await(() -> host.screen().stateGame == StateGame.MENU, 10000);
    }

    private static void join(Host host, String icon, StateGame state, String button) {
        MainScreen s = host.screen();
        host.tap(host.gameIcon(icon));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.stateGame == state && (button == null || host.find(button) != null), 10000);
    }

    /** The other starts after the host is ready, the stand-in plays the game out; then the host leaves. */
    private void play(Host host, Peer peer, int hand) throws Exception {
        MainScreen s = host.screen();
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        host.await(() -> host.find(peer.name) != null, 10000);
        ABSUser me = table.players[0], other = table.players[table.getPlayer(peer.name)];
        // Unless the auto-ready setting has told the table already, the host taps ready; the
        // answer marks the seat and takes the button away.
        if (host.find("SẴN SÀNG") != null) {
            BettingGamesTest.tapUntil(host, host.find("SẴN SÀNG"), () -> me.isReady() && host.find("SẴN SÀNG") == null);
        }
        host.await(() -> me.isReady() && host.find("SẴN SÀNG") == null, 10000);
        peer.send(CMDClient.CMD_START_GAME, w -> { });
        host.await(() -> me.cardHand.getSize() == hand && other.cardHand.getSize() == hand, 10000);
        for (int i = 0; i < hand; i++) {
            assertTrue(Arrays.toString(me.cardHand.getArrCardAll()), me.cardHand.getCardbyPos(i).getId() < 52);
            assertEquals(52, other.cardHand.getCardbyPos(i).getId());
        }
        // The stand-in plays the seat after the master's, the host's, first; the turn moves on.
        host.await(() -> me.cardHand.getSize() < hand && (me.isTurn() || other.isTurn()), 10000);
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
        leave(host, table);
    }
}
