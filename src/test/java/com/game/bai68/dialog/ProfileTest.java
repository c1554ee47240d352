/*
 * Each test starts its own server, logs a player in through Host, opens the profile from the
 * menu's avatar and drives the dialogs by taps and typing. It then checks the texts shown, or, for
 * the password, logs in again over a separate Peer connection. The static helpers button,
 * openProfile, fill and confirm are also used by ServicesTest. button finds a MyButton by the
 * atlas region its image draws. confirm taps OK and waits for the notice to close or change.
 * Account names differ from test to test.
 */
package com.game.bai68.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile dialog and what it edits, from the menu's avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ProfileTest {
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

    /** The visible button drawn with the atlas region, on showing dialogs first, then the stage. */
    static MyButton button(Host host, String region) {
        MainScreen s = host.screen();
        // Dialogs are searched from last to first because later actors on a stage draw on top, so
        // the topmost open dialog wins. The current stage's root is searched only when no dialog
        // holds the region, and a miss there fails the test with the whole screen described.
        Actor[] dialogs = s.stageDialog.getActors().toArray(Actor.class);
        for (int i = dialogs.length - 1; i >= 0; i--) {
            MyButton b = button(dialogs[i], region);
            if (b != null) {
                return b;
            }
        }
        MyButton b = button(s.currenStage.getRoot(), region);
        assertNotNull(region + " not shown\n" + host.describe(), b);
        return b;
    }

    private static MyButton button(Actor actor, String region) {
        // A hidden actor and everything under it are skipped, so a button inside a closed dialog
        // is never returned.
        if (!actor.isVisible()) {
            return null;
        }
        // Matches only an image whose drawable is a TextureRegionDrawable holding an AtlasRegion
        // of exactly this name. A button with a nine-patch background therefore never matches.
        if (actor instanceof MyButton && ((MyButton) actor).image.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((MyButton) actor).image.getDrawable()).getRegion() instanceof AtlasRegion
                && ((AtlasRegion) ((TextureRegionDrawable) ((MyButton) actor).image.getDrawable()).getRegion()).name.equals(region)) {
            return (MyButton) actor;
        }
        // Depth-first in child order, so the first match in building order is returned.
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                MyButton b = button(child, region);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Taps the menu's avatar and waits for the profile. */
    static void openProfile(Host host) {
        host.tap(host.screen().menu.commonGroup.avata);
        host.await(() -> host.screen().dialogThongTin.isShowing, 5000);
    }

    /** Types into the visible fields in order. */
    static void fill(Host host, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            // Field i gets texts[i] from the visible fields in host.fields() order, so callers
            // must pass texts in the dialog's field order.
            host.type(host.fields().get(i), texts[i]);
        }
    }

    /** Taps OK on the notice and waits until it has gone or shows the next notice. */
    static void confirm(Host host) {
        // The notice's texts are captured before the tap, so the wait can tell a following notice
        // with different text from the same notice still showing.
        List<String> shown = Host.texts(host.screen().dialogConfirm);
        host.tap("Đồng ý");
        host.await(() -> !host.screen().dialogConfirm.isShowing || !Host.texts(host.screen().dialogConfirm).equals(shown), 5000);
    }

    @Test
    public void profileShowsTheAccountsNameIdAndMoney() throws Exception {
        // A fresh account is expected to show its user name, Host.DISPLAY_NAME and a balance of
        // 100,000.
        Host host = Host.loggedIn(server.getPort(), "hoso0001");
        openProfile(host);
        assertTrue(host.describe(), Host.texts(host.screen().dialogThongTin).containsAll(
                Arrays.asList("THÔNG TIN CÁ NHÂN", Host.DISPLAY_NAME, "hoso0001", "100,000")));
    }

    @Test
    public void aNewPlayersDisplayNameIsCheckedThenSavedAndShown() throws Exception {
        // The account is made first over a Peer connection that is closed at once. The app then
        // logs into it from the log-in screen with the user name and password.
        new Peer(server.getPort(), "hoso0002").close();
        Host host = Host.start(server.getPort());
        Group login = host.screen().currenStage.getRoot();
        ((TextField) login.findActor("txtUsername")).setText("hoso0002");
        ((TextField) login.findActor("txtPassword")).setText(Host.PASSWORD);
        host.tap("ĐĂNG NHẬP");
        // For this account the menu opens with dialogForgetPass showing, and that dialog takes the
        // display name here.
        host.await(() -> host.screen().stateGame == StateGame.MENU && host.screen().dialogForgetPass.isShowing, 10000);
        // Tuan@nh68 contains '@', so it is refused with the special-character notice. confirm
        // closes it before a valid name is typed.
        fill(host, "Tuan@nh68");
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Tên không được chứa ký tự đặc biệt!") != null, 5000);
        confirm(host);
        fill(host, "TuanAnh68");
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Cập nhật tên hiển thị thành công") != null, 5000);
        openProfile(host);
        assertNotNull(host.describe(), host.find("TuanAnh68"));
    }

    @Test
    public void aFacebookPlayerHasNoPasswordAndEntersThePhoneNumberInTheProfile() throws Exception {
        Host host = Host.start(server.getPort());
        try {
            host.tap("TÀI KHOẢN FACEBOOK");
            // The dialog object is kept before log-in, so the wait below checks that this same
            // dialog closes.
            BaseDialog rename = host.screen().dialogForgetPass;
            host.await(() -> host.screen().stateGame == StateGame.MENU && rename.isShowing, 10000);
            fill(host, Host.DISPLAY_NAME);
            host.tap("ĐỒNG Ý");
            host.await(() -> !rename.isShowing, 10000);
            openProfile(host);
            // This account's profile shows no change-password button.
            assertNull(host.describe(), host.find("ĐỔI MẬT KHẨU"));
            // the name was chosen at log-in, so the one edit button shown is the phone number's
            host.tap(button(host, "edit"));
            host.await(() -> host.screen().dialogForgetPass.isShowing, 5000);
            fill(host, "0912345678");
            host.tap("ĐỒNG Ý");
            host.await(() -> host.find("Cập nhật số điện thoại thành công") != null, 5000);
            openProfile(host);
            assertNotNull(host.describe(), host.find("0912345678"));
        } finally {
            // the preferences outlive a test: the next one starts without Facebook
            host.activity.mainGame.myPref.putLoginFB(false);
        }
    }

    @Test
    public void theChosenAvatarIsSentAndShown() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "hoso0004");
        openProfile(host);
        // Tapping avatar3 must set the menu's avatar to the region getAvatar returns for index 2.
        // The comparison is by region identity, not by name.
        host.tap(button(host, "btneditava"));
        host.await(() -> host.screen().dialogChangeAvatar.isShowing, 5000);
        host.tap(button(host, "avatar3"));
        host.await(() -> host.find("Cập nhật avatar thành công") != null, 5000);
        assertSame(((TextureRegionDrawable) ResourceManager.shared().getAvatar((byte) 2)).getRegion(),
                ((TextureRegionDrawable) host.screen().menu.commonGroup.avata.getDrawable()).getRegion());
    }

    @Test
    public void thePasswordIsCheckedThenChangedAndLogsIn() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "hoso0005");
        openProfile(host);
        host.tap("ĐỔI MẬT KHẨU");
        host.await(() -> host.screen().dialogChangePass.isShowing, 5000);
        // The new password and its repeat differ (matkhau2 and matkhau3), so the change is refused
        // with the mismatch notice before the fields are filled again.
        fill(host, Host.PASSWORD, "matkhau2", "matkhau3");
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Mật khẩu không giống nhau!") != null, 5000);
        confirm(host);
        fill(host, Host.PASSWORD, "matkhau2", "matkhau2");
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Đổi mật khẩu thành công") != null, 5000);
        // The change is proven on the server: a separate connection logs in as hoso0005 with
        // matkhau2, and the reply's first byte must be 1.
        try (Peer peer = new Peer(server.getPort(), "hoso0006")) {
            peer.send(CMDClient.CMD_LOGIN, w -> {
                w.writeUTF("hoso0005");
                w.writeUTF("matkhau2");
                w.writeUTF(Res.version);
                w.writeInt(CMDClient.PROVIDER_ID);
            });
            assertEquals(1, peer.await(CMDClient.CMD_LOGIN).readByte());
        }
    }

    @Test
    public void theTransactionHistoryListsTheAccountsTransactions() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "hoso0007");
        // The gift code is used over a second connection logged in as the same account, so the
        // transaction exists on the server before the app opens the history. Waiting for
        // CMD_SERVER_MESSAGE holds the test until the server has answered the code.
        try (Peer peer = new Peer(server.getPort(), "hoso0008")) {
            // the same player on a second device uses a gift code
            peer.send(CMDClient.CMD_LOGIN, w -> {
                w.writeUTF("hoso0007");
                w.writeUTF(Host.PASSWORD);
                w.writeUTF(Res.version);
                w.writeInt(CMDClient.PROVIDER_ID);
            });
            peer.await(CMDClient.CMD_PROFILE);
            peer.send(CMDClient.CMD_GIFTCODE, w -> w.writeUTF("TANTHU68"));
            peer.await(CMDClient.CMD_SERVER_MESSAGE);
        }
        openProfile(host);
        host.tap("LS GIAO DỊCH");
        host.await(() -> host.screen().dialogLSGD.isShowing, 5000);
        // 100,000 to start plus 10,000 from the code gives the 110,000 shown as the balance.
        assertTrue(host.describe(), Host.texts(host.screen().dialogLSGD).containsAll(
                Arrays.asList("Mã nhận thưởng TANTHU68", "+10,000 xu", "110,000 xu")));
    }
}
