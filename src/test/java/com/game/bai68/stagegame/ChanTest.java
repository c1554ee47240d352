package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.group.ChanArrayCard;
import com.game.bai68.group.ChanCard;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.ChanPlayer4;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.casino.ChanStage4;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Chắn table: 19 cards each, the draw for the first card, the other's draw and fire, the
 * player's eat (the pair laid down), draws and fires, the last fire of the game the player's own,
 * a wrong Ù and its fault, and the winning hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChanTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, and the test reads the real one back with
        // getPort().
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The short turn time is a system property, which lasts for the whole JVM; clearing it
        // keeps it out of later tests.
        System.clearProperty("bai68.turnTime");
    }

    @Test
    public void thePlayerEatsFiresAndDeclaresU() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        host.tapGame(host.gameIcon("gameicon/gamechan"));
        BettingGamesTest.tapFirstTable(host);
        host.await(() -> s.stateGame == StateGame.CHAN4 && host.find("BẮT ĐẦU") != null, 10000);
        ChanStage4 table = (ChanStage4) s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(9, BaseInfo.gI().idTable);
            host.await(() -> host.find("nguoichoi2") != null, 10000);
            ABSUser me = table.players[0];
            ChanPlayer4 other = (ChanPlayer4) table.players[table.getPlayer("nguoichoi2")];
            host.tap("BẮT ĐẦU");
            DataInputStream in = peer.await(CMDClient.CMD_START_GAME);
            // The start message holds a byte, then a count, then that many card bytes. The peer's
            // hand is kept so that it fires a card it really holds.
            in.readByte();
            List<Byte> hand = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) {
                hand.add(in.readByte());
            }
            // Both sides hold 19 once dealt. The other's cards come face down, with id -1, and the
            // player's own ids never exceed 24.
            host.await(() -> me.cardHandChan.getSize() == 19 && other.cardHandChan.getSize() == 19, 10000);
            for (int i = 0; i < 19; i++) {
                assertTrue(me.cardHandChan.getCardbyPos(i).getId() <= 24);
                assertEquals(-1, other.cardHandChan.getCardbyPos(i).getId());
            }

            // the one who draws first draws and fires a kind the player holds; the player eats it
            host.await(() -> other.isTurn(), 5000);
            peer.send(CMDClient.CMD_GET_CARD, w -> { });
            hand.add(MasterGamesTest.drawn(peer));
            int[] own = me.cardHandChan.getArrCardAll();
            // The first card of the peer's 20 (19 dealt plus the one drawn) whose kind the player
            // also holds, so the player can eat it. get() throws if none matches, which fails the
            // test.
            byte fired = hand.stream().filter(c -> Arrays.stream(own).anyMatch(o -> o == c)).findFirst().get();
            peer.send(CMDClient.CMD_FIRE_CARD, w -> {
                w.writeInt(1);
                w.writeByte(fired);
            });
            String eat = Res.TXT_AN.toUpperCase(), fire = Res.TXT_DANH.toUpperCase();
            // The other's hand is back to 19: 20 after the draw, less the fired card.
            host.await(() -> me.isTurn() && other.cardHandChan.getSize() == 19 && host.find(eat) != null, 10000);
            host.tap(eat);
            // Eating lays the pair down: two cards in cardPhomChan and 18 left in the hand, 19
            // less one.
            host.await(() -> ((ChanPlayer4) me).cardPhomChan.getSize() == 2 && me.cardHandChan.getSize() == 18
                    && host.find(fire) != null, 10000);

            // the player fires the first card; the other's turns time out, the player draws and
            // fires at once, so the last fire of the game is the player's, early in its turn time
            System.setProperty("bai68.turnTime", "3");
            // The property is set before the player's first fire, so every turn of the other's
            // after it already runs on the short time.
            ChanCard first = me.cardHandChan.getCardbyPos(0);
            host.tap(first);
            assertTrue(first.isChoose);
            host.tap(fire);
            // After a fire the player holds 17 and the fire button is gone until its next turn.
            host.await(() -> me.cardHandChan.getSize() == 17 && other.isTurn() && host.find(fire) == null, 10000);
            String draw = Res.TXT_BOC.toUpperCase();
            // The loop starts at 1 because one fire is already made above, so it makes three more
            // and four in all.
            for (int fires = 1; fires < 4; fires++) {
                host.await(() -> me.isTurn() && host.find(draw) != null, 10000);
                host.tap(draw);
                // A draw brings the hand to 18; the fire at the end of the turn takes it back to
                // 17.
                host.await(() -> me.cardHandChan.getSize() == 18 && host.find(fire) != null, 10000);
                host.tap(me.cardHandChan.getCardbyPos(0));
                host.tap(fire);
                host.await(() -> me.cardHandChan.getSize() == 17 && host.find(fire) == null, 10000);
            }

            // in the time to declare, a hand that is not all pairs earns a fault
            host.await(() -> host.find("BÁO Ù") != null, 30000);
            host.tap("BÁO Ù");
            host.await(() -> host.find(me.full_name + ": Báo Ù sai: bài chưa thành chắn hết") != null, 10000);
            // Either name may be announced, so the test does not fix who wins.
            host.await(() -> host.find(me.full_name + " báo Ù!") != null || host.find(other.full_name + " báo Ù!") != null, 10000);
            // The money is compared with the balance read before the game, so the wait ends only
            // once the result is paid.
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 20000);
            // The winning hand and the stock lie face up in the middle.
            int shown = 0;
            for (Actor a : table.getActors()) {
                if (a instanceof ChanArrayCard && ((ChanArrayCard) a).getSize() > 0) {
                    assertTrue(((ChanArrayCard) a).getCardbyPos(0).getId() <= 24);
                    shown += ((ChanArrayCard) a).getSize();
                }
            }
            // More than one hand's 19 cards lie face up, because the stock shows beside the
            // winning hand.
            assertTrue(shown > 19);
            // Only the size of the change is fixed: exactly 100, won or lost.
            assertEquals(100, Math.abs(BaseInfo.gI().mainInfo.money - before));
            assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money)));
        }
    }
}
