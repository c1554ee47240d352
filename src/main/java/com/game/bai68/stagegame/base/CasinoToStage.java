package com.game.bai68.stagegame.base;

import com.badlogic.gdx.graphics.Color;
import com.game.bai68.MainGame;
import com.game.bai68.network.Message;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

/**
 * Base of the betting tables (Xi To, Poker, Lieng, Joker 17): players bring money onto the table
 * through the buy-in dialog and the table has no master. "Rút tiền" is shown when the server says
 * the player's table money has run out (ListernerServer.onGetMoney) and opens the buy-in again.
 */
public abstract class CasinoToStage extends CasinoStage {

	public CasinoToStage(MainScreen screen) {
		super(screen);
	}

	// Assigned in addButton, which runs inside the CasinoStage constructor, so no initializer.
	public MyButton btn_ruttien;

	/**
	 * Builds nUsers seats with createPlayer. nUsers is CasinoStage's 4 unless a stage sets its
	 * own count before calling this.
	 */
	@Override
	public void initPlayer() {
		initPos();
		initGhe();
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
		btn_ruttien = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Rút tiền".toUpperCase(), ResourceManager.shared().fontbutton,
				Color.WHITE, 0.9f) {
			@Override
			public void precessClicked() {
				// Same buy-in as ListernerServer.onGetMoney: type 2 takes more money at this table.
				screen.dialogRutTien.onShow(BaseInfo.gI().currentMinMoney,
						BaseInfo.gI().currentMaxMoney, 2, 0, 0, 0);
			}
		};
		btn_ruttien.setPosition(MainGame._WIDGTH - 10 - btn_ruttien.getWidth(), 10);
		btn_ruttien.setVisible(false);
		addActor(btn_ruttien);
	}

	@Override
	public void resetData() {
		super.resetData();
		btn_ruttien.setVisible(false);
	}

	/**
	 * A player dealt into a game has money on the table, so the withdraw button goes away. The
	 * own hand is dealt face up and as many backs to every other player in the game.
	 */
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		btn_ruttien.setVisible(false);
		dealHands(cardHand);
	}

	/** The player's call goes onto their bet in front of them. */
	@Override
	public void onHaveNickTheo(int money, String nick, Message message) {
		players[getPlayer(nick)].setMoneyChip(players[getPlayer(nick)].getMoneyChip() + money);
	}

	/**
	 * Runs after a join and after every game. There is no master, so every seat is set the way
	 * setMasterSecond leaves it.
	 */
	@Override
	public void onJoinTableSuccess(String masterName) {
		setMasterSecond(masterName);
	}

	/**
	 * Called at the end of setMaster, which marks as master whichever seat has the given name
	 * (an empty name matches the empty seats). Betting tables have none: every master mark is
	 * taken off and any player may invite into the empty seats.
	 */
	@Override
	public void setMasterSecond(String nick) {
		for (int i = 0; i < nUsers; i++) {
			players[i].setMaster(false);
			if (i > 0) {
				players[i].setInvite(!players[i].isSit());
			}
		}
	}
}
