/*
 * Stand-in for the game server's Xoc dia dealer (the real server is not rebuilt): the rounds at
 * every Xoc dia table with a player (shake, betting time, balancing, the sale of a gate, a random
 * result and the payouts by the bets), run by one timer thread under the server's lock, and the
 * bets, dealer registrations and gate sales sent during them.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One round at a Xoc dia table: its dealer, the stakes on the six gates and the phase it is in. */
class XocDiaRound {
	static final int GAME = 7;
	/**
	 * Phase lengths in milliseconds (the client counts whole seconds); the pause after a round
	 * leaves the client's 1.5 s before a leave asked for during the round (CasinoStage.sendExit).
	 */
	static int shakeTime = 2000, betTime = 6000, balanceTime = 1000, sellTime = 4000, buyTime = 4000,
			resultTime = 4000, pauseTime = 6000;
	/** What a gate pays per unit staked: chan, le, 4 red, 4 white, 1 red, 3 red. */
	static final int[] ODDS = {1, 1, 15, 15, 3, 3};
	static final Random RANDOM = new Random();
	/** Results kept for the history strip (LichSuXocDia shows 36). */
	static final int HISTORY = 36;

	final Table table;
	/** The dealer of this round ("" = none: chan and le are balanced against each other). */
	final String dealer;
	/** Results of the earlier rounds: 0 chan, 1 le. */
	final List<Byte> history;
	/** Each account's stakes on the six gates, in betting order. */
	final Map<Account, int[]> bets = new LinkedHashMap<>();
	final int[] pot = new int[6];
	/** The status sent last (1 betting .. 5 closed), 0 while shaking, 6 after the payouts. */
	int phase;
	long phaseEnd;
	/** The gate the dealer sells (-1 none), what is left of it, and who bought how much. */
	int sold = -1;
	int soldLeft;
	final Map<Account, Integer> buyers = new LinkedHashMap<>();
	/** The four coins (true = red) and each account's money won back, once shown. */
	boolean[] red;
	final Map<Account, Integer> paid = new LinkedHashMap<>();
	int dealerGain;
	/** The players told about this round (at its start, or when they sat down during it). */
	final Set<Session> seen = new HashSet<>();
	/** A dealer registration made during the round, applied when it ends (null = none). */
	String nextDealer;

	private XocDiaRound(Table table, List<Byte> history) {
		this.table = table;
		this.dealer = table.master;
		this.history = history;
	}

