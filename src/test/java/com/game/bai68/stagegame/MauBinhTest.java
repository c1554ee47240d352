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

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Mậu Binh table: thirteen cards each, sorted into three chi and compared chi by chi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MauBinhTest {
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
    public void theChiAreComparedFaceUpAndSettled() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon("gameicon/maubinh"));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.currenStage == s.curentCasino && host.find("BẮT ĐẦU") != null, 10000);
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(host.activity.mainGame.gameID, BaseInfo.gI().idTable);
            host.await(() -> host.find("nguoichoi2") != null, 10000);
            ABSUser me = table.players[0], other = table.players[table.getPlayer("nguoichoi2")];
            host.tap("BẮT ĐẦU");
            host.await(() -> me.cardHand.getSize() == 13 && other.cardHand.getSize() == 13, 10000);
            for (int i = 0; i < 13; i++) {
                assertTrue(me.cardHand.getCardbyPos(i).getId() < 52);
                assertEquals(52, other.cardHand.getCardbyPos(i).getId());
            }
            // The comparison lays every chi face up in its row and empties the hands.
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 20000);
            for (ABSUser p : new ABSUser[]{me, other}) {
                assertEquals(0, p.cardHand.getSize());
                for (int chi = 0; chi < 3; chi++) {
                    assertEquals(chi == 0 ? 3 : 5, p.cardMauBinh[chi].getSize());
                    for (int i = 0; i < p.cardMauBinh[chi].getSize(); i++) {
                        assertTrue(p.cardMauBinh[chi].getCardbyPos(i).getId() < 52);
                    }
                }
            }
            assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money)));
            assertTrue(host.describe(), host.find("BẮT ĐẦU") != null);
        }
    }
}
