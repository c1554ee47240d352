package com.game.bai68.dialog.minigame;

import static com.game.bai68.dialog.minigame.TaiXiuTest.field;
import static com.game.bai68.dialog.minigame.TaiXiuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.host.Host;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MiniGamesTest {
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

    private static void await(Host host, Callable<Boolean> condition, long ms) {
        host.await(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, ms);
    }

    /** Logs in and opens the pot panel with the floating pot icon. */
    private static Host potPanel(int port, String name) throws Exception {
        Host host = Host.loggedIn(port, name);
        Actor icon = null;
        for (Actor a : host.screen().slotGame.getChildren()) {
            if (a instanceof MyButton) {
                icon = a;
            }
        }
        host.tap(icon);
        Group detail = field(host.screen().slotGame, "detail");
        host.await(() -> detail.isVisible() && !detail.hasActions(), 3000);
        return host;
    }

    /** The win a spin's label floats, 0 when it floated none. */
    private static int win(Object group) throws ReflectiveOperationException {
        String t = text(group, "lb_moneyWin");
        return t.startsWith("+") ? Integer.parseInt(t.replaceAll("[^0-9]", "")) : 0;
    }

    /** Whether a label under the actor shows the text (spaces around it aside). */
    private static boolean shows(Actor actor, String text) {
        return Host.texts(actor).stream().anyMatch(t -> t.trim().equals(text));
    }

    @Test
    public void miniPokerSpinsFiveCardsPaysAndAutoSpins() throws Exception {
        Host host = potPanel(server.getPort(), "minipoker1");
        host.tap((Actor) field(host.screen().slotGame, "buttonMinipoker"));
        BaseDialog dialog = host.screen().dialogMinipoker;
        host.await(() -> dialog.isShowing, 3000);
        Object group = field(dialog, "groupDialog");
        host.tap("1K");
        Object cards = field(group, "arrCard");
        host.tap((Actor) field(group, "spine"));
        await(host, () -> (Boolean) field(cards, "isSpine"), 5000);
        host.tap((Actor) field(group, "spine"));
        host.await(() -> host.find("Vui lòng chờ quay hết ván!") != null, 3000);
        await(host, () -> !(Boolean) field(cards, "isSpine"), 10000);

        Set<Integer> ids = new HashSet<>();
        for (Object card : (Object[]) field(cards, "cardCenter")) {
            ids.add((Integer) card.getClass().getMethod("getId").invoke(card));
        }
        assertEquals(ids.toString(), 5, ids.size());
        assertTrue(ids.toString(), ids.stream().allMatch(id -> id >= 0 && id < 52));
        assertEquals("#1", text(group, "lb_phien"));
        int money = 100000 - 1000 + win(group);
        host.await(() -> shows(host.screen().currenStage.getRoot(), String.format("%,d", money)), 5000);
        await(host, () -> text(group, "lb_quythuong").equals("500,010"), 6000);
        // the hand's name shows as the reel settles: nothing or a pair below jacks pays nothing
        Image hand = field(group, "typeCard");
        host.await(hand::isVisible, 3000);
        TextureRegion name = ((TextureRegionDrawable) hand.getDrawable()).getRegion();
        TextureRegion[] names = ResourceManager.shared().typecardRegions;
        assertEquals(win(group) == 0, name == names[0] || name == names[1]);

        // auto spin: one spin at once, then one every 4 seconds while the pot panel shows
        host.tap("Tự quay");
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
        chooseLines(host, group, "BỎ");
        assertEquals("0", lines.label.getText().toString());
        host.tap((Actor) field(group, "buttonQuay"));
        host.await(() -> host.find("Bạn phải chọn ít nhất 1 dòng để quay!") != null, 3000);

        chooseLines(host, group, "LẺ");
        assertEquals("10", lines.label.getText().toString());
        host.tap("100");
        Object reels = field(group, "threeRow");
        host.tap((Actor) field(group, "buttonQuay"));
        await(host, () -> (Boolean) field(reels, "isSpine"), 5000);
        await(host, () -> !(Boolean) field(reels, "isSpine"), 10000);
        assertEquals("#1", text(group, "lb_phien"));
        int money = 100000 - 100 * 10 + win(group);
        host.await(() -> shows(host.screen().currenStage.getRoot(), String.format("%,d", money)), 5000);
        await(host, () -> text(group, "lb_quythuong").equals("50,010"), 6000);
        if (win(group) > 0) {
            Actor[] paid = field(group, "img_line");
            host.await(() -> Arrays.stream(paid).anyMatch(Actor::isVisible), 3000);
        }

        host.tap("Tự quay");
        await(host, () -> text(group, "lb_phien").equals("#3"), 15000);
    }
}
