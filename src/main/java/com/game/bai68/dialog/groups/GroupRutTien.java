package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

/**
 * Buy-in popup: the player slides the money to bring to the table between the table minimum and
 * the lower of the table maximum and their balance. OK sends it by type: 0 joins the table, 1
 * accepts an invite, 2 takes more money at the table. The auto box makes later top-ups take the
 * same amount without asking.
 */
public class GroupRutTien extends BaseGroup {
	private Slider slider;
	private Label lblMoney, lblMin, lblMax, lblBalance;
	private CheckBox cbTuDong;

	private int tienMin, tienMax;
	private int type, idTable, roomID, gameID;

	public GroupRutTien(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		// NinePatch takes left, right, top and bottom; the 100 on top keeps the title area of the
		// frame unstretched.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(560, 360);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
		// The +5 lets the title strip stick 5 above the popup's top edge.
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);

		Label label = new Label("RÚT TIỀN", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
		label.setWidth(getWidth() - 30);
		label.setAlignment(Align.center);
		addActor(label);
		initLabelPos(label);

		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		addActor(btnCancel);
		initCancelPos(btnCancel);

		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		lblBalance = new Label("", style);
		lblBalance.setWidth(getWidth());
		lblBalance.setAlignment(Align.center);
		lblBalance.setPosition(0, getHeight() - 110);
		addActor(lblBalance);

		lblMoney = new Label("0", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
		lblMoney.setWidth(getWidth());
		lblMoney.setAlignment(Align.center);
		lblMoney.setFontScale(0.8f);
		lblMoney.setTouchable(Touchable.disabled);
		lblMoney.setPosition(0, getHeight() - 160);
		addActor(lblMoney);

		// The range is set on every show; the step of 1 keeps the amount a whole number.
		slider = new Slider(0, 0, 1, false, ResourceManager.shared().skinMain);
		slider.setWidth(400);
		slider.setPosition(getWidth() / 2 - slider.getWidth() / 2, getHeight() - 200);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Shows the rounded, clamped amount that OK would send, not the raw slider float.
				lblMoney.setText(BaseInfo.formatMoneyDetail(getAmount()));
			}
		});
		addActor(slider);

		Label.LabelStyle styleSmall = new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW);
		lblMin = new Label("", styleSmall);
		lblMin.setFontScale(0.8f);
		lblMin.setWidth(200);
		lblMin.setAlignment(Align.left);
		lblMin.setPosition(slider.getX(), slider.getY() - 35);
		addActor(lblMin);
		lblMax = new Label("", styleSmall);
		lblMax.setFontScale(0.8f);
		lblMax.setWidth(200);
		lblMax.setAlignment(Align.right);
		lblMax.setPosition(slider.getX() + slider.getWidth() - lblMax.getWidth(), lblMin.getY());
		addActor(lblMax);

		cbTuDong = new CheckBox("", ResourceManager.shared().skinMain);
		cbTuDong.setPosition(slider.getX(), 95);
		addActor(cbTuDong);
		Label lblTuDong = new Label("Tự động rút số tiền này khi hết tiền", style);
		lblTuDong.setFontScale(0.9f);
		lblTuDong.setPosition(cbTuDong.getX() + cbTuDong.getWidth() + 10, cbTuDong.getY());
		// The label toggles the box too, so it reads as part of it.
		lblTuDong.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				cbTuDong.setChecked(!cbTuDong.isChecked());
			}
		});
		addActor(lblTuDong);

		MyButton btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "ĐỒNG Ý",
				ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// The amount is read in sendMoney after hiding, from the slider as the player left
				// it.
				dialog.onHide();
				sendMoney();
			}
		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 25);
		addActor(btnOK);
	}

	/**
	 * Keeps the auto choice (and its amount) for ListernerServer.onGetMoney, then sends the
	 * request that the type names with the chosen amount.
	 */
	private void sendMoney() {
		int money = getAmount();
		// The flag is stored even when unchecked, so unchecking turns auto top-up off; the saved
		// amount is replaced only when checked.
		BaseInfo.gI().tuDongRutTien = cbTuDong.isChecked();
		if (cbTuDong.isChecked())
			BaseInfo.gI().soTienRut = money;
		// Any other type sends nothing.
		if (type == 0) {
			SendData.onJoinTable(BaseInfo.gI().mainInfo.namePlayer, idTable, "", money);
		} else if (type == 1) {
			// gameID is narrowed to a byte and roomID and idTable to shorts, so values outside
			// those ranges wrap.
			SendData.onAcceptInviteFriend((byte) gameID, (short) roomID, (short) idTable, money);
		} else if (type == 2) {
			SendData.onSendGetMoney(money);
		}
	}

	/**
	 * Sets the range for this request; the slider starts at the top of it. DialogRutTien only comes
	 * here when the balance covers tienMin, and the top is never below tienMin.
	 */
	public void show(int tienMin, int tienMax, int type, int idTable, int roomID, int gameID) {
		this.type = type;
		this.idTable = idTable;
		this.roomID = roomID;
		this.gameID = gameID;
		this.tienMin = tienMin;
		// The top is the lower of the table maximum and the balance, but never below tienMin. With
		// min 10,000 and max 50,000, a balance of 30,000 gives 30,000, and a balance of 5,000
		// gives 10,000.
		this.tienMax = Math.max(tienMin, Math.min(tienMax, BaseInfo.gI().mainInfo.money));
		lblBalance.setText("Số dư: " + BaseInfo.formatMoneyDetail(BaseInfo.gI().mainInfo.money));
		lblMin.setText("Tối thiểu: " + BaseInfo.formatMoneyDetail(this.tienMin));
		lblMax.setText("Tối đa: " + BaseInfo.formatMoneyDetail(this.tienMax));
		// The box starts from the last saved choice.
		cbTuDong.setChecked(BaseInfo.gI().tuDongRutTien);
		// The range is set before the value because the slider clamps a new value to its current
		// range.
		slider.setRange(this.tienMin, this.tienMax);
		slider.setValue(this.tienMax);
		// setValue fires no change event when the value is unchanged, so the label is set
		// directly.
		lblMoney.setText(BaseInfo.formatMoneyDetail(getAmount()));
	}

	/**
	 * The slider works in floats, which lose whole units on large amounts, so the value is rounded
	 * and kept inside the int range.
	 */
	private int getAmount() {
		// A float holds integers exactly only up to 16,777,216, so 16,777,217 comes back as
		// 16,777,216; the clamp then keeps the result inside tienMin..tienMax.
		long money = Math.round((double) slider.getValue());
		if (money < tienMin)
			money = tienMin;
		if (money > tienMax)
			money = tienMax;
		return (int) money;
	}
}
