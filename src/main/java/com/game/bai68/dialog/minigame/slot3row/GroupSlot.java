/*
 * Builds and runs a slot-machine panel: a reel strip, a spin button, a line-count button, four bet
 * coins, an auto-spin checkbox, money and pot labels, twenty numbered dots that preview paylines,
 * and history, info, help and close buttons. typeBet selects the stake in moneyPets and the pot
 * shown from moneyPot, and lineChoose holds the chosen line indices. startSlot sends both to the
 * server. spine takes a result back, records a HistorySlot, spins threeRow and schedules the win
 * label, line highlights and jackpot effect. Separately, act polls the server every two seconds
 * and refreshes the player's money each frame.
 */
package com.game.bai68.dialog.minigame.slot3row;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.NoHuEff;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.BrigdeToLogic;
import com.game.bai68.utils.MyButton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupSlot extends BaseGroup {

	ThreeRow threeRow;
	public CheckBox cb_tuQuay;
	private Label lb_moneyWin;
	private MyButton buttonQuay;
	private Label lb_myMoney;
	private Label lb_quythuong;
	private Label lb_phien;
	/**
	 * Bet index 0–3 into moneyPets and moneyPot; only setBet assigns it.
	 */
	public byte typeBet;
	private MyButton[] buttonBet;
	private int[] moneyPets;
	private MyButton buttonDong;
	/**
	 * Pot amount per bet index; four zeros until onInfo replaces the whole array.
	 */
	int[] moneyPot = { 0, 0, 0, 0 };
	NoHuEff nohuEff;

	public GroupSlot(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	@Override
	public void initGroup() {

		Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("khung_trungphucsinh"));
		addActor(bkg);
		// Sizing to the background must come first, because every later position is derived from
		// getWidth and getHeight.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		buttonQuay = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_quay_ps")) {
			@Override
			public void precessClicked() {
				startSlot();
			}
		};
		buttonQuay.setPosition(getWidth() - buttonQuay.getWidth() - 40, getHeight() / 2 - 40);
		addActor(buttonQuay);
		buttonDong = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_dong"), "20",
				ResourceManager.shared().fontMoney, Color.WHITE, .9f) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogChonDongPhucSinh.onShow();
			}
		};
		buttonDong.setPosition(buttonQuay.getX(), buttonQuay.getY() - buttonQuay.getHeight() - 10);
		buttonDong.label.setY(15);
		addActor(buttonDong);

		threeRow = new ThreeRow();
		addActor(threeRow);
		threeRow.setPosition(150, 85);

		buttonBet = new MyButton[4];
		// Stakes for the four coins, scaled by InfoGame.heSo; with heSo = 2 they are 100, 200,
		// 1000 and 2000.
		moneyPets = new int[] { 50 * InfoGame.heSo, 100 * InfoGame.heSo, 500 * InfoGame.heSo, 1000 * InfoGame.heSo };
		for (int i = 0; i < buttonBet.length; i++) {
			final int id = i;
			buttonBet[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("coinbet1"),
					BaseInfo.formatMoneyNoUnit(moneyPets[i]), ResourceManager.shared().fontBold, Color.WHITE, 0.7f) {
				@Override
				public void precessClicked() {
					setBet(id);
				}
			};
			// Button i sits at y = h/2 − 2·bh − 45 + (bh + 5)·i, so index 0 is lowest and each
			// next coin is one button height plus 5 higher.
			buttonBet[i].setPosition(20,
					getHeight() / 2 - buttonBet[i].getHeight() * 2 - 45 + (buttonBet[i].getHeight() + 5) * i);
			addActor(buttonBet[i]);
		}

		Label lb_tuQuay = new Label("Tự quay", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_tuQuay.setPosition(getWidth() - lb_tuQuay.getWidth() - 50, 40);
		cb_tuQuay = new CheckBox("", ResourceManager.shared().skinMain);
		cb_tuQuay.setPosition(lb_tuQuay.getX() - cb_tuQuay.getWidth() - 10, lb_tuQuay.getY());
		addActor(lb_tuQuay);
		addActor(cb_tuQuay);
		// This calls startSlot on every click, whether the click checks or unchecks the box.
		cb_tuQuay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				startSlot();
			}
		});

		Image bkgTien = new Image(ResourceManager.shared().atlasMain.findRegion("khung_tien_taixiu"));
		bkgTien.setPosition(30, getHeight() / 2 + 80);
		Image imgTien = new Image(ResourceManager.shared().atlasMain.findRegion("icon_tien2"));
		imgTien.setPosition(bkgTien.getX() - 5, bkgTien.getY() + bkgTien.getHeight() / 2 - imgTien.getHeight() / 2);
		lb_myMoney = new Label("2342", new Label.LabelStyle(ResourceManager.shared().fontMoney, Color.WHITE));
		lb_myMoney.setWidth(bkgTien.getWidth() - imgTien.getWidth() - 5);
		lb_myMoney.setAlignment(Align.center);
		lb_myMoney.setPosition(imgTien.getX() + imgTien.getWidth() - 10, bkgTien.getY() + 10);
		lb_myMoney.setFontScale(.9f);
		addActor(bkgTien);
		addActor(imgTien);
		addActor(lb_myMoney);

		Image bkgTien1 = new Image(ResourceManager.shared().atlasMain.findRegion("khung_tien_taixiu"));
		bkgTien1.setPosition(getWidth() / 2 - bkgTien1.getWidth() / 2, getHeight() / 2 + 80);
		addActor(bkgTien1);
		Image imgTien1 = new Image(ResourceManager.shared().atlasMain.findRegion("icon_hu"));
		imgTien1.setPosition(bkgTien1.getX() - 5, bkgTien1.getY() + bkgTien1.getHeight() / 2 - imgTien1.getHeight() / 2);
		addActor(imgTien1);
		lb_quythuong = new Label("0", new Label.LabelStyle(ResourceManager.shared().fontMoney, Color.WHITE));
		addActor(lb_quythuong);
		lb_quythuong.setWidth(bkgTien1.getWidth() - imgTien1.getWidth() - 5);
		lb_quythuong.setAlignment(Align.center);
		lb_quythuong.setPosition(imgTien1.getX() + imgTien1.getWidth() - 10, bkgTien1.getY() + 5);
		lb_quythuong.setFontScale(.9f);

		lb_phien = new Label("#989877", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		addActor(lb_phien);
		lb_phien.setPosition(30, getHeight() - 60);

		// Clicking the text toggles the checkbox and starts a spin only when the box ends up
		// checked.
		lb_tuQuay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				cb_tuQuay.setChecked(!cb_tuQuay.isChecked());
				if (cb_tuQuay.isChecked())
					startSlot();
			}
		});

		// setBet writes to buttonBet and lb_quythuong, so it must run after both are created.
		setBet(0);
		// All twenty lines, indices 0–19, are chosen by default, matching the "20" shown on
		// buttonDong.
		lineChoose = new byte[20];
		for (int i = 0; i < lineChoose.length; i++)
			lineChoose[i] = (byte) i;

		// The numbers 1–20 split into a left and a right column of ten dots; number n uses region
		// "dot" + n and its line image is stored at img_line[n − 1].
		int[] row1 = { 17, 3, 11, 9, 13, 2, 14, 12, 6, 1 };
		int[] row2 = { 19, 5, 7, 18, 10, 20, 15, 16, 8, 4 };
		img_dot = new Image[20];
		img_line = new Image[20];
		// The right column sits 280 units right of the left one, and both columns start at the
		// same bottom y.
		float x1 = threeRow.getX() - 35;
		float y = threeRow.getY() - 5;
		float x2 = threeRow.getX() - 35 + 280;
		for (int i = 0; i < row1.length; i++) {
			final int k = row1[i] - 1;
			Image image = new Image(ResourceManager.shared().atlasMain.findRegion("dot" + row1[i]));
			image.setPosition(x1, y + (image.getHeight() + 3) * i);
			image.addListener(new ClickListener() {
				@Override
				public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
					// Hiding every line before showing this one keeps only one payline preview
					// visible while hovering.
					for (int i = 0; i < img_line.length; i++)
						img_line[i].setVisible(false);
					img_line[k].setVisible(true);
					super.enter(event, x, y, pointer, fromActor);
				}

				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
					img_line[k].setVisible(false);
					super.exit(event, x, y, pointer, toActor);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					img_line[k].setVisible(true);
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					img_line[k].setVisible(false);
				}

				@Override
				public void cancel() {
					img_line[k].setVisible(false);
				}

			});
			Label lb = new Label("" + row1[i], new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
			lb.setFontScale(.6f);
			lb.setSize(image.getWidth(), image.getHeight());
			lb.setPosition(image.getX(), image.getY());
			lb.setAlignment(Align.center);
			lb.setTouchable(Touchable.disabled);
            img_line[row1[i] - 1] = new Image(ResourceManager.shared().atlasMain
                    .findRegion("linephucsinh" + row1[i]));
			// Every line image uses the same anchor near the left column, whichever column its dot
			// is in.
			img_line[row1[i] - 1].setPosition(5 + x1, y - 5);
			img_line[row1[i] - 1].setTouchable(Touchable.disabled);
			// The line is added before its dot and number, so the line draws underneath them.
			addActor(img_line[row1[i] - 1]);
			addActor(image);
			addActor(lb);
			img_line[row1[i] - 1].setVisible(false);
		}
		for (int i = 0; i < row2.length; i++) {
			final int k = row2[i] - 1;
			Image image = new Image(ResourceManager.shared().atlasMain.findRegion("dot" + row2[i]));
			image.setPosition(x2, y + (image.getHeight() + 3) * i);
			image.addListener(new ClickListener() {
				@Override
				public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
					for (int i = 0; i < img_line.length; i++)
						img_line[i].setVisible(false);
					img_line[k].setVisible(true);
					super.enter(event, x, y, pointer, fromActor);
				}

				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
					img_line[k].setVisible(false);
					super.exit(event, x, y, pointer, toActor);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					img_line[k].setVisible(true);
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					img_line[k].setVisible(false);
				}

				@Override
				public void cancel() {
					img_line[k].setVisible(false);
				}

			});
			Label lb = new Label("" + row2[i], new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
			lb.setFontScale(.6f);
			lb.setSize(image.getWidth(), image.getHeight());
			lb.setPosition(image.getX(), image.getY());
			lb.setAlignment(Align.center);
			lb.setTouchable(Touchable.disabled);
			img_line[row2[i] - 1] = new Image(ResourceManager.shared().atlasMain
					.findRegion("linephucsinh" + row2[i]));
			// Right-column lines are also anchored at x1, not x2, so all twenty line images line
			// up.
			img_line[row2[i] - 1].setPosition(5 + x1, y - 5);
			img_line[row2[i] - 1].setTouchable(Touchable.disabled);
			addActor(img_line[row2[i] - 1]);
			addActor(image);
			addActor(lb);
			img_line[row2[i] - 1].setVisible(false);
		}

		MyButton btnKetQua = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_lichsu")) {
			@Override
			public void precessClicked() {
				// Requests the top-slot data and shows the wait dialog until it arrives.
				SendData.onGetTopSlot();
				mainGame.mainScreen.dialogWaitting.onShow();
			}
		};
		// Centres three equal buttons spaced 2 apart: the first starts one and a half button
		// widths left of centre, and each next button starts at the previous x + width + 2.
		btnKetQua.setPosition(getWidth() / 2 - (btnKetQua.getWidth() * 3) / 2 - 2, 35);
		addActor(btnKetQua);

		MyButton btnInfo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_info")) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogLichSu.onShowSlot();
			}
		};
		btnInfo.setPosition(btnKetQua.getX() + btnKetQua.getWidth() + 2, btnKetQua.getY());
		addActor(btnInfo);

		MyButton btnHelp = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help_tx")) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogHuongDan.onShow(11);
			}
		};
		btnHelp.setPosition(btnInfo.getX() + btnInfo.getWidth() + 2, btnKetQua.getY());
		addActor(btnHelp);

		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_close_minigame")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth() - 11, getHeight() - btnCancel.getHeight() - 120);
		addActor(btnCancel);

		lb_moneyWin = new Label("FUCK", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
		lb_moneyWin.setWidth(getWidth());
		lb_moneyWin.setAlignment(Align.center);
		// Hidden until spine animates a win.
		lb_moneyWin.setVisible(false);
		addActor(lb_moneyWin);

		nohuEff = new NoHuEff();
		addActor(nohuEff);
		nohuEff.setPosition(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * Seconds accumulated since the last info request.
	 */
	float timeSend = 0;

	@Override
	public void act(float delta) {
		super.act(delta);
		timeSend += delta;
		// The counter resets to 0 instead of subtracting 2, so any time past the two-second mark
		// is dropped.
		if (timeSend >= 2) {
			timeSend = 0;
			SendData.onGetInfoSlot();
		}
		// Re-reads the player's money every frame, so the label follows changes made anywhere
		// else.
		lb_myMoney.setText(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));
	}

	private void setBet(int id) {
		// nameCoin[i] is the art for buttonBet[i]; the selected coin gets the plain region and the
		// others get the region with "disable" appended.
		String[] nameCoin = { "coinbet4", "coinbet1", "coinbet2", "coinbet3" };
		this.typeBet = (byte) id;
		for (int i = 0; i < buttonBet.length; i++) {
			buttonBet[i].image.setDrawable(
					new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion(nameCoin[i] + "disable")));
			buttonBet[i].label.setColor(Color.GRAY);
		}
		buttonBet[id].image
				.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion(nameCoin[id])));
		buttonBet[id].label.setColor(Color.WHITE);
		try {
			// Actions on the pot label are cleared first, so no pending action runs after the text
			// is set to the new bet's pot.
			lb_quythuong.clearActions();
			lb_quythuong.setText(BaseInfo.formatMoneyDetailNoUnit(moneyPot[typeBet]));
		} catch (Exception e) {
		}
	}

	/**
	 * Passes the old and new pot for the current bet to changeMoney together with the label, then
	 * keeps the new array; that array needs an entry at typeBet.
	 */
	public void onInfo(int[] moneyPot) {
		MainScreen.changeMoney(this.moneyPot[typeBet], moneyPot[typeBet], lb_quythuong);
		this.moneyPot = moneyPot;
	}

	Image[] img_line;
	public byte[] lineChoose;
	Image[] img_dot;

	/**
	 * Logs the round in the history dialog before starting the reel spin, then updates the round
	 * label with idMatch.
	 */
	public void spine(final byte[][] rs, final byte cardType, int moneyWin, int moneyPlayer, String mess,
			byte typeBet1, long idMatch, final byte[] lineWin) {
		HistorySlot hInfo = new HistorySlot();
		hInfo.idMatch = idMatch;
		hInfo.result = BrigdeToLogic.fromByteArrayToIntArray(lineWin);
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		hInfo.time = dateFormat.format(date);
		// The stake is taken from the current typeBet field and the line count; for example, 100
		// per line × 20 lines = 2000.
		hInfo.bet = moneyPets[typeBet] * lineChoose.length;
		hInfo.win = moneyWin;
		hInfo.lineBet = lineChoose.length;
		mainGame.mainScreen.dialogLichSu.addItemSlot(hInfo);
		threeRow.spine(rs);
		lb_phien.setText("#" + idMatch);
		// Only for a win: after 2.5 s the winning lines light up and, if cardType is 9, the
		// jackpot effect starts. The label then shows and rises from h/2 − 30 to h/2 + 20, 50
		// units over 1 s, and hides.
		if (moneyWin > 0) {
			lb_moneyWin.setText("+" + BaseInfo.formatMoneyDetail(moneyWin));
			// Hiding the label and clearing its actions stops any animation left over from a
			// previous win.
			lb_moneyWin.setVisible(false);
			lb_moneyWin.clearActions();
			lb_moneyWin.setPosition(0, getHeight() / 2 - 30);
			lb_moneyWin.addAction(Actions.sequence(
					Actions.delay(2.5f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							setLineWin(lineWin);
							if (cardType == 9)
								nohuEff.startEff();
						}
					}), Actions.visible(true), Actions.moveTo(0, getHeight() / 2 + 20, 1), Actions.visible(false)));
		}
	}

	/**
	 * Clears and hides every line first, so a null argument just removes the old highlights.
	 * lineWin values are used directly as img_line indices and must be 0–19.
	 */
	private void setLineWin(byte[] lineWin) {
		for (int i = 0; i < img_line.length; i++) {
			img_line[i].clearActions();
			img_line[i].setVisible(false);
		}
		if (lineWin != null) {
			float dur = 0.05f;
			// A single winning line simply stays visible.
			if (lineWin.length == 1)
				img_line[lineWin[0]].addAction(Actions.sequence(Actions.visible(true)));
			else
				for (int i = 0; i < lineWin.length; i++)
					img_line[lineWin[i]].addAction(Actions.sequence(Actions.delay(i * dur), Actions.visible(true),
							Actions.delay(2 - i * dur), Actions.visible(false), Actions.delay(i * 1.0f),
							Actions.visible(true), Actions.delay(1.f), Actions.visible(false)));
		}

	}

	/**
	 * Counts the true flags first to size the array, then fills it with their indices; flags set
	 * at 0, 3 and 7 give {0, 3, 7} and the button shows "3".
	 */
	public void setChooseline(boolean[] isChooseLine) {
		lineChoose = null;
		int count = 0;
		for (int i = 0; i < isChooseLine.length; i++)
			if (isChooseLine[i])
				count++;
		lineChoose = new byte[count];
		count = 0;
		for (int i = 0; i < isChooseLine.length; i++)
			if (isChooseLine[i]) {
				lineChoose[count] = (byte) i;
				count++;
			}
		buttonDong.setText("" + count);
	}

	public void startSlot2() {
		// With no lines chosen, shows a toast, unchecks auto-spin and returns without sending
		// anything.
		if (lineChoose.length == 0) {
			mainGame.mainScreen.toast.showToast("Bạn phải chọn ít nhất 1 dòng để quay!");
			cb_tuQuay.setChecked(false);
			return;
		}
		// Removes the previous round's line highlights before requesting a new spin.
		setLineWin(null);
		SendData.startSlot(typeBet, lineChoose);
	}

	public void startSlot() {
		// With no lines chosen, shows a toast, unchecks auto-spin and returns without sending
		// anything.
		if (lineChoose.length == 0) {
			mainGame.mainScreen.toast.showToast("Bạn phải chọn ít nhất 1 dòng để quay!");
			cb_tuQuay.setChecked(false);
			return;
		}
		// Removes the previous round's line highlights before requesting a new spin.
		setLineWin(null);
		SendData.startSlot(typeBet, lineChoose);
	}

	public float timeDelay() {
		// A fixed delay of 3 seconds.
		return 3;
	}

	@Override
	public void hide() {
		super.hide();
		// Closing the panel does not uncheck auto-spin; the toast only tells the player that it is
		// still on.
		if (cb_tuQuay.isChecked()) {
			mainGame.mainScreen.toast.showToast("Bạn đã đóng Trứng Phục Sinh\nHiện tại bạn vẫn đang để auto chơi!");
		}
	}
}
