/*
 * A single-field popup whose prompt, placeholder and OK action change with a mode number stored by
 * setType. Mode 0 sends a password-recovery request for a username, mode 1 validates and saves a
 * phone number, mode 2 changes the display name, and mode 3 submits a gift code. initGroup builds
 * the widgets that setType writes to, so it has to run first. The OK handler reads the stored mode
 * when it is clicked, so the most recent setType call decides how the typed text is sent.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.stagegame.LoginStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

public class GroupForgetPass extends BaseGroup {

	private MyButton btnCancel;
	private MyTextField txtUsername;
	private Label lblUsername;
	private MyButton btnOK;
	public GroupForgetPass(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
		
	}

	/**
	 * Mode chosen by setType and read by the OK handler; it starts at 0 (password recovery) until
	 * setType is called.
	 */
	private int type;

	/**
	 * Shows the cancel button again and clears the field on every call, so a previous mode's input
	 * never carries over. Only mode 2 hides cancel, so the display-name prompt cannot be dismissed
	 * with that button. A value outside 0–3 leaves the previous prompt and placeholder in place.
	 */
	public void setType(int type) {
		btnCancel.setVisible(true);
		this.type = type;
		txtUsername.setText("");

		switch (type) {
		case 0:
			lblUsername
					.setText("Bạn hãy nhập vào tên đăng nhập (hoặc ID nếu là tài khoản Facebook) của bạn để lấy lại mật khẩu.");
			txtUsername.setMessageText("Tên đăng nhập");
			break;
		case 1:
			lblUsername.setText("Hãy nhập vào số điện thoại của bạn vào bên dưới.");
			 txtUsername.setMessageText("Số điện thoại");
			break;
		case 2:
			btnCancel.setVisible(false);
			lblUsername.setText("Vui lòng đổi tên hiển thị để tránh dò mật khẩu!");
			txtUsername.setMessageText("Tên hiển thị");
			break;
		case 3:
			lblUsername.setText("Bạn hãy nhập mã phần thưởng vào bên dưới.");
			txtUsername.setMessageText("gift code");
			break;
		}

	}

	@Override
	public void initGroup() {

		// The group takes its size from the nine-patch background, so every later position is
		// relative to that size.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti,
				20, 20, 100, 20));
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);

		Label label1 = new Label("THÔNG TIN",
				new Label.LabelStyle(ResourceManager.shared().font_title,
						Color.WHITE));
		label1.setWidth(getWidth() - 30);
		label1.setAlignment(Align.center);
		addActor(label1);

		lblUsername = new Label("Tên đăng nhập:", new Label.LabelStyle(
				ResourceManager.shared().font, Color.WHITE));
		// The prompt sits just above the vertical middle and wraps within the width minus a
		// 25-pixel margin on each side, so long prompts like the mode 0 text fit.
		lblUsername.setPosition(25, getHeight() / 2 + 40);
		addActor(lblUsername);
		lblUsername.setWidth(getWidth() - 50);
		lblUsername.setWrap(true);
		lblUsername.setAlignment(Align.center);

		txtUsername = new MyTextField("", ResourceManager.shared().tfStyle);
		// The field is two-thirds of the popup width, centered horizontally, and placed one third
		// of the way up.
		txtUsername.setWidth(getWidth() * 2 / 3);
		txtUsername.setPosition(getWidth() / 2 - txtUsername.getWidth() / 2,
				getHeight() / 3);
		txtUsername.setMessageText("Tên đăng nhập");
		txtUsername.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

			}
		});
		addActor(txtUsername);

		btnOK = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"), "ĐỒNG Ý", ResourceManager.shared().fontbutton, Color.WHITE) {

			@Override
			public void precessClicked() {
				// Branches on the stored mode. Each branch that rejects input shows dialogConfirm
				// and returns, so this popup stays open for a retry.
				switch (type) {
				case 0: // quên mật khẩu

					if (txtUsername.getText().toString() != null
							&& !txtUsername.getText().toString().equals("")) {
						// Mode 0 hands the request built by SendData to NetworkUtil's connect,
						// then swaps this popup for the waiting dialog.
						NetworkUtil.GI().connect(
								SendData.onGetMessagePass(txtUsername.getText()
										.toString()));
						mainGame.mainScreen.dialogWaitting.onShow();
						dialog.onHide();
					} else {
						mainGame.mainScreen.dialogConfirm
								.onShow("Nhập vào tên đăng nhập!");
					}
					break;
				case 1:
					// The phone number must pass LoginStage.checkPhoneNumber before
					// onUpdateProfile is called with 0.
					if (!LoginStage.checkPhoneNumber(txtUsername.getText().toString())) {
						mainGame.mainScreen.dialogConfirm
						.onShow("Số điện thoại không hợp lệ");
						return;
					}
					SendData.onUpdateProfile(0, txtUsername.getText().toString());
					mainGame.mainScreen.dialogWaitting.onShow();
					dialog.onHide();
					break;
				case 2:
					
					// checkName returns a flag: -1 (special characters) and -3 (length) are
					// rejected with messages, and any other value passes. The name must also
					// differ from mainInfo.namePlayer before onUpdateProfile is called with 1.
					int flag = LoginStage.checkName(txtUsername.getText().toString());
					if(flag == -1){
						mainGame.mainScreen.dialogConfirm.onShow("Tên không được chứa ký tự đặc biệt!");
						return;
					}
					if(flag == -3){
						mainGame.mainScreen.dialogConfirm.onShow("Tên phải nhiều hơn 5 và ít hơn 15 ký tự");
						return;
					}
					if(txtUsername.getText().equals(BaseInfo.gI().mainInfo.namePlayer)){
						mainGame.mainScreen.dialogConfirm.onShow("Tên hiển thị không được trùng tên đăng nhập");
						return;
					}
					SendData.onUpdateProfile(1, txtUsername.getText().toString());
					mainGame.mainScreen.dialogWaitting.onShow();
					break;
				case 3:
					if (txtUsername.getText().toString() != null
					&& !txtUsername.getText().toString().equals("")) {
						SendData.onSendGiftCode(txtUsername.getText().toString());
						mainGame.mainScreen.dialogWaitting.onShow();
					} else {
						mainGame.mainScreen.dialogConfirm
								.onShow("Hãy nhập vào mã nhận thưởng!");
					}
					break;
				}

			}

		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 30);
		addActor(btnOK);

		btnCancel = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();

			}
		};
		addActor(btnCancel);

		// Positioning the title label and the cancel button is left to BaseGroup, after the group
		// size has been set.
		initLabelPos(label1);
		initCancelPos(btnCancel);
	}

}
