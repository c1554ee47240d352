/*
 * Stand-in for the game server's mini games that float over the menu and the tables (the real
 * server is not rebuilt): Tai xiu rounds on a timer, mini poker and the slot (Trung phuc sinh)
 * spins with their pots, the leaderboards and the lucky wheel's info (spinning the wheel is
 * not served: its button in the client is marked "Coming soon"). Replies are in the layouts
 * ListernerServer's mini-game handlers read; money changes are told with CMD_UPDATE_MONEY.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** The mini games of one server; the timer thread and the sessions' requests run under the server's lock. */
class MiniGames {
	/** Tai xiu: betting time and the wait after the result, in milliseconds. */
	int raiseTime = 15000;
	int waitTime = 10000;
	/** Results kept for the client's row of past results. */
	static final int HISTORY = 20;
	/** Winners pay 5% of what they win (the client's help text). */
	static final int FEE_PERCENT = 5;

	/** Mini poker bets (GroupMiniPoker's buttons) and what each hand pays, as a multiple of the bet. */
	static final int[] POKER_BETS = {200, 1000, 5000};
	/** By cardType: 1 pair of jacks or better, 2 two pairs, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight flush. */
	static final int[] POKER_PAYS = {0, 2, 4, 8, 13, 20, 50, 150, 1000};
	/** Slot bets per line (GroupSlot's buttons). */
	static final int[] SLOT_BETS = {50, 100, 500, 1000};
	/** Slot: reels, symbols (SlotItem's 0 to 10; 10 is the jackpot egg) and what 3, 4 and 5 alike pay per line bet. */
	static final int REELS = 5, SYMBOLS = 11, JACKPOT_SYMBOL = 10;
	static final int[] SLOT_PAYS = {0, 0, 0, 5, 20, 100};
	/** The 20 paylines: the row (0 top) on each reel. */
	static final int[][] LINES = {
			{1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2}, {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2},
			{0, 0, 1, 0, 0}, {2, 2, 1, 2, 2}, {1, 2, 2, 2, 1}, {1, 0, 0, 0, 1}, {1, 0, 1, 0, 1},
			{1, 2, 1, 2, 1}, {0, 1, 0, 1, 0}, {2, 1, 2, 1, 2}, {1, 1, 0, 1, 1}, {1, 1, 2, 1, 1},
			{0, 1, 1, 1, 0}, {2, 1, 1, 1, 2}, {0, 2, 0, 2, 0}, {2, 0, 2, 0, 2}, {0, 2, 2, 2, 0}};
	/** A pot starts at this many bets and takes this percentage of every bet. */
	static final int POT_SEED = 500, POT_PERCENT = 1;
	static final int TOP = 10;

	private final GameServer server;
	private final Random random = new Random();
	private Thread timer;
	private volatile boolean running;

	/** One bet of a Tai xiu round, in the order placed: the latest are refunded first. */
	private static class Bet {
		final Account account;
		final byte side;
		int money;

		Bet(Account account, byte side, int money) {
			this.account = account;
			this.side = side;
			this.money = money;
		}
	}

	private int roundId;
	private boolean betting;
	private long phaseEnd;
	private final List<Bet> bets = new ArrayList<>();
	private byte[] faces = {0, 0, 0};
	private final List<Byte> history = new ArrayList<>();
	/** Tai xiu winnings (after the fee) by display name, for the leaderboard. */
	private final Map<String, Integer> txWon = new HashMap<>();

	private long pokerMatch, slotMatch;
	private final int[] pokerPots = new int[POKER_BETS.length];
	private final int[] slotPots = new int[SLOT_BETS.length];
	/** Winning spins: name, bet, win, time and (mini poker) the cards. */
	private final List<Object[]> pokerTop = new ArrayList<>();
	private final List<Object[]> slotTop = new ArrayList<>();

	MiniGames(GameServer server) {
		this.server = server;
		for (int i = 0; i < POKER_BETS.length; i++) {
			pokerPots[i] = POKER_BETS[i] * POT_SEED;
		}
		for (int i = 0; i < SLOT_BETS.length; i++) {
			slotPots[i] = SLOT_BETS[i] * POT_SEED;
		}
	}

	void start() {
		running = true;
		timer = new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					synchronized (server) {
						tick();
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "gameserver-minigames");
		timer.setDaemon(true);
		timer.start();
	}

