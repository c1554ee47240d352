package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen.StateGame;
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

/**
 * A fixed 960 by 540 landscape screen keeps the layout and drag targets the same each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class XocDiaTest {
    /** The first room's 2000 table: its biggest chip is 40K. */
    private static final short TABLE = 10;
    private GameServer server;
    private Host host;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server, which stopServer stops after it.
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Without a dealer: a side gate is refused by the table, two 40K bets on chan are taken, a third
     * is over the money; the other player's 50K on le balances chan down to 50K; the bowl opens and
     * the money, the history strip and the result dialog follow the coins.
     */
    @Test
    public void aRoundTakesBetsBalancesThemAndPaysByTheResult() throws Exception {
        // The peer sits at TABLE before the player logs in, so that table is the first listed one
        // that sit() taps.
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(7, TABLE);
            XocDiaStage stage = sit("nguoichoi1");
            host.await(() -> host.find("40K") != null, 20000);
            host.tap("(1x15)");
            host.await(() -> host.find("Có người làm cái mới được cược cửa này!") != null, 5000);
            // Selects the 40K chip; each tap on chan below stakes one chip.
            host.tap("40K");
            host.tap(stage.buttonBet[0]);
            host.tap(stage.buttonBet[0]);
            host.await(() -> "80K".equals(stage.labelMyBet[0].getText().toString()), 5000);
            host.tap(stage.buttonBet[0]);
            host.await(() -> host.find("Bạn không đủ tiền để đặt cược!") != null, 5000);
            // The third 40K is refused with 20K left, so the player started with 100K.
            assertTrue(host.describe(), Host.texts(stage.players[0]).contains(BaseInfo.formatMoney(20000)));
            // Byte 1 is le here, since the bets on chan went through buttonBet[0]; 50K stands
            // against chan's 80K.
            peer.send(CMDClient.CMD_RISE_XD, w -> {
                w.writeByte(1);
                w.writeInt(50000);
            });

            // Read before the round ends, since one side's count grows by one with the result.
            int chanBefore = shown(stage, "Chẵn "), leBefore = shown(stage, "Lẻ ");
            // Balancing hands back 30K of the 80K and leaves chan at le's 50K.
            host.await(() -> "50K".equals(stage.labelMyBet[0].getText().toString()), 15000);
            // Either payout ends the round, and only then is the result kept for chanWon.
            host.await(() -> shows(stage.players[0], 150000) || shows(stage.players[0], 50000), 30000);
            boolean chan = chanWon();
            // On chan: 100K - 50K staked + 100K paid = 150K; on le the 50K stake is lost, leaving
            // 50K.
            assertTrue(host.describe(), shows(stage.players[0], chan ? 150000 : 50000));
            assertEquals(host.describe(), chanBefore + (chan ? 1 : 0), shown(stage, "Chẵn "));
            assertEquals(host.describe(), leBefore + (chan ? 0 : 1), shown(stage, "Lẻ "));
            host.tap(stage.btn_Ketqua);
            host.await(() -> host.find((chan ? "Thắng: " : "Thua: ") + BaseInfo.formatMoneyDetail(50000)) != null, 5000);
        }
    }

    /**
     * The player becomes the dealer between rounds; the other player bets 20K on chan; in the
     * selling time the dealer sells chan and the other player buys all of it: the table tells who
     * bought it, and as the buyer holds the whole gate, both keep their money.
     */
    @Test
    public void theDealerSellsChanAndTheOtherPlayerBuysIt() throws Exception {
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(7, TABLE);
            XocDiaStage stage = sit("nguoichoi1");
            // Becoming dealer is offered between rounds, hence the long wait.
            host.await(() -> host.find("LÀM NHÀ CÁI") != null, 30000);
            host.tap("LÀM NHÀ CÁI");
            assertEquals("nguoichoi1", peer.await(CMDClient.CMD_MASTERXD).readUTF());
            host.await(() -> host.find(Host.DISPLAY_NAME + " đang làm nhà cái!") != null, 5000);
            // Drops status messages until a 1 comes, so the bet below follows it.
            while (peer.await(CMDClient.CMD_XDAC_STATUS).readByte() != 1) {
            }
            peer.send(CMDClient.CMD_RISE_XD, w -> {
                w.writeByte(0);
                w.writeInt(20000);
            });

            host.await(() -> host.find("Chọn Chẵn hoặc Lẻ để bán cửa!") != null, 20000);
            host.tap(stage.buttonBet[0]);
            host.await(() -> host.find("Bạn muốn bán cửa Chẵn?") != null, 5000);
            host.tap("Đồng ý");
            java.io.DataInputStream sale = peer.await(CMDClient.CMD_SELL_GT);
            // The sale offered to the peer carries the whole 20K bet on chan.
            assertEquals(0, sale.readByte());
            assertEquals(0, sale.readByte());
            assertEquals(20000, sale.readInt());
            peer.send(CMDClient.CMD_SELL_GT, w -> {
                w.writeByte(1);
                w.writeByte(0);
                w.writeInt(20000);
            });
            host.await(() -> host.find("Người chơi nguoichoi2 mua thành công cửa CHẴN "
                    + BaseInfo.formatMoneyDetail(20000) + "!") != null, 5000);
            // The buyer stands against its own 20K on chan, so either result leaves both at 100K.
            host.await(() -> shows(stage.players[0], 100000)
                    && shows(stage.players[stage.getPlayer("nguoichoi2")], 100000), 30000);
        }
    }

    /**
     * Another player deals and sells chan, which a third player bet on: the buying panel offers it
     * to the player, who buys all of it and pays for it; the gate comes back doubled if chan loses.
     */
    @Test
    public void aPlayerBuysTheGateTheDealerSells() throws Exception {
        // The player sits first here, so the peers join whichever table it got rather than TABLE.
        host = Host.loggedIn(server.getPort(), "nguoichoi1");
        host.tap(host.gameIcon("gameicon/xocdia"));
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().stateGame == StateGame.XOCDIA, 10000);
        XocDiaStage stage = (XocDiaStage) host.screen().curentCasino;
        try (Peer dealer = new Peer(server.getPort(), "nhacai01"); Peer bettor = new Peer(server.getPort(), "nguoichoi3")) {
            dealer.sitAt(7, BaseInfo.gI().idTable);
            bettor.sitAt(7, BaseInfo.gI().idTable);
            dealer.send(CMDClient.CMD_REGMASTERXD, w -> w.writeByte(1));
            host.await(() -> host.find("nhacai01 đang làm nhà cái!") != null, 30000);
            assertEquals("nhacai01", bettor.await(CMDClient.CMD_MASTERXD).readUTF());
            while (bettor.await(CMDClient.CMD_XDAC_STATUS).readByte() != 1) {
            }
            bettor.send(CMDClient.CMD_RISE_XD, w -> {
                w.writeByte(0);
                w.writeInt(20000);
            });
            // the dealer sells when the selling time comes, while the table plays on
            Thread sale = new Thread(() -> {
                try {
                    while (dealer.await(CMDClient.CMD_XDAC_STATUS).readByte() != 3) {
                    }
                    dealer.send(CMDClient.CMD_SELL_GT, w -> {
                        w.writeByte(0);
                        w.writeByte(0);
                    });
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            sale.start();

            String offer = "Nếu bạn muốn mua cửa CHẴN hãy chọn mức và đồng ý!";
            // the buying panel slides up before it takes a tap
            host.await(() -> host.find(offer) != null && !host.find(offer).getParent().hasActions(), 10000);
            sale.join();
            host.tap("ĐỒNG Ý");
            host.await(() -> host.find("Người chơi " + Host.DISPLAY_NAME + " mua thành công cửa CHẴN "
                    + BaseInfo.formatMoneyDetail(20000) + "!") != null, 5000);
            // 100K - 20K paid for the gate = 80K if chan wins; if chan loses the gate comes back
            // doubled: 80K + 40K = 120K.
            host.await(() -> shows(stage.players[0], 80000) || shows(stage.players[0], 120000), 30000);
            assertTrue(host.describe(), shows(stage.players[0], chanWon() ? 80000 : 120000));
        }
    }

    /**
     * A player who sits down while the dealer sells is told so: the dealer and the stakes are
     * read before the selling time is shown.
     */
    @Test
    public void aPlayerSittingDownInTheSellingTimeIsToldTheDealerSells() throws Exception {
        try (Peer dealer = new Peer(server.getPort(), "nhacai01"); Peer bettor = new Peer(server.getPort(), "nguoichoi3")) {
            dealer.sitAt(7, TABLE);
            bettor.sitAt(7, TABLE);
            host = Host.loggedIn(server.getPort(), "nguoichoi1");
            host.tap(host.gameIcon("gameicon/xocdia"));
            host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
            dealer.send(CMDClient.CMD_REGMASTERXD, w -> w.writeByte(1));
            assertEquals("nhacai01", bettor.await(CMDClient.CMD_MASTERXD).readUTF());
            while (bettor.await(CMDClient.CMD_XDAC_STATUS).readByte() != 1) {
            }
            bettor.send(CMDClient.CMD_RISE_XD, w -> {
                w.writeByte(0);
                w.writeInt(20000);
            });
            // Status 3 is the selling time, as in the sale above; only after it does the player
            // sit down.
            while (bettor.await(CMDClient.CMD_XDAC_STATUS).readByte() != 3) {
            }
            host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
            // The notice has to come from the state read on sitting down, hence the short wait.
            host.await(() -> host.find("Thời gian nhà cái bán cửa!") != null, 3000);
            assertEquals(TABLE, BaseInfo.gI().idTable);
        }
    }

    /**
     * Ten at the table: nine seats show, the tenth player is counted on "other players" and listed
     * in its dialog.
     */
    @Test
    public void otherPlayersListsThoseBeyondTheNineSeats() throws Exception {
        java.util.List<Peer> peers = new java.util.ArrayList<>();
        try {
            // Nine peers plus the player make ten at the table.
            for (int i = 1; i <= 9; i++) {
                Peer p = new Peer(server.getPort(), "khach0" + i);
                p.sitAt(7, TABLE);
                peers.add(p);
            }
            XocDiaStage stage = sit("nguoichoi1");
            // Nine seats leave one player, counted here.
            assertEquals(host.describe(), "1", stage.lableOtherPlayer.getText().toString());
            String beyond = stage.players[9].getName();
            // the floating slot icon sits on the button: moved aside as a finger would
            drag(host.screen().slotGame, 300, 270);
            host.tap(stage.otherPlayer);
            host.await(() -> host.screen().dialogOtherPlayer.isShowing, 5000);
            assertTrue(host.describe(), Host.texts(host.screen().dialogOtherPlayer).contains(beyond));
        } finally {
            // Also closes the peers that were opened before a failure.
            for (Peer p : peers) {
                p.close();
            }
        }
    }

    /** Whether the player's money label shows that amount (as the round's end sets it). */
    private static boolean shows(ABSUser player, int money) {
        // Uses the digit-grouped form, so 150000 is matched as "150,000" rather than "150K".
        return Host.texts(player).contains(BaseInfo.formatMoneyDetailNoUnit(money));
    }

    /** Whether the coins of the last result (kept for the result dialog) were even. */
    private static boolean chanWon() {
        int reds = 0;
        for (boolean red : BaseInfo.gI().kqXocDia.rs) {
            reds += red ? 1 : 0;
        }
        // An even count of true coins, zero included, is chan.
        return reds % 2 == 0;
    }

    /** Drags a floating group (centred on its position) to a point of the stage. */
    private void drag(Actor group, float x, float y) {
        View view = host.graphics.getView();
        // The touch starts at the group's position, taken as its centre.
        Vector2 from = group.getStage().stageToScreenCoordinates(new Vector2(group.getX(), group.getY()));
        Vector2 to = group.getStage().stageToScreenCoordinates(new Vector2(x, y));
        // Event times step 10 ms per move and end at 150 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        // A frame after each event, so the game handles every step of the drag.
        host.frame();
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10, 0));
            host.frame();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to.x, to.y, 0));
        host.frame();
    }

    /** The count the history strip shows after a label. */
    private static int shown(XocDiaStage stage, String label) {
        for (String t : Host.texts(stage.lichSuXocDia)) {
            if (t.startsWith(label)) {
                // For example, "Chẵn 12" after the label "Chẵn " gives 12.
                return Integer.parseInt(t.substring(label.length()));
            }
        }
        // When no text starts with the label, the test fails and lists the strip's texts.
        throw new AssertionError(Host.texts(stage.lichSuXocDia).toString());
    }

    /** Logs in, chooses Xoc dia and sits at the first table listed (the one with players). */
    private XocDiaStage sit(String name) throws Exception {
        host = Host.loggedIn(server.getPort(), name);
        host.tap(host.gameIcon("gameicon/xocdia"));
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().stateGame == StateGame.XOCDIA, 10000);
        // The peers sat at TABLE first, so the first listed table must be it.
        assertEquals(TABLE, BaseInfo.gI().idTable);
        return (XocDiaStage) host.screen().curentCasino;
    }
}
