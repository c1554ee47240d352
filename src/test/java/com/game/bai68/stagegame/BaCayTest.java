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

/** A Ba cây table: the master starts, three cards each, and the best points take the stakes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class BaCayTest {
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
    public void threeCardsAreDealtAndShownAtTheFinish() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon("gameicon/bacay"));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.stateGame == StateGame.BACAY5 && host.find("BẮT ĐẦU") != null, 10000);
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(4, BaseInfo.gI().idTable);
            host.await(() -> host.find("nguoichoi2") != null, 10000);
            ABSUser me = table.players[0], other = table.players[table.getPlayer("nguoichoi2")];
            host.tap("BẮT ĐẦU");
            host.await(() -> me.cardHand.getSize() == 3 && other.cardHand.getSize() == 3, 10000);
            for (int i = 0; i < 3; i++) {
                assertTrue(me.cardHand.getCardbyPos(i).getId() < 52);
                assertEquals(52, other.cardHand.getCardbyPos(i).getId());
            }
            // At the finish the other's three cards turn face up and the stakes move.
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 20000);
            assertEquals(3, other.cardHand.getSize());
            for (int i = 0; i < 3; i++) {
                assertTrue(other.cardHand.getCardbyPos(i).getId() < 52);
            }
            assertEquals(100, Math.abs(BaseInfo.gI().mainInfo.money - before));
            assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money)));
            assertTrue(host.describe(), host.find("BẮT ĐẦU") != null);
        }
    }
}
