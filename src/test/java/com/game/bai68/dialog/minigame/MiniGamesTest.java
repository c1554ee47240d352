/*
 * Exercises the mini poker, slot, pot panel, leaderboard, history and lucky wheel through the real
 * client UI against an in-process GameServer. Most tests log in, open a dialog by tapping its
 * actor, then poll private fields through TaiXiuTest's reflective helpers until an animation or
 * server reply settles. The balance, round and pot expectations are derived from the taps made. A
 * Peer acts as a second player that sends raw commands, so that the host's screen must reflect
 * another player's spins.
 */
package com.game.bai68.dialog.minigame;

import static com.game.bai68.dialog.minigame.TaiXiuTest.await;
import static com.game.bai68.dialog.minigame.TaiXiuTest.field;
import static com.game.bai68.dialog.minigame.TaiXiuTest.shows;
import static com.game.bai68.dialog.minigame.TaiXiuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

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
import java.util.List;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MiniGamesTest {
    /**
     * A fresh server per test, so round numbers and pots start over, which is why each test can
     * expect round "#1".
     */
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed in and the real port is read back through getPort() for every client.
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in and opens the pot panel with the floating pot icon. */
    private static Host potPanel(int port, String name) throws Exception {
        Host host = Host.loggedIn(port, name);
        Actor icon = null;
        // The loop keeps the last MyButton child, not the first, so the floating pot icon must
        // stay the last button added to slotGame.
        for (Actor a : host.screen().slotGame.getChildren()) {
            if (a instanceof MyButton) {
                icon = a;
            }
        }
        host.tap(icon);
        Group detail = field(host.screen().slotGame, "detail");
        // Waiting until detail has no actions means the slide-in has finished, so callers tap
        // buttons that sit at their final positions.
        host.await(() -> detail.isVisible() && !detail.hasActions(), 3000);
        return host;
    }

    /** The win a spin's label floats, 0 when it floated none. */
    private static int win(Object group) throws ReflectiveOperationException {
        String t = text(group, "lb_moneyWin");
        // Every non-digit is stripped, so "+1,950" gives 1950, while a label without a leading
        // plus, such as an empty one, counts as no win.
        return t.startsWith("+") ? Integer.parseInt(t.replaceAll("[^0-9]", "")) : 0;
    }

    @Test
    public void miniPokerSpinsFiveCardsPaysAndAutoSpins() throws Exception {
        Host host = potPanel(server.getPort(), "minipoker1");
        host.tap((Actor) field(host.screen().slotGame, "buttonMinipoker"));
        BaseDialog dialog = host.screen().dialogMinipoker;
        host.await(() -> dialog.isShowing, 3000);
        Object group = field(dialog, "groupDialog");
        // "1K" sets the 1,000 bet that the balance check below subtracts.
        host.tap("1K");
        Object cards = field(group, "arrCard");
        host.tap((Actor) field(group, "spine"));
        await(host, () -> (Boolean) field(cards, "isSpine"), 5000);
        // A second tap while isSpine is still true must be refused with the wait notice rather
        // than start another spin.
        host.tap((Actor) field(group, "spine"));
        host.await(() -> host.find("Vui lòng chờ quay hết ván!") != null, 3000);
        await(host, () -> !(Boolean) field(cards, "isSpine"), 10000);

        // A set collapses repeated ids, so a size of 5 proves five distinct cards, and the range
        // check keeps each within a 52-card deck.
        Set<Integer> ids = new HashSet<>();
        for (Object card : (Object[]) field(cards, "cardCenter")) {
            ids.add((Integer) card.getClass().getMethod("getId").invoke(card));
        }
        assertEquals(ids.toString(), 5, ids.size());
        assertTrue(ids.toString(), ids.stream().allMatch(id -> id >= 0 && id < 52));
        assertEquals("#1", text(group, "lb_phien"));
        // For example, with a floated "+2,000" the expected balance is 100,000 − 1,000 + 2,000 =
        // 101,000, formatted as "101,000".
        int money = 100000 - 1000 + win(group);
        // The balance must update both in the main stage and inside the dialog before the wait
        // ends.
        host.await(() -> shows(host.screen().currenStage.getRoot(), String.format("%,d", money))
                && shows((Actor) group, String.format("%,d", money)), 5000);
        // At the 1,000 bet the poker pot reads 500,010 once this spin is counted in.
        await(host, () -> text(group, "lb_quythuong").equals("500,010"), 6000);
        // the hand's name shows as the reel settles: nothing or a pair below jacks pays nothing
        Image hand = field(group, "typeCard");
        host.await(hand::isVisible, 3000);
        // The regions are compared by identity, so the hand image must use the very TextureRegion
        // objects held by ResourceManager.
        TextureRegion name = ((TextureRegionDrawable) hand.getDrawable()).getRegion();
        TextureRegion[] names = ResourceManager.shared().typecardRegions;
        assertEquals(win(group) == 0, name == names[0] || name == names[1]);

        // auto spin: one spin at once, then one every 4 seconds while the pot panel shows
        host.tap("Tự quay");
        // "#3" means two more rounds after "#1": one started at once and one after the 4-second
        // pause, which the 15-second wait covers.
        await(host, () -> text(group, "lb_phien").equals("#3"), 15000);
    }

    /** Opens the line chooser with the slot's line button, taps one of its buttons and closes it. */
    private static void chooseLines(Host host, Object slot, String button) throws Exception {
        host.tap((Actor) field(slot, "buttonDong"));
        BaseDialog chooser = host.screen().dialogChonDongPhucSinh;
        host.await(() -> chooser.isShowing, 3000);
        host.tap(button);
        Actor close = null;
        for (Actor a : ((Group) field(chooser, "groupDialog")).getChildren()) {
            // The null check keeps the first MyButton child, which is taken as the chooser's close
            // button.
            if (close == null && a instanceof MyButton) {
                close = a;
            }
        }
        host.tap(close);
        host.await(() -> !chooser.isShowing, 3000);
    }

    @Test
    public void slotNeedsALineThenSpinsTheReelsPaysLinesAndAutoSpins() throws Exception {
        Host host = potPanel(server.getPort(), "slotgame1");
        host.tap((Actor) field(host.screen().slotGame, "buttonTrungPS"));
        BaseDialog dialog = host.screen().dialogSlot;
        host.await(() -> dialog.isShowing, 3000);
        Object group = field(dialog, "groupDialog");
        MyButton lines = field(group, "buttonDong");
        // "BỎ" clears every line, so the line button reads "0" and a spin must be refused with the
        // pick-a-line notice.
        chooseLines(host, group, "BỎ");
        assertEquals("0", lines.label.getText().toString());
        host.tap((Actor) field(group, "buttonQuay"));
        host.await(() -> host.find("Bạn phải chọn ít nhất 1 dòng để quay!") != null, 3000);

        // "LẺ" selects 10 lines, and with the "100" per-line bet a spin costs 100 × 10 = 1,000.
        chooseLines(host, group, "LẺ");
        assertEquals("10", lines.label.getText().toString());
        host.tap("100");
        Object reels = field(group, "threeRow");
        host.tap((Actor) field(group, "buttonQuay"));
        await(host, () -> (Boolean) field(reels, "isSpine"), 5000);
        await(host, () -> !(Boolean) field(reels, "isSpine"), 10000);
        assertEquals("#1", text(group, "lb_phien"));
        // For example, with no win the balance is 100,000 − 1,000 = 99,000.
        int money = 100000 - 100 * 10 + win(group);
        host.await(() -> shows(host.screen().currenStage.getRoot(), String.format("%,d", money)), 5000);
        await(host, () -> text(group, "lb_quythuong").equals("50,010"), 6000);
        // Paid-line images appear only when a win floated, so with no win this check is skipped.
        if (win(group) > 0) {
            Actor[] paid = field(group, "img_line");
            host.await(() -> Arrays.stream(paid).anyMatch(Actor::isVisible), 3000);
        }

        host.tap("Tự quay");
        await(host, () -> text(group, "lb_phien").equals("#3"), 15000);
    }

    /** A second player's mini poker spin at a bet; returns what it won. */
    private static int spin(Peer peer, int typeBet) throws IOException {
        peer.send(CMDClient.CMD_START_MINIPOKER, w -> w.writeByte(typeBet));
        DataInputStream in = peer.await(CMDClient.CMD_START_MINIPOKER);
        // The reply must start with status 1. A byte and a long are then passed over, a count byte
        // n is read and n + 1 further bytes are skipped, and the int that follows is the win.
        assertEquals(1, in.readByte());
        in.readByte();
        in.readLong();
        in.skipBytes(in.readByte() + 1);
        return in.readInt();
    }

    @Test
    public void potPanelShowsBothGamesPotsAtTheChosenBet() throws Exception {
        Host host = potPanel(server.getPort(), "potpanel1");
        MyButton poker = field(host.screen().slotGame, "buttonMinipoker");
        MyButton slot = field(host.screen().slotGame, "buttonTrungPS");
        host.await(() -> poker.label.getText().toString().equals("2,500,000")
                && slot.label.getText().toString().equals("500,000"), 5000);
        // The first bet-type button switches both pot labels to that bet's pots, and the switch is
        // asserted with no wait.
        host.tap(((MyButton[]) field(host.screen().slotGame, "buttonBettype"))[0]);
        assertEquals("100,000", poker.label.getText().toString());
        assertEquals("50,000", slot.label.getText().toString());
        // try-with-resources closes the peer's connection before the counting-label check below.
        try (Peer peer = new Peer(server.getPort(), "potpanel2")) {
            peer.joinGame(1);
            int won = spin(peer, 0);
            // a spin puts 1% of its bet in the pot (a royal flush would have taken it)
            String pot = won > 100000 ? "100,000" : "100,002";
            host.await(() -> poker.label.getText().toString().equals(pot), 5000);
        }
        // a fall of less than 20 while a rise still counts up: the fall's amount stays
        Label count = new Label("", poker.label.getStyle());
        MainScreen.changeMoney(100000, 200000, count);
        count.act(0.1f);
        MainScreen.changeMoney(200000, 199990, count);
        // Forty steps of 0.05 s give the count two seconds to settle after both calls.
        for (int i = 0; i < 40; i++) {
            count.act(0.05f);
        }
        assertEquals("199,990", count.getText().toString());
    }

    @Test
    public void leaderboardListsTheBiggestWinsAndHistoryThisPlayersSpins() throws Exception {
        Host host = potPanel(server.getPort(), "topwins1");
        int won = 0;
        try (Peer peer = new Peer(server.getPort(), "topwins2")) {
            peer.joinGame(1);
            // Up to 100 spins at bet type 2 are made until one wins, so the assertion fails only
            // if every spin lost.
            for (int i = 0; i < 100 && won == 0; i++) {
                won = spin(peer, 2);
            }
        }
        assertTrue(won > 0);
        host.tap((Actor) field(host.screen().slotGame, "buttonMinipoker"));
        BaseDialog dialog = host.screen().dialogMinipoker;
        host.await(() -> dialog.isShowing, 3000);
        Object group = field(dialog, "groupDialog");
        Object cards = field(group, "arrCard");
        // The host spins once so its own history has a row for the current round.
        host.tap((Actor) field(group, "spine"));
        await(host, () -> (Boolean) field(cards, "isSpine"), 5000);
        await(host, () -> !(Boolean) field(cards, "isSpine"), 10000);

        List<Actor> buttons = new ArrayList<>();
        for (Actor a : ((Group) group).getChildren()) {
            // Buttons without a label are collected in child order, which decides which index
            // opens the leaderboard and which opens the history.
            if (a instanceof MyButton && ((MyButton) a).label == null) {
                buttons.add(a);
            }
        }
        // the cup, then the (!) beside it
        host.tap(buttons.get(0));
        BaseDialog top = host.screen().dialogBXH;
        host.await(() -> top.isShowing, 5000);
        assertTrue(host.describe(), shows(top, "BẢNG XẾP HẠNG MINI POKER") && shows(top, "topwins2")
                && shows(top, String.format("%,d xu", won)));
        // The leaderboard is closed directly through onHide so that it does not cover the history
        // button.
        top.onHide();
        host.tap(buttons.get(1));
        BaseDialog history = host.screen().dialogLichSu;
        host.await(() -> history.isShowing, 5000);
        assertTrue(host.describe(), shows(history, "LỊCH SỬ MINI POKER") && shows(history, text(group, "lb_phien"))
                && shows(history, "200 xu"));
    }

    @Test
    public void luckyWheelShowsTheSpinsTheServerGives() throws Exception {
        BaseInfo.gI().mainInfo.soLuotQuay = 5; // left from an earlier player
        Host host = Host.loggedIn(server.getPort(), "wheel0001");
        // Seeding 5 beforehand means reaching 0 proves the server's value, not a default, was
        // applied after login.
        host.await(() -> BaseInfo.gI().mainInfo.soLuotQuay == 0, 5000);
        // no button opens the wheel yet ("Coming soon"); shown as the code would show it
        BaseDialog wheel = host.screen().dialogQuayso;
        wheel.onShow();
        host.await(() -> wheel.isShowing && shows(wheel, "0"), 3000);
        Image picture = field(field(wheel, "groupDialog"), "bkg_Circle");
        // The region name is read from the atlas, so the wheel must be drawn from an AtlasRegion,
        // not a plain TextureRegion.
        assertEquals("quayso_vongquay", ((AtlasRegion) ((TextureRegionDrawable) picture.getDrawable()).getRegion()).name);
    }
}
