/*
 * Shows a dice-round result panel built once by initGroup: a framed background, a title, a close
 * button, an inner panel with six bet buttons, four result bullets and a win/loss label. setInfo
 * then fills these actors from a KQXocDia: the header text depends on isMaster, each bullet
 * switches between red and white images, each bet button shows its amount or nothing, and the win
 * label picks one of three texts from the sign of win. The bet buttons ignore touches, so the
 * panel is display-only apart from the close button.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.components.KQXocDia;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class GroupKQXocDia extends BaseGroup {

	public GroupKQXocDia(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	/**
	 * Six bet buttons; index i shows kqXocDia.bet[i] in setInfo, so this order must match the
	 * server's bet order.
	 */
	public MyButton[] buttonBet;
	private Label labelCuoc;
	private Label labelWin;
	private Label lb_note;
	/**
	 * Four result markers; index i reflects kqXocDia.rs[i].
	 */
	Image[] bullets;

	@Override
	public void initGroup() {

		// The nine-patch keeps 100 px at the top unstretched so the header area keeps its look
		// when the panel is resized.
		Image bkg = new Image(
				new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		addActor(bkg);

		// Two thirds of the screen width plus 30 px, by 420 px; the group takes this size so the
		// child layout and centred origin follow it.
		bkg.setSize(MainGame._WIDGTH * 2 / 3 + 30, 420);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight());
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);

		// title
		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE);
		Label label_title = new Label("KẾT QUẢ", labelStyle);
		label_title.setWidth(getWidth() - 30);
		label_title.setTouchable(Touchable.disabled);
		label_title.setAlignment(Align.center);
		addActor(label_title);

		MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		addActor(btnClose);

		Image bkg2 = new Image(
				new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in"), 10, 10, 10, 10));
		addActor(bkg2);
		// The inner panel is 80 px narrower and 190 px shorter than the frame and sits 15 px below
		// the centre, leaving room for the header above.
		bkg2.setSize(bkg.getWidth() - 80, bkg.getHeight() - 190);
		bkg2.setPosition(getWidth() / 2 - bkg2.getWidth() / 2,
				getHeight() / 2 - bkg2.getHeight() / 2 - 15);

		labelStyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		labelCuoc = new Label("Người chơi cược:", labelStyle);
		labelCuoc.setPosition(bkg2.getX() + 10, bkg2.getY() + bkg2.getHeight() + 2);
		addActor(labelCuoc);
		buttonBet = new MyButton[6];
		String[] nameSprite = new String[6];
		nameSprite[0] = "button_chan";
		nameSprite[1] = "button_le";
		nameSprite[2] = "button40";
		nameSprite[3] = "button04";
		nameSprite[4] = "button13";
		nameSprite[5] = "button31";
		for (int i = 0; i < buttonBet.length; i++) {

			buttonBet[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion(nameSprite[i]), "money",
					ResourceManager.shared().font, Color.YELLOW, 0.9f) {

				public void precessClicked() {

				}
			};
			// Each button ignores touches and is shrunk to 4/5 of its texture size, so the widths
			// used below are the reduced ones.
			buttonBet[i].setTouchable(Touchable.disabled);
			buttonBet[i].setSize(buttonBet[i].getWidth() * 4 / 5, buttonBet[i].getHeight() * 4 / 5);
		}
		// The first two buttons mirror around the centre: for width w, button 0 spans W/2 - 1.5w -
		// 20 to W/2 - 0.5w - 20 and button 1 starts at W/2 + 0.5w + 20, leaving a gap of w + 40 in
		// the middle for lb_note.
		buttonBet[0].setPosition(
				getWidth() / 2 - buttonBet[0].getWidth() * 3 / 2 - 20,
				getHeight() / 2 - 10);
		buttonBet[1].setPosition(
				getWidth() / 2 + buttonBet[1].getWidth() / 2 + 20, buttonBet[0].getY());
		buttonBet[0].label.setY(-30);
		buttonBet[1].label.setY(-30);
		// Buttons 2 to 5 form one row with a stride of w + 10, starting two strides left of the
		// centre, placed 15 px below the first pair.
		for (int i = 2; i < 6; i++) {
			buttonBet[i].setPosition(
					getWidth() / 2 - (buttonBet[i].getWidth() + 10) * 2 + (i - 2) * (buttonBet[i].getWidth() + 10),
					buttonBet[0].getY() - buttonBet[2].getHeight() - 15);
			buttonBet[i].label.setX(10);
		}

		for (int i = 0; i < buttonBet.length; i++) {
			addActor(buttonBet[i]);
		}

		Label lbl = new Label("Về:", labelStyle);
		lbl.setPosition(bkg2.getX() + 10, 30);
		addActor(lbl);
		bullets = new Image[4];
		for (int i = 0; i < bullets.length; i++) {
			bullets[i] = new Image(ResourceManager.shared().atlasMain.findRegion("redbullet"));
			addActor(bullets[i]);
			// Markers sit in a row from x 100, 2 px apart, 5 px above the baseline of the label to
			// their left.
			bullets[i].setPosition(100 + (bullets[i].getWidth() + 2) * i, lbl.getY() + 5);

		}
		labelWin = new Label("Thắng", labelStyle);
		labelWin.setPosition(bkg2.getX() + bkg2.getWidth() - 200, lbl.getY());
		addActor(labelWin);

		lb_note = new Label("", labelStyle);
		// lb_note starts 20 px after button 0 and is one button wide, so it fills the middle of
		// the gap from W/2 - 0.5w to W/2 + 0.5w.
		lb_note.setPosition(buttonBet[0].getX() + buttonBet[0].getWidth() + 20, buttonBet[0].getY());
		lb_note.setFontScale(0.8f);
		lb_note.setSize(buttonBet[0].getWidth(), buttonBet[0].getHeight());
		lb_note.setAlignment(Align.topLeft);
		lb_note.setWrap(true);
		addActor(lb_note);

		initLabelPos(label_title);
		initCancelPos(btnClose);

	}

	/**
	 * kqXocDia.rs must hold at most four entries and kqXocDia.bet at most six, since they index
	 * bullets and buttonBet directly; shorter arrays leave the remaining actors as they were.
	 */
	public void setInfo(KQXocDia kqXocDia) {
		if (kqXocDia.isMaster) {
			labelCuoc.setText("Bạn là chủ bàn! Người chơi đặt:");
		} else {
			labelCuoc.setText("Đặt:");
		}
		for (int i = 0; i < kqXocDia.rs.length; i++) {
			if (kqXocDia.rs[i]) {
				bullets[i].setDrawable((new TextureRegionDrawable(
						ResourceManager.shared().atlasMain.findRegion("redbullet"))));
			} else {
				bullets[i].setDrawable((new TextureRegionDrawable(
						ResourceManager.shared().atlasMain.findRegion("whitebullet"))));
			}
		}
		// A zero bet clears the button's text instead of showing a formatted zero.
		for (int i = 0; i < kqXocDia.bet.length; i++) {
			if (kqXocDia.bet[i] == 0) {
				buttonBet[i].setText("");
			} else
				buttonBet[i].setText(BaseInfo.formatMoneyDetail(kqXocDia.bet[i]));
		}
		// Zero, positive and negative results get different texts; a loss is negated before
		// formatting, so win = -5000 formats 5000 after the loss prefix.
		if (kqXocDia.win == 0) {
			labelWin.setText("Hòa");
		} else if (kqXocDia.win > 0) {
			labelWin.setText("Thắng: " + BaseInfo.formatMoneyDetail(kqXocDia.win));
		} else {
			labelWin.setText("Thua: " + BaseInfo.formatMoneyDetail(-kqXocDia.win));
		}
	}

}
