/*
 * Builds and runs the login screen: a left-side logo, a right-side panel that switches between a
 * login form (groupLG) and a registration form (groupReg), and corner buttons for settings,
 * hotline and the version label. The constructor lays out every actor relative to the panel image
 * bkg_login, prefills the login fields from stored preferences, loads the sound and invite flags
 * into BaseInfo and starts background audio. Button handlers validate the input locally, then
 * build a network Message and pass it to NetworkUtil.connect for password login, Facebook/OpenID
 * login, username checks or registration. Server replies come back through onCheckUsername(byte),
 * and auToLogin replays stored credentials or the stored Facebook choice.
 */
package com.game.bai68.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.Message;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.GameStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

import java.io.IOException;

public class LoginStage extends GameStage {

    public LoginStage(MainScreen screen) {
        super(screen);
        // Instance field initializers run after super(screen) returns and before this line, so
        // groupAll, groupLG and groupReg already exist here even though they are declared below
        // the constructor.
        addActor(groupAll);

        {//logo & bottom

            logo = new Image(ResourceManager.shared().atlasMain.findRegion("login_logo"));
            // Puts the pivot 70 px right of the image centre, so any rotation or scaling of the
            // logo turns around that point.
            logo.setOrigin(logo.getWidth() / 2 + 70, logo.getHeight() / 2);
            // Centres the logo in the left quarter of the screen, shifted 20 px right; the panel
            // below is centred at three quarters of the width, so the two sit side by side.
            logo.setPosition(MainGame._WIDGTH / 4 - logo.getWidth() / 2 + 20, MainGame._HEIGHT / 2 - logo.getHeight() / 2);

            bottom = new Image(ResourceManager.shared().atlasMain.findRegion("login_bottom"));
            bottom.setPosition(0, 0);

            bkg_login = new Image(ResourceManager.shared().atlasMain.findRegion("login_bg"));
            // Centres the panel in the right half at three quarters of the width, raised 20 px;
            // all form fields and buttons are placed from this image's x, y, width and height, so
            // it must be positioned before them.
            bkg_login.setPosition(MainGame._WIDGTH * 3 / 4 - bkg_login.getWidth() / 2, MainGame._HEIGHT / 2 - bkg_login.getHeight() / 2 + 20);

            bkg_login.setTouchable(Touchable.disabled);
            logo.setTouchable(Touchable.disabled);

            groupAll.addActor(logo);
            groupAll.addActor(bottom);
            groupAll.addActor(bkg_login);
            // Both form groups are added to groupAll here but are filled later; only one of them
            // is shown at a time, switched by toLogin and toReg.
            groupAll.addActor(groupLG);
            groupAll.addActor(groupReg);
        }

        {
            {
                lblversion = new Label("Version " + Res.version, ResourceManager.shared().skinMain);
                lblversion.setFontScale(0.8f);
                lblversion.setPosition(10, 20);
                lblversion.setColor(lblversion.getColor().r, lblversion.getColor().g, lblversion.getColor().b, 1f);
            }

            /**
             * noi dung Dang nhap / Dang ki
             */
            {
                txtUsername = new MyTextField("", ResourceManager.shared().tfStyle);
                txtUsername.setMessageText("  Tên đăng nhập");
                txtUsername.setName("txtUsername");
                txtUsername.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                    }
                });

                txtPassword = new MyTextField("", ResourceManager.shared().tfStyle);
                txtPassword.setPasswordCharacter(('*'));
                txtPassword.setPasswordMode(true);
                txtPassword.setMessageText("  Mật khẩu");
                txtPassword.setName("txtPassword");

