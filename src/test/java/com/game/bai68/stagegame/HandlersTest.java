/*
 * Drives the client's message handling with no server traffic in between. Each test builds a
 * protocol message by hand, hands a copy to ProcessHandler, renders one frame, and then checks the
 * players' hands, card counts and bets. Before each test a GameServer starts and the app launches
 * on the host. A test must call sit first: it puts the screen in the room, names the game, and
 * delivers a join message that creates the table and its two players. deal then starts the game
 * with the host's cards, and fire and the other hand-built messages act on that table.
 */
package com.game.bai68.stagegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.host.Host;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game handlers' reading of their games' own messages (TLMNHandler, PHandler, XiToHandler),
 * delivered as the network hands them over, at a table of the host with another player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HandlersTest {
    /**
     * A fresh server for each test, stopped in the teardown.
     */
    private GameServer server;
    private Host host;

    @Before
    public void launch() throws Exception {
        server = new GameServer(0);
        server.start();
        host = Host.launch(server.getPort());
        // Waits up to 60 s for the main screen to exist and be the screen the game shows, so that
        // later deliveries and frames act on it.
        host.await(() -> host.screen() != null && host.activity.mainGame.getScreen() == host.screen(), 60000);
        // The nick that sit, deal and fire write for the local player, so those messages refer to
        // the host's own seat.
        BaseInfo.gI().mainInfo.idPlayer = "host01";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tlmnFiredCardsLeaveTheHandsTheyWereFiredFrom() throws Exception {
        // Game id 1 opens a two-seat table; p[0] is the host and p[1] is khach02.
        ABSUser[] p = sit(1);
        deal(5, 40, 1, 18, 30);
        // The hand is shown in the client's own order, not the order dealt: 5, 40, 1, 18, 30 comes
        // out as 1, 40, 30, 5, 18.
        assertArrayEquals(new int[]{1, 40, 30, 5, 18}, p[0].cardHand.getArrCardAll());
        // The host fires 40 and 5 and names khach02 as next, so those two cards leave the host's
        // hand and the rest keep their order.
        deliver(fire("host01", "khach02", 40, 5));
        assertArrayEquals(new int[]{1, 30, 18}, p[0].cardHand.getArrCardAll());
        assertTrue(p[1].isTurn());
        // khach02's cards are hidden, so only its count shows. It was dealt as many as the host's
        // five, and firing two leaves 5 − 2 = 3, in both the label and the hand.
        deliver(fire("khach02", "host01", 12, 25));
        assertEquals("3", p[1].soBai.getText().toString());
        assertEquals(3, p[1].cardHand.getSize());
    }

    @Test
    public void phomLaidDownPhomsShowTheirCardsBesideTheHand() throws Exception {
        ABSUser[] p = sit(0);
        deal(2, 15, 28, 7, 8, 9, 44, 50, 3);
        // The drop message is a byte 1, the owner's nick, a byte count of phoms (2), then each
        // phom as a byte length and its card bytes.
        Message drop = new Message(CMDClient.CMD_DROP_PHOM);
        DataOutputStream w = drop.writer();
        w.writeByte(1);
        w.writeUTF("host01");
        w.writeByte(2);
        w.writeByte(3);
        w.write(new byte[]{2, 15, 28});
        w.writeByte(3);
        w.write(new byte[]{7, 8, 9});
        deliver(drop);
        assertArrayEquals(new int[]{2, 15, 28}, p[0].cardPhom[0].getArrCardAll());
        assertArrayEquals(new int[]{7, 8, 9}, p[0].cardPhom[1].getArrCardAll());
        // After the six laid-down cards leave the eight dealt, three stay in the hand, again in
        // the client's order.
        assertArrayEquals(new int[]{3, 44, 50}, p[0].cardHand.getArrCardAll());
        deliver(fire("host01", "khach02", 44));
        assertArrayEquals(new int[]{3, 50}, p[0].cardHand.getArrCardAll());
    }

    @Test
    public void xiToCallsGoOntoTheCallersBet() throws Exception {
        ABSUser[] p = sit(2);
        // Sets the table stake before the calls arrive.
        BaseInfo.gI().moneyTable = 1000;
        // Two calls by khach02, of 1000 and 2500, stack on its bet: 1000 + 2500 = 3500. The host's
        // bet stays at 0.
        for (int money : new int[]{1000, 2500}) {
            Message theo = new Message(CMDClient.CMD_THEO);
            theo.writer().writeInt(money);
            theo.writer().writeUTF("khach02");
            deliver(theo);
        }
        assertEquals(3500, p[1].getMoneyChip());
        assertTrue(Host.texts(p[1].chip).contains(BaseInfo.formatMoney(3500)));
        assertEquals(0, p[0].getMoneyChip());
    }

    /** The host at seat 1 of a 2-seat table of the game (its second variant), the master at seat 0; returns host, master. */
    private ABSUser[] sit(int gameId) throws Exception {
        MainScreen screen = host.screen();
        // Starts from the room state; the game-id message that follows picks which game's table
        // the join opens.
        screen.setStage(StateGame.ROOM);
        Message id = new Message(CMDClient.CMD_ID_GAME);
        id.writer().writeByte(gameId);
        deliver(id);
        // Game 2 gets five seats; the other games get two.
        BaseInfo.gI().numberPlayer = gameId == 2 ? 5 : 2;
        Message m = new Message(CMDClient.CMD_JOIN_TABLE);
        DataOutputStream w = m.writer();
        w.writeByte(1);
        w.writeShort(3);
        w.writeInt(1000);
        w.writeByte(0);
        // The master's nick, khach02.
        w.writeUTF("khach02");
        w.writeByte(2);
        w.writeInt(20);
        w.writeBoolean(false);
        w.writeInt(10000);
        w.writeInt(0);
        // One record per seated player. Only the host's record carries 1 in its byte after the
        // name.
        for (String name : new String[]{"khach02", "host01"}) {
            w.writeUTF(name);
            w.writeByte(name.equals("host01") ? 1 : 0);
            w.writeInt(100000);
            w.writeByte(0);
            w.writeBoolean(false);
            w.writeInt(50000);
            w.writeUTF(name);
            w.writeUTF("");
        }
        deliver(m);
        ABSUser[] players = screen.curentCasino.players;
        // getPlayer finds khach02's index among the local seats.
        return new ABSUser[]{players[0], players[screen.curentCasino.getPlayer("khach02")]};
    }

    /** The game's start with the host's hand; both players are dealt in. */
    private void deal(int... cards) throws Exception {
        Message m = new Message(CMDClient.CMD_START_GAME);
        DataOutputStream w = m.writer();
        w.writeByte(1);
        w.writeInt(cards.length);
        for (int c : cards) {
            w.writeByte(c);
        }
        // The start message ends with the count of players in the game (2) and their nicks.
        w.writeByte(2);
        w.writeUTF("khach02");
        w.writeUTF("host01");
        deliver(m);
    }

    /**
     * A fire message holds a byte 1, the firer's nick, the next player's nick, an int count and
     * one byte per card.
     */
    private static Message fire(String nick, String next, int... cards) throws IOException {
        Message m = new Message(CMDClient.CMD_FIRE_CARD);
        DataOutputStream w = m.writer();
        w.writeByte(1);
        w.writeUTF(nick);
        w.writeUTF(next);
        w.writeInt(cards.length);
        for (int c : cards) {
            w.writeByte(c);
        }
        return m;
    }

    private void deliver(Message m) throws Exception {
        // Passes a new Message built from the command and the written bytes, as one read off the
        // network, so the handler reads it from its start.
        ProcessHandler.getInstance().onMessage(new Message(m.command, m.getData()));
        // One frame lets the stage apply what the handler changed before the asserts read it.
        host.frame();
    }
}
