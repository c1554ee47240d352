/*
 * Exercises the services a Xóc Đĩa table offers besides play: chat, items thrown between seats,
 * the player ring, invitations, screenshots and leaving. Each test starts a GameServer and seats a
 * Peer at game 7, table TABLE, before the Host logs in. In most tests sit then puts the host at
 * the first listed table and checks it is that one. The host field is shared with shown. The tree
 * walkers first and image search only visible actors. Peer.await reads what the server relays to
 * the other player, so most steps check both the host's screen and the peer's side.
 */
package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.group.VatPham;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.network.Message;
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

import java.io.DataInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TableServicesTest {
    /**
     * The peer's table. Because the peer sits there first, sit and the invite test expect the host
     * to land on this id.
     */
    private static final short TABLE = 10;
    private GameServer server;
    /**
     * Set by sit or directly by a test, and read by shown, so shown works only after one of them
     * has run.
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

    /**
     * Free text over 50 characters is refused (typed without marks: the field keeps only its
     * font's characters); a line, a quick phrase and an emoticon show on the
     * player's seat and reach the other player; the other player's line shows on theirs.
     */
    @Test
    public void chatShowsOnTheSendersSeatForEveryPlayer() throws Exception {
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            // The peer sits before the host logs in, so the table already has a player when the
            // room list is read.
            peer.sitAt(7, TABLE);
            XocDiaStage stage = sit("nguoichoi1");
            ABSUser me = stage.players[0];

            host.tap(stage.btn_Chat);
            host.await(() -> host.screen().dialogCauThoai.isShowing, 5000);
            // The first text is 57 characters, over the limit of 50. It has no Vietnamese marks
            // because the field drops characters its font lacks.
            host.type(first(host.screen().dialogCauThoai, TextField.class), "Cau nay dai hon nam muoi ky tu nen ban choi khong nhan no");
            host.tap("GỬI");
            host.await(() -> host.find("Bạn không được nhập quá 50 ký tự!") != null, 5000);
            host.type(first(host.screen().dialogCauThoai, TextField.class), "Chao ca ban");
            host.tap("GỬI");
            host.await(() -> Host.texts(me).contains("Chao ca ban"), 5000);
            assertChat(peer, "Chao ca ban");

            // the game's own phrases beside the shared ones, as a server may send them
            Message phrases = new Message(CMDClient.CMD_LIST_CHAT);
            phrases.writer().writeByte(2);
            for (String[] list : new String[][]{{"7", "Mở bát đi!"}, {"-1", "Chúc mừng bạn!"}}) {
                phrases.writer().writeByte(Integer.parseInt(list[0]));
                phrases.writer().writeByte(1);
                phrases.writer().writeUTF(list[1]);
            }
            // Handed straight to ProcessHandler, rebuilt from command and bytes as a received
            // message, with no server involved.
            ProcessHandler.getInstance().onMessage(new Message(phrases.command, phrases.getData()));
            // The chat dialog is opened and dismissed once before it is reopened for the quick
            // phrases. The check below then sees the panel built after the new list arrived.
            host.tap(stage.btn_Chat);
            host.back();
            host.tap(stage.btn_Chat);
            host.tap(image(host.screen().dialogCauThoai, "btn_chatnhanh"));
            // the panel built again lists the shared phrases once
            assertEquals(1, Host.texts(host.screen().dialogCauThoai).stream().filter("Chúc mừng bạn!"::equals).count());
            host.tap("Chúc mừng bạn!");
            host.await(() -> Host.texts(me).contains("Chúc mừng bạn!"), 5000);
            assertChat(peer, "Chúc mừng bạn!");

            host.tap(stage.btn_Chat);
            host.tap(image(host.screen().dialogCauThoai, "btn_emo"));
            // An emoticon goes to the peer as the chat text "emo5", but on the host's own seat it
            // shows as the image of that atlas region.
            host.tap(image(host.screen().dialogCauThoai, "emo5"));
            assertChat(peer, "emo5");
            host.await(() -> image(me, "emo5") != null, 5000);

            peer.send(CMDClient.CMD_CHAT_MSG, w -> w.writeUTF("Chơi thôi"));
            host.await(() -> Host.texts(stage.players[stage.getPlayer("nguoichoi2")]).contains("Chơi thôi"), 5000);
            // a word that holds "emo" is text, on the seat and in the chat's history
            peer.send(CMDClient.CMD_CHAT_MSG, w -> w.writeUTF("Xem demo nhé"));
            host.await(() -> Host.texts(stage.players[stage.getPlayer("nguoichoi2")]).contains("Xem demo nhé"), 5000);
            host.tap(stage.btn_Chat);
            // History lines carry a prefix before ": ", so only the ending is matched.
            host.await(() -> Host.texts(host.screen().dialogCauThoai).stream().anyMatch(t -> t.endsWith(": Xem demo nhé")), 5000);
        }
    }

    /**
     * Tapping the other player opens the item ring: a flower flies to them for both players; the
     * same ring opens their profile; it offers no kick.
     */
    @Test
    public void itemsFlyBetweenSeatsAndTheRingOpensTheProfile() throws Exception {
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(7, TABLE);
            XocDiaStage stage = sit("nguoichoi1");
            ABSUser other = stage.players[stage.getPlayer("nguoichoi2")];
            // The other seat may fill a little after the stage opens, so the test waits for it
            // before tapping its avatar.
            host.await(() -> other.isSit(), 5000);

            host.tap(other.khung_avatar);
            // The ring is tapped only once it is visible and its opening actions have ended, so
            // the taps below reach it at rest.
            host.await(() -> stage.groupReact.isVisible() && !stage.groupReact.hasActions(), 5000);
            assertNull(host.find("ĐUỔI"));
            host.tap(image(stage.groupReact, "react/icon_tanghoa"));
            // The use-item payload read here is an item byte of 1, then the sender's name, then
            // the receiver's name.
            DataInputStream item = peer.await(CMDClient.CMD_USE_ITEM);
            assertEquals(1, item.readByte());
            assertEquals("nguoichoi1", item.readUTF());
            assertEquals("nguoichoi2", item.readUTF());
            // A VatPham actor on the host's stage is the flower in flight toward the other seat.
            host.await(() -> first(stage.getRoot(), VatPham.class) != null, 5000);

            // The ring is given up to two seconds to close by itself. The result is not checked,
            // and the next tap opens it again either way.
            host.runUntil(() -> !stage.groupReact.isVisible(), 2000);
            host.tap(other.khung_avatar);
            host.await(() -> stage.groupReact.isVisible() && !stage.groupReact.hasActions(), 5000);
            host.tap("THÔNG TIN");
            host.await(() -> host.screen().dialogThongTin.isShowing
                    && Host.texts(host.screen().dialogThongTin).contains("nguoichoi2"), 5000);
        }
    }

    /**
     * Invited from a table while in the room list, the player accepts and is seated there; an
     * empty seat's invite finds nobody free, then the player who logs in, who gets the invitation;
     * after leaving, "refuse all" stops the next invitations.
     */
    @Test
    public void invitesSeatTheInvitedAndRefuseAllStopsThem() throws Exception {
        // Two peers: nguoichoi2 sits and invites, while nguoichoi3 is logged in but only joins the
        // game later, to become someone free to invite.
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2"); Peer free = new Peer(server.getPort(), "nguoichoi3")) {
            peer.sitAt(7, TABLE);
            host = Host.loggedIn(server.getPort(), "nguoichoi1");
            host.tap(host.gameIcon("gameicon/xocdia"));
            host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
            // The text must match exactly, including the bet 2000 as formatMoneyDetail renders it.
            // The same string later proves that "refuse all" took effect.
            String invitation = "nguoichoi2 mời bạn đánh Game Xóc Đĩa, mức cược là "
                    + BaseInfo.formatMoneyDetail(2000) + ", bạn có đồng ý không?";
            peer.send(CMDClient.CMD_INVITE_FRIEND, w -> w.writeUTF("nguoichoi1"));
            host.await(() -> host.find(invitation) != null, 5000);
            host.tap("Đồng ý");
            host.await(() -> host.screen().stateGame == StateGame.XOCDIA, 10000);
            // Accepting seats the host at the inviter's table, so the id equals TABLE.
            assertEquals(TABLE, BaseInfo.gI().idTable);
            XocDiaStage stage = (XocDiaStage) host.screen().curentCasino;

            // Seat 2 is one no player has taken.
            ABSUser empty = stage.players[2];
            host.tap(empty.btn_invite);
            // Before nguoichoi3 joins game 7, an empty seat's invite has nobody to list.
            host.await(() -> host.find("Mọi người đều đã vào bàn chơi!") != null, 5000);
            host.tap("Đồng ý");
            free.joinGame(7);
            host.tap(empty.btn_invite);
            host.await(() -> host.screen().dialogMoiBan.isShowing && host.find("nguoichoi3") != null, 5000);
            host.tap("MỜI");
            // The invitation carries the inviter's name, the game id 7, a short that is read past
            // unchecked, and the table id.
            DataInputStream invited = free.await(CMDClient.CMD_INVITE_FRIEND);
            assertEquals("nguoichoi1", invited.readUTF());
            assertEquals(7, invited.readByte());
            invited.readShort();
            assertEquals(TABLE, invited.readShort());

            // Back asks to leave the table and Đồng ý confirms, returning to the room list, where
            // invitations show again.
            host.back();
            host.tap("Đồng ý");
            host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
            peer.send(CMDClient.CMD_INVITE_FRIEND, w -> w.writeUTF("nguoichoi1"));
            host.await(() -> host.find(invitation) != null, 5000);
            // After "refuse all", a further invitation is given two seconds to appear. The test
            // then asserts it never showed.
            host.tap("TỪ CHỐI HẾT");
            host.await(() -> !host.screen().dialogConfirm.isShowing, 5000);
            peer.send(CMDClient.CMD_INVITE_FRIEND, w -> w.writeUTF("nguoichoi1"));
            host.runFor(2000);
            assertNull(host.describe(), host.find(invitation));
        }
    }

    /**
     * A screenshot from the table is saved and its folder shown; Back leaves once confirmed, the
     * exit button during a round leaves when the round ends: each time the room list is back.
     */
    @Test
    public void screenshotThenExitButtonAndBackLeaveTheTable() throws Exception {
        try (Peer peer = new Peer(server.getPort(), "nguoichoi2")) {
            peer.sitAt(7, TABLE);
            XocDiaStage stage = sit("nguoichoi1");

            // The screenshot button saves an image, and a dialog names its folder after the prefix
            // checked below.
            host.tap(stage.btn_caption);
            String saved = "Ảnh được lưu trong thư mục ";
            host.await(() -> shown(saved) != null, 10000);
            File folder = new File(shown(saved).substring(saved.length()));
            // The folder must hold at least one PNG named "ID Match …".
            assertTrue(folder.getPath(), folder.listFiles((dir, name) -> name.startsWith("ID Match ") && name.endsWith(".png")).length > 0);

            host.back();
            host.await(() -> host.find("Bạn có muốn rời bàn không?") != null, 5000);
            host.tap("Đồng ý");
            host.await(() -> host.screen().stateGame == StateGame.ROOM && !host.screen().dialogWaitting.isShowing, 10000);

            // The room list's actor named "0" is its first table. The host returns to the table it
            // has just left.
            host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
            host.await(() -> host.screen().stateGame == StateGame.XOCDIA, 10000);
            XocDiaStage again = (XocDiaStage) host.screen().curentCasino;
            // Waiting until a round runs with the host in it makes the exit button defer leaving
            // instead of leaving at once.
            host.await(() -> again.isPlaying && again.players[0].isPlaying(), 30000);
            host.tap(again.btn_Exit);
            host.await(() -> host.find("Bạn sẽ rời bàn khi ván đánh kết thúc!") != null, 5000);
            // Up to 30 seconds for the round to end and the deferred exit to bring the room back.
            host.await(() -> host.screen().stateGame == StateGame.ROOM, 30000);
        }
    }

    /** The visible text that starts so. */
    private String shown(String start) {
        // Only the dialog stage's texts are searched, so a text on the table itself is never
        // returned.
        for (String t : Host.texts(host.screen().stageDialog.getRoot())) {
            if (t.startsWith(start)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The relayed chat carries the sender's name first, then the text.
     */
    private static void assertChat(Peer peer, String text) throws Exception {
        DataInputStream chat = peer.await(CMDClient.CMD_CHAT_MSG);
        assertEquals("nguoichoi1", chat.readUTF());
        assertEquals(text, chat.readUTF());
    }

    /** The first visible actor of that type under root. */
    private static <T> T first(Actor root, Class<T> type) {
        // An invisible actor stops the search of its whole subtree, so children of hidden groups
        // never match even when they are marked visible.
        if (!root.isVisible()) {
            return null;
        }
        // Root itself can match. Otherwise children are searched depth first in child order, and
        // the first hit is returned.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof Group) {
            for (Actor a : ((Group) root).getChildren()) {
                T t = first(a, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The visible image under root that shows the atlas region of that name (a button's image, an emoticon). */
    private static Image image(Actor root, String region) {
        if (!root.isVisible()) {
            return null;
        }
        // Matches only images whose drawable is a TextureRegionDrawable over an AtlasRegion with
        // that name. Other drawables, or regions not from an atlas, are passed over.
        if (root instanceof Image && ((Image) root).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) root).getDrawable()).getRegion() instanceof AtlasRegion
                && ((AtlasRegion) ((TextureRegionDrawable) ((Image) root).getDrawable()).getRegion()).name.equals(region)) {
            return (Image) root;
        }
        if (root instanceof Group) {
            for (Actor a : ((Group) root).getChildren()) {
                Image b = image(a, region);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Logs in, chooses Xoc dia and sits at the first table listed (the one with players). */
    private XocDiaStage sit(String name) throws Exception {
        // Fills the host field that shown and the other tests read.
        host = Host.loggedIn(server.getPort(), name);
        host.tap(host.gameIcon("gameicon/xocdia"));
        host.await(() -> host.screen().stateGame == StateGame.ROOM, 10000);
        // The first listed table is the peer's, and the check below fails if the host lands
        // anywhere else.
        host.tap(host.screen().room.getRoot().<Actor>findActor("0"));
        host.await(() -> host.screen().stateGame == StateGame.XOCDIA, 10000);
        assertEquals(TABLE, BaseInfo.gI().idTable);
        return (XocDiaStage) host.screen().curentCasino;
    }
}