	void stop() {
		running = false;
		if (timer != null) {
			timer.interrupt();
		}
	}

	/** The requests of the mini games, from a logged-in session. */
	void handle(Session s, Message msg) throws IOException {
		if (s.account == null) {
			return;
		}
		DataInputStream in = msg.reader();
		switch (msg.command) {
		case CMDClient.CMD_MINIGAME_INFO:
			s.send(txInfo(s.account));
			break;
		case CMDClient.CMD_MINIGAME_RISE:
			rise(s, in.readByte(), in.readInt());
			break;
		case CMDClient.CMD_TOP_ROUNDMINIGAME:
			topTaiXiu(s);
			break;
		case CMDClient.CMD_START_MINIPOKER:
			spinPoker(s, in.readByte());
			break;
		case CMDClient.CMD_INFO_MINIPOKER:
			s.send(pots(CMDClient.CMD_INFO_MINIPOKER, pokerPots));
			break;
		case CMDClient.CMD_TOP_MINIPOKER:
			top(s, CMDClient.CMD_TOP_MINIPOKER, pokerTop);
			break;
		case CMDClient.CMD_START_MINIBOM:
			byte typeBet = in.readByte();
			byte[] lines = new byte[in.readByte()];
			in.readFully(lines);
			spinSlot(s, typeBet, lines);
			break;
		case CMDClient.CMD_INFO_MINIBOM:
			s.send(pots(CMDClient.CMD_INFO_MINIBOM, slotPots));
			break;
		case CMDClient.CMD_TOP_MINIBOM:
			top(s, CMDClient.CMD_TOP_MINIBOM, slotTop);
			break;
		case CMDClient.CMD_INFO_ITEMVQMM:
			wheel(s);
			break;
		default:
			break;
		}
	}

	// ---- Tai xiu ------------------------------------------------------------------------------

	private void tick() {
		if (System.currentTimeMillis() < phaseEnd) {
			return;
		}
		try {
			if (betting) {
				finish();
			} else {
				startRound();
			}
		} catch (IOException e) {
		}
	}

	/** A new round: betting is open for raiseTime (onStartMiniGame). */
	private void startRound() throws IOException {
		roundId++;
		bets.clear();
		faces = new byte[] {0, 0, 0};
		betting = true;
		phaseEnd = System.currentTimeMillis() + raiseTime;
		Message m = new Message(CMDClient.CMD_MINIGAME_START);
		m.writer().writeInt(raiseTime);
		for (Session s : loggedIn()) {
			s.send(m);
		}
	}

	/**
	 * The end of betting: the larger side's excess is refunded, latest bets first; three dice are
	 * thrown, 11 to 18 is tai (1), 3 to 10 xiu (0); the winners get their bet back and as much
	 * again less the fee (onMiniGameFinish, onAlertGameMini), then the wait (onWait).
	 */
	private void finish() throws IOException {
		int excess = total((byte) 1) - total((byte) 0);
		byte bigger = (byte) (excess > 0 ? 1 : 0);
		excess = Math.abs(excess);
		Map<Account, Integer> refunds = new LinkedHashMap<>();
		for (int i = bets.size() - 1; i >= 0 && excess > 0; i--) {
			Bet b = bets.get(i);
			if (b.side == bigger) {
				int r = Math.min(b.money, excess);
				b.money -= r;
				excess -= r;
				refunds.merge(b.account, r, Integer::sum);
			}
		}
		for (int i = 0; i < 3; i++) {
			faces[i] = (byte) (1 + random.nextInt(6));
		}
		byte result = (byte) (faces[0] + faces[1] + faces[2] >= 11 ? 1 : 0);
		history.add(result);
		if (history.size() > HISTORY) {
			history.remove(0);
		}
		Map<Account, Integer> wins = new LinkedHashMap<>();
		for (Bet b : bets) {
			if (b.side == result && b.money > 0) {
				wins.merge(b.account, b.money + b.money * (100 - FEE_PERCENT) / 100, Integer::sum);
				txWon.merge(b.account.displayName, b.money * (100 - FEE_PERCENT) / 100, Integer::sum);
			}
		}
		betting = false;
		phaseEnd = System.currentTimeMillis() + waitTime;

		Message m = new Message(CMDClient.CMD_MINIGAME_FINISH);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.write(faces);
		w.writeInt(total((byte) 1));
		w.writeInt(total((byte) 0));
		w.writeInt(players((byte) 1));
		w.writeInt(players((byte) 0));
		Message wait = new Message(CMDClient.CMD_MINIGAME_FINISH);
		wait.writer().writeByte(-1);
		wait.writer().writeByte(waitTime / 1000);
		for (Account a : refunds.keySet()) {
			a.money += refunds.get(a);
		}
		for (Account a : wins.keySet()) {
			a.money += wins.get(a);
		}
		for (Session s : loggedIn()) {
			s.send(m);
			s.send(txInfo(s.account));
			Integer refund = refunds.get(s.account);
			if (refund != null) {
				s.send(alert(0, "Phiên #" + roundId + ": hoàn trả " + refund + " " + GameServer.UNIT, refund));
			}
			Integer win = wins.get(s.account);
			if (win != null) {
				s.send(alert(1, "Phiên #" + roundId + ": bạn thắng " + win + " " + GameServer.UNIT, win));
			}
			if (refund != null || win != null) {
				updateMoney(s);
			}
			s.send(wait);
		}
	}

