package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.bai68.group.Card;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.casino.PhomStage;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

/**
 * The master/ready tables (TLMN, Sâm, Phỏm) from the menu: the player's own moves at TLMN and
 * Sâm against a second player's, and a Phỏm game that the stand-in plays out and settles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MasterGamesTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so tables, seats and money never carry over from one test to
        // the next.
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // These properties are set partway through a test. @After runs even when a test fails, so
        // clearing them here keeps a short turn time or a fixed deal out of the next test.
        System.clearProperty("bai68.turnTime");
        System.clearProperty("bai68.seed");
    }

    /**
     * TLMN (a start alone is refused first): the player skips, a lead can't be skipped, a choice
     * that doesn't beat the table is refused and stays chosen, a beating card goes to the table;
     * then every turn times out and the stand-in plays the game out. Phỏm at the other player's
     * table, played out by the stand-in and settled. Sâm: the player declares in the time to
     * declare, and the table shows it.
     */
    @Test
    public void tlmnSamAndPhomArePlayed() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "nguoichoi1");
        join(host, "gameicon/tlmn", StateGame.TLMN, "BẮT ĐẦU");
        host.tap("BẮT ĐẦU");
        // With only the player seated, the start is refused.
        host.await(() -> host.find("Cần ít nhất 2 người chơi để bắt đầu") != null, 10000);
        host.tap("Đồng ý");
        // Buttons show these labels in upper case, and find matches the exact text.
        String fire = Res.TXT_DANH.toUpperCase(), skip = Res.TXT_BOLUOT.toUpperCase();
        CasinoStage table = host.screen().curentCasino;
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            // 1 is the TLMN game id, as listed in StagesTest. The peer joins the host's current
            // table.
            peer.sitAt(1, BaseInfo.gI().idTable);
            ABSUser me = table.players[0];
            List<Byte> hand = start(host, peer, 13);
            ABSUser other = table.players[table.getPlayer(peer.name)];
            // The other moves first. The fire button stays hidden while it is not the player's
            // turn.
            host.await(() -> other.isTurn() && host.find(fire) == null, 10000);

            // the other leads, the player skips: the round is over and the other leads again
            peerFires(peer, hand);
            // The table holds only the lead, and img_focus marks the player's turn.
            host.await(() -> me.isTurn() && host.find(fire) != null && host.find(skip) != null
                    && table.cardTable.getSize() == 1 && table.img_focus.isVisible(), 10000);
            host.tap(skip);
            // A skip against a lone lead ends the round: the table is cleared and the other leads
            // again.
            host.await(() -> other.isTurn() && host.find(fire) == null && table.cardTable.getSize() == 0, 10000);
            peerFires(peer, hand);
            host.await(() -> me.isTurn() && table.cardTable.getSize() == 1, 10000);

            // two cards of different ranks beat nothing; the highest card alone beats the lead
            int[] own = me.cardHand.getArrCardAll();
            // getArrCardAll is taken as ordered low to high. The last card is asserted to land on
            // the table below.
            Card low = me.cardHand.getCardbyID(own[0]), high = me.cardHand.getCardbyID(own[own.length - 1]);
            host.tap(low);
            host.tap(high);
            assertTrue(low.isChoose && high.isChoose);
            host.tap(fire);
            host.await(() -> host.find("Không thể đánh!") != null, 10000);
            // A refused play keeps both cards chosen and all 13 in the hand.
            assertTrue(low.isChoose && high.isChoose && me.cardHand.getSize() == 13);
            // A second tap unchooses the low card, leaving only the high one to fire.
            host.tap(low);
            host.tap(fire);
            host.await(() -> me.cardHand.getSize() == 12 && other.isTurn() && host.find(fire) == null
                    && table.cardTable.getArrCardAll()[0] == own[own.length - 1], 10000);

            // the other skips: the player leads, and a lead can't be skipped
            peer.send(CMDClient.CMD_PASS, w -> { });
            host.await(() -> me.isTurn() && table.cardTable.getSize() == 0 && host.find(skip) != null, 10000);
            host.tap(skip);
            host.await(() -> host.find("Không thể bỏ lượt!") != null, 10000);

            // the player leads the lowest card; from then on every turn times out
            System.setProperty("bai68.turnTime", "1");
            host.tap(low);
            host.tap(fire);
            // The whole game plays out by timeouts, hence the long wait.
            host.await(() -> !table.isPlaying && host.find("BẮT ĐẦU") != null, 60000);
            assertTrue(host.describe(), host.find(fire) == null && host.find(skip) == null);
        }
        leave(host, table);

        // Phỏm at the other's table, with a deal where the player can eat and lay down a phom
        System.clearProperty("bai68.turnTime");
        // A fixed deal. playPhom's getAsInt and get calls throw if this seed no longer gives three
        // of a rank, plus a fired card the player can eat.
        System.setProperty("bai68.seed", "5");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi4")) {
            // 0 is the Phỏm game id. The peer sits first at table 1, so it is the master and the
            // host sees no start button.
            peer.sitAt(0, (short) 1);
            join(host, "gameicon/phom", StateGame.PHOM, null);
            playPhom(host, peer);
        }

        // 6 is the Sâm game id.
        join(host, "gameicon/xam", StateGame.XAM, "BẮT ĐẦU");
        try (Peer peer = new Peer(server.getPort(), "nguoichoi3")) {
            peer.sitAt(6, BaseInfo.gI().idTable);
            start(host, peer, 10);
            host.await(() -> host.find("BÁO SÂM") != null, 10000);
            host.tap("BÁO SÂM");
            host.await(() -> host.find(host.screen().curentCasino.players[0].full_name + " báo Sâm!") != null, 10000);
            DataInputStream bao;
            // CMD_BAOXAM messages whose first byte is not 1 are passed over. Only a 1 is followed
            // by the declarer's name.
            do {
                bao = peer.await(CMDClient.CMD_BAOXAM);
            } while (bao.readByte() != 1);
            assertEquals("nguoichoi1", bao.readUTF());
        }
    }

    /** The host starts against the peer; returns the peer's hand once the own hand is dealt and in place. */
    static List<Byte> start(Host host, Peer peer, int size) throws Exception {
        ABSUser me = host.screen().curentCasino.players[0];
        host.await(() -> host.find(peer.name) != null, 10000);
        host.tap("BẮT ĐẦU");
        // The answer is a result byte (1 when started), then a count and that many card bytes.
        DataInputStream in = peer.await(CMDClient.CMD_START_GAME);
        assertEquals(1, in.readByte());
        List<Byte> hand = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            hand.add(in.readByte());
        }
        // This waits until no dealt card still has actions, so taps land on cards at their final
        // place.
        host.await(() -> me.cardHand.getSize() == size
                && IntStream.range(0, size).noneMatch(i -> me.cardHand.getCardbyPos(i).hasActions()), 10000);
        return hand;
    }

    /** The card the peer drew; the table's earlier draws are passed over. */
    static byte drawn(Peer peer) throws IOException {
        // Every draw at the table is sent to the peer. Draws by other names are skipped.
        while (true) {
            DataInputStream in = peer.await(CMDClient.CMD_GET_CARD);
            byte card = in.readByte();
            if (in.readUTF().equals(peer.name)) {
                return card;
            }
        }
    }

    /** The peer fires the lowest card of its hand. */
    private static void peerFires(Peer peer, List<Byte> hand) throws IOException {
        // Orders by c % 13 first, then c / 13. Card 1 ranks 1*4+0=4, card 14 ranks 1*4+1=5, and
        // card 0 ranks lowest.
        byte low = Collections.min(hand, Comparator.comparingInt(c -> (c % 13) * 4 + c / 13));
        // Byte.valueOf makes this remove(Object). A plain byte would widen to remove(int index).
        // The fired card leaves the list so it is never fired twice.
        hand.remove(Byte.valueOf(low));
        peer.send(CMDClient.CMD_FIRE_CARD, w -> {
            // A count, then that many card bytes.
            w.writeInt(1);
            w.writeByte(low);
        });
    }

    private static void leave(Host host, CasinoStage table) {
        // Exit leads back to the room list, and Back then leads to the menu.
        host.tap(table.btn_Exit);
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        host.back();
        host.await(() -> host.screen().stateGame == StateGame.MENU, 10000);
    }

    private static void join(Host host, String icon, StateGame state, String button) {
        MainScreen s = host.screen();
        host.tap(host.gameIcon(icon));
        BettingGamesTest.tapFirstTable(host);
        // A null button waits for the state only, as at a table where the player is not master.
        host.await(() -> s.stateGame == state && (button == null || host.find(button) != null), 10000);
    }

    /**
     * The other starts after the host is ready. The player draws, is refused a lay-down of one
     * card and fires; eats the card the other fires, lays down three of a rank and fires; then
     * every turn times out and the stand-in plays the game out and settles it; the host leaves.
     */
    private void playPhom(Host host, Peer peer) throws Exception {
        MainScreen s = host.screen();
        PhomStage table = (PhomStage) s.curentCasino;
        // Kept to measure the settlement at the end.
        int before = BaseInfo.gI().mainInfo.money;
        host.await(() -> host.find(peer.name) != null, 10000);
        ABSUser me = table.players[0], other = table.players[table.getPlayer(peer.name)];
        // Unless the auto-ready setting has told the table already, the host taps ready; the
        // answer marks the seat and takes the button away.
        if (host.find("SẴN SÀNG") != null) {
            BettingGamesTest.tapUntil(host, host.find("SẴN SÀNG"), () -> me.isReady() && host.find("SẴN SÀNG") == null);
        }
        host.await(() -> me.isReady() && host.find("SẴN SÀNG") == null, 10000);
        // As master, the peer starts the game once the host is ready.
        peer.send(CMDClient.CMD_START_GAME, w -> { });
        DataInputStream in = peer.await(CMDClient.CMD_START_GAME);
        // The result byte is not checked here.
        in.readByte();
        List<Byte> hand = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            hand.add(in.readByte());
        }
        host.await(() -> me.cardHand.getSize() == 9 && other.cardHand.getSize() == 9 && IntStream.range(0, 9)
                .noneMatch(i -> me.cardHand.getCardbyPos(i).hasActions()), 10000);
        for (int i = 0; i < 9; i++) {
            // The player sees own cards by their ids, all below 52. Every card of the other shows
            // as id 52.
            assertTrue(Arrays.toString(me.cardHand.getArrCardAll()), me.cardHand.getCardbyPos(i).getId() < 52);
            assertEquals(52, other.cardHand.getCardbyPos(i).getId());
        }
        String draw = Res.TXT_BOC.toUpperCase(), eat = Res.TXT_AN.toUpperCase(), fire = Res.TXT_DANH.toUpperCase(),
                lay = Res.TXT_HA.toUpperCase();

        // the seat after the master's, the player's, draws first; one card is no phom
        host.await(() -> me.isTurn() && host.find(draw) != null && host.find(eat) == null && host.find(fire) == null, 10000);
        host.tap(draw);
        host.await(() -> me.cardHand.getSize() == 10 && host.find(fire) != null && host.find(draw) == null
                && !me.cardHand.getCardbyPos(9).hasActions(), 10000);
        int[] own = me.cardHand.getArrCardAll();
        // The first rank held at least three times among the ten cards. getAsInt throws if the
        // deal has none.
        int rank = IntStream.range(0, 13).filter(r -> Arrays.stream(own).filter(c -> c % 13 == r).count() >= 3).findFirst().getAsInt();
        // A card of another rank. Laid down alone it forms no phom, and it is the card fired next.
        Card single = me.cardHand.getCardbyID(Arrays.stream(own).filter(c -> c % 13 != rank).findFirst().getAsInt());
        host.tap(single);
        host.tap(lay);
        host.await(() -> host.find("Các quân bài không tạo thành phỏm") != null, 10000);
        host.tap(fire);
        // The single card, still chosen after the refused lay-down, is the one fired.
        host.await(() -> me.cardHand.getSize() == 9 && other.isTurn() && table.cardTable.getSize() == 1, 10000);

        // the other draws and fires a card of a rank the player holds; the player eats it
        peer.send(CMDClient.CMD_GET_CARD, w -> { });
        // The drawn card joins the peer's list, so it can be chosen as the card to eat.
        hand.add(drawn(peer));
        host.await(() -> other.cardHand.getSize() == 10, 10000);
        int[] held = me.cardHand.getArrCardAll();
        // The first peer card whose rank the player holds. get throws if there is none.
        byte eaten = hand.stream().filter(c -> Arrays.stream(held).anyMatch(h -> h % 13 == c % 13)).findFirst().get();
        peer.send(CMDClient.CMD_FIRE_CARD, w -> {
            w.writeInt(1);
            w.writeByte(eaten);
        });
        host.await(() -> me.isTurn() && host.find(draw) != null && host.find(eat) != null, 10000);
        host.tap(eat);
        // The eaten card sits in the hand with focus set, and the table is empty again.
        host.await(() -> me.cardHand.getSize() == 10 && me.cardHand.getCardbyID(eaten).isFocus
                && table.cardTable.getSize() == 0 && host.find(fire) != null, 10000);

        // three of a rank are laid down beside the hand; then the player fires
        for (int c : Arrays.stream(me.cardHand.getArrCardAll()).filter(c -> c % 13 == rank).limit(3).toArray()) {
            host.tap(me.cardHand.getCardbyID(c));
        }
        host.tap(lay);
        host.await(() -> me.cardPhom[0].getSize() == 3 && me.cardHand.getSize() == 7, 10000);
        // This is set before the fire, so every later turn times out quickly.
        System.setProperty("bai68.turnTime", "1");
        host.tap(me.cardHand.getCardbyPos(0));
        host.tap(fire);
        host.await(() -> me.cardHand.getSize() == 6 && other.isTurn(), 10000);

        host.await(() -> !table.isPlaying && BaseInfo.gI().mainInfo.money != before, 60000);
        int now = BaseInfo.gI().mainInfo.money;
        // The settlement moves 100 either way.
        assertEquals(100, Math.abs(now - before));
        // The player's seat shows the new balance.
        assertTrue(host.describe(), Host.texts(me).contains(BaseInfo.formatMoneyDetailNoUnit(now)));
        host.tap(table.btn_Ketqua);
        host.await(() -> s.dialogKetQua.isShowing, 5000);
        List<String> shown = Host.texts(s.dialogKetQua);
        assertTrue(shown.toString(), shown.toString().contains(Host.DISPLAY_NAME + " (Tôi)")
                && shown.contains("+100 xu") && shown.contains("-100 xu"));
        host.back();
        leave(host, table);
    }
}
