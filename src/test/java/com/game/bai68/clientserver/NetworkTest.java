package com.game.bai68.clientserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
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

import java.io.DataInputStream;

/**
 * The network layer through the app on the host and the game server stand-in: requests written
 * by the app reach the stand-in, and its replies reach the screen through ProcessHandler, through
 * the game's second handler, and as a lost connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NetworkTest {
    private GameServer server;
    private Host host;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which the tests read back through getPort.
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFiredCardReachesTheTableThroughTheGameHandler() throws Exception {
        login("nguoichoi1");
        chooseTlmn();
        sit();
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            // The peer sits at seat 1 of the table the app has just joined.
            peer.sitAt(1, BaseInfo.gI().idTable);
            ABSUser[] players = host.screen().curentCasino.players;
            // Waits until the app lists the peer, because getPlayer finds its seat only after
            // that.
            assertTrue(host.describe(), host.runUntil(() -> host.find("nguoichoi2") != null, 10000));
            ABSUser other = players[host.screen().curentCasino.getPlayer("nguoichoi2")];

            settle();
            host.tap("BẮT ĐẦU");
            DataInputStream start = peer.await(CMDClient.CMD_START_GAME);
            // The peer's start message is read as a byte 1, then the peer's hand as a count
            // followed by that many card bytes.
            assertEquals(1, start.readByte());
            byte[] hand = new byte[start.readInt()];
            start.readFully(hand);
            assertEquals("nguoichoi2", peer.await(CMDClient.CMD_SET_TURN).readUTF());
            // A count of "13" for the peer shows that the dealt hand reached the table.
            assertTrue(host.describe(), host.runUntil(() -> other.isTurn() && "13".equals(other.soBai.getText().toString()), 10000));

            // Fires one card: a count of 1, then the first card of the dealt hand.
            peer.send(CMDClient.CMD_FIRE_CARD, w -> {
                w.writeInt(1);
                w.writeByte(hand[0]);
            });
            // The turn should pass to players[0], taken here as the app's own player, and the
            // shown count should drop from 13 to 12.
            assertTrue(host.describe(), host.runUntil(() -> players[0].isTurn() && !other.isTurn(), 10000));
            assertEquals("12", other.soBai.getText().toString());
        }
    }

    @Test
    public void aClosedConnectionShowsLostConnectionAndGoesBackToLogin() throws Exception {
        login("nguoichoi1");
        // Stopping the server drops the app's connection, which should bring up the
        // lost-connection notice.
        server.stop();
        assertTrue(host.describe(), host.runUntil(() -> host.find("Mất kết nối!") != null, 10000));
        settle();
        host.tap("Đồng ý");
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.LOGIN, 10000));
    }

    private void login(String name) throws Exception {
        host = Host.loggedIn(server.getPort(), name);
    }

    /** Taps TLMN in the menu and waits for the room's table list. */
    private void chooseTlmn() {
        settle();
        host.tap(host.gameIcon("gameicon/tlmn"));
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.ROOM, 10000));
        assertEquals(1, host.activity.mainGame.gameID);
    }

    /** Taps the first table of the room and waits for the table. */
    private void sit() {
        settle();
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.TLMN, 10000));
    }

    /** Runs until no dialog is fading in or out: meanwhile a dialog takes every touch. */
    private void settle() {
        assertTrue(host.runUntil(() -> {
            for (Actor a : host.screen().stageDialog.getActors()) {
                if (a instanceof Dialog && a.hasActions()) {
                    return false;
                }
            }
            return true;
        }, 10000));
    }
}
