package com.game.bai68.clientserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.dialogs.DialogForgetPass;
import com.game.bai68.host.Host;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyGameButton;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * The network layer through the app on the host and the game server stand-in: requests written
 * by the app reach the stand-in, and its replies reach the screen through ProcessHandler, through
 * the game's second handler, and as a lost connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NetworkTest {
    private static final String PASSWORD = "matkhau1";
    private static final String DISPLAY_NAME = "TuanAnh68";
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

    @Test
    public void loginGameChoiceAndTableJoinShowTheServersReplies() throws Exception {
        login("nguoichoi1");
        chooseTlmn();
        assertTrue(host.describe(), Host.texts(host.screen().room.getRoot()).containsAll(Arrays.asList("100 xu", "1K xu", "0/4", "Chưa chơi")));
        sit();
        ABSUser me = host.screen().curentCasino.players[0];
        assertEquals("nguoichoi1", me.getName());
        assertTrue(host.describe(), Host.texts(me).containsAll(Arrays.asList(DISPLAY_NAME, "100,000")));
        assertNotNull(host.describe(), host.find("BẮT ĐẦU"));
    }

    @Test
    public void aFiredCardReachesTheTableThroughTheGameHandler() throws Exception {
        login("nguoichoi1");
        chooseTlmn();
        sit();
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(BaseInfo.gI().idTable);
            ABSUser[] players = host.screen().curentCasino.players;
            assertTrue(host.describe(), host.runUntil(() -> host.find("nguoichoi2") != null, 10000));
            ABSUser other = players[host.screen().curentCasino.getPlayer("nguoichoi2")];

            settle();
            host.tap("BẮT ĐẦU");
            DataInputStream start = peer.await(CMDClient.CMD_START_GAME);
            assertEquals(1, start.readByte());
            byte[] hand = new byte[start.readInt()];
            start.readFully(hand);
            assertEquals("nguoichoi2", peer.await(CMDClient.CMD_SET_TURN).readUTF());
            assertTrue(host.describe(), host.runUntil(() -> other.isTurn() && "13".equals(other.soBai.getText().toString()), 10000));

            peer.send(CMDClient.CMD_FIRE_CARD, w -> {
                w.writeInt(1);
                w.writeByte(hand[0]);
            });
            assertTrue(host.describe(), host.runUntil(() -> players[0].isTurn() && !other.isTurn(), 10000));
            assertEquals("12", other.soBai.getText().toString());
        }
    }

    @Test
    public void aClosedConnectionShowsLostConnectionAndGoesBackToLogin() throws Exception {
        login("nguoichoi1");
        server.stop();
        assertTrue(host.describe(), host.runUntil(() -> host.find("Mất kết nối!") != null, 10000));
        settle();
        host.tap("Đồng ý");
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.LOGIN, 10000));
    }

    /** Registers the name, then logs in with it through the login stage's fields and button. */
    private void login(String name) throws Exception {
        new Peer(server.getPort(), name).close();
        host = Host.launch(server.getPort());
        assertTrue(host.describe(), host.runUntil(() -> host.screen() != null
                && host.activity.mainGame.getScreen() == host.screen() && host.screen().stateGame == StateGame.LOGIN, 60000));
        Group login = host.screen().currenStage.getRoot();
        ((TextField) login.findActor("txtUsername")).setText(name);
        ((TextField) login.findActor("txtPassword")).setText(PASSWORD);
        host.tap("ĐĂNG NHẬP");
        DialogForgetPass rename = host.screen().dialogForgetPass;
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.MENU && rename.isShowing, 10000));
        // A new player must choose a display name before playing.
        settle();
        field(rename).setText(DISPLAY_NAME);
        host.tap("ĐỒNG Ý");
        assertTrue(host.describe(), host.runUntil(() -> !rename.isShowing, 10000));
        // The sounds load on their own thread; the lost-connection dialog stops one of them.
        assertTrue(host.runUntil(() -> BaseInfo.gI().media_countdown != null, 60000));
    }

    /** Taps TLMN in the menu and waits for the room's table list. */
    private void chooseTlmn() {
        settle();
        host.tap(gameIcon(host.screen().menu.getRoot(), "gameicon/tlmn"));
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.ROOM, 10000));
        assertEquals(1, host.activity.mainGame.gameID);
    }

    /** Taps the first table of the room and waits for the table. */
    private void sit() {
        settle();
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        assertTrue(host.describe(), host.runUntil(() -> host.screen().stateGame == StateGame.TLMN, 10000));
    }

    private static TextField field(Actor actor) {
        if (actor instanceof TextField) {
            return (TextField) actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TextField f = field(child);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Runs until no dialog is fading in or out: meanwhile a dialog takes every touch. */
    private void settle() {
        assertTrue(host.runUntil(() -> {
            for (Actor a : host.screen().stageDialog.getActors()) {
                if (a instanceof Dialog && a.hasActions()) {
                    return false;
                }
            }
            return true;
        }, 10000));
    }

    /** The icon of the menu's game button whose icon is the given atlas region. */
    private static Actor gameIcon(Actor actor, String region) {
        if (actor instanceof MyGameButton) {
            Image icon = (Image) ((MyGameButton) actor).getChildren().first();
            return ((AtlasRegion) ((TextureRegionDrawable) icon.getDrawable()).getRegion()).name.equals(region) ? icon : null;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor a = gameIcon(child, region);
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Writes a request's payload. */
    private interface Body {
        void write(DataOutputStream w) throws IOException;
    }

    /**
     * A second player on a plain socket, in the client's framing and request layouts; it
     * registers its name on connecting.
     */
    private static class Peer implements AutoCloseable {
        private final String name;
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;

        Peer(int port, String name) throws IOException {
            this.name = name;
            socket = new Socket(InetAddress.getLoopbackAddress(), port);
            socket.setSoTimeout(10000);
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(socket.getOutputStream());
            send(CMDClient.CMD_REGISTER, w -> {
                w.writeUTF(name);
                w.writeUTF(PASSWORD);
                w.writeUTF("");
                w.writeUTF("");
            });
            assertEquals(1, await(CMDClient.CMD_REGISTER).readByte());
        }

        /** Logs in, chooses TLMN, enters the first room and sits at the table. */
        void sitAt(short tableId) throws IOException {
            send(CMDClient.CMD_LOGIN, w -> {
                w.writeUTF(name);
                w.writeUTF(PASSWORD);
                w.writeUTF(Res.version);
                w.writeInt(CMDClient.PROVIDER_ID);
            });
            await(CMDClient.CMD_PROFILE);
            send(CMDClient.CMD_JOIN_GAME, w -> w.writeByte(1));
            await(CMDClient.CMD_JOIN_GAME);
            send(CMDClient.CMD_JOIN_ROOM, w -> {
                w.writeUTF(name);
                w.writeByte(Res.ROOMTAPSU);
            });
            await(CMDClient.CMD_LIST_TABLE);
            send(CMDClient.CMD_JOIN_TABLE, w -> {
                w.writeUTF(name);
                w.writeShort(tableId);
                w.writeUTF("");
                w.writeInt(-1);
            });
            assertEquals(1, await(CMDClient.CMD_JOIN_TABLE).readByte());
        }

        void send(byte command, Body body) throws IOException {
            Message m = new Message(command);
            body.write(m.writer());
            m.write(out);
        }

        /** The payload of the next reply with this command; other replies are passed over. */
        DataInputStream await(byte command) throws IOException {
            while (true) {
                Message m = Message.read(in);
                if (m.command == command) {
                    return m.reader();
                }
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
