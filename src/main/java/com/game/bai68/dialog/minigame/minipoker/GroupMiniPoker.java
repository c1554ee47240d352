/*
 * Builds the mini poker panel and runs a round on the client side. initGroup lays out the
 * controls: bet buttons choose the typeBet index, and the spin control, the auto-spin check box
 * and its label send SendData.startMiniPoker with that index. The server's result comes back
 * through startSpine, which logs the round, starts the MiniPokerArrayCard reel animation and times
 * the win and hand-type reveals. act polls for jackpot info every two seconds, and onInfo animates
 * the jackpot label toward the new value. arrCard.isSpine is the shared flag that blocks a new
 * spin while the reels still move.
 */
package com.game.bai68.dialog.minigame.minipoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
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

public class GroupMiniPoker extends BaseGroup {

	MiniPokerArrayCard arrCard;

	private Label lb_phien;
	public CheckBox cb_tuQuay;

	private Label lb_moneyWin;
	private Image typeCard;
	private Label lb_myMoney;
	Spine spine;

	private Label lb_quythuong;

	private MyButton[] buttonBet;
	/**
	 * Selected bet index, 0 to 2; it indexes moneyPets and moneyPot and is the value every spin
	 * request sends.
	 */
	public byte typeBet;
	NoHuEff nohuEff;

