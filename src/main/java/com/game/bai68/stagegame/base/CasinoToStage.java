package com.game.bai68.stagegame.base;

import com.badlogic.gdx.graphics.Color;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.GroupPokerHelp;
import com.game.bai68.group.MoneyInPot;
import com.game.bai68.network.Message;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;

import java.io.IOException;

/**
 * Base of the betting tables (Xi To, Poker, Lieng, Joker 17): players bring money onto the table
 * through the buy-in dialog and the table has no master. "Rút tiền" is shown when the server says
 * the player's table money has run out (ListernerServer.onGetMoney) and opens the buy-in again.
 * On the player's own turn "Theo" (or "Xem bài"), "Tố" with a choice of amounts, "Tất tay" and
 * "Bỏ" show; every bet goes into the pot in the middle, which goes to the winner at the finish.
 * Poker's shared cards lie under the pot.
 */
public abstract class CasinoToStage extends CasinoStage {

	public CasinoToStage(MainScreen screen) {
		super(screen);
	}

	// Assigned in addButton, initCardTable and initOther, which run inside the CasinoStage
	// constructor, so no initializers.
	public MyButton btn_ruttien, btn_theo, btn_to, btn_allin, btn_bo, btn_help;
	/** The raise amounts offered by "Tố": the stake times units. */
	public MyButton[] btn_amounts;
	public MoneyInPot pot;
	private GroupPokerHelp help;
	/**
	 * Multipliers of the stake: with a stake of 1000 the raises offered are 1000, 2000, 5000 and
	 * 10000.
	 */
	private static final int[] units = { 1, 2, 5, 10 };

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
		// Bottom right, hidden until the server says the table money has run out.
		btn_ruttien.setPosition(MainGame._WIDGTH - 10 - btn_ruttien.getWidth(), 10);
		btn_ruttien.setVisible(false);
		addActor(btn_ruttien);
		btn_theo = button(Res.TXT_CALL[1], 0, () -> SendData.onTheo());
		btn_to = button(Res.TXT_RAISE[1], 1, () -> {
			for (int i = 0; i < units.length; i++) {
				int amount = units[i] * BaseInfo.gI().moneyTable;
				btn_amounts[i].setText(BaseInfo.formatMoney(amount));
				// An amount shows only if it and the call fit in the table money: stake 1000, 500
				// to call and 3000 held shows 1000 and 2000 but not 5000.
				btn_amounts[i].setVisible(amount + toCall() <= players[0].getFolowMoney());
			}
		});
		btn_allin = button(Res.TXT_ALLIN[1], 2, () -> {
			// All in raises by what is left after the call: 3000 held and 500 to call raises 2500.
			// With nothing left over it is a plain call.
			int raise = players[0].getFolowMoney() - toCall();
			if (raise > 0) {
				SendData.onCuoc(raise);
			} else {
				SendData.onTheo();
			}
		});
		btn_bo = button(Res.TXT_FOLD[1], 3, () -> SendData.onSkip());
		btn_amounts = new MyButton[units.length];
		for (int i = 0; i < units.length; i++) {
			final int k = i;
			btn_amounts[i] = button("", 0, () -> {
				SendData.onCuoc(units[k] * BaseInfo.gI().moneyTable);
				// All amounts hide once one is chosen, until "Tố" is pressed again.
				for (MyButton b : btn_amounts) {
					b.setVisible(false);
				}
			});
			// The amounts line up leftward from "Tố", each one button width plus 10 further.
			btn_amounts[i].setPosition(btn_to.getX() - (i + 1) * (btn_to.getWidth() + 10), btn_to.getY());
		}
		btn_help = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_help")) {
			@Override
			public void precessClicked() {
				if (help == null) {
					// Built on the first tap and reused after that.
					help = new GroupPokerHelp(screen.game, screen.game.gameID);
					addActor(help);
				}
				help.setVisible(true);
				help.toFront();
			}
		};
		// Stacked just above the results button.
		btn_help.setPosition(btn_Ketqua.getX(), btn_Ketqua.getY() + btn_Ketqua.getHeight());
		addActor(btn_help);
	}

	/** A move button (MoveButton) that runs click. */
	private MyButton button(String text, int row, Runnable click) {
		return new MoveButton(text, row) {
			@Override
			public void precessClicked() {
				click.run();
			}
		};
	}

	/** Poker's shared cards, in the middle of the table. */
	@Override
	protected void initCardTable() {
		cardTable = new ArrayCard(1, 300, false, 5, false, false, screen.game, MainScreen.getTypeCard(GameID.POKER));
		addActor(cardTable);
	}

	@Override
	protected void initOther() {
		pot = new MoneyInPot();
		pot.setPosition(xCenter - pot.getWidth() / 2, MainGame._HEIGHT / 2 + 70);
		addActor(pot);
	}

	/** What the player's call puts in: the street's highest bet over the own. */
	private int toCall() {
		// players[0] is the own seat. A street high of 2000 against an own 500 means 1500 to call.
		int high = 0;
		for (ABSUser p : players) {
			high = Math.max(high, p.getMoneyChip());
		}
		return high - players[0].getMoneyChip();
	}

	/** The moves show on the player's own turn only, with the arrow on "Theo" ("Xem bài" with nothing to call). */
	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		// Every table button goes first, so another player's turn leaves none shown.
		disableAllBtnTable();
		if (nick.equals(BaseInfo.gI().mainInfo.idPlayer)) {
			btn_theo.setText(toCall() > 0 ? Res.TXT_CALL[1] : Res.TXT_CHECK[1]);
			showMoves(btn_theo, btn_to, btn_allin, btn_bo);
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		btn_ruttien.setVisible(false);
		pot.resetData();
		cardTable.removeAllCard();
	}

	/**
	 * A player dealt into a game has money on the table, so the withdraw button goes away. The
	 * own hand is dealt face up and as many backs to every other player in the game.
	 */
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		btn_ruttien.setVisible(false);
		pot.resetData();
		cardTable.removeAllCard();
		dealHands(cardHand);
	}

	/** The player's call (a check when nothing) goes onto their bet in front of them and into the pot. */
	@Override
	public void onHaveNickTheo(int money, String nick, Message message) {
		// A call of 0 is shown as a check.
		bet(nick, money, money == 0 ? Res.AC_XEMBAI : Res.AC_THEO);
	}

	/** A raise: the money put in goes onto the bet and into the pot, which shows the server's total. */
	@Override
	public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa, String nick, Message message) {
		bet(nick, moneyBoRa, Res.AC_TO);
		pot.setMoneyInPot(moneyInPot);
		BaseInfo.gI().startToAudio();
	}

	private void bet(String nick, int money, int action) {
		ABSUser p = players[getPlayer(nick)];
		p.setMoneyChip(p.getMoneyChip() + money);
		p.setAction(action);
		pot.addChip(money, nick, false);
		pot.setMoneyInPot(pot.moneyInPot);
	}

	/** A fold. */
	@Override
	public void onNickSkip(String nick, Message msg) {
		players[getPlayer(nick)].setAction(Res.AC_UPBO);
		players[getPlayer(nick)].setTurn(false);
	}

	/** Poker's next shared cards: the street's bets fly to the middle and the cards lie under the pot. */
	@Override
	public void onAddCardTbl(Message message) {
		try {
			flyMoney();
			// A count byte comes first, then that many card bytes; a count of 0 adds nothing. The
			// row is centred after the cards are added, so its width includes them.
			for (int n = message.reader().readByte(); n > 0; n--) {
				cardTable.addCard(message.reader().readByte());
			}
			cardTable.setPosition(xCenter - cardTable.getWidth() / 2, MainGame._HEIGHT / 2 - cardTable.getHeight() / 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** For a player who joins mid-game: the pot, the shared cards and whose turn it is. */
	@Override
	public void onInfo(Message msg) {
		try {
			// Read order: the pot total, then the card block as onAddCardTbl reads it, then the
			// nick whose turn it is.
			pot.setMoneyInPot(msg.reader().readInt());
			onAddCardTbl(msg);
			setTurn(msg.reader().readUTF(), msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The pot goes to the winner, the first of the results. */
	@Override
	public void onFinishGame(Message message) {
		try {
			// The reader is reset to this mark after the winner is read, so super.onFinishGame
			// reads the message from the start. The first byte is skipped to reach the winner's
			// name.
			message.reader().mark(0);
			message.reader().readByte();
			pot.chiaChipToPlayer(pot.moneyInPot, players[getPlayer(message.reader().readUTF())], this);
			message.reader().reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onFinishGame(message);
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
		// Seat 0 is the player's own and is never offered the invite.
		for (int i = 0; i < nUsers; i++) {
			players[i].setMaster(false);
			if (i > 0) {
				players[i].setInvite(!players[i].isSit());
			}
		}
	}
}
