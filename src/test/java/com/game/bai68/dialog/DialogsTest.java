package com.game.bai68.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.host.Host;
import com.game.bai68.network.Message;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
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
import java.util.List;

/**
 * The leaderboard, the play history and the buy-in dialogs, reached the way the server's replies
 * and the screens reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DialogsTest {
    private GameServer server;
    private Host host;

    @Before
    public void launch() throws Exception {
        server = new GameServer(0);
        server.start();
        host = Host.launch(server.getPort());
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
        Message top = new Message(CMDClient.CMD_TOP_ROUNDMINIGAME);
        DataOutputStream w = top.writer();
        w.writeByte(2);
        w.writeUTF("caothu1");
        w.writeInt(1500000);
        w.writeUTF("caothu2");
        w.writeInt(20000);
        deliver(top);

        MainScreen s = host.screen();
        assertTrue(s.dialogBXH.isShowing);
        List<String> shown = Host.texts(s.dialogBXH);
        String rows = String.join(" | ", shown);
        for (String t : new String[]{"1", "caothu1", BaseInfo.formatMoneyDetail(1500000),
                "2", "caothu2", BaseInfo.formatMoneyDetail(20000)}) {
            assertTrue(t + " missing: " + rows, shown.contains(t));
        }
        assertTrue(rows, shown.indexOf("caothu1") < shown.indexOf("caothu2"));
    }

    @Test
    public void aTaiXiuRoundBetOnShowsInItsHistoryUntilReset() throws Exception {
        MainScreen s = host.screen();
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
        host.runFor(2500);

        s.dialogLichSu.onShowTX();
        host.frame();
        assertTrue(s.dialogLichSu.isShowing);
        List<String> shown = Host.texts(s.dialogLichSu);
        String rows = String.join(" | ", shown);
        for (String t : new String[]{"#77", "Tài", BaseInfo.formatMoneyDetail(5000), BaseInfo.formatMoneyDetail(9800)}) {
            assertTrue(t + " missing: " + rows, shown.contains(t));
        }
        assertTrue(rows, rows.contains("6-5-4 = 15"));

        s.dialogLichSu.resetData();
        s.dialogLichSu.onShowTX();
        host.frame();
        rows = String.join(" | ", Host.texts(s.dialogLichSu));
        assertFalse(rows, rows.contains("#77"));
    }

    @Test
    public void theBuyInJoinsTheTableWithTheChosenAmount() {
        MainScreen s = host.screen();
        host.tap("TÀI KHOẢN FACEBOOK");
        assertTrue(host.describe(), host.runUntil(() -> s.stateGame == StateGame.MENU
                && BaseInfo.gI().mainInfo.money > 0, 20000));
        // A first login asks for a display name; the player closes it.
        if (s.dialogForgetPass.isShowing) {
            s.dialogForgetPass.onHide();
        }
        gameButton("gameicon/poker").precessClicked();
        assertTrue(host.describe(), host.runUntil(() -> s.stateGame == StateGame.ROOM
                && s.room.getRoot().findActor("0") != null, 20000));
        host.runFor(500);
        host.tap((Actor) s.room.getRoot().findActor("0"));
        host.frame();
        assertTrue(host.describe(), s.dialogRutTien.isShowing);

        // A quarter along the slider: an amount below the top the dialog starts at.
        Slider slider = find(s.dialogRutTien, Slider.class);
        touch(slider, slider.getWidth() / 4);
        int chosen = Math.round(slider.getValue());
        assertNotEquals(slider.getMaxValue(), slider.getValue(), 0);
        assertTrue(host.describe(), Host.texts(s.dialogRutTien).contains(BaseInfo.formatMoneyDetail(chosen)));
        host.tap("ĐỒNG Ý");

        assertTrue(host.describe(), host.runUntil(() -> s.stateGame == StateGame.POKER5, 20000));
        host.runFor(500);
        // The stand-in seats the player with the money the request carried.
        assertTrue(host.describe(), Host.texts(s.currenStage.getRoot()).contains(
                BaseInfo.formatMoneyDetailNoUnit(chosen)));
    }

    /** Hands the written message to the client as the network does with a packet it received. */
    private void deliver(Message m) throws Exception {
        ProcessHandler.getInstance().onMessage(new Message(m.command, m.getData()));
        host.frame();
    }

    /** The game list's entry whose icon is the given atlas region. */
    private MyGameButton gameButton(String region) {
        for (Actor a : all(host.screen().menu.getRoot())) {
            if (a instanceof MyGameButton) {
                for (Actor c : ((Group) a).getChildren()) {
                    if (c instanceof Image && ((Image) c).getDrawable() instanceof TextureRegionDrawable
                            && ((TextureRegionDrawable) ((Image) c).getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                            && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) c).getDrawable()).getRegion()).name)) {
                        return (MyGameButton) a;
                    }
                }
            }
        }
        throw new AssertionError("no " + region + " in the game list");
    }

    private static <T extends Actor> T find(Actor root, Class<T> type) {
        for (Actor a : all(root)) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<Actor> all(Actor root) {
        List<Actor> out = new ArrayList<>();
        out.add(root);
        if (root instanceof Group) {
            for (Actor c : ((Group) root).getChildren()) {
                out.addAll(all(c));
            }
        }
        return out;
    }

    /** A finger put down and lifted at x along the middle of the actor. */
    private void touch(Actor actor, float x) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(x, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        View view = host.graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        host.frame();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        host.frame();
    }
}