	private Message alert(int type, String mess, int money) throws IOException {
		Message m = new Message(CMDClient.CMD_AlERT_MINIGAME);
		m.writer().writeByte(type);
		m.writer().writeUTF(mess);
		m.writer().writeInt(roundId);
		m.writer().writeInt(money);
		return m;
	}

	/** A bet on tai (1) or xiu (0) while betting is open, within the player's money (onMiniGameRise). */
	private void rise(Session s, byte side, int money) throws IOException {
		Message m = new Message(CMDClient.CMD_MINIGAME_RISE);
		String error = !betting ? "Đã hết thời gian đặt cược, xin chờ phiên sau!"
				: money < 100 ? "Không thể cược ít hơn 100 " + GameServer.UNIT
				: money > s.account.money ? "Bạn không đủ tiền để đặt cược!"
				: null;
		if (error != null) {
			m.writer().writeByte(-1);
			m.writer().writeUTF(error);
			s.send(m);
			return;
		}
		s.account.money -= money;
		bets.add(new Bet(s.account, side, money));
		m.writer().writeByte(1);
		m.writer().writeByte(side);
		m.writer().writeInt(money);
		m.writer().writeInt(s.account.money);
		s.send(m);
		updateMoney(s);
	}

	/** The round as a player sees it (onInfoMiniGame). */
	private Message txInfo(Account a) throws IOException {
		Message m = new Message(CMDClient.CMD_MINIGAME_INFO);
		DataOutputStream w = m.writer();
		int myTai = 0, myXiu = 0;
		for (Bet b : bets) {
			if (b.account == a) {
				if (b.side == 1) {
					myTai += b.money;
				} else {
					myXiu += b.money;
				}
			}
		}
		long left = Math.max(0, phaseEnd - System.currentTimeMillis());
		w.writeInt(myTai);
		w.writeInt(myXiu);
		w.writeInt(total((byte) 1));
		w.writeInt(total((byte) 0));
		w.writeInt(players((byte) 1));
		w.writeInt(players((byte) 0));
		w.write(faces);
		w.writeInt(betting ? (int) left : 0);
		w.writeInt(betting ? 0 : (int) left);
		w.writeByte(history.size());
		for (byte r : history) {
			w.writeByte(r);
		}
		w.writeInt(roundId);
		return m;
	}

	private int total(byte side) {
		int n = 0;
		for (Bet b : bets) {
			if (b.side == side) {
				n += b.money;
			}
		}
		return n;
	}

	private int players(byte side) {
		Set<Account> p = new LinkedHashSet<>();
		for (Bet b : bets) {
			if (b.side == side && b.money > 0) {
				p.add(b.account);
			}
		}
		return p.size();
	}

	/** The players who won most at Tai xiu (onTopTX). */
	private void topTaiXiu(Session s) throws IOException {
		List<Map.Entry<String, Integer>> top = new ArrayList<>(txWon.entrySet());
		top.sort((x, y) -> y.getValue() - x.getValue());
		top = top.subList(0, Math.min(TOP, top.size()));
		Message m = new Message(CMDClient.CMD_TOP_ROUNDMINIGAME);
		m.writer().writeByte(top.size());
		for (Map.Entry<String, Integer> e : top) {
			m.writer().writeUTF(e.getKey());
			m.writer().writeInt(e.getValue());
		}
		s.send(m);
	}

