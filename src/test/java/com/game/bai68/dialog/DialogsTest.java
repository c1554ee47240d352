/*
 * Starts a game server and launches the app against its port, then waits for the log-in screen.
 * Each test then builds server messages by hand and passes them straight to ProcessHandler, so no
 * log-in or socket is involved. It then reads back the texts a dialog shows. The leaderboard test
 * checks both rows and their order. The history test plays one tai xiu round through four
 * messages, then checks that resetData empties the history.
 */
package com.game.bai68.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.host.Host;
import com.game.bai68.network.Message;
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
import java.util.List;

/**
 * The leaderboard and the play history dialogs, reached the way the server's replies reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DialogsTest {
    private GameServer server;
    private Host host;

    @Before
    public void launch() throws Exception {
        // Each test gets its own server, which is stopped after the test, so no state carries over
        // between tests.
        server = new GameServer(0);
        server.start();
        host = Host.launch(server.getPort());
        // Launch is given up to 60 seconds. The condition needs all three parts: a screen exists,
        // that screen is the one the game shows, and it is in the log-in state. The null check
        // keeps stateGame from being read before the screen is built.
        assertTrue(host.describe(), host.runUntil(() -> host.screen() != null
                && host.activity.mainGame.getScreen() == host.screen()
                && host.screen().stateGame == StateGame.LOGIN, 60000));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aLeaderboardReplyShowsItsRows() throws Exception {
        // The leading byte 2 is followed by exactly two name-and-amount pairs. The ranks "1" and
        // "2" expected below match that count.
        Message top = new Message(CMDClient.CMD_TOP_ROUNDMINIGAME);
        DataOutputStream w = top.writer();
        w.writeByte(2);
        w.writeUTF("caothu1");
        w.writeInt(1500000);
        w.writeUTF("caothu2");
        w.writeInt(20000);
        deliver(top);

        MainScreen s = host.screen();
        // deliver runs only one frame, so the reply itself must have opened the dialog.
        assertTrue(s.dialogBXH.isShowing);
        List<String> shown = Host.texts(s.dialogBXH);
        // The joined texts serve only as the failure message, so a miss shows everything the
        // dialog held.
        String rows = String.join(" | ", shown);
        for (String t : new String[]{"1", "caothu1", BaseInfo.formatMoneyDetail(1500000),
                "2", "caothu2", BaseInfo.formatMoneyDetail(20000)}) {
            assertTrue(t + " missing: " + rows, shown.contains(t));
        }
        // caothu1 was written first, so it must also be shown before caothu2.
        assertTrue(rows, shown.indexOf("caothu1") < shown.indexOf("caothu2"));
    }

    @Test
    public void aTaiXiuRoundBetOnShowsInItsHistoryUntilReset() throws Exception {
        MainScreen s = host.screen();
        // The tai xiu dialog is opened and given one frame before any round message arrives.
        s.dialogTaiXiu.onShow();
        host.frame();
        // The round's info (session 77, betting open), the player's bet of 5,000 on tai, the
        // result 6-5-4 and the win, as the server sends them.
        Message info = new Message(CMDClient.CMD_MINIGAME_INFO);
        DataOutputStream w = info.writer();
        for (int i = 0; i < 6; i++) {
            w.writeInt(0);
        }
        w.writeByte(0);
        w.writeByte(0);
        w.writeByte(0);
        w.writeInt(30000);
        w.writeInt(0);
        w.writeByte(0);
        w.writeInt(77);
        deliver(info);
        Message rise = new Message(CMDClient.CMD_MINIGAME_RISE);
        rise.writer().writeByte(1);
        rise.writer().writeByte(1);
        rise.writer().writeInt(5000);
        rise.writer().writeInt(95000);
        deliver(rise);
        Message finish = new Message(CMDClient.CMD_MINIGAME_FINISH);
        w = finish.writer();
        w.writeByte(1);
        w.writeByte(6);
        w.writeByte(5);
        w.writeByte(4);
        w.writeInt(5000);
        w.writeInt(0);
        w.writeInt(1);
        w.writeInt(0);
        deliver(finish);
        Message win = new Message(CMDClient.CMD_AlERT_MINIGAME);
        win.writer().writeByte(1);
        win.writer().writeUTF("Bạn thắng");
        win.writer().writeInt(0);
        win.writer().writeInt(9800);
        deliver(win);
        // Runs 2.5 seconds of frames after the round before the history is opened and read.
        host.runFor(2500);

        s.dialogLichSu.onShowTX();
        host.frame();
        assertTrue(s.dialogLichSu.isShowing);
        List<String> shown = Host.texts(s.dialogLichSu);
        String rows = String.join(" | ", shown);
        for (String t : new String[]{"#77", "Tài", BaseInfo.formatMoneyDetail(5000), BaseInfo.formatMoneyDetail(9800)}) {
            assertTrue(t + " missing: " + rows, shown.contains(t));
        }
        // The three dice and their sum come as one text, 6 + 5 + 4 = 15, so a contains check is
        // used rather than an exact entry.
        assertTrue(rows, rows.contains("6-5-4 = 15"));

        // After resetData, showing the history again must no longer list session #77.
        s.dialogLichSu.resetData();
        s.dialogLichSu.onShowTX();
        host.frame();
        rows = String.join(" | ", Host.texts(s.dialogLichSu));
        assertFalse(rows, rows.contains("#77"));
    }

    /** Hands the written message to the client as the network does with a packet it received. */
    private void deliver(Message m) throws Exception {
        // Rebuilding the message from its command and bytes gives the handler a message holding
        // the written data, the same shape the network layer hands it.
        ProcessHandler.getInstance().onMessage(new Message(m.command, m.getData()));
        // One frame lets the screen apply whatever the handler changed.
        host.frame();
    }
}
