/*
 * Plays one Mậu Binh round against a GameServer. The logged-in Host joins the first table and a
 * Peer sits at the same game and table. MasterGamesTest.start deals thirteen cards to each. The
 * host swaps its last two cards, marks itself done, undoes it and is done again after the peer
 * sends its cards sorted high to low. The test then checks the money the host lost, the three chi
 * its cards ended in, and the table back at the start button.
 */
package com.game.bai68.stagegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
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
import java.util.Comparator;
import java.util.List;

/** A Mậu Binh table: thirteen cards each, arranged into three chi and compared chi by chi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MauBinhTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        // Host and Peer both reach this server through getPort, so every client in the test talks
        // to the same instance.
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The player swaps the front chi's two cards and is done, sorts again and is done again once
     * the other player is; the chi are compared as arranged. The player's hand, dealt low to
     * high, is binh lủng (the back chi weakest) and loses every chi to the other's, sorted high
     * to low.
     */
    @Test
    public void theArrangedChiAreCompared() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon("gameicon/maubinh"));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.currenStage == s.curentCasino && host.find("BẮT ĐẦU") != null, 10000);
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            // The peer sits at the game and table the host has just entered, so start below finds
            // the peer's name on the host's screen.
            peer.sitAt(host.activity.mainGame.gameID, BaseInfo.gI().idTable);
            List<Byte> hand = MasterGamesTest.start(host, peer, 13);
            ABSUser me = table.players[0], other = table.players[table.getPlayer(peer.name)];
            int[] dealt = me.cardHand.getArrCardAll();
            // Tapping one card and then another swaps them in the hand. The asserts check that
            // positions 11 and 12 now hold each other's dealt ids.
            host.tap(me.cardHand.getCardbyPos(11));
            host.tap(me.cardHand.getCardbyPos(12));
            assertEquals(dealt[12], me.cardHand.getCardbyPos(11).getId());
            assertEquals(dealt[11], me.cardHand.getCardbyPos(12).getId());

            host.tap("XẾP XONG");
            host.await(() -> me.img_xepxong.isVisible() && host.find("XẾP LẠI") != null, 10000);
            host.tap("XẾP LẠI");
            host.await(() -> !me.img_xepxong.isVisible() && host.find("XẾP XONG") != null, 10000);
            // Sorting by the negated rank c % 13 puts the highest ranks first. For example, a card
            // of rank 12 comes before a card of rank 0. Sent in this order, the peer's arrangement
            // beats the host's low-to-high hand in every chi.
            hand.sort(Comparator.comparingInt(c -> -(c % 13)));
            peer.send(CMDClient.CMD_FINAL_MAUBINH, w -> {
                w.writeInt(hand.size());
                for (byte c : hand) {
                    w.writeByte(c);
                }
            });
            // The host confirms again only once the peer shows done, so the host's second XẾP XONG
            // is the last arrangement and the server can compare.
            host.await(() -> other.img_xepxong.isVisible(), 10000);
            host.tap("XẾP XONG");

            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 20000);
            // The 300 is the total asserted when the host loses all three chi.
            assertEquals(before - 300, BaseInfo.gI().mainInfo.money);
            // The front chi holds three cards, and the swap is kept: dealt[10], then dealt[12]
            // before dealt[11]. The middle chi is dealt[5..9] and the back chi dealt[0..4], the
            // lowest five. That makes the back chi the weakest, the binh lủng case.
            assertArrayEquals(new int[]{dealt[10], dealt[12], dealt[11]}, me.cardMauBinh[0].getArrCardAll());
            assertArrayEquals(Arrays.copyOfRange(dealt, 5, 10), me.cardMauBinh[1].getArrCardAll());
            assertArrayEquals(Arrays.copyOf(dealt, 5), me.cardMauBinh[2].getArrCardAll());
            assertEquals(0, me.cardHand.getSize());
            assertTrue(host.describe(), !me.img_xepxong.isVisible() && !other.img_xepxong.isVisible()
                    && host.find("XẾP XONG") == null && host.find("BẮT ĐẦU") != null);
        }
    }
}
