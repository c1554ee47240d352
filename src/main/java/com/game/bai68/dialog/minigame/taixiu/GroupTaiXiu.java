/*
 * Builds and runs the dice-betting minigame panel. initGroup lays out the two betting sides, the
 * stake buttons, the countdown labels, the dice view and a 20-slot result strip. Outside calls
 * then move it through a round: onInfo syncs totals, timers and history; startMiniGame and onWait
 * start the two countdowns, which act redraws each frame from stored start times; OnRaise adds the
 * player's stakes; and onFinishGame shows the dice, pulses the winning side and later records the
 * round. The TaiXiuInfo in info carries round state between these calls, so resetData must run
 * before a new round's stakes build up.
 */
package com.game.bai68.dialog.minigame.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.dialog.minigame.GroupPickMoney;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupTaiXiu extends BaseGroup {
	/**
	 * Side images that can be clicked; onWin makes the winning one pulse until the next resetData
	 * or onWin clears its actions.
	 */
	Image imgTai, imgXiu;
	Image bkg_time;
	Label lb_timeWait, lb_timeRise, lb_phien;
	Label lb_myMoney;
	Label lb_soNgTai, lb_soNgXiu, lb_moneyTai, lb_moneyXiu;
	Label lb_myMoneyTai, lb_myMoneyXiu;

	MyButton buttonDatTai, buttonDatXiu;
	XucXac xucxac;
	/**
	 * Clock times in milliseconds when each countdown last started; act subtracts the time elapsed
	 * since then from timeRise or timeWait.
	 */
	long timeReceiveRise, timeReceiveWait;
	/**
	 * Countdown lengths, in milliseconds by act's arithmetic.
	 */
	int timeRise, timeWait;
	TextureRegionDrawable trd_tai, trd_xiu;
	/**
	 * Result strip of 20 images; onInfo swaps in trd_tai or trd_xiu for each history entry and
	 * hides unused slots.
	 */
	Image[] bullet_result;
	/**
	 * Round state shared by all handlers: onInfo copies server values into it, OnRaise accumulates
	 * the player's stakes, and addInfoToHistory reads both.
	 */
	public TaiXiuInfo info;
	GroupPickMoney pickMoney;

	public GroupTaiXiu(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("bg_taixiu"));
		// The group takes its size from the background, so every later position is relative to it;
		// the origin is centred for scaling.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(bkg);

		imgTai = new Image(ResourceManager.shared().atlasMain.findRegion("tai"));
		// The tai image sits at a quarter of the width, shifted 40 left and 40 above the middle;
		// xiu mirrors it at three quarters, shifted 30 right, on the same y.
		imgTai.setPosition(getWidth() / 4 - imgTai.getWidth() / 2 - 40, getHeight() / 2 + 40);
		addActor(imgTai);
		imgTai.setOrigin(Align.center);
		// Clicking the side image acts like its stake button; both end up in clickTai.
		imgTai.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				clickTai();
			}
		});
		imgXiu = new Image(ResourceManager.shared().atlasMain.findRegion("xiu"));
		imgXiu.setPosition(getWidth() * 3 / 4 - imgXiu.getWidth() / 2 + 30, imgTai.getY());
		addActor(imgXiu);
		imgXiu.setOrigin(Align.center);
		imgXiu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				clickXiu();
			}
		});

		Image bkgTien = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_mymoney_tx"));
		bkgTien.setPosition(40, 40);
		addActor(bkgTien);
		// The placeholder text is replaced every frame in act with the player's balance.
		lb_myMoney = new Label("2342", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
		lb_myMoney.setSize(bkgTien.getWidth() - 30, bkgTien.getHeight());
		lb_myMoney.setAlignment(Align.center);
		lb_myMoney.setPosition(bkgTien.getX() + 25, bkgTien.getY() - 2);
		lb_myMoney.setFontScale(0.75f);
		addActor(lb_myMoney);

		// bkg_result
		Image bkg_result = new Image(ResourceManager.shared().atlasMain.findRegion("bg_diemtaixiu"));
		bkg_result.setPosition(getWidth() / 2 - bkg_result.getWidth() / 2, -15);
		addActor(bkg_result);
		// bkg_time
		bkg_time = new Image(ResourceManager.shared().atlasMain.findRegion("taixiu_diem_bg"));
		bkg_time.setPosition(getWidth() / 2 + 40, getHeight() / 2);
		addActor(bkg_time);

		// label cua DatTai
		Image iconNgTai = new Image(ResourceManager.shared().atlasMain.findRegion("ngchoi_icon"));
		iconNgTai.setPosition(imgTai.getX() + 30, imgTai.getY() - iconNgTai.getHeight() - 10);
		addActor(iconNgTai);
		// Placeholder texts on these labels and buttons are overwritten with "0" by resetData at
		// the end of initGroup.
		lb_soNgTai = new Label("100", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_soNgTai.setPosition(iconNgTai.getX() + 30, iconNgTai.getY() - 5);
		lb_soNgTai.setFontScale(0.9f);
		addActor(lb_soNgTai);

		lb_moneyTai = new Label("100,000,000", new Label.LabelStyle(ResourceManager.shared().fontMoneyVang, Color.WHITE));
		lb_moneyTai.setWidth(100);
		lb_moneyTai.setAlignment(Align.center);
		lb_moneyTai.setFontScale(0.7f);
		lb_moneyTai.setPosition(imgTai.getX(), iconNgTai.getY() - 50);
		addActor(lb_moneyTai);

		buttonDatTai = new MyButton(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1"), "1,000,000",
				ResourceManager.shared().fontMoney, Color.WHITE, 0.7f) {
			@Override
			public void precessClicked() {
				clickTai();
			}
		};
		buttonDatTai.label.setPosition(-10, 0);
		buttonDatTai.setPosition(iconNgTai.getX() - 60, iconNgTai.getY() - 100);
		addActor(buttonDatTai);
		// Used only to size and place lb_myMoneyTai, centred under the stake button and 40 below
		// it.
		Image imgMyMoneyTai = new Image(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien2"));
		imgMyMoneyTai.setPosition(buttonDatTai.getX() + buttonDatTai.getWidth() / 2 - imgMyMoneyTai.getWidth() / 2,
				buttonDatTai.getY() - 40);
		// label mymoneyTai
		lb_myMoneyTai = new Label("100", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_myMoneyTai.setFontScale(0.8f);
		lb_myMoneyTai.setSize(imgMyMoneyTai.getWidth(), imgMyMoneyTai.getHeight());
		lb_myMoneyTai.setAlignment(Align.center);
		// Takes no input events, so it never intercepts touches meant for the controls around it.
		lb_myMoneyTai.setTouchable(Touchable.disabled);
		lb_myMoneyTai.setPosition(imgMyMoneyTai.getX(), imgMyMoneyTai.getY());
		addActor(lb_myMoneyTai);

		// label cua DatXiu
		Image iconNgXiu = new Image(ResourceManager.shared().atlasMain.findRegion("ngchoi_icon"));
		iconNgXiu.setPosition(imgXiu.getX() + 30, imgXiu.getY() - iconNgXiu.getHeight() - 10);
		addActor(iconNgXiu);
		lb_soNgXiu = new Label("99", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_soNgXiu.setPosition(iconNgXiu.getX() + 30, iconNgXiu.getY() - 5);
		lb_soNgXiu.setFontScale(0.9f);
		addActor(lb_soNgXiu);

		lb_moneyXiu = new Label("99,000", new Label.LabelStyle(ResourceManager.shared().fontMoneyVang, Color.WHITE));
		lb_moneyXiu.setWidth(100);
		lb_moneyXiu.setAlignment(Align.center);
		lb_moneyXiu.setFontScale(0.7f);
		lb_moneyXiu.setPosition(imgXiu.getX(), iconNgXiu.getY() - 50);
		addActor(lb_moneyXiu);
		buttonDatXiu = new MyButton(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1"), "1,000,000",
				ResourceManager.shared().fontMoney, Color.WHITE, 0.7f) {
			@Override
			public void precessClicked() {
				clickXiu();
			}
		};
		buttonDatXiu.setPosition(iconNgXiu.getX() - 60, iconNgXiu.getY() - 100);
		addActor(buttonDatXiu);
		buttonDatXiu.label.setPosition(-10, 0);
		Image imgMyMoneyXiu = new Image(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien2"));
		imgMyMoneyXiu.setPosition(buttonDatXiu.getX() + buttonDatXiu.getWidth() / 2 - imgMyMoneyXiu.getWidth() / 2,
				buttonDatXiu.getY() - 40);
		// label mymoneyXiu
		lb_myMoneyXiu = new Label("100", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_myMoneyXiu.setFontScale(0.8f);
		lb_myMoneyXiu.setSize(imgMyMoneyXiu.getWidth(), imgMyMoneyXiu.getHeight());
		lb_myMoneyXiu.setAlignment(Align.center);
		lb_myMoneyXiu.setTouchable(Touchable.disabled);
		lb_myMoneyXiu.setPosition(imgMyMoneyXiu.getX(), imgMyMoneyXiu.getY());
		addActor(lb_myMoneyXiu);

		lb_timeWait = new Label("100", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		lb_timeWait.setSize(bkg_time.getWidth(), bkg_time.getHeight());
		lb_timeWait.setFontScale(0.9f);
		lb_timeWait.setPosition(bkg_time.getX(), bkg_time.getY());
		lb_timeWait.setAlignment(Align.center);
		addActor(lb_timeWait);
		timeWait = 100;

		trd_tai = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_tai"));
		trd_xiu = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("btn_xiu"));
		// Kept after the loop so the bobbing action below can reuse the strip's vertical centre.
		float _yBullet = 0;
		bullet_result = new Image[20];
		for (int i = 0; i < bullet_result.length; i++) {
			bullet_result[i] = new Image(ResourceManager.shared().atlasMain.findRegion("btn_tai"));
			_yBullet = bkg_result.getY() + bkg_result.getHeight() / 2 - bullet_result[i].getHeight() / 2;
			// Slots are laid left to right with a 0.7 px gap; for example, with a 20 px wide
			// image, slot 2 sits at bkg_result x + 5 + 2 * 20.7 = x + 46.4.
			bullet_result[i].setPosition(bkg_result.getX() + 5 + i * (bullet_result[i].getWidth() + 0.7f), _yBullet);
			addActor(bullet_result[i]);
		}
		// The last slot bobs 10 px up and back every 0.4 s forever; its x and base y are captured
		// here, so the strip must not be moved later.
		bullet_result[19].addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(bullet_result[19].getX(), _yBullet + 10, 0.2f),
				Actions.moveTo(bullet_result[19].getX(), _yBullet, 0.2f))));

		lb_timeRise = new Label("100", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
		lb_timeRise.setWidth(100);
		// The rise countdown and the dice share the spot 20 px below the centre; resetData hides
		// the dice until a round finishes.
		lb_timeRise.setPosition(getWidth() / 2 - lb_timeRise.getWidth() / 2, getHeight() / 2 - lb_timeRise.getHeight() / 2 - 20);
		lb_timeRise.setAlignment(Align.center);
		addActor(lb_timeRise);

		// xuc xac
		xucxac = new XucXac();
		xucxac.setPosition(getWidth() / 2 - xucxac.getWidth() / 2, getHeight() / 2 - xucxac.getHeight() / 2 - 20);
		addActor(xucxac);

		// button ketqua
		MyButton btnKetQua = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_lichsu")) {

			@Override
			public void precessClicked() {
				// Requests the top list and shows the waiting dialog while the reply is pending.
				SendData.onGetTopTaiXiu();
				mainGame.mainScreen.dialogWaitting.onShow();
			}
		};
		btnKetQua.setPosition(getWidth() / 2 - btnKetQua.getWidth() * 3 / 2 - 2, 35);
		addActor(btnKetQua);

		// button lichsu
		MyButton btnInfo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_info")) {

			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogLichSu.onShowTX();
			}
		};
		btnInfo.setPosition(btnKetQua.getX() + btnKetQua.getWidth() + 2, btnKetQua.getY());
		addActor(btnInfo);
		// button help
		MyButton btnHelp = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help_tx")) {

			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogHuongDan.onShow(9);
			}
		};
		btnHelp.setPosition(btnInfo.getX() + btnInfo.getWidth() + 2, btnKetQua.getY());
		addActor(btnHelp);

		// button cancel
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_close_minigame")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth() - 13, getHeight() - btnCancel.getHeight() - 110);
		addActor(btnCancel);

		lb_phien = new Label("#989877", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		addActor(lb_phien);
		lb_phien.setPosition(getWidth() - 130, 40);

		// groupPickMoney
		pickMoney = new GroupPickMoney(mainGame);
		addActor(pickMoney);
		// The stake picker is centred horizontally and hangs 60 px below the group.
		pickMoney.setPosition(getWidth() / 2 - pickMoney.getWidth() / 2, -60);

		// info
		info = new TaiXiuInfo();
		// Seeds a result so resetData and onInfo have a non-null one; resetData runs last because
		// it touches every label, button and image created above.
		info.resultTaiXiu = new ResultTaiXiu((byte) 1, (byte) 1, (byte) 1);
		resetData();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// update time wait
		long time = (timeWait - (System.currentTimeMillis() - timeReceiveWait)) / 1000;
		// Once the countdown has passed, the difference goes negative and is shown as 0.
		if (time <= 0)
			time = 0;
		lb_timeWait.setText(TimeUtil.formatTime((int) time));

		// update time rise
		time = (timeRise - (System.currentTimeMillis() - timeReceiveRise)) / 1000;
		if (time <= 0) {
			time = 0;
			// The rise label hides itself when its countdown runs out, even if no other call
			// arrives.
			lb_timeRise.setVisible(false);
		}
		lb_timeRise.setText(TimeUtil.formatTime((int) time));
		// The balance is refreshed every frame, so any change to mainInfo.money shows up without
		// an explicit call.
		lb_myMoney.setText(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));
	}

	/** Start MiniGame */
	public void startMiniGame(int timeRise) {
		// Resets first so the new round starts with zero stakes and cleared highlights, then shows
		// only the rise countdown.
		resetData();
		lb_timeRise.setVisible(true);
		lb_timeWait.setVisible(false);
		bkg_time.setVisible(false);
		this.timeRise = timeRise;
		timeReceiveRise = System.currentTimeMillis();
	}

	/** reset Data */
	private void resetData() {
		// Clears round state and the side animations; setting timeRise and timeWait to 0 makes act
		// show 0 on the next frame.
		info.reset();
		imgTai.clearActions();
		imgXiu.clearActions();

		// timeWait
		timeWait = 0;
		// timeRise
		timeRise = 0;
		xucxac.setVisible(false);
		lb_timeRise.setVisible(false);
		lb_timeWait.setVisible(false);
		lb_soNgTai.setText("0");
		lb_soNgXiu.setText("0");
		lb_moneyTai.setText("0");
		lb_moneyXiu.setText("0");
		lb_myMoneyTai.setText("0");
		lb_myMoneyXiu.setText("0");
		buttonDatTai.setText("0");
		buttonDatXiu.setText("0");
		xucxac.setVisible(false);
		bkg_time.setVisible(false);
	}

	/** On Wait */
	public void onWait(int timeWait) {
		// Switches the panel to the wait countdown; act counts down from timeWait starting at
		// timeReceiveWait.
		lb_timeRise.setVisible(false);
		lb_timeWait.setVisible(true);
		bkg_time.setVisible(true);
		this.timeWait = timeWait;
		timeReceiveWait = System.currentTimeMillis();
	}

	public void onFinishGame(byte face1, byte face2, byte face3, int tongTai, int tongXiu, int playersTai, int playersXiu) {
		// Hides the picker so no more stakes can be chosen, then shows the final totals and player
		// counts passed in rather than those in info.
		pickMoney.hide();
		lb_timeRise.setVisible(false);
		lb_timeWait.setVisible(false);
		bkg_time.setVisible(false);
		lb_moneyTai.setText(BaseInfo.formatMoneyDetailNoUnit(tongTai));
		lb_moneyXiu.setText(BaseInfo.formatMoneyDetailNoUnit(tongXiu));
		lb_soNgTai.setText("" + playersTai);
		lb_soNgXiu.setText("" + playersXiu);
		lb_timeRise.setText("");
		xucxac.show(face1, face2, face3);
		// The result highlight and the delayed history entry are started from the same faces shown
		// on the dice.
		onWin(face1, face2, face3);
	}

	public void addInfoToHistory(byte face1, byte face2, byte face3) {
		// Rounds where the player staked nothing and got no refund leave no history entry.
		if (info.myMoneyTai + info.mymoneyXiu + info.moneyRefund == 0)
			return;
		// Keeps the time OnRaise stored at the last bet; it falls back to the current time only
		// when none was set.
		if (info.time == "") {
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date();
			info.time = dateFormat.format(date);
		}
		HistoryTXInfo h_info = new HistoryTXInfo();
		h_info.id = info.id;
		h_info.time = info.time;
		h_info.result = new ResultTaiXiu(face1, face2, face3);
		// cuaDat is 1 when any tai stake exists, otherwise 0.
		if (info.myMoneyTai > 0)
			h_info.cuaDat = 1;
		else
			h_info.cuaDat = 0;
		// The total bet includes the refund; for example, tai 5000 with a refund of 2000 records
		// dat 7000 and traLai 2000.
		h_info.dat = info.myMoneyTai + info.mymoneyXiu + info.moneyRefund;
		h_info.traLai = info.moneyRefund;
		h_info.nhan = info.moneyWin;
		mainGame.mainScreen.dialogLichSu.addItemTX(h_info);
	}

	/** OnWin */
	private void onWin(byte face1, byte face2, byte face3) {
		imgTai.clearActions();
		imgXiu.clearActions();
		Image img = imgTai;
		// The same threshold as ResultTaiXiu.getType: 2+3+4=9 picks imgXiu, while 4+4+3=11 keeps
		// imgTai.
		if (face1 + face2 + face3 <= 10)
			img = imgXiu;
		// Waits 2 s before adding the history entry, presumably so refund and win values arriving
		// in that gap are included, then pulses between scale 1.2 and 1 every 0.4 s until cleared.
		img.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
			public void run() {
				addInfoToHistory(face1, face2, face3);
			}
		}), Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f)))));
	}

	public void onInfo(TaiXiuInfo info) {
		// Updates are dropped while the panel is hidden; show requests a fresh copy when it opens
		// again.
		if (!isVisible())
			return;
		// The totals animate from the old values in this.info, so this must run before copyValue
		// overwrites them.
		MainScreen.changeMoney(this.info.moneyTai, info.moneyTai, lb_moneyTai);
		MainScreen.changeMoney(this.info.moneyXiu, info.moneyXiu, lb_moneyXiu);
		this.info.copyValue(info);
		lb_soNgTai.setText("" + info.playerTai);
		lb_soNgXiu.setText("" + info.playerXiu);
		lb_phien.setText("#" + info.id);
		// When both timers are positive, the wait block below runs last and leaves the wait
		// countdown visible.
		if (info.timeRaise > 0) {
			lb_timeRise.setVisible(true);
			lb_timeWait.setVisible(false);
			bkg_time.setVisible(false);
			timeRise = info.timeRaise;
			timeReceiveRise = System.currentTimeMillis();
		}
		if (info.timeWait > 0) {
			lb_timeRise.setVisible(false);
			lb_timeWait.setVisible(true);
			bkg_time.setVisible(true);
			timeWait = info.timeWait;
			timeReceiveWait = System.currentTimeMillis();
		}
		// A face of 0 or less means no result yet, so the dice keep their current display.
		if (info.resultTaiXiu.face1 > 0) {
			xucxac.setInfo(info.resultTaiXiu);
		}

		// Every slot is hidden first, so a shorter history leaves the trailing slots empty;
		// entries past slot 20 are ignored.
		for (int i = 0; i < bullet_result.length; i++) {
			bullet_result[i].setVisible(false);
		}
		for (int i = 0; i < info.history.length; i++) {
			if (i < bullet_result.length) {
				bullet_result[i].setVisible(true);
				// 1 draws tai and 0 draws xiu; any other value hides that slot.
				if (info.history[i] == 1) {
					bullet_result[i].setDrawable(trd_tai);
				} else if (info.history[i] == 0) {
					bullet_result[i].setDrawable(trd_xiu);
				} else {
					bullet_result[i].setVisible(false);
				}
			}
		}
	}

	/** on Raise */
	public void OnRaise(byte typeTX, int money, int moneyPlayer) {
		pickMoney.hide();
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		info.time = dateFormat.format(date);
		// 0 adds the stake to the xiu side; any other value adds it to tai. The bet time is
		// recorded for the history entry.
		if (typeTX == 0) {
			info.mymoneyXiu += money;
			buttonDatXiu.image.setColor(Color.WHITE);
			buttonDatXiu.setText("0");
			// Animates from the previous stake to the new one; for example, 2000 plus a bet of
			// 1000 animates 2000 to 3000.
			MainScreen.changeMoney(info.mymoneyXiu - money, info.mymoneyXiu, lb_myMoneyXiu);
		} else {
			info.myMoneyTai += money;
			buttonDatTai.image.setColor(Color.WHITE);
			buttonDatTai.setText("0");
			MainScreen.changeMoney(info.myMoneyTai - money, info.myMoneyTai, lb_myMoneyTai);
		}
	}

	/** show */
	@Override
	public void show() {
		super.show();
		SendData.onGetInfoTX();
		pickMoney.hide();
	}

	public void setFocusTai(boolean isFocus) {
		// The focused side swaps its frame to taixiu_khung_tien2; the other side gets
		// taixiu_khung_tien1 back.
		if (isFocus == true)
			buttonDatTai.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien2")));
		else
			buttonDatTai.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1")));
	}

	public void setFocusXiu(boolean isFocus) {
		if (isFocus == true)
			buttonDatXiu.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien2")));
		else
			buttonDatXiu.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("taixiu_khung_tien1")));

	}

	private void clickTai() {
		setFocusTai(true);
		setFocusXiu(false);
		// Only one side can be chosen at a time, so the other button's pending amount is zeroed
		// before the picker opens on this button with true for tai.
		buttonDatXiu.setText("0");
		pickMoney.show(buttonDatTai, true);
	}

	private void clickXiu() {
		setFocusTai(false);
		setFocusXiu(true);
		buttonDatTai.setText("0");
		pickMoney.show(buttonDatXiu, false);
	}

}
