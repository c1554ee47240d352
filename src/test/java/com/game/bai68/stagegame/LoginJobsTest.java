/*
 * Checks the account jobs that start from the login screen by driving the app on the host against
 * a GameServer started for each test. Each job is done by typing into fields and tapping buttons,
 * then waiting for a screen state or a text. Where a job needs an existing account, a Peer under
 * that name connects and closes first, so the server knows the name before the app starts. Tests
 * about the next start call Host.start or Host.launch a second time; the new app reads the same
 * preferences, so the teardown resets them for later tests.
 */
package com.game.bai68.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.game.bai68.MyPreferences;
import com.game.bai68.host.Host;
import com.game.bai68.host.Peer;
import com.game.bai68.screen.MainScreen.StateGame;
import com.game.bai68.statics.BaseInfo;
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

/** The account jobs from the login screen, through the app on the host and the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LoginJobsTest {
    /**
     * A fresh server on port 0 for each test, stopped in the teardown.
     */
    private GameServer server;
    /**
     * Stays null if a test ends before starting the app, and the teardown checks for that.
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
        // With no app started there are no preferences to reset.
        if (host == null) {
            return;
        }
        // the preferences outlive a test: the next one starts without Facebook and with the default settings
        MyPreferences pref = host.activity.mainGame.myPref;
        // Resets to no Facebook login and all four settings on, the values the settings test turns
        // off.
        pref.putLoginFB(false);
        pref.putNhacnen(true);
        pref.putAmthanh(true);
        pref.putNhanloimoi(true);
        pref.putTuDongSS(true);
    }

    @Test
    public void registerChecksTheNameThenOpensTheMenuOfTheNewAccount() throws Exception {
        // Connecting and closing a Peer as nguoichoi1 makes the name known to the server, so
        // registering it is refused below.
        new Peer(server.getPort(), "nguoichoi1").close();
        host = Host.start(server.getPort());
        host.tap("ĐĂNG KÝ");
        Group login = host.screen().currenStage.getRoot();
        // The fields are found by their actor names on the login stage.
        TextField name = login.findActor("txtUsernameReg"), pass = login.findActor("txtPasswordReg");
        host.type(name, "nguoichoi1");
        host.type(pass, "matkhau9"); // moving on to the password checks the name
        host.await(() -> host.find("Tên đăng nhập này đã được sử dụng") != null, 10000);
        // A free name clears the message once the focus moves on to the password again.
        host.type(name, "tuananh01");
        host.type(pass, "matkhau9");
        host.await(() -> host.find("Tên đăng nhập này đã được sử dụng") == null, 10000);
        host.type(login.findActor("txtRePasswordReg"), "matkhau9");
        // ĐỒNG Ý registers the account and logs straight in with it.
        host.tap("ĐỒNG Ý");
        host.await(() -> host.screen().stateGame == StateGame.MENU && host.find("ID: tuananh01") != null, 10000);
        // The menu's balance text is matched exactly, including the two leading spaces.
        assertNotNull(host.describe(), host.find("  100,000"));
        assertTrue(host.describe(), host.screen().dialogForgetPass.isShowing); // a new player chooses a display name
    }

    @Test
    public void loginRefusesAWrongPasswordThenLogsInAndNextStartLogsInByItself() throws Exception {
        // The account must exist before the app starts, so a wrong password can be told apart from
        // an unknown name.
        new Peer(server.getPort(), "nguoichoi7").close();
        host = Host.start(server.getPort());
        Group login = host.screen().currenStage.getRoot();
        host.type(login.findActor("txtUsername"), "nguoichoi7");
        host.type(login.findActor("txtPassword"), "sai123456");
        host.tap("ĐĂNG NHẬP");
        host.await(() -> host.find("Sai mật khẩu") != null, 10000);
        // The error dialog is closed before the password is typed again.
        host.tap("Đồng ý");
        host.type(login.findActor("txtPassword"), Host.PASSWORD);
        host.tap("ĐĂNG NHẬP");
        host.await(() -> host.screen().stateGame == StateGame.MENU && host.find("ID: nguoichoi7") != null, 10000);

        // A second launch gets no typing; reaching the menu as nguoichoi7 within 60 s shows that
        // the app logged in from what the first run kept.
        host = Host.launch(server.getPort());
        host.await(() -> host.screen() != null && host.screen().stateGame == StateGame.MENU
                && host.find("ID: nguoichoi7") != null, 60000);
    }

    @Test
    public void facebookLogsInAndNextStartLogsInTheSameWay() throws Exception {
        host = Host.start(server.getPort());
        host.tap("TÀI KHOẢN FACEBOOK");
        // The Facebook button logs in without any typing, and the menu shows the Facebook
        // account's ID.
        host.await(() -> host.screen().stateGame == StateGame.MENU && host.find("ID: fb100000") != null, 10000);

        // As with a password login, a fresh launch reaches the menu as the same Facebook account.
        host = Host.launch(server.getPort());
        host.await(() -> host.screen() != null && host.screen().stateGame == StateGame.MENU
                && host.find("ID: fb100000") != null, 60000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFacebookSignInThatFailsSaysSoAndStaysAtTheLogin() throws Exception {
        host = Host.start(server.getPort());
        // Reads LoginManager's private field callback, which holds the callback the app
        // registered, so the test can call it directly.
        Field callback = LoginManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        FacebookCallback<LoginResult> app = (FacebookCallback<LoginResult>) callback.get(LoginManager.getInstance());
        // Facebook answers with an error in place of a token
        callback.set(LoginManager.getInstance(), new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult result) {
                app.onError(new FacebookException("no network"));
            }

            public void onCancel() {
            }

            public void onError(FacebookException error) {
            }
        });
        host.tap("TÀI KHOẢN FACEBOOK");
        // The failure message must show and the waiting dialog must close, so the app is not left
        // waiting.
        host.await(() -> host.find("Đăng nhập Facebook không thành công!") != null
                && !host.screen().dialogWaitting.isShowing, 5000);
        assertEquals(StateGame.LOGIN, host.screen().stateGame);
    }

    @Test
    public void forgotPasswordAsksTheNameRefusesAnUnknownOneAndOffersTheSms() throws Exception {
        new Peer(server.getPort(), "nguoichoi5").close();
        host = Host.start(server.getPort());
        // The forgot-password button is found by its image region.
        MyButton forgot = button(host.screen().currenStage.getRoot(), "quenmatkhau");
        host.tap(forgot);
        // Confirming with no name entered asks for one.
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Nhập vào tên đăng nhập!") != null, 5000);
        host.tap("Đồng ý");
        // The first text field on the screen is the dialog's name field.
        host.type(host.fields().get(0), "khongco99");
        host.tap("ĐỒNG Ý");
        // A name the server does not know is refused.
        host.await(() -> host.find("Tên đăng nhập không đúng!") != null, 10000);

        // The dialog is opened again for a name that exists, made by the Peer above.
        host.tap(forgot);
        host.type(host.fields().get(0), "nguoichoi5");
        host.tap("ĐỒNG Ý");
        // An existing name leads to the SMS confirmation with its fee.
        host.await(() -> host.screen().dialogConfirmSMS.isShowing && host.find("Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu"
                + " (phí 1,000 VNĐ), bạn có đồng ý không?") != null, 10000);
    }

    @Test
    public void settingsAreKeptAndReadBackOnTheNextStart() throws Exception {
        host = Host.start(server.getPort());
        host.tap(button(host.screen().currenStage.getRoot(), "setting1"));
        host.await(() -> host.find("CÀI ĐẶT") != null, 5000);
        // All four boxes start checked, so one tap each turns music, sound, invites and auto-ready
        // off.
        for (CheckBox box : checkBoxes()) {
            host.tap(box);
        }
        // Each tap takes effect at once in BaseInfo's flags.
        assertFalse(BaseInfo.gI().isNhacNen || BaseInfo.gI().isAmThanh || BaseInfo.gI().isNhanLoiMoiChoi || BaseInfo.gI().isTuDongSS);

        // a new process starts with the defaults; the host keeps the statics, so they are set back
        BaseInfo.gI().isNhacNen = BaseInfo.gI().isAmThanh = BaseInfo.gI().isNhanLoiMoiChoi = BaseInfo.gI().isTuDongSS = true;
        // The new start must read the boxes back from the preferences rather than from the flags
        // reset just above.
        host = Host.start(server.getPort());
        host.tap(button(host.screen().currenStage.getRoot(), "setting1"));
        host.await(() -> host.find("CÀI ĐẶT") != null, 5000);
        for (CheckBox box : checkBoxes()) {
            assertFalse(host.describe(), box.isChecked());
        }
    }

    @Test
    public void supportShowsTheHotlineAndCallDials() throws Exception {
        host = Host.start(server.getPort());
        host.tap(host.find("Hotline: 19001001").getParent()); // the call icon; its text hangs off to the left
        host.await(() -> host.find("Nếu bạn có thắc mắc hãy gọi ngay lên tổng đài 19001001 để được tư vấn tốt nhất!") != null, 5000);
        host.tap("GỌI ĐIỆN");
        host.frame();
        // The call button starts the phone dialer: an ACTION_DIAL intent with a tel: URI for the
        // hotline number.
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:19001001", dial.getDataString());
    }

    /** The settings dialog's boxes: music, sound, invites, auto-ready. */
    private List<CheckBox> checkBoxes() {
        List<CheckBox> boxes = new ArrayList<>();
        // The boxes are the CheckBox children of the settings dialog's last child group.
        for (Actor a : ((Group) host.screen().dialogSetting.getChildren().peek()).getChildren()) {
            if (a instanceof CheckBox) {
                boxes.add((CheckBox) a);
            }
        }
        // Exactly four boxes must be found; otherwise the tests that loop over them would cover
        // fewer settings.
        assertEquals(4, boxes.size());
        return boxes;
    }

    /** The image button drawn with the given atlas region. */
    static MyButton button(Actor actor, String region) {
        // The actor's drawable must be a TextureRegionDrawable over an AtlasRegion for the name
        // check; the region name is compared exactly.
        if (actor instanceof MyButton && ((MyButton) actor).image.getDrawable() instanceof TextureRegionDrawable
                && ((AtlasRegion) ((TextureRegionDrawable) ((MyButton) actor).image.getDrawable()).getRegion()).name.equals(region)) {
            return (MyButton) actor;
        }
        if (actor instanceof Group) {
            // Searches depth first in child order and returns the first match found. It returns
            // null only when no button in the tree matches.
            for (Actor child : ((Group) actor).getChildren()) {
                MyButton b = button(child, region);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
