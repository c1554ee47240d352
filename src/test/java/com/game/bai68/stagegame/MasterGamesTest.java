package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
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
import java.util.List;

/**
 * The master/ready tables (TLMN, Sâm, Phỏm) from the menu to the result: the stand-in deals,
 * plays every seat and settles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MasterGamesTest {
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
     * TLMN (a start alone is refused first), Sâm (with its báo) and Phỏm: the own hand face up,
     * the other's backs, the stand-in's plays, the result and the money, and back to the rooms.
     */
    @Test
    public void tlmnSamAndPhomAreDealtPlayedAndSettled() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        MainScreen s = host.screen();
        join(host, "gameicon/tlmn", StateGame.TLMN);
        host.tap("BẮT ĐẦU");
        host.await(() -> host.find("Cần ít nhất 2 người chơi để bắt đầu") != null, 10000);
        host.tap("Đồng ý");
        play(host, 1, "nguoichoi2", 13, null);
        join(host, "gameicon/xam", StateGame.XAM);
        play(host, 6, "nguoichoi3", 10, " báo Sâm!");
        join(host, "gameicon/phom", StateGame.PHOM);
        play(host, 0, "nguoichoi4", 9, null);
    }

    private static void join(Host host, String icon, StateGame state) {
        MainScreen s = host.screen();
        host.tap(host.gameIcon(icon));
        host.await(() -> s.stateGame == StateGame.ROOM && s.room.getRoot().findActor("0") != null, 10000);
        host.tap(s.room.getRoot().<Actor>findActor("0"));
        host.await(() -> s.stateGame == state && host.find("BẮT ĐẦU") != null, 10000);
    }

    /** A second player sits, the host starts, the stand-in plays the game out; then the host leaves. */
    private void play(Host host, int gameId, String name, int hand, String event) throws Exception {
        MainScreen s = host.screen();
        CasinoStage table = s.curentCasino;
        int before = BaseInfo.gI().mainInfo.money;
        try (Peer peer = new Peer(server.getPort(), name)) {
            peer.sitAt(gameId, BaseInfo.gI().idTable);
            host.await(() -> host.find(name) != null, 10000);
            ABSUser me = table.players[0], other = table.players[table.getPlayer(name)];
            host.tap("BẮT ĐẦU");
            host.await(() -> me.cardHand.getSize() == hand && other.cardHand.getSize() == hand, 10000);
            for (int i = 0; i < hand; i++) {
                assertTrue(Arrays.toString(me.cardHand.getArrCardAll()), me.cardHand.getCardbyPos(i).getId() < 52);
                assertEquals(52, other.cardHand.getCardbyPos(i).getId());
            }
            if (event != null) {
                host.await(() -> host.find(me.full_name + event) != null || host.find(other.full_name + event) != null, 10000);
            }
            // The stand-in plays the other seat first.
            host.await(() -> other.cardHand.getSize() < hand && me.isTurn(), 10000);
            host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 60000);
            int now = BaseInfo.gI().mainInfo.money;
            assertEquals(100, Math.abs(now - before));
            assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(now)));
            host.tap(table.btn_Ketqua);
            host.await(() -> s.dialogKetQua.isShowing, 5000);
            List<String> shown = Host.texts(s.dialogKetQua);
            assertTrue(shown.toString(), shown.toString().contains(Host.DISPLAY_NAME + " (Tôi)")
                    && shown.contains("+100 xu") && shown.contains("-100 xu"));
            host.back();
            host.tap(table.btn_Exit);
            host.await(() -> s.stateGame == StateGame.ROOM, 10000);
            host.back();
            host.await(() -> s.stateGame == StateGame.MENU, 10000);
        }
    }
}
