package com.game.bai68.stagegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import com.game.bai68.clientserver.SendData;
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

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.stream.IntStream;

/** A Joker 17 table: the deal and the time to change cards. */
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

    /**
     * In the time to change, a change of nothing is refused; the player changes two chosen cards
     * and gets two new ones in their place; the other player's change shows as its count.
     */
    @Test
    public void theChosenCardsAreChanged() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        // Joker 17 has no button in the game list (invites lead to it); its choice is sent as a
        // game button sends it.
        host.activity.mainGame.gameID = -3;
        SendData.onSendGameID((byte) -3);
        BettingGamesTest.tapFirstTable(host);
        // A buy-in dialog comes first; ĐỒNG Ý accepts it.
        host.await(() -> s.dialogRutTien.isShowing, 10000);
        host.tap("ĐỒNG Ý");
        host.await(() -> s.stateGame == StateGame.JOKER17, 10000);
        CasinoStage table = s.curentCasino;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            // The peer joins with the same game id and table as the player.
            peer.sitAt(-3, BaseInfo.gI().idTable);
            ABSUser me = table.players[0];
            DataInputStream in = peer.await(CMDClient.CMD_START_GAME);
            // A byte and a count are skipped, and the peer's first two cards are kept for its own
            // change later.
            in.readByte();
            in.readInt();
            byte[] two = {in.readByte(), in.readByte()};
            // The wait includes no card still moving, so the taps below land on settled cards.
            host.await(() -> me.cardHand.getSize() == 5 && host.find("ĐỔI BÀI") != null
                    && IntStream.range(0, 5).noneMatch(i -> me.cardHand.getCardbyPos(i).hasActions()), 10000);
            int[] dealt = me.cardHand.getArrCardAll();

            host.tap("ĐỔI BÀI");
            // With no card chosen, the change is refused.
            host.await(() -> host.find("Không thể đổi bài!") != null, 10000);
            host.tap(me.cardHand.getCardbyPos(1));
            host.tap(me.cardHand.getCardbyPos(3));
            host.tap("ĐỔI BÀI");
            // Position 3 differing from the deal shows the new cards have arrived.
            host.await(() -> host.find("ĐỔI BÀI") == null && me.cardHand.getArrCardAll()[3] != dealt[3], 10000);
            int[] now = me.cardHand.getArrCardAll();
            // The kept cards 0, 2 and 4 move to the front in their order, and the two new cards
            // fill positions 3 and 4. Neither new card equals any card dealt.
            assertArrayEquals(new int[]{dealt[0], dealt[2], dealt[4]}, Arrays.copyOf(now, 3));
            for (int i = 3; i < 5; i++) {
                for (int card : dealt) {
                    assertNotEquals(card, now[i]);
                }
            }

            // The peer changes its two cards; the player sees only how many it changed.
            peer.send(CMDClient.CMD_CHANGECARD, w -> {
                w.writeInt(2);
                w.write(two);
            });
            host.await(() -> host.find("Đối thủ đổi 2 lá bài") != null, 10000);
        }
    }
}
