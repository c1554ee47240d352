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
import com.game.bai68.statics.Res;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.stream.IntStream;

/**
 * A Ba cây table: the other is master and starts, the player raises the bet, turns the own
 * cards over and the bets are settled by the points.
 */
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
    public void thePlayerBetsAndTurnsTheCards() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(4, (short) 1);
            host.tapGame(host.gameIcon("gameicon/bacay"));
            BettingGamesTest.tapFirstTable(host);
            host.await(() -> s.stateGame == StateGame.BACAY5 && host.find(peer.name) != null, 10000);
            CasinoStage table = s.curentCasino;
            int before = BaseInfo.gI().mainInfo.money, stake = BaseInfo.gI().moneyTable;
            ABSUser me = table.players[0], other = table.players[table.getPlayer(peer.name)];
            peer.send(CMDClient.CMD_START_GAME, w -> { });
            // the own cards come face down, and every bet shows: the stake until raised
            host.await(() -> me.cardHand.getSize() == 3 && other.cardHand.getSize() == 3 && host.find(Res.TXT_DAT[1]) != null
                    && IntStream.range(0, 3).noneMatch(i -> me.cardHand.getCardbyPos(i).hasActions())
                    && Host.texts(me.chip).contains(BaseInfo.formatMoney(stake)), 10000);
            assertEquals(52, me.cardHand.getCardbyPos(0).getId());
            host.tap(Res.TXT_DAT[1]);
            host.await(() -> Host.texts(me.chip).contains(BaseInfo.formatMoney(2 * stake)), 10000);
            host.tap(me.cardHand.getCardbyPos(1));
            host.await(() -> me.cardHand.getCardbyPos(0).getId() < 52 && host.find(Res.TXT_DAT[1]) == null
                    && Host.texts(me).toString().contains(" điểm"), 10000);
            peer.send(CMDClient.CMD_FLIP_3CAY, w -> { });
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 10000);
            assertEquals(2 * stake, Math.abs(BaseInfo.gI().mainInfo.money - before));
            for (int i = 0; i < 3; i++) {
                assertTrue(other.cardHand.getCardbyPos(i).getId() < 52);
            }
        }
    }
}