	/** The timer: every 100 ms, under the server's lock, moves each Xoc dia table's round on. */
	static Thread timer(final GameServer server) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Thread.sleep(100);
						synchronized (server) {
							for (Room r : server.game(GAME).rooms) {
								for (Table table : r.tables) {
									tick(table, System.currentTimeMillis());
								}
							}
						}
					}
				} catch (InterruptedException | IOException e) {
					// stopped with the server
				}
			}
		}, "gameserver-xocdia");
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void tick(Table t, long now) throws IOException {
		XocDiaRound round = t.xocDia;
		if (t.count() == 0) {
			if (round != null && round.phase < 6) {
				round.finish(now);
			}
			t.xocDia = null;
			t.playing = false;
		} else if (round == null || round.phase == 6 && now >= round.phaseEnd) {
			start(t, round == null ? new ArrayList<Byte>() : round.history, now);
		} else {
			for (Session s : t.seats) {
				if (s != null && round.seen.add(s)) {
					round.join(s, now);
				}
			}
			if (now >= round.phaseEnd) {
				round.next(now);
			}
		}
	}

	/**
	 * A player who sat down during the round: the quick phrases, the history and, until the
	 * payouts, where the round is (InfoCardPlayerInTbl: phase, dealer, pots, gate sale, stakes).
	 */
	private void join(Session s, long now) throws IOException {
		s.send(TableServices.phrases());
		s.send(history());
		if (phase == 6) {
			return;
		}
		Message m = new Message(CMDClient.CMD_INFOPLAYER_TBL);
		DataOutputStream w = m.writer();
		w.writeByte(phase);
		w.writeInt((int) Math.max(0, phaseEnd - now));
		w.writeUTF(dealer);
		for (int p : pot) {
			w.writeInt(p);
		}
		w.writeByte(sold);
		w.writeInt(soldLeft);
		w.writeInt(0);
		w.writeByte(bets.size());
		for (Map.Entry<Account, int[]> e : bets.entrySet()) {
			w.writeUTF(e.getKey().username);
			for (int stake : e.getValue()) {
				w.writeInt(stake);
			}
			w.writeInt(buyers.getOrDefault(e.getKey(), 0));
		}
		s.send(m);
	}

	/** The results so far (onHistoryXD). */
	private Message history() throws IOException {
		Message m = new Message(CMDClient.CMD_START_GAME_VIEW);
		m.writer().writeByte(history.size());
		for (byte b : history) {
			m.writer().writeByte(b);
		}
		return m;
	}

	/** The shake: the players seated, the dealer and the shaking time (onStartSuccessXocDia), then the history. */
	private static void start(Table t, List<Byte> history, long now) throws IOException {
		XocDiaRound round = new XocDiaRound(t, history);
		t.xocDia = round;
		t.playing = true;
		Message m = new Message(CMDClient.CMD_START_GAME);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeByte(t.count());
		for (Session s : t.seats) {
			if (s != null) {
				w.writeUTF(s.account.username);
			}
		}
		w.writeUTF(round.dealer);
		w.writeInt(shakeTime);
		TableServices.tell(t, m);
		TableServices.tell(t, round.history());
		TableServices.tell(t, TableServices.phrases());
		for (Session s : t.seats) {
			if (s != null) {
				round.seen.add(s);
			}
		}
		round.phaseEnd = now + shakeTime;
	}

	/** The next phase once this one's time is up. */
	private void next(long now) throws IOException {
		if (phase == 0) {
			status(1, betTime, now);
		} else if (phase == 1) {
			status(2, balanceTime, now);
			if (dealer.equals("")) {
				balance();
			}
		} else if (phase == 2 && !dealer.equals("") && (pot[0] > 0 || pot[1] > 0)) {
			status(3, sellTime, now);
		} else if (phase < 5) {
			reveal(now);
		} else {
			finish(now);
		}
	}

	private void status(int type, int time, long now) throws IOException {
		phase = type;
		phaseEnd = now + time;
		Message m = new Message(CMDClient.CMD_XDAC_STATUS);
		m.writer().writeByte(type);
		m.writer().writeInt(time);
		TableServices.tell(table, m);
	}

	/** Without a dealer the larger of chan and le is cut to the smaller: the last stakes on it go back (onRefundMoneyXD). */
	private void balance() throws IOException {
		int big = pot[0] > pot[1] ? 0 : 1;
		int excess = pot[big] - pot[1 - big];
		if (excess == 0) {
			return;
		}
		Map<Account, Integer> back = new LinkedHashMap<>();
		List<Account> order = new ArrayList<>(bets.keySet());
		for (int i = order.size() - 1; i >= 0 && excess > 0; i--) {
			Account a = order.get(i);
			int money = Math.min(excess, bets.get(a)[big]);
			if (money > 0) {
				bets.get(a)[big] -= money;
				pot[big] -= money;
				excess -= money;
				credit(a, money);
				back.put(a, money);
			}
		}
		Message m = new Message(CMDClient.CMD_REFUNMONEY_XD);
		DataOutputStream w = m.writer();
		w.writeByte(big);
		w.writeByte(back.size());
		for (Map.Entry<Account, Integer> e : back.entrySet()) {
			w.writeUTF(e.getKey().username);
			w.writeInt(e.getValue());
		}
		w.writeInt(pot[big]);
		TableServices.tell(table, m);
	}

	/**
	 * The bowl opens: four random coins; each winning stake comes back with what its gate pays,
	 * taken from the gate's holder (the dealer, or the buyers of a sold gate for their share);
	 * losing stakes go to the holder. Without a dealer the balanced chan and le pay each other.
	 */
	private void reveal(long now) throws IOException {
		status(5, 0, now);
		phaseEnd = now + resultTime;
		red = new boolean[4];
		int reds = 0;
		for (int i = 0; i < red.length; i++) {
			red[i] = RANDOM.nextBoolean();
			reds += red[i] ? 1 : 0;
		}
		boolean[] win = new boolean[6];
		win[reds % 2] = true;
		win[reds == 4 ? 2 : reds == 0 ? 3 : reds == 1 ? 4 : 5] = true;
		Session master = TableServices.seated(table, dealer);
		for (Map.Entry<Account, int[]> e : bets.entrySet()) {
			for (int g = 0; g < 6; g++) {
				int stake = e.getValue()[g];
				if (stake > 0 && win[g]) {
					paid.merge(e.getKey(), stake + stake * ODDS[g], Integer::sum);
				}
			}
		}
		for (Map.Entry<Account, Integer> e : buyers.entrySet()) {
			// a buyer holds the sold gate for what they paid: it comes back doubled if the gate lost
			if (!win[sold]) {
				paid.merge(e.getKey(), 2 * e.getValue(), Integer::sum);
			}
		}
		if (master != null) {
			for (int g = 0; g < 6; g++) {
				int held = g == sold ? soldLeft : pot[g];
				dealerGain += win[g] ? -held * ODDS[g] : held;
			}
			credit(master.account, dealerGain);
		}
		Message m = new Message(CMDClient.CMD_RESULT_XD);
		DataOutputStream w = m.writer();
		w.writeByte(red.length);
		for (boolean r : red) {
			w.writeByte(r ? 0 : 1);
		}
		w.writeByte(paid.size());
		for (Map.Entry<Account, Integer> e : paid.entrySet()) {
			credit(e.getKey(), e.getValue());
			w.writeUTF(e.getKey().username);
			w.writeInt(e.getValue());
		}
		TableServices.tell(table, m);
		history.add((byte) (reds % 2));
		if (history.size() > HISTORY) {
			history.remove(0);
		}
	}

	/** After the result: the money at the table (onUpdateMoneyTbl) and each one's gain or loss (onFinishGame). */
	private void finish(long now) throws IOException {
		phase = 6;
		phaseEnd = now + pauseTime;
		table.playing = false;
		Message m = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		DataOutputStream w = m.writer();
		w.writeByte(table.count());
		for (Session s : table.seats) {
			if (s != null) {
				w.writeUTF(s.account.username);
				w.writeInt(s.account.money);
				w.writeInt(s.followMoney);
			}
		}
		TableServices.tell(table, m);
		for (Session s : table.seats) {
			if (s != null) {
				m = new Message(CMDClient.CMD_GAMEOVER);
				m.writer().writeInt(gain(s.account));
				s.send(m);
			}
		}
		if (nextDealer != null) {
			setDealer(table, nextDealer);
		}
	}

	/** What the account won (positive) or lost this round. */
	private int gain(Account a) {
		int g = paid.getOrDefault(a, 0) - buyers.getOrDefault(a, 0);
		int[] stakes = bets.get(a);
		for (int i = 0; stakes != null && i < 6; i++) {
			g -= stakes[i];
		}
		if (a.username.equals(dealer)) {
			g = dealerGain;
		}
		return g;
	}

	// ---- requests -------------------------------------------------------------------------------

	/** CMD_RISE_XD (a bet), CMD_SELL_GT (the dealer sells a gate, a player buys it) and CMD_REGMASTERXD. */
	static void handle(Session s, Message msg) throws IOException {
		Table t = s.table;
		if (t == null || s.game == null || s.game.id != GAME) {
			return;
		}
		DataInputStream in = msg.reader();
		XocDiaRound round = t.xocDia;
		if (msg.command == CMDClient.CMD_REGMASTERXD) {
			boolean register = in.readByte() == 1;
			String nick = register && t.master.equals("") ? s.account.username
					: !register && t.master.equals(s.account.username) ? "" : null;
			if (nick != null && round != null && round.phase < 6) {
				round.nextDealer = nick;
			} else if (nick != null) {
				setDealer(t, nick);
			}
		} else if (round == null) {
			return;
		} else if (msg.command == CMDClient.CMD_RISE_XD) {
			round.bet(s, in.readByte(), in.readInt());
		} else if (in.readByte() == 0) {
			round.sell(s, in.readByte());
		} else {
			round.buy(s, in.readByte(), in.readInt());
		}
	}

	/** A bet in betting time, by anyone but the dealer; side gates only with a dealer; not over the player's money. */
	private void bet(Session s, int gate, int money) throws IOException {
		Account a = s.account;
		if (phase != 1 || a.username.equals(dealer) || gate < 0 || gate > 5 || gate > 1 && dealer.equals("") || money <= 0) {
			return;
		}
		if (money > a.money) {
			Message m = new Message(CMDClient.CMD_SERVER_MESSAGE);
			m.writer().writeUTF("Bạn không đủ tiền để đặt cược!");
			m.writer().writeByte(1);
			s.send(m);
			return;
		}
		credit(a, -money);
		bets.computeIfAbsent(a, k -> new int[6])[gate] += money;
		pot[gate] += money;
		Message m = new Message(CMDClient.CMD_RISE_XD);
		DataOutputStream w = m.writer();
		w.writeUTF(a.username);
		w.writeByte(gate);
		w.writeInt(money);
		w.writeInt(s.followMoney);
		w.writeInt(pot[gate]);
		TableServices.tell(table, m);
	}

	/** The dealer, in selling time, sells chan or le (all its stakes, onBanCua) or keeps both (-1). */
	private void sell(Session s, int gate) throws IOException {
		long now = System.currentTimeMillis();
		if (phase != 3 || !s.account.username.equals(dealer)) {
			return;
		}
		if (gate != 0 && gate != 1 || pot[gate] == 0) {
			reveal(now);
			return;
		}
		sold = gate;
		soldLeft = pot[gate];
		Message m = new Message(CMDClient.CMD_SELL_GT);
		m.writer().writeByte(0);
		m.writer().writeByte(gate);
		m.writer().writeInt(soldLeft);
		TableServices.tell(table, m);
		status(4, buyTime, now);
	}

	/** A player, in buying time, buys part of the sold gate, up to what is left and their money (onMuaCuaSuccess). */
	private void buy(Session s, int gate, int money) throws IOException {
		Account a = s.account;
		int amount = Math.min(money, Math.min(soldLeft, a.money));
		if (phase != 4 || gate != sold || a.username.equals(dealer) || amount <= 0) {
			return;
		}
		credit(a, -amount);
		buyers.merge(a, amount, Integer::sum);
		soldLeft -= amount;
		Message m = new Message(CMDClient.CMD_SELL_GT);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeByte(gate);
		w.writeInt(amount);
		w.writeInt(soldLeft);
		w.writeUTF(a.username);
		TableServices.tell(table, m);
		if (soldLeft == 0) {
			reveal(System.currentTimeMillis());
		}
	}

	/** The table's dealer from now on, told to the table (setMasterXd). */
	private static void setDealer(Table t, String nick) throws IOException {
		t.master = nick;
		Message m = new Message(CMDClient.CMD_MASTERXD);
		m.writer().writeUTF(nick);
		TableServices.tell(t, m);
	}

	/** Money in or out of an account, and of its player's money at this table. */
	private void credit(Account a, int money) {
		a.money += money;
		for (Session s : table.seats) {
			if (s != null && s.account == a) {
				s.followMoney = a.money;
			}
		}
	}
}
