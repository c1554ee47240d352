package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class XocDiaTest {
    /** The first room's 2000 table: its biggest chip is 40K. */
    private static final short TABLE = 10;
    private GameServer server;
    private Host host;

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
     * Without a dealer: a side gate is refused by the table, two 40K bets on chan are taken, a third
     * is over the money; the other player's 50K on le balances chan down to 50K; the bowl opens and
     * the money, the history strip and the result dialog follow the coins.
     */
    @Test
    public void aRoundTakesBetsBalancesThemAndPaysByTheResult() throws Exception {
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(7, TABLE);
            XocDiaStage stage = sit("nguoichoi1");
            host.await(() -> host.find("40K") != null, 20000);
            host.tap("(1x15)");
            host.await(() -> host.find("Có người làm cái mới được cược cửa này!") != null, 5000);
            host.tap("40K");
            host.tap(stage.buttonBet[0]);
            host.tap(stage.buttonBet[0]);
            host.await(() -> "80K".equals(stage.labelMyBet[0].getText().toString()), 5000);
            host.tap(stage.buttonBet[0]);
            host.await(() -> host.find("Bạn không đủ tiền để đặt cược!") != null, 5000);
            assertTrue(host.describe(), Host.texts(stage.players[0]).contains(BaseInfo.formatMoney(20000)));
            peer.send(CMDClient.CMD_RISE_XD, w -> {
                w.writeByte(1);
                w.writeInt(50000);
            });

            int chanBefore = shown(stage, "Chẵn "), leBefore = shown(stage, "Lẻ ");
            host.await(() -> "50K".equals(stage.labelMyBet[0].getText().toString()), 15000);
            host.await(() -> !stage.isPlaying, 20000);
            int reds = 0;
            for (boolean red : BaseInfo.gI().kqXocDia.rs) {
                reds += red ? 1 : 0;
            }
            boolean chan = reds % 2 == 0;
            int money = chan ? 150000 : 50000;
            host.await(() -> Host.texts(stage.players[0]).contains(BaseInfo.formatMoneyDetailNoUnit(money)), 5000);
            assertEquals(host.describe(), chanBefore + (chan ? 1 : 0), shown(stage, "Chẵn "));
            assertEquals(host.describe(), leBefore + (chan ? 0 : 1), shown(stage, "Lẻ "));
            host.tap(stage.btn_Ketqua);
            host.await(() -> host.find((chan ? "Thắng: " : "Thua: ") + BaseInfo.formatMoneyDetail(50000)) != null, 5000);
        }
    }

    /** The count the history strip shows after a label. */
    private static int shown(XocDiaStage stage, String label) {
        for (String t : Host.texts(stage.lichSuXocDia)) {
            if (t.startsWith(label)) {
                return Integer.parseInt(t.substring(label.length()));
            }
        }
        throw new AssertionError(Host.texts(stage.lichSuXocDia).toString());
    }

    /** Logs in, chooses Xoc dia and sits at the first table listed (the one with players). */
    private XocDiaStage sit(String name) throws Exception {
        host = Host.loggedIn(server.getPort(), name);
        host.tap(host.gameIcon("gameicon/xocdia"));
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().stateGame == StateGame.XOCDIA, 10000);
        assertEquals(TABLE, BaseInfo.gI().idTable);
        return (XocDiaStage) host.screen().curentCasino;
    }
}
