package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.group.ChanArrayCard;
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

/** A Chắn table: 19 cards each, the draw for the first card, a player's Ù and the winning hand. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChanTest {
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
    public void aPlayersUShowsWithTheWinningHand() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon("gameicon/gamechan"));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.stateGame == StateGame.CHAN4 && host.find("BẮT ĐẦU") != null, 10000);
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(9, BaseInfo.gI().idTable);
            host.await(() -> host.find("nguoichoi2") != null, 10000);
            ABSUser me = table.players[0], other = table.players[table.getPlayer("nguoichoi2")];
            host.tap("BẮT ĐẦU");
            host.await(() -> me.cardHandChan.getSize() == 19 && other.cardHandChan.getSize() == 19, 10000);
            for (int i = 0; i < 19; i++) {
                assertTrue(me.cardHandChan.getCardbyPos(i).getId() <= 24);
                assertEquals(-1, other.cardHandChan.getCardbyPos(i).getId());
            }
            // The one who draws first has the turn, then someone declares Ù.
            host.await(() -> other.isTurn(), 5000);
            host.await(() -> host.find(me.full_name + " báo Ù!") != null || host.find(other.full_name + " báo Ù!") != null, 10000);
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 20000);
            // The winning hand and the stock lie face up in the middle.
            int shown = 0;
            for (Actor a : table.getActors()) {
                if (a instanceof ChanArrayCard && ((ChanArrayCard) a).getSize() > 0) {
                    assertTrue(((ChanArrayCard) a).getCardbyPos(0).getId() <= 24);
                    shown += ((ChanArrayCard) a).getSize();
                }
            }
            assertEquals(100 - 19, shown);
            assertEquals(100, Math.abs(BaseInfo.gI().mainInfo.money - before));
            assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money)));
        }
    }
}
