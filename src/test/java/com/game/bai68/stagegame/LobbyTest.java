/*
 * Checks the lobby through the app on the host, against a GameServer started for each test. A test
 * logs in, usually through enter, which picks a game from the menu and waits until that game's
 * table list has rows. It then taps, presses Back, or feeds a hand-built message to
 * ProcessHandler, and uses host.await to wait for a screen state or a text. Peer connects a second
 * player through the same server to set up a table that already has someone at it. Tables are
 * reached by the actor name "0", and dialogs by their isShowing flag.
 */
package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.group.ChonMucCuoc;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.casino.PokerStage5;
import com.game.bai68.stagegame.casino.XocDiaStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.utils.MyGameButton;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lobby: the game list, a game's rooms and tables, joining and leaving, through the app on the host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LobbyTest {
    /**
     * Started on port 0 for each test and reached through getPort.
     */
    private GameServer server;
    /**
     * Set by each test, through enter or Host.loggedIn.
     */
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

    @Test
    public void theMenuListsTheServersGamesAndALockedOneIsComingSoon() throws Exception {
        host = Host.loggedIn(server.getPort(), "nguoichoi1");
        List<String> icons = new ArrayList<>();
        MyGameButton locked = null;
        // The game buttons sit two levels above the xocdia icon. Every child of that group is cast
        // to MyGameButton, so the group must hold nothing else.
        for (Actor a : ((Group) host.gameIcon("gameicon/xocdia").getParent().getParent()).getChildren()) {
            MyGameButton b = (MyGameButton) a;
            // The first child of each button is its icon image, named by its atlas region.
            icons.add(region((Image) b.getChildren().first()));
            if (b.isLock) {
                locked = b;
            }
        }
        // Eleven icons in the server's order, with maubinh listed twice.
        assertEquals(Arrays.asList("gameicon/xocdia", "gameicon/tlmn", "gameicon/phom", "gameicon/xam", "gameicon/gamechan",
                "gameicon/bacay", "gameicon/lieng", "gameicon/xito", "gameicon/poker", "gameicon/maubinh", "gameicon/maubinh"), icons);
        // One button must be locked; if none is, locked is still null here.
        host.tapGame(locked.getChildren().first());
        host.await(() -> host.find("Coming soon!") != null, 5000);
        // The locked game only shows the notice; the screen stays on the menu.
        assertEquals(StateGame.MENU, host.screen().stateGame);
    }

    @Test
    public void aGameShowsItsTablesAndABetLevelFiltersThem() throws Exception {
        enter("nguoichoi1", "gameicon/tlmn");
        List<String> all = Host.texts(host.screen().room.table);
        // Rows show short stakes ("1K xu"), seat counts such as "0/4" and "0/2", and the
        // not-playing status.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("100 xu", "500 xu", "1K xu", "2K xu", "0/4", "0/2", "Chưa chơi")));
        host.tap(host.screen().room.btn_chonmuccuoc.label);
        ChonMucCuoc picker = null;
        // Takes the last visible ChonMucCuoc among the room's actors as the open picker.
        for (Actor a : host.screen().room.getActors()) {
            if (a instanceof ChonMucCuoc && a.isVisible()) {
                picker = (ChonMucCuoc) a;
            }
        }
        // An effectively final copy so that the lambda below can use it.
        ChonMucCuoc shown = picker;
        // Waits until the picker has no actions left, so that it is in place before its texts are
        // read and a row is tapped.
        host.await(() -> !shown.hasActions(), 5000);
        // The picker writes stakes in full ("1,000 xu"), while the table rows use the short form
        // ("1K xu").
        assertEquals(Arrays.asList("Tất cả mức cược", "100 xu", "500 xu", "1,000 xu", "2,000 xu"), Host.texts(picker));
        // Child 2 of the scroll pane's content is the third row: 0 is all levels, 1 is 100 xu, 2
        // is 500 xu.
        host.tap(((Group) ((ScrollPane) shown.getChildren().peek()).getActor()).getChild(2));
        host.await(() -> !Host.texts(host.screen().room.table).contains("100 xu"), 10000);
        List<String> some = Host.texts(host.screen().room.table);
        // After the filter, no 100 xu or 2K xu tables remain, and 500 xu tables do.
        assertTrue(some.toString(), some.contains("500 xu") && !some.contains("2K xu"));
        assertEquals("500 xu", host.screen().room.btn_chonmuccuoc.label.getText().toString());
    }

    @Test
    public void playNowSeatsThePlayerWhereTheServerPicks() throws Exception {
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            // The second player sits at table 5 of game 1 first, so the server has a table with
            // someone at it.
            peer.sitAt(1, (short) 5);
            enter("nguoichoi1", "gameicon/tlmn");
            host.tap(host.screen().room.btn_choingay);
            host.await(() -> host.screen().stateGame == StateGame.TLMN && host.find("nguoichoi2") != null, 10000);
            // Play now puts the host at table 5, where nguoichoi2 already sits, and the host takes
            // local seat 0.
            assertEquals(5, BaseInfo.gI().idTable);
            assertEquals("nguoichoi1", host.screen().curentCasino.players[0].getName());
        }
    }

    @Test
    public void aBuyInGameAsksHowMuchToBringFirst() throws Exception {
        enter("nguoichoi1", "gameicon/poker");
        // Table "0" is the first table row.
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().dialogRutTien.isShowing, 5000);
        // The dialog shows the balance with the minimum and maximum the player can bring.
        for (String s : new String[]{"Số dư: 100,000 xu", "Tối thiểu: 1,000 xu", "Tối đa: 10,000 xu"}) {
            assertNotNull(s + "\n" + host.describe(), host.find(s));
        }
        host.tap("ĐỒNG Ý");
        host.await(() -> host.screen().currenStage instanceof PokerStage5, 10000);
        ABSUser me = host.screen().curentCasino.players[0];
        assertEquals("nguoichoi1", me.getName());
        // With no amount changed, confirming seats the player with 10,000, the maximum offered.
        assertTrue(host.describe(), Host.texts(me).contains("10,000"));
    }

    @Test
    public void aTableThePlayerCannotAffordOffersTheTopUp() throws Exception {
        enter("nguoichoi1", "gameicon/tlmn");
        BaseInfo.gI().mainInfo.money = 500; // spent since the list came
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        // The 1K xu table needs more than the 500 left, so a top-up question appears instead of a
        // seat.
        host.await(() -> host.find("Bạn cần có ít nhât 1K xu để vào bàn! Bạn muốn nạp thêm?") != null, 5000);
        host.tap("Đồng ý");
        // Agreeing opens the top-up dialog, and the screen stays in the room.
        host.await(() -> host.screen().dialogNapTien.isShowing, 5000);
        assertEquals(StateGame.ROOM, host.screen().stateGame);
    }

    @Test
    public void leavingATableAndBackGoBackToTheRoomThenTheMenuThenAskBeforeLoggingOut() throws Exception {
        enter("nguoichoi1", "gameicon/tlmn");
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().stateGame == StateGame.TLMN, 10000);
        // At a table, Back asks before leaving.
        host.back();
        host.await(() -> host.find("Bạn có muốn rời bàn không?") != null, 5000);
        host.tap("Đồng ý");
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.back();
        // Back from the room goes straight to the menu with no question.
        host.await(() -> host.screen().stateGame == StateGame.MENU, 5000);
        host.back(); // by mistake: the question is closed with Back and the menu stays
        host.await(() -> host.find("Bạn muốn thoát game?") != null, 5000);
        host.back();
        host.await(() -> !host.screen().dialogConfirm.isShowing, 5000);
        // Closing the question with Back keeps the player logged in on the menu.
        assertEquals(StateGame.MENU, host.screen().stateGame);
        host.back();
        host.await(() -> host.find("Bạn muốn thoát game?") != null, 5000);
        // Only agreeing to the question returns to the login screen.
        host.tap("Đồng ý");
        host.await(() -> host.screen().stateGame == StateGame.LOGIN, 5000);
    }

    @Test
    public void aXocDiaTableShowsThePlayerSeated() throws Exception {
        enter("nguoichoi1", "gameicon/xocdia");
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().currenStage instanceof XocDiaStage, 10000);
        ABSUser me = host.screen().curentCasino.players[0];
        assertEquals("nguoichoi1", me.getName());
        // The seat shows the display name and the 100,000 balance.
        assertTrue(host.describe(), Host.texts(me).containsAll(Arrays.asList(Host.DISPLAY_NAME, "100,000")));
    }

    /** A Chắn table of a kind that none of its three names fits shows its stake alone, and the rows after it show. */
    @Test
    public void aChanTableOfAnotherKindShowsItsStakeAndTheRowsAfterIt() throws Exception {
        enter("nguoichoi1", "gameicon/gamechan");
        // A hand-built table list of two rows. The rows differ only in id (3 and 1) and in the int
        // named maxMoney (2 and 0).
        Message list = new Message(CMDClient.CMD_LIST_TABLE);
        DataOutputStream w = list.writer();
        w.writeInt(2);
        for (int maxMoney : new int[]{2, 0}) {
            w.writeShort(maxMoney + 1);
            w.writeByte(0); // playing
            w.writeByte(2); // players
            w.writeByte(0); // not locked
            w.writeInt(500);
            w.writeInt(5000);
            w.writeInt(maxMoney);
            w.writeByte(4);
        }
        // Delivered as a message read off the network would be, followed by a frame so the rows
        // are built before they are read.
        ProcessHandler.getInstance().onMessage(new Message(list.command, list.getData()));
        host.frame();
        List<String> rows = Host.texts(host.screen().room.table);
        // One row shows the stake alone and the other shows the stake followed by "Tập sự", so the
        // row after the first is still drawn.
        assertTrue(rows.toString(), rows.contains("500 xu") && rows.contains("500 xu Tập sự"));
    }

    /** Logs in and chooses the game from the menu; returns when its tables show. */
    private void enter(String name, String icon) throws Exception {
        host = Host.loggedIn(server.getPort(), name);
        host.tapGame(host.gameIcon(icon));
        // Waits for both the room state and at least one table row, because the list arrives after
        // the state changes.
        host.await(() -> host.screen().stateGame == StateGame.ROOM && host.screen().room.table.hasChildren(), 10000);
    }

    private static String region(Image image) {
        // The image's drawable must be a TextureRegionDrawable over an AtlasRegion, or these casts
        // throw.
        return ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }
}