                // Stored credentials are used only when getUserInfo returns exactly two entries,
                // username then password; any other result leaves both login fields empty.
                String[] info = screen.game.myPref.getUserInfo();
                if (info != null && info.length == 2) {
                    txtUsername.setText(info[0]);
                    txtPassword.setText(info[1]);
                }
                txtPassword.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                    }
                });

                txtUsernameReg = new MyTextField("", ResourceManager.shared().tfStyle);
                txtUsernameReg.setMessageText("  Tên đăng nhập");
                txtUsernameReg.setName("txtUsernameReg");
                txtUsernameReg.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        clickUserName();

                    }
                });

                txtPasswordReg = new MyTextField("", ResourceManager.shared().tfStyle);
                txtPasswordReg.setPasswordCharacter(('*'));
                txtPasswordReg.setPasswordMode(true);
                txtPasswordReg.setMessageText("  Mật khẩu");
                txtPasswordReg.setName("txtPasswordReg");
                txtPasswordReg.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        clickPass();
                    }
                });

                txtRePasswordReg = new MyTextField("", ResourceManager.shared().tfStyle);
                txtRePasswordReg.setPasswordCharacter(('*'));
                txtRePasswordReg.setPasswordMode(true);
                txtRePasswordReg.setMessageText("  Nhập lại mật khẩu");
                txtRePasswordReg.setName("txtRePasswordReg");
                txtRePasswordReg.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);

                        clickRePass();
                    }
                });

            }

            {
                btnFB = new MyButton(ResourceManager.shared().atlasMain.findRegion("facebook"), "TÀI KHOẢN FACEBOOK", ResourceManager.shared().fontBold, Color.WHITE) {
                    @Override
                    public void precessClicked() {
                        // While the phone permission is missing, the tap only asks for it, so the
                        // user must tap again after granting it before the Facebook login starts.
                        if (!screen.game.ui.checkPhonePermission()) {
                            screen.game.ui.requestPhonePermission();
                        } else {
                            screen.game.ui.loginFaceBook();
                        }
                    }
                };

                btnPhone = new MyButton(ResourceManager.shared().atlasMain.findRegion("buttoncall"), "GỌI ĐIỆN", ResourceManager.shared().font, Color.WHITE, 0.8f) {
                    @Override
                    public void precessClicked() {
                        screen.dialogSupport.onShow();
                    }
                };
                // Moves the caption relative to the button so it sits beside the call icon.
                btnPhone.label.setPosition(-45, -10);

                btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
                    @Override
                    public void precessClicked() {
                        screen.dialogSetting.onShow();
                    }
                };
                btnSetting.setPosition(5, MainGame._HEIGHT - btnSetting.getHeight() - 5);
                btnPhone.setPosition(MainGame._WIDGTH - btnPhone.getWidth() - 20, 10);
                btnForgetPass = new MyButton(ResourceManager.shared().atlasMain.findRegion("quenmatkhau")) {
                    @Override
                    public void precessClicked() {
                        screen.dialogForgetPass.onShow(0);
                    }
                };
                btnPrivacy = new MyButton(ResourceManager.shared().atlasMain.findRegion("privacy")) {
                    @Override
                    public void precessClicked() {
                        Gdx.net.openURI(Res.linkPrivacy);
                    }
                };
                // Shows the result of the server-side username check in yellow, wrapped inside a
                // 270 by 70 box anchored at its bottom left.
                label_bug = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
                label_bug.setSize(270, 70);
                label_bug.setAlignment(Align.bottomLeft);
                label_bug.setWrap(true);
                label_bug.setFontScale(0.8f);
            }

            MyButton buttonLoginInLG = new MyButton(ResourceManager.shared().atlasMain.findRegion("buttonlogin"), "Đăng nhập".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    clickButtonLogin();
                }
            };

            MyButton buttonRegInLG = new MyButton(ResourceManager.shared().atlasMain.findRegion("buttonlogin"), "Đăng ký".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Registration is refused on a device that the platform UI reports as virtual;
                    // only a toast is shown and the form stays hidden.
                    if (screen.game.ui.isVirualDevice()) {
                        screen.toast.showToast("Không thể đăng ký trên máy ảo!");
                    } else {
                        toReg();
                    }
                }
            };

            MyButton buttonOKReg = new MyButton(ResourceManager.shared().atlasMain.findRegion("buttonlogin"), "Đồng ý".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    clickButtonReg();
                }
            };
            MyButton buttonCancelReg = new MyButton(ResourceManager.shared().atlasMain.findRegion("buttonlogin"), "Quay lại".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
                @Override
                public void precessClicked() {
                    toLogin();
                }
            };

            /**
             * dang nhap
             */
            txtUsername.setSize(345, 58);
            txtPassword.setSize(txtUsername.getWidth(), txtUsername.getHeight());
            txtUsernameReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
            txtRePasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
            txtPasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
            txtRePasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
            txtRePasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
            // Row step for stacked fields: one field height plus a 5 px gap, so at height 58 each
            // field sits 63 px below the one above it.
            hEdittext = txtUsername.getHeight() + 5;
            // The username field is centred horizontally on the panel, with its top 90 px below
            // the panel's top edge.
            txtUsername.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 - txtUsername.getWidth() / 2, bkg_login.getY() + bkg_login.getHeight() - 90 - txtUsername.getHeight());
            txtPassword.setPosition(txtUsername.getX(), txtUsername.getY() - hEdittext);

            // The register and login buttons sit either side of the panel centre line, 2 and 3 px
            // off it, 40 px below the password field.
            buttonRegInLG.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 - buttonRegInLG.getWidth() - 2, txtPassword.getY() - buttonRegInLG.getHeight() - 40);
            buttonLoginInLG.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 + 3, buttonRegInLG.getY());

            /**
             * Dang Ki
             */
            label_bug.setPosition(txtUsernameReg.getX(), txtUsernameReg.getY() + txtUsernameReg.getHeight() + 5);
            // The registration fields reuse the login fields' positions, so the two forms occupy
            // the same place and only the group visibility decides which one is seen.
            txtUsernameReg.setPosition(txtUsername.getX(), txtUsername.getY());
            txtPasswordReg.setPosition(txtPassword.getX(), txtPassword.getY());
            txtRePasswordReg.setPosition(txtPasswordReg.getX(), txtPasswordReg.getY() - hEdittext);
            // Cancel and OK sit 7 px either side of the panel centre, 20 px below the
            // repeat-password field.
            buttonCancelReg.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 - buttonCancelReg.getWidth() - 7, txtRePasswordReg.getY() - buttonCancelReg.getHeight() - 20);
            buttonOKReg.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 + 7, buttonCancelReg.getY());

            // This overrides the position set above, placing the error label 10 px to the right of
            // the registration username field and level with its bottom.
            label_bug.setPosition(txtUsernameReg.getX() + txtUsernameReg.getWidth() + 10, txtUsernameReg.getY());

            // The Facebook button hangs directly under the login button row, and the privacy
            // button is placed 20 px below the Facebook button's bottom edge.
            btnFB.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 - btnFB.getWidth() / 2, buttonLoginInLG.getY() - btnFB.getHeight());
            btnForgetPass.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 - btnForgetPass.getWidth() / 2, txtPassword.getY() - 30);
            btnPrivacy.setPosition(bkg_login.getX() + bkg_login.getWidth() / 2 - btnPrivacy.getWidth() / 2, btnFB.getY() - 20);

            groupAll.addActor(lblversion);
            groupAll.addActor(btnPhone);
            groupAll.addActor(btnSetting);

            groupLG.addActor(btnFB);
            groupLG.addActor(txtUsername);
            groupLG.addActor(txtPassword);
            groupLG.addActor(btnForgetPass);

            // The privacy link button is added only when the client is not running on iOS.
            if (!CMDClient.isIOS()) {
                groupLG.addActor(btnPrivacy);
            }
            groupLG.addActor(label_bug);
            groupLG.addActor(buttonRegInLG);
            groupLG.addActor(buttonLoginInLG);

            // In scene2d, adding an actor to a group removes it from its previous parent, so
            // label_bug ends up only in groupReg and is not shown with the login form.
            groupReg.addActor(label_bug);

            groupReg.addActor(txtRePasswordReg);
            groupReg.addActor(txtUsernameReg);
            groupReg.addActor(txtPasswordReg);
            groupReg.addActor(buttonCancelReg);
            groupReg.addActor(buttonOKReg);
        }
        groupLG.setVisible(true);
        groupReg.setVisible(false);

        // The stored music, sound, invite and auto-sit-out flags are copied into BaseInfo before
        // startBkgAudio, so the audio start sees the saved settings.
        BaseInfo.gI().isNhacNen = screen.game.myPref.getNhacnen();
        BaseInfo.gI().isAmThanh = screen.game.myPref.getAmthanh();
        BaseInfo.gI().isNhanLoiMoiChoi = screen.game.myPref.getNhanloimoi();
        BaseInfo.gI().isTuDongSS = screen.game.myPref.getTuDongSS();
        BaseInfo.gI().startBkgAudio();

        // A non-empty install referrer is stored as the preference id; the login and register
        // paths later read that id back.
        if (!MainGame.referrer.equals("")) {
            screen.game.myPref.putId(MainGame.referrer);
        }

    }

    private Group groupAll = new Group();

    private Image logo, bottom, bkg_login;

    private Label lblversion;

    //setting
    private MyButton btnPhone, btnSetting, btnForgetPass, btnPrivacy;
    /**
     * dang nhap
     */
    private Group groupLG = new Group(), groupReg = new Group();
    private MyTextField txtUsername;
    private MyTextField txtPassword;
    /* *
     * Dang Ki
     */

    private MyTextField txtUsernameReg;
    private MyTextField txtPasswordReg;
    private MyTextField txtRePasswordReg;

    private MyButton btnFB;

    private Label label_bug;
    private float hEdittext;

    /**
     * Shows the registration form in place of the login form; the shared text field positions make
     * the swap happen in place.
     */
    public void toReg() {
        groupLG.setVisible(false);
        groupReg.setVisible(true);
    }

    public void toLogin() {
        groupLG.setVisible(true);
        groupReg.setVisible(false);
        logo.setVisible(true);
    }

    /**
     * Sends an OpenID login with the Facebook token. isLogin is set to false to mark this as a
     * non-password login, and the alert info is reset before the request is built. The message
     * fields are written in this order: token, client version, provider id, device IMEI, stored
     * id; the server reads them in the same order. The Facebook choice is saved afterwards, so
     * auToLogin can start a Facebook login on the next launch.
     */
    public void doLoginFB(String token) {
        BaseInfo.gI().isLogin = false;
        BaseInfo.gI().isPurchase = false;
        Message msg = new Message(CMDClient.CMD_LOGIN_OPENID);
        BaseInfo.gI().alertInfo.reset();
        // The referrer is copied into the stored id only when no id has been stored yet, so an id
        // set earlier is never overwritten here.
        if (screen.game.myPref.getId().equals("") && !MainGame.referrer.equals("")) {
            screen.game.myPref.putId(MainGame.referrer);
        }
        String _numberphone = screen.game.myPref.getId();
        if (_numberphone == null) {
            _numberphone = "";
        }
        try {
            msg.writer().writeUTF(token);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(CMDClient.PROVIDER_ID);
            msg.writer().writeUTF(screen.game.ui.getImei());
            msg.writer().writeUTF(_numberphone);
        } catch (IOException ex) {
            // A write failure is only printed; the message is still sent with whatever fields were
            // written before the failure.
            ex.printStackTrace();
        }

        NetworkUtil.GI().connect(msg);
        screen.game.myPref.putLoginFB(true);
    }

    /**
     * Asks the server whether a registration username is acceptable; the answer is shown through
     * onCheckUsername(byte).
     */
    public void onCheckUsername(String name) {
        Message msg = new Message(CMDClient.CMD_CHECK_USERNAME);
        try {
            msg.writer().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Sends a password login. The field order is username, password, client version, provider id.
     * The analytics event is sent between the password and the version writes, so an IOException
     * on the first two writes skips it. If connect throws, the waiting dialog that the callers
     * opened is hidden, so the screen does not stay blocked.
     */
    public void doLogin(String username, String password) {
        BaseInfo.gI().isLogin = true;
        BaseInfo.gI().isPurchase = false;
        BaseInfo.gI().alertInfo.reset();

        Message msg = new Message(CMDClient.CMD_LOGIN);
        try {
            msg.writer().writeUTF(username);
            msg.writer().writeUTF(password);
            screen.game.ui.sendEvent("Đăng nhập", "Username: " + username);
            msg.writer().writeUTF(Res.version);

            msg.writer().writeInt(CMDClient.PROVIDER_ID);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            NetworkUtil.GI().connect(msg);
        } catch (Exception e) {
            screen.dialogWaitting.onHide();
        }
    }

    /**
     * Runs only after the phone permission is granted; otherwise it just requests the permission.
     * The checks run in a fixed order, and the first one that fails sets the message. Branches
     * that return early show their message in the confirm dialog themselves; the others fall
     * through to the shared dialog call at the end.
     */
    protected void doRegister() {
        if (!screen.game.ui.checkPhonePermission()) {
            screen.game.ui.requestPhonePermission();
        } else {
            String _username = txtUsernameReg.getText();
            String _password = txtPasswordReg.getText();
            String _laipass = txtRePasswordReg.getText();

            if (screen.game.myPref.getId().equals("") && !MainGame.referrer.equals("")) {
                screen.game.myPref.putId(MainGame.referrer);
            }

            String _numberphone = screen.game.myPref.getId();

            _numberphone = "1";

            String info = "";

            if (_username.equals("")) {
                info = "Nhập vào tên đăng nhập";
            } else if (_password.equals("")) {
                info = "Nhập vào mật khẩu";
            } else if (_laipass.equals("")) {
                info = "Nhập vào nhập lại mật khẩu";
            } else if (checkName(_username) == -1) {
                info = "Tên không được chứa ký tự đặc biệt!";
            } else if (checkName(_username) == -3) {
                info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (checkName(_password) == -3) {
                info = "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (!_password.equals(_laipass)) {
                info = "Mật khẩu không giống nhau";
            } else if (_username.equals(_password)) {
                info = "Mật khẩu không được trùng tên đăng nhập!";
            } else if (checkName(_password) == -4) {
                info = "Mật khẩu quá đơn giản";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (!checkPhoneNumber(_numberphone)) {
                info = "Số điện thoại không hợp lệ, bạn hãy nhập số điện thoại đúng để nhận được QUYỀN LỢI tối đa!";
                screen.dialogConfirm.onShow(info);
                return;
            } else if (_password.equals(_laipass)) {
                screen.game.myPref.saveUserInfo(_username, _password);
                txtUsername.setText(_username);
                txtPassword.setText(_password);
                screen.dialogWaitting.onShow();
                screen.game.ui.sendEvent("Đăng ký", "Username: " + _username);
                NetworkUtil.GI().connect(SendData.onGetMessageRegister(_username, _password, _numberphone, screen.game.ui.getImei()));
                return;
            }
            screen.dialogConfirm.onShow(info);
        }
    }

    /**
     * Returns -3 when the length is outside 6 to 15, -1 when any character is not an ASCII letter
     * or digit, -4 for a weak value, and 1 otherwise. The length is tested first. A value is weak
     * when all its characters are the same ("aaaaaa" gives -4), or when it starts with '0' or '1'
     * and each later digit is one more than the previous one ("123456" and "012345" give -4).
     * "234567" gives 1 because the run does not start with 0 or 1, and "abc123" gives 1.
     */
    public static int checkName(String username) {
        int result = -4;
        if (username.length() <= 15 && username.length() >= 6) {
            for (int i = 0; i < username.length(); i++) {
                char ch = username.charAt(i);
                if (!('0' <= ch && ch <= '9')) {
                    if (!('A' <= ch && ch <= 'Z')) {
                        if (!('a' <= ch && ch <= 'z')) {
                            return -1;
                        }
                    }
                }
            }
        } else {
            return -3;
        }

        // xet 1111111
        boolean isTrung = true;
        // After the length check, at least 6 characters remain, so pairs i and i + 1 always exist.
        for (int i = 0; i < username.length() - 1; i++) {
            char current = username.charAt(i);
            char next = username.charAt(i + 1);
            if (current != next) {
                isTrung = false;
                break;
            }
        }
        if (!isTrung) {
            // xet 1234567
            boolean isLT = false;
            if (username.charAt(0) == '0' || username.charAt(0) == '1') {
                isLT = true;
                for (int i = 0; i < username.length() - 1; i++) {
                    char current = username.charAt(i);
                    char next = username.charAt(i + 1);
                    if (!('0' <= current && current <= '9')) {
                        isLT = false;
                        break;
                    }
                    if (!('0' <= next && next <= '9')) {
                        isLT = false;
                        break;
                    }
                    // Each character was checked to be a digit just before this, so parseInt works
                    // on one digit at a time; "12" passes because 1 equals 2 minus 1.
                    if (Integer.parseInt("" + current) != Integer.parseInt("" + next) - 1) {
                        isLT = false;
                        break;
                    }
                }
            }
            if (!isLT) {
                return 1;
            }
        }

        // Reached only when the value is weak, so the -4 from the start is returned.
        return result;
    }

    /**
     * With both fields filled, the login is sent only when the network check passes, but the
     * credentials are saved either way. When either field is empty, the stored credentials are
     * cleared to empty strings instead.
     */
    public void clickButtonLogin() {
        if (txtUsername.getText().length() > 0 && txtPassword.getText().length() > 0) {
            if (checkNetWork()) {
                screen.dialogWaitting.onShow();
                doLogin(txtUsername.getText(), txtPassword.getText());
            }
            screen.game.myPref.saveUserInfo(txtUsername.getText(), txtPassword.getText());
            screen.game.myPref.getUserInfo();
        } else {
            screen.game.myPref.saveUserInfo("", "");
        }

    }

    private void clickButtonReg() {
        if (checkNetWork()) {
            doRegister();
        }
    }

    @Override
    public void draw() {
        getBatch().begin();
        getBatch().end();
        super.draw();

    }

    /**
     * In store review, the hotline button is detached and forgot-password is hidden; on iOS with
     * an empty username a notice about registering or using Facebook is also shown. Outside
     * review, addActor puts the hotline button back on top of groupAll; if it is already there, it
     * is moved to the end of the child list.
     */
    @Override
    public void openStage() {
        super.openStage();
        // The hotline number is read from InfoGame each time the stage opens, so a value updated
        // after construction is shown.
        btnPhone.setText("Hotline: " + InfoGame.TXT_PhoneNumber);
        if (BaseInfo.gI().storeConfig.inReview()) {
            btnPhone.remove();
            btnForgetPass.setVisible(false);
            if (CMDClient.isIOS() && txtUsername.getText().length() == 0) {
                screen.dialogConfirm.onShow("Việc đăng ký giúp bạn có thể đăng nhập ở bất kỳ thiết bị IOS nào, hoặc bạn có thể đăng nhập bằng facebook!");
            }
        } else {
            groupAll.addActor(btnPhone);
            btnForgetPass.setVisible(true);
        }
    }

    /**
     * Shows the no-network notice and returns false when the platform reports no connection;
     * callers then skip the request.
     */
    private boolean checkNetWork() {
        if (!screen.game.ui.onCheckNetwork()) {
            screen.dialogConfirm.onShow("Thiết bị chưa có kết nốt mạng, vui lòng kiểm tra lại!");
            return false;
        }
        return true;
    }

    private void clickUserName() {

    }

    /**
     * Tapping the password field of the registration form sends the typed username for a server
     * check, so the result appears while the password is entered.
     */
    private void clickPass() {
        onCheckUsername(txtUsernameReg.getText());
    }

    private void clickRePass() {
    }

    /**
     * Maps a server status code to the error label: -1 invalid characters, -2 name already taken,
     * -3 bad length. Any other code clears the label.
     */
    public void onCheckUsername(byte type) {
        switch (type) {
            case -1:
                label_bug.setText("Tên đăng nhập không được chứa ký tự đặc biệt!");
                break;
            case -2:
                label_bug.setText("Tên đăng nhập này đã được sử dụng");
                break;
            case -3:
                label_bug.setText("Tên đăng nhập có độ dài không hợp lệ");
                break;
            default:
                label_bug.setText("");
                break;
        }
    }

    public static boolean checkPhoneNumber(String phonenumber) {
        return true;
    }

    /**
     * Uses whatever the login fields hold, prefilled from preferences in the constructor, and
     * sends a password login when both fields are filled and the network is up. With empty fields
     * it starts a Facebook login if that was the last method used. Failing that, on iOS during
     * store review, it logs in with a fixed account and closes the confirm dialog that openStage
     * may have shown.
     */
    public void auToLogin(MainGame game) {

        if (txtUsername.getText().length() > 0 && txtPassword.getText().length() > 0) {
            if (checkNetWork()) {
                game.mainScreen.dialogWaitting.onShow();
                doLogin(txtUsername.getText(), txtPassword.getText());
            }
        } else {
            if (game.myPref.isLoginFB()) {
                game.ui.loginFaceBook();
            } else {
                // tai khoan dung khi store dang review tren iOS
                if (BaseInfo.gI().storeConfig.inReview() && CMDClient.isIOS()) {
                    doLogin("testgame", "REVIEW_PASSWORD");
                    screen.dialogConfirm.onHide();
                }
            }
        }

    }
}
