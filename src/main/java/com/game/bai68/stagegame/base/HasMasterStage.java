package com.game.bai68.stagegame.base;

import com.badlogic.gdx.graphics.Color;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

/**
 * Base of the tables that have a master (TLMN, Xam, Phom, Mau Binh, Chan, Ba Cay): between games
 * the master gets "Bắt đầu" to start the game and every other seated player gets "Sẵn sàng" to
 * tell the server they are ready. Both buttons are hidden while a game runs.
 */
public abstract class HasMasterStage extends CasinoStage {

	public HasMasterStage(MainScreen screen) {
		super(screen);
	}

	// Assigned in addButton, which runs inside the CasinoStage constructor, so no initializers.
	public MyButton btn_batdau, btn_sansang;
	/**
	 * Builds nUsers seats with createPlayer. nUsers is CasinoStage's 4 unless a stage sets its
	 * own count before calling this.
	 */
	@Override
	public void initPlayer() {
		initPos();
		initGhe();
		// Index 0 is the player's own seat, as the code that reads players[0] expects.
		players = new ABSUser[nUsers];
		for (int i = 0; i < players.length; i++) {
			players[i] = createPlayer(i);
			addActor(players[i]);
		}
	}

	/**
	 * The seat of this game for position pos. It runs inside the constructor, from initPlayer.
	 */
	protected abstract ABSUser createPlayer(int pos);

	@Override
	protected void addButton() {
		super.addButton();
		btn_batdau = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Bắt đầu".toUpperCase(), ResourceManager.shared().fontbutton,
				Color.WHITE, 0.9f) {
			@Override
			public void precessClicked() {
				// Hidden at once so the request goes out only once; onStartFail shows it again.
				btn_batdau.setVisible(false);
				SendData.onStartGame();
			}
		};
		btn_sansang = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Sẵn sàng".toUpperCase(), ResourceManager.shared().fontbutton,
				Color.WHITE, 0.9f) {
			@Override
			public void precessClicked() {
				// The button stays until the server's ready answer hides it (ListernerServer.onReady).
				SendData.onReady();
			}
		};
		// Only one of the two is ever visible, so they share the spot at the bottom right.
		btn_batdau.setPosition(MainGame._WIDGTH - 10 - btn_batdau.getWidth(), 10);
		btn_sansang.setPosition(MainGame._WIDGTH - 10 - btn_sansang.getWidth(), 10);
		btn_batdau.setVisible(false);
		btn_sansang.setVisible(false);
		addActor(btn_batdau);
		addActor(btn_sansang);
	}

	@Override
	public void disableAllBtnTable() {
		// The start and ready buttons also go, as for any other table button.
		super.disableAllBtnTable();
		btn_batdau.setVisible(false);
		btn_sansang.setVisible(false);
	}

	/**
	 * Runs after a join and again after every game (CasinoStage.onFinishGame). While a game is
	 * running (a viewer who joined mid-game) both buttons stay hidden until that game ends.
	 */
	@Override
	public void onJoinTableSuccess(String masterName) {
		btn_batdau.setVisible(false);
		btn_sansang.setVisible(false);
		// While a game runs neither button shows; the next call after the game decides.
		if (isPlaying) {
			return;
		}
		// The master gets "Bắt đầu"; another player gets "Sẵn sàng" only while not yet ready, so a
		// ready player sees neither.
		if (masterName.equals(BaseInfo.gI().mainInfo.idPlayer)) {
			btn_batdau.setVisible(true);
		} else if (!players[0].isReady()) {
			// The text is set again each time before the button shows.
			btn_sansang.setText("Sẵn sàng".toUpperCase());
			btn_sansang.setVisible(true);
			// The "auto ready" setting sends the ready request without waiting for a tap.
			if (BaseInfo.gI().isTuDongSS) {
				SendData.onReady();
			}
		}
	}

	/**
	 * Called at the end of setMaster. The master changes when the old one leaves, so the buttons
	 * are worked out again between games.
	 */
	@Override
	public void setMasterSecond(String nick) {
		// setMaster offers a local master the invite on every other seat; seated players keep none.
		for (int i = 1; i < nUsers; i++) {
			if (players[i].isSit()) {
				players[i].setInvite(false);
			}
		}
		// Mid-game the buttons wait for the onJoinTableSuccess that follows the game.
		if (!isPlaying) {
			onJoinTableSuccess(nick);
		}
	}
}
