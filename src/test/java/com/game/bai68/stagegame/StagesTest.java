/*
 * Checks how the client maps a game id and a table size to a casino stage, without playing a game.
 * A Host is launched against a local GameServer. For each row of the games table, the test resets
 * the screen to the room and feeds ProcessHandler a CMD_ID_GAME message. It sets
 * BaseInfo.numberPlayer as the room's table size, then feeds a hand-built CMD_JOIN_TABLE answer
 * from joinTable. After one frame it checks the stage class, its seat count, each seat's stage and
 * the two seated names.
 */
package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.host.Host;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.casino.BaCayStage5;
import com.game.bai68.stagegame.casino.BaCayStage9;
import com.game.bai68.stagegame.casino.ChanStage2;
import com.game.bai68.stagegame.casino.ChanStage4;
import com.game.bai68.stagegame.casino.Joker17Stage;
import com.game.bai68.stagegame.casino.LiengStage5;
import com.game.bai68.stagegame.casino.LiengStage9;
import com.game.bai68.stagegame.casino.MauBinhStage;
import com.game.bai68.stagegame.casino.PhomStage;
import com.game.bai68.stagegame.casino.PhomStage2;
import com.game.bai68.stagegame.casino.PokerStage5;
import com.game.bai68.stagegame.casino.PokerStage9;
import com.game.bai68.stagegame.casino.TLMNStage;
import com.game.bai68.stagegame.casino.TLMNStage2;
import com.game.bai68.stagegame.casino.XamStage;
import com.game.bai68.stagegame.casino.XamStage2;
import com.game.bai68.stagegame.casino.XitoStage;
import com.game.bai68.stagegame.casino.XocDiaStage;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StagesTest {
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
     * Every game id the server offers, at each table size it offers (a 9- or 2-seat table is
     * setCasino's second variant), joined from the room as the program joins it: the game id and
     * the table's answer arrive through ProcessHandler, the room has set the table's size.
     */
    @Test
    public void everyGameJoinsItsOwnTable() throws Exception {
        Host host = Host.launch(server.getPort());
        // The launch is given up to 60 seconds until the game's current screen is the MainScreen.
        // Later steps read screen fields and would otherwise hit a null screen.
        assertTrue(host.describe(), host.runUntil(() -> host.screen() != null
                && host.activity.mainGame.getScreen() == host.screen(), 60000));
        MainScreen screen = host.screen();
        // This id matches the entry written for seat 1 in joinTable, so that entry is taken as the
        // local player and shows as "Tôi".
        BaseInfo.gI().mainInfo.idPlayer = "host01";
        // Table seats and stage seats can differ. Game -3 at a 4-seat table yields a 2-seat
        // Joker17Stage, and id 10 reuses MauBinhStage.
        Object[][] games = {
                // game id, table seats, stage, stage seats
                {-3, 4, Joker17Stage.class, 2},
                {0, 4, PhomStage.class, 4}, {0, 2, PhomStage2.class, 2},
                {1, 4, TLMNStage.class, 4}, {1, 2, TLMNStage2.class, 2},
                {2, 5, XitoStage.class, 5},
                {3, 4, MauBinhStage.class, 4},
                {4, 5, BaCayStage5.class, 5}, {4, 9, BaCayStage9.class, 9},
                {5, 5, LiengStage5.class, 5}, {5, 9, LiengStage9.class, 9},
                {6, 4, XamStage.class, 4}, {6, 2, XamStage2.class, 2},
                {7, 30, XocDiaStage.class, 30},
                {8, 5, PokerStage5.class, 5}, {8, 9, PokerStage9.class, 9},
                {9, 4, ChanStage4.class, 4}, {9, 2, ChanStage2.class, 2},
                {10, 4, MauBinhStage.class, 4},
        };
        for (Object[] g : games) {
            int id = (Integer) g[0];
            int tableSeats = (Integer) g[1];
            // Each row starts from the room so the join follows the program's own path from the
            // room list, not from the previous row's stage.
            screen.setStage(StateGame.ROOM);
            Message gameId = new Message(CMDClient.CMD_ID_GAME);
            gameId.writer().writeByte(id);
            ProcessHandler.getInstance().onMessage(received(gameId));
            // The size must be set after the id message and before the join answer. The stage
            // variant is picked from it: game 4 with 9 seats gives BaCayStage9, with 5 seats
            // BaCayStage5.
            BaseInfo.gI().numberPlayer = tableSeats;
            ProcessHandler.getInstance().onMessage(received(joinTable()));
            // One frame lets the new stage lay out its actors before find searches the visible
            // texts.
            host.frame();

            String what = "game " + id + " at a " + tableSeats + "-seat table\n" + host.describe();
            assertSame(what, g[2], screen.currenStage.getClass());
            assertSame(what, screen.currenStage, screen.curentCasino);
            ABSUser[] players = screen.curentCasino.players;
            assertEquals(what, g[3], players.length);
            for (ABSUser p : players) {
                assertNotNull(what, p);
                // Every seat, filled or empty, must belong to the stage now current, not to one
                // left over from an earlier row.
                assertSame(what, screen.currenStage, p.getStage());
            }
            // Both display names from joinTable must be on screen: "Tôi" for the local player and
            // "Khách" for the master.
            assertNotNull(what, host.find("Tôi"));
            assertNotNull(what, host.find("Khách"));
        }
    }

    /** The table's answer: the local player at server seat 1, the master at seat 0. */
    private static Message joinTable() throws IOException {
        // Fields go out in the order the client's join handler reads them. Only the rule byte and
        // the master name carry labels here.
        Message m = new Message(CMDClient.CMD_JOIN_TABLE);
        DataOutputStream w = m.writer();
        w.writeByte(1);
        w.writeShort(3);
        w.writeInt(1000);
        w.writeByte(0); // rule
        w.writeUTF("khach02"); // master
        w.writeByte(2);
        w.writeInt(20);
        w.writeBoolean(false);
        w.writeInt(10000);
        w.writeInt(0);
        String[][] seated = {{"khach02", "Khách"}, {"host01", "Tôi"}};
        // Each seated entry writes the player id, the loop index as seat number, and then the
        // display name. So khach02 takes seat 0 and host01 takes seat 1.
        for (int seat = 0; seat < seated.length; seat++) {
            w.writeUTF(seated[seat][0]);
            w.writeByte(seat);
            w.writeInt(100000);
            w.writeByte(0);
            w.writeBoolean(false);
            w.writeInt(50000);
            w.writeUTF(seated[seat][1]);
            w.writeUTF("");
        }
        return m;
    }

    /** The message as NetworkUtil hands it over after reading its frame. */
    private static Message received(Message sent) {
        // Builds a new Message from only the sent one's command and bytes. This is the form
        // ProcessHandler.onMessage is given by the network layer.
        return new Message(sent.command, sent.getData());
    }
}