	public GroupMiniPoker(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	/**
	 * Bet amounts per index, filled in initGroup and read by startSpine to log the stake of a
	 * round.
	 */
	private int[] moneyPets;

	@Override
	public void initGroup() {
		// create background
		Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("bg_quaythuong"));
		// The panel takes the background's size, so every later position is relative to the
		// background image.
		this.setSize(bkg.getWidth(), bkg.getHeight());
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		addActor(bkg);

		MyButton btnKetQua = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_lichsu")) {
			@Override
			public void precessClicked() {
				SendData.onGetTopMiniPoker();
				mainGame.mainScreen.dialogWaitting.onShow();
			}
		};
		// The three bottom buttons are centred as a row: the first starts one and a half button
		// widths left of centre, and each next one is placed 2 px after the previous.
		btnKetQua.setPosition(getWidth() / 2 - (btnKetQua.getWidth() * 3) / 2 - 2, 35);
		addActor(btnKetQua);
		MyButton btnInfo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_info")) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogLichSu.onShowMiniPoker();
			}
		};
		btnInfo.setPosition(btnKetQua.getX() + btnKetQua.getWidth() + 2, btnKetQua.getY());
		addActor(btnInfo);
		MyButton btnHelp = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help_tx")) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogHuongDan.onShow(10);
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
		arrCard = new MiniPokerArrayCard(this);
		addActor(arrCard);
		arrCard.setPosition(bkg.getX() + 95, bkg.getY() + 115);
		arrCard.setScale(0.73f);
		// The spine control only requests a spin when no reel animation is running; otherwise it
		// shows a toast and sends nothing.
		spine = new Spine(new ChildScrListener() {

			@Override
			public void onChildScrDismiss() {
				if (arrCard.isSpine) {
					mainGame.mainScreen.toast.showToast("Vui lòng chờ quay hết ván!");
				} else {
					SendData.startMiniPoker(typeBet);
				}
			}
		});
		spine.setPosition(bkg.getX() + bkg.getWidth() - spine.getWidth() + 10, bkg.getY() + 80);
		addActor(spine);

		addActor(btnCancel);

		buttonBet = new MyButton[3];
		// Bets scale with InfoGame.heSo; with heSo 10 the buttons read 2000, 10000 and 50000.
		moneyPets = new int[] { 200 * InfoGame.heSo, 1000 * InfoGame.heSo, 5000 * InfoGame.heSo };
		for (int i = 0; i < buttonBet.length; i++) {
			final int id = i;
			buttonBet[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("coinbet1"),
					BaseInfo.formatMoneyNoUnit(moneyPets[i]), ResourceManager.shared().fontBold, Color.WHITE, 0.7f) {
				@Override
				public void precessClicked() {
					setBet(id);
				}
			};
			// Buttons stack upward from index 0 with a 5 px gap, and the stack is shifted 40 px
			// below the vertical centre.
			buttonBet[i].setPosition(20,
					getHeight() / 2 - (buttonBet[i].getHeight() * 3) / 2 - 40 + (buttonBet[i].getHeight() + 5f) * i);
			addActor(buttonBet[i]);
		}

		/** Label check box */
		Label lb_tuQuay = new Label("Tự quay", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_tuQuay.setPosition(getWidth() - lb_tuQuay.getWidth() - 50, 40);
		cb_tuQuay = new CheckBox("", ResourceManager.shared().skinMain);
		cb_tuQuay.setPosition(lb_tuQuay.getX() - cb_tuQuay.getWidth() - 10, lb_tuQuay.getY());
		addActor(lb_tuQuay);
		addActor(cb_tuQuay);
		cb_tuQuay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (cb_tuQuay.isChecked() && !arrCard.isSpine) {
					// Ticking auto-spin starts one spin right away, unless one is still running;
					// unticking sends nothing.
					SendData.startMiniPoker(typeBet);
				}

			}
		});

		Image bkgTien = new Image(ResourceManager.shared().atlasMain.findRegion("khung_tien_taixiu"));
		bkgTien.setPosition(40, getHeight() / 2 + 50);
		Image imgTien = new Image(ResourceManager.shared().atlasMain.findRegion("icon_tien2"));
		imgTien.setPosition(bkgTien.getX() - 5, bkgTien.getY() + bkgTien.getHeight() / 2 - imgTien.getHeight() / 2);

		lb_myMoney = new Label("2342", new LabelStyle(ResourceManager.shared().fontMoney, Color.WHITE));
		lb_myMoney.setWidth(bkgTien.getWidth() - imgTien.getWidth() - 5);
		lb_myMoney.setAlignment(Align.center);
		lb_myMoney.setPosition(imgTien.getX() + imgTien.getWidth() - 10, bkgTien.getY());
		lb_myMoney.setFontScale(0.9f);
		addActor(bkgTien);
		addActor(imgTien);
		addActor(lb_myMoney);

		Image bkgTien1 = new Image(ResourceManager.shared().atlasMain.findRegion("khung_tien_taixiu"));
		bkgTien1.setPosition(getWidth() / 2 - bkgTien1.getWidth() / 2, getHeight() / 2 + 50);
		addActor(bkgTien1);
		Image imgTien1 = new Image(ResourceManager.shared().atlasMain.findRegion("icon_hu"));
		imgTien1.setPosition(bkgTien1.getX() - 5, bkgTien1.getY() + bkgTien1.getHeight() / 2 - imgTien1.getHeight() / 2);
		addActor(imgTien1);

		lb_quythuong = new Label("0", new LabelStyle(ResourceManager.shared().fontMoney, Color.WHITE));
		addActor(lb_quythuong);
		lb_quythuong.setWidth(bkgTien1.getWidth() - imgTien1.getWidth() - 5);
		lb_quythuong.setAlignment(Align.center);
		lb_quythuong.setPosition(imgTien1.getX() + imgTien1.getWidth() - 10, bkgTien1.getY() + 5);
		lb_quythuong.setFontScale(0.9f);

		/** Phien */
		lb_phien = new Label("#989877", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
		addActor(lb_phien);
		lb_phien.setPosition(30, getHeight() - 60);

		lb_tuQuay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicking the label flips the check box by hand; whenever the box ends up
				// checked, a spin request is sent straight away.
				cb_tuQuay.setChecked(!cb_tuQuay.isChecked());

				if (cb_tuQuay.isChecked()) {
					SendData.startMiniPoker(typeBet);
				}

			}
		});

		// Must run after buttonBet and lb_quythuong exist, because setBet restyles the buttons and
		// rewrites the jackpot label.
		setBet(0);

		lb_moneyWin = new Label("FUCK", new LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
		lb_moneyWin.setWidth(getWidth());
		lb_moneyWin.setAlignment(Align.center);
		lb_moneyWin.setVisible(false);
		/** nohu */

		typeCard = new Image(ResourceManager.shared().typecardRegions[0]);
		typeCard.setPosition(getWidth() / 2 - typeCard.getWidth() / 2, getHeight() / 2 - 90);
		addActor(typeCard);
		addActor(lb_moneyWin);

		typeCard.setVisible(false);

		nohuEff = new NoHuEff();
		addActor(nohuEff);
		nohuEff.setPosition(getWidth() / 2, getHeight() / 2);

	}

	public void startSpine(byte[] result, final byte cardType, int moneyWin, int moneyPlayer, String mess,
			byte typeBet, long idMatch) {
		// Each result is logged to the history dialog before any animation starts, stamped with
		// the local device time.
		HistoryMiniPokerInfo hInfo = new HistoryMiniPokerInfo();
		hInfo.idMatch = idMatch;
		hInfo.result = BrigdeToLogic.fromByteArrayToIntArray(result);
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		hInfo.time = dateFormat.format(date);
		// Uses the typeBet argument sent with the result, not the field, so the logged stake
		// matches the bet the server played.
		hInfo.bet = this.moneyPets[typeBet];
		hInfo.win = moneyWin;
		this.mainGame.mainScreen.dialogLichSu.addItemMiniPoker(hInfo);

		arrCard.startSpine(result);
		lb_phien.setText("#" + idMatch);
		// The win label appears only after a 2.5 s delay, matching the hand-type reveal; the last
		// reel (index 4) settles after 7 × 0.3 s = 2.1 s.
		if (moneyWin > 0) {
			lb_moneyWin.setText("+" + BaseInfo.formatMoneyDetail(moneyWin));
			lb_moneyWin.setVisible(false);
			lb_moneyWin.clearActions();
			lb_moneyWin.setPosition(0, getHeight() / 2 - 30);
			lb_moneyWin.addAction(Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					typeCard.setVisible(true);
					// The extra effect starts only for hand types above 2, at the same moment the
					// hand-type image becomes visible.
					if (cardType > 2) nohuEff.startEff();
				}
			}), Actions.visible(true), Actions.moveTo(0, getHeight() / 2 + 20, 1), Actions.visible(false)));

		}
		typeCard.setVisible(false);
		typeCard.clearActions();
		TextureRegionDrawable td;
		// -1 and 0 use the first two typecard regions, 1 and 9 use named atlas regions, and any
		// other value indexes typecardRegions directly.
		if (cardType == -1) {
			td = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[0]);
		} else if (cardType == 0) {
			td = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[1]);
		} else if (cardType == 1) {
			td = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("doij"));
		} else if (cardType == 9) {
			td = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("nohu"));
		} else {
			td = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[cardType]);
		}
		typeCard.setDrawable(td);
		typeCard.setSize(td.getRegion().getRegionWidth(), td.getRegion().getRegionHeight());
		typeCard.setOrigin(Align.center);
		// The image starts at scale 0 around its centre, so after the delay it grows to full size
		// over 0.3 s.
		typeCard.setScale(0);

		typeCard.setTouchable(Touchable.disabled);
		typeCard.setX(getWidth() / 2 - typeCard.getWidth() / 2);
		typeCard.addAction(Actions.sequence(Actions.delay(2.5f), Actions.visible(true),
				Actions.scaleTo(1, 1, 0.3f)));

	}

	/**
	 * Every button is first greyed with its coinbetN disable region, then the chosen one is
	 * restored, so only one bet looks active.
	 */
	private void setBet(int id) {
		typeBet = (byte) id;
		for (int i = 0; i < buttonBet.length; i++) {
			buttonBet[i].image.setDrawable(
					new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("coinbet" + (i + 1) + "disable")));
			buttonBet[i].label.setColor(Color.GRAY);
		}

		buttonBet[id].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("coinbet" + (id + 1))));
		buttonBet[id].label.setColor(Color.WHITE);

		try {
			lb_quythuong.clearActions();
			// The jackpot label jumps to the stored pot for the new bet; clearing actions first
			// stops a running changeMoney animation from overwriting it.
			lb_quythuong.setText(BaseInfo.formatMoneyDetailNoUnit(moneyPot[typeBet]));
		} catch (Exception e) {
		}

	}

	float timeSend = 0;

	@Override
	public void act(float delta) {
		super.act(delta);
		// Polling runs while the panel is acting; the timer resets to zero, so any time beyond 2 s
		// is dropped instead of carried over.
		timeSend += delta;
		if (timeSend >= 2) {
			timeSend = 0;
			SendData.onGetInfoMiniPoker();
		}
		// The player's balance label is refreshed every frame from the shared mainInfo.
		lb_myMoney.setText(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));
	}

	/**
	 * Last jackpot values received, one per bet index; onInfo replaces the whole array.
	 */
	int[] moneyPot = { 0, 0, 0 };

	public void onInfo(int[] money) {
		// The old value for the selected bet is read before moneyPot is replaced, so the label
		// animates from old to new.
		MainScreen.changeMoney(moneyPot[typeBet], money[typeBet], lb_quythuong);
		moneyPot = money;
	}

	public void resetData() {
		cb_tuQuay.setChecked(false);
	}

	@Override
	public void hide() {
		super.hide();
		// Hiding leaves the auto-spin box as it is, so the player is told that auto play is still
		// on.
		if (cb_tuQuay.isChecked()) {
			mainGame.mainScreen.toast.showToast("Bạn đã đóng Minipoker\nHiện tại bạn vẫn đang để auto chơi!");
		}
	}

}
