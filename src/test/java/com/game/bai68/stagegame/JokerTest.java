package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.bai68.clientserver.SendData;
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

import java.util.Arrays;

/** A Joker 17 table: the deal, the time to change cards, the changed hand and the pot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class JokerTest {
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
    public void theChangedCardsShowAndThePotIsPaid() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        // Joker 17 has no button in the game list (invites lead to it); its choice is sent as a
        // game button sends it.
        host.activity.mainGame.gameID = -3;
        SendData.onSendGameID((byte) -3);
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.dialogRutTien.isShowing, 10000);
        host.tap("ĐỒNG Ý");
        host.await(() -> s.stateGame == StateGame.JOKER17, 10000);
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money, onTable = table.players[0].getFolowMoney();
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(-3, BaseInfo.gI().idTable);
            host.await(() -> host.find("nguoichoi2") != null, 10000);
            ABSUser me = table.players[0], other = table.players[1];
            host.await(() -> me.cardHand.getSize() == 5 && other.cardHand.getSize() == 5, 10000);
            int[] dealt = me.cardHand.getArrCardAll();
            for (int i = 0; i < 5; i++) {
                assertTrue(dealt[i] < 52);
                assertEquals(52, other.cardHand.getCardbyPos(i).getId());
            }
            host.await(() -> host.find("Đối thủ đổi 2 lá bài") != null, 10000);
            host.await(() -> !Arrays.equals(dealt, me.cardHand.getArrCardAll()), 10000);
            assertEquals(5, me.cardHand.getSize());
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 20000);
            assertEquals(100, Math.abs(BaseInfo.gI().mainInfo.money - before));
            assertEquals(100, Math.abs(me.getFolowMoney() - onTable));
        }
    }
}
