/*
 * Plays a Tai Xiu round through the client UI against an in-process GameServer, with a Peer
 * betting on the other side. The class also holds the reflective helpers that MiniGamesTest
 * imports. field reads private members by name, text reads a Label's string, await polls a
 * condition that may throw, and shows matches label text under an actor.
 */
package com.game.bai68.dialog.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.minigame.taixiu.ResultTaiXiu;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.utils.MyButton;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TaiXiuTest {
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

    /** A field of one of the app's groups, read as the eye reads the screen. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // The search starts at the runtime class and climbs superclasses, so fields declared in a
        // parent such as a base dialog are found too.
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked, so a field of the wrong type fails with a
                // ClassCastException where the caller uses it, not here.
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // Only when the class with no superclass also lacks the field is the lookup
                // failure rethrown.
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    static String text(Object owner, String name) throws ReflectiveOperationException {
        return ((Label) field(owner, name)).getText().toString();
    }

    static void await(Host host, Callable<Boolean> condition, long ms) {
        host.await(() -> {
            try {
                // Any exception from the condition, such as a failed reflective lookup, is
                // rethrown as an AssertionError carrying it as the cause.
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, ms);
    }

    /** Whether a label under the actor shows the text (spaces around it aside). */
    static boolean shows(Actor actor, String text) {
        // Matching is exact after trimming, so "1,000 xu" does not match "11,000 xu".
        return Host.texts(actor).stream().anyMatch(t -> t.trim().equals(text));
    }

    @Test
    public void aBetOnTaiWaitsForTheDiceAndPaysOrLoses() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "taixiu01");
        Actor floating = null;
        // The last MyButton child of miniGame is taken as the floating icon.
        for (Actor a : host.screen().miniGame.getChildren()) {
            if (a instanceof MyButton) {
                floating = a;
            }
        }
        host.tap(floating);
        Object group = field(host.screen().dialogTaiXiu, "groupDialog");
        host.await(() -> host.screen().dialogTaiXiu.isShowing, 5000);

        // nothing picked, then more than the most: the code refuses both
        Actor pick = field(group, "pickMoney");
        host.tap((Actor) field(group, "imgTai"));
        host.await(() -> !pick.hasActions(), 2000);
        // With nothing picked, confirming must bring up the 100-coin minimum notice.
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Không thể cược ít hơn 100 xu trong 1 lượt cược!") != null, 3000);
        host.tap("2M");
        // Two 2M picks together exceed the 2,000,000 cap, so confirming must bring up the maximum
        // notice.
        host.tap("2M");
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Không thể cược nhiều hơn 2,000,000 xu trong 1 lượt cược!") != null, 3000);
        host.tap("ĐÓNG");

        // a fresh round, a second player on xiu, then 1,000 on tai
        String round = text(group, "lb_phien");
        // Waiting for a new round number gives the bets a fresh round, with up to 25 seconds
        // allowed for it.
        await(host, () -> !text(group, "lb_phien").equals(round), 25000);
        try (Peer peer = new Peer(server.getPort(), "taixiu02")) {
            peer.joinGame(1);
            // The peer's raw rise command uses side byte 0 and 1,000 coins, which later shows as
            // "1,000" on the xiu total.
            peer.send(CMDClient.CMD_MINIGAME_RISE, w -> {
                w.writeByte(0);
                w.writeInt(1000);
            });
            host.tap((Actor) field(group, "imgTai"));
            host.await(() -> !pick.hasActions(), 2000);
            host.tap("1K");
            host.tap("ĐỒNG Ý");
            // The bet is taken at once: 1,000 shows on tai and the balance drops from 100,000 to
            // 99,000.
            await(host, () -> text(group, "lb_myMoneyTai").equals("1,000") && text(group, "lb_myMoney").equals("99,000"), 5000);

            Actor dice = field(group, "xucxac");
            host.await(dice::isVisible, 20000);
            ResultTaiXiu r = host.screen().dialogTaiXiu.getTXInfo().resultTaiXiu;
            host.await(() -> r.face1 > 0, 3000);
            // A dice sum of 11 or more counts as tai, for example 4-3-5 = 12.
            boolean tai = r.getRs() >= 11;
            String id = text(group, "lb_phien");
            // A tai win pays 1,950 on the 1,000 bet, so the balance goes 99,000 + 1,950 = 100,950
            // with a 950 gain. A loss leaves it at 99,000.
            await(host, () -> text(group, "lb_myMoney").equals(tai ? "100,950" : "99,000")
                    && (!tai || host.find("Phiên " + id + ": bạn thắng 1950 xu") != null), 5000);
            assertEquals("1,000", text(group, "lb_moneyXiu"));

            // the winner leads the leaderboard; the round is in this player's history
            List<Actor> buttons = new ArrayList<>();
            for (Actor a : ((Group) group).getChildren()) {
                if (a instanceof MyButton && ((MyButton) a).label == null) {
                    buttons.add(a);
                }
            }
            host.tap(buttons.get(0));
            BaseDialog top = host.screen().dialogBXH;
            host.await(() -> top.isShowing, 5000);
            assertTrue(host.describe(), shows(top, "BẢNG XẾP HẠNG TÀI XỈU")
                    && shows(top, tai ? Host.DISPLAY_NAME : "taixiu02") && shows(top, "950 xu"));
            top.onHide();
            host.tap(buttons.get(1));
            BaseDialog history = host.screen().dialogLichSu;
            host.await(() -> history.isShowing && shows(history, id), 5000);
            // The history row reads "face1-face2-face3 = sum type", followed by the bet, "0 xu",
            // and 1,950 or 0 for the payout.
            assertTrue(host.describe(), shows(history, r.face1 + "-" + r.face2 + "-" + r.face3 + " = " + r.getRs() + " " + r.getTypeSt())
                    && shows(history, "1,000 xu") && shows(history, "0 xu") && shows(history, tai ? "1,950 xu" : "0 xu"));
        }
    }
}