	// ---- mini poker and slot ------------------------------------------------------------------

	/** Five cards of a shuffled deck; the hand pays its multiple of the bet, a royal flush the pot (onStartMiniPoker). */
	private void spinPoker(Session s, byte typeBet) throws IOException {
		if (typeBet < 0 || typeBet >= POKER_BETS.length || !pay(s, CMDClient.CMD_START_MINIPOKER, POKER_BETS[typeBet])) {
			return;
		}
		int bet = POKER_BETS[typeBet];
		pokerPots[typeBet] += bet * POT_PERCENT / 100;
		List<Byte> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++) {
			deck.add((byte) i);
		}
		Collections.shuffle(deck, random);
		byte[] cards = new byte[5];
		for (int i = 0; i < 5; i++) {
			cards[i] = deck.get(i);
		}
		int type = handType(cards);
		int win = type == 9 ? pokerPots[typeBet] : type > 0 ? bet * POKER_PAYS[type] : 0;
		if (type == 9) {
			pokerPots[typeBet] = bet * POT_SEED;
		}
		s.account.money += win;
		if (win > 0) {
			pokerTop.add(new Object[] {s.account.displayName, bet, win, now(), cards});
		}
		Message m = new Message(CMDClient.CMD_START_MINIPOKER);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeByte(typeBet);
		w.writeLong(++pokerMatch);
		w.writeByte(cards.length);
		w.write(cards);
		w.writeByte(type);
		w.writeInt(win);
		w.writeInt(s.account.money);
		w.writeUTF(win > 0 ? "Bạn thắng " + win + " " + GameServer.UNIT : "");
		s.send(m);
		updateMoney(s);
	}

	/**
	 * The hand as GroupMiniPoker shows it: -1 nothing, 0 a pair below jacks, 1 a pair of jacks or
	 * better, 2 two pairs, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind,
	 * 8 straight flush, 9 royal flush (the pot). Card id % 13 is the value from 3 (0) up to 2 (12),
	 * id / 13 the suit.
	 */
	static int handType(byte[] cards) {
		int[] count = new int[13];
		boolean flush = true;
		for (byte c : cards) {
			// poker rank: 2 lowest (0) to ace highest (12)
			count[(c % 13 + 1) % 13]++;
			flush &= c / 13 == cards[0] / 13;
		}
		int pairs = 0, three = 0, four = 0, high = -1, top = -1;
		for (int r = 0; r < 13; r++) {
			if (count[r] == 2) {
				pairs++;
				high = r;
			} else if (count[r] == 3) {
				three++;
			} else if (count[r] == 4) {
				four++;
			}
			if (count[r] > 0) {
				top = r;
			}
		}
		boolean straight = pairs + three + four == 0
				&& (top - lowest(count) == 4 || count[12] == 1 && count[0] == 1 && count[1] == 1 && count[2] == 1 && count[3] == 1);
		return straight && flush ? (top == 12 && count[11] == 1 ? 9 : 8)
				: four > 0 ? 7
				: three > 0 && pairs > 0 ? 6
				: flush ? 5
				: straight ? 4
				: three > 0 ? 3
				: pairs == 2 ? 2
				: pairs == 1 ? (high >= 9 ? 1 : 0)
				: -1;
	}

	private static int lowest(int[] count) {
		for (int r = 0; r < 13; r++) {
			if (count[r] > 0) {
				return r;
			}
		}
		return -1;
	}

	/**
	 * Three rows of random symbols on five reels; each chosen line whose first three or more
	 * symbols are alike pays SLOT_PAYS of the line bet, five jackpot eggs on a line the pot (onStartSlot).
	 */
	private void spinSlot(Session s, byte typeBet, byte[] lines) throws IOException {
		if (typeBet < 0 || typeBet >= SLOT_BETS.length || lines.length == 0
				|| !pay(s, CMDClient.CMD_START_MINIBOM, SLOT_BETS[typeBet] * lines.length)) {
			return;
		}
		int bet = SLOT_BETS[typeBet];
		slotPots[typeBet] += bet * lines.length * POT_PERCENT / 100;
		byte[][] rows = new byte[3][REELS];
		for (byte[] row : rows) {
			for (int r = 0; r < REELS; r++) {
				row[r] = (byte) random.nextInt(SYMBOLS);
			}
		}
		int win = 0;
		boolean jackpot = false;
		List<Byte> won = new ArrayList<>();
		for (byte line : lines) {
			int[] rowOf = LINES[line];
			byte first = rows[rowOf[0]][0];
			int n = 1;
			while (n < REELS && rows[rowOf[n]][n] == first) {
				n++;
			}
			if (n == REELS && first == JACKPOT_SYMBOL && !jackpot) {
				jackpot = true;
				win += slotPots[typeBet];
				slotPots[typeBet] = bet * POT_SEED;
				won.add(line);
			} else if (SLOT_PAYS[n] > 0) {
				win += bet * SLOT_PAYS[n];
				won.add(line);
			}
		}
		s.account.money += win;
		if (win > 0) {
			slotTop.add(new Object[] {s.account.displayName, bet * lines.length, win, now(), null});
		}
		Message m = new Message(CMDClient.CMD_START_MINIBOM);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeByte(typeBet);
		w.writeLong(++slotMatch);
		w.writeByte(rows.length);
		for (byte[] row : rows) {
			w.writeByte(row.length);
			w.write(row);
		}
		w.writeByte(won.size());
		for (byte line : won) {
			w.writeByte(line);
		}
		w.writeByte(jackpot ? 9 : 0);
		w.writeInt(win);
		w.writeInt(s.account.money);
		w.writeUTF(win > 0 ? "Bạn thắng " + win + " " + GameServer.UNIT : "");
		s.send(m);
		updateMoney(s);
	}

	/** Takes a spin's bet, or answers type -1 when the player's money does not cover it. */
	private boolean pay(Session s, byte command, int money) throws IOException {
		if (s.account.money < money) {
			Message m = new Message(command);
			m.writer().writeByte(-1);
			m.writer().writeUTF("Bạn không đủ tiền để quay!");
			s.send(m);
			return false;
		}
		s.account.money -= money;
		return true;
	}

	/** The pots at each bet (onInfoMiniPoker / onInfoSlot). */
	private static Message pots(byte command, int[] pots) throws IOException {
		Message m = new Message(command);
		m.writer().writeByte(pots.length);
		for (int p : pots) {
			m.writer().writeInt(p);
		}
		return m;
	}

	/** The biggest wins of a game (onTopMiniPoker with the cards, onTopSlot without). */
	private void top(Session s, byte command, List<Object[]> wins) throws IOException {
		List<Object[]> top = new ArrayList<>(wins);
		top.sort((x, y) -> (Integer) y[2] - (Integer) x[2]);
		top = top.subList(0, Math.min(TOP, top.size()));
		Message m = new Message(command);
		DataOutputStream w = m.writer();
		w.writeByte(top.size());
		for (Object[] row : top) {
			w.writeUTF((String) row[0]);
			w.writeInt((Integer) row[1]);
			w.writeInt((Integer) row[2]);
			w.writeUTF((String) row[3]);
			if (row[4] != null) {
				w.writeByte(((byte[]) row[4]).length);
				w.write((byte[]) row[4]);
			}
		}
		s.send(m);
	}

	// ---- lucky wheel -------------------------------------------------------------------------

	/**
	 * The wheel's picture link (none: the stand-in serves no pictures, so the wheel keeps its own;
	 * GroupQuaySo.setBkg) and the player's free spins (onUpdateNumQS).
	 */
	private static void wheel(Session s) throws IOException {
		Message m = new Message(CMDClient.CMD_INFO_ITEMVQMM);
		m.writer().writeUTF("");
		s.send(m);
		m = new Message(CMDClient.CMD_UPDATENUMQS);
		m.writer().writeByte(s.account.wheelSpins);
		s.send(m);
	}

	// ---- shared -------------------------------------------------------------------------------

	/** The player's money after a mini game (onUpdateMoneyMessage). */
	private static void updateMoney(Session s) throws IOException {
		Message m = new Message(CMDClient.CMD_UPDATE_MONEY);
		m.writer().writeUTF(s.account.username);
		m.writer().writeInt(s.account.money);
		s.send(m);
	}

	private List<Session> loggedIn() {
		List<Session> out = new ArrayList<>();
		for (Session s : server.sessions()) {
			if (s.account != null) {
				out.add(s);
			}
		}
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("dd/MM HH:mm:ss").format(new Date());
	}
}
