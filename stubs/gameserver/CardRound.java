/*
 * Stand-in for the game server's card rounds (the real server is not rebuilt): a plain round of
 * TLMN, Sâm or Phỏm at a table. The master starts it and the deal comes from a shuffled deck. On
 * each turn the round waits for that seat's fire or skip up to the table's turn time
 * (GameServer.turnTime()); a seat that makes no move in time is played by the stand-in: a skip
 * when the round has cards on the table, else the lowest card of the hand. The first to empty
 * the hand wins the table's stake from each other player.
 *
 * The plain beating rule (TLMN, Sâm): a fire is a single card, a pair, a triple, a four or a run
 * (three or more ranks in a row, without a 2). A new round (nothing on the table) takes any of
 * them; after that a fire needs as many cards as the table's, with a higher top card (by rank,
 * then suit). A skip passes the turn on; when it comes back to the last player who fired, the
 * round is over and that player leads a new one. Sâm opens with the time to declare (báo).
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One game at a table: each playing session's hand, in seat order, and whose turn it is. */
class CardRound {
	/** The games these rounds serve: TLMN, Sâm, Phỏm, and Ba cây (dealt here, then run by BetRound). */
	static final int TLMN = 1, SAM = 6, PHOM = 0, BACAY = 4;
	/** Time before the stand-in's first move (the deal shows meanwhile) and between its moves. */
	static final int FIRST = 4000, STEP = 400;
	/** The time to declare Sâm (CMD_BAOXAM type 0), in seconds. */
	static final int BAO_TIME = 5;

	final Table table;
	final int game;
	final Map<Session, List<Byte>> hands = new LinkedHashMap<>();
	Session turn;
	/** The cards to beat in this round (TLMN, Sâm), and who fired them. */
	List<Byte> onTable = new ArrayList<>();
	Session lastFirer;
	/** Counts the turns, so that a turn's timer knows whether its seat has moved since. */
	int moves;
	/** Whether the time to declare Sâm is running. */
	boolean baoTime;
	/** Players who have laid their phom down (Phỏm). */
	final List<Session> dropped = new ArrayList<>();
	final Timer timer = new Timer(true);

	CardRound(Table table, int game) {
		this.table = table;
		this.game = game;
	}

	static int handSize(int game) {
		return game == TLMN ? 13 : game == SAM ? 10 : game == BACAY ? 3 : 9;
	}

	/**
	 * CMD_START_GAME, CMD_FIRE_CARD, CMD_PASS, CMD_BAOXAM and CMD_READY at a table of these games;
	 * elsewhere they stay unanswered.
	 */
	static void handle(Session s, Message msg) throws IOException {
		if (s.table == null || s.game == null) {
			return;
		}
		if (msg.command == CMDClient.CMD_READY) {
			ready(s, s.table);
			return;
		}
		int game = s.game.id;
		if (game != TLMN && game != SAM && game != PHOM && game != BACAY && game != MauBinhRound.MAUBINH
				&& game != MauBinhRound.NHANH && game != ChanRound.CHAN) {
			BetRound.handle(s, msg);
			return;
		}
		synchronized (s.table) {
			if (msg.command == CMDClient.CMD_START_GAME && (game == MauBinhRound.MAUBINH || game == MauBinhRound.NHANH)) {
				MauBinhRound.start(s, s.table, game);
			} else if (msg.command == CMDClient.CMD_START_GAME && game == ChanRound.CHAN) {
				ChanRound.start(s, s.table);
			} else if (msg.command == CMDClient.CMD_START_GAME) {
				start(s, s.table, game);
			} else if (!s.table.playing || s.table.round == null) {
				return;
			} else if (msg.command == CMDClient.CMD_PASS) {
				s.table.round.skip(s);
			} else if (msg.command == CMDClient.CMD_BAOXAM) {
				s.table.round.declare(s);
			} else {
				DataInputStream in = msg.reader();
				byte[] cards = new byte[in.readInt()];
				in.readFully(cards);
				s.table.round.fire(s, cards);
			}
		}
	}

	/** A player other than the master tells the table they are ready (onReady). */
	static void ready(Session s, Table t) throws IOException {
		if (t.playing || t.master.equals(s.account.username)) {
			return;
		}
		t.ready.add(s);
		Message m = new Message(CMDClient.CMD_READY);
		DataOutputStream w = m.writer();
		w.writeShort(t.id);
		w.writeByte(1);
		w.writeUTF(s.account.username);
		w.writeBoolean(true);
		tell(t, m);
	}

	/** Refuses a start that is not the master's, at a playing table or with one player. */
	static boolean startRefused(Session s, Table t) throws IOException {
		String error = !t.master.equals(s.account.username) ? "Bạn không phải chủ bàn"
				: t.playing ? "Bàn đang chơi"
				: t.count() < 2 ? "Cần ít nhất 2 người chơi để bắt đầu"
				: null;
		if (error != null) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			m.writer().writeByte(0);
			m.writer().writeUTF(error);
			s.send(m);
		}
		return error != null;
	}

	static List<Byte> shuffled() {
		List<Byte> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++) {
			deck.add((byte) i);
		}
		Collections.shuffle(deck);
		return deck;
	}

	/** Sends each player their own hand and the names of everyone dealt in (onStartSuccess). */
	static void deal(Map<Session, List<Byte>> hands) throws IOException {
		for (Session p : hands.keySet()) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			DataOutputStream w = m.writer();
			w.writeByte(1);
			w.writeInt(hands.get(p).size());
			for (byte card : hands.get(p)) {
				w.writeByte(card);
			}
			w.writeByte(hands.size());
			for (Session o : hands.keySet()) {
				w.writeUTF(o.account.username);
			}
			p.send(m);
		}
	}

	/**
	 * The master starts a game of two or more seated players: each gets a hand of a shuffled deck
	 * (onStartSuccess), then the turn goes to the seat after the master's (onSetTurn). In Sâm the
	 * table is given the time to declare (báo) first.
	 */
	private static void start(Session s, Table t, int game) throws IOException {
		if (startRefused(s, t)) {
			return;
		}
		List<Byte> deck = shuffled();
		CardRound round = game == BACAY ? new BetRound(t, game) : new CardRound(t, game);
		int n = handSize(game);
		for (Session p : t.seats) {
			if (p != null) {
				int from = round.hands.size() * n;
				round.hands.put(p, new ArrayList<>(deck.subList(from, from + n)));
			}
		}
		t.round = round;
		t.playing = true;
		t.ready.clear();
		deal(round.hands);
		if (game == BACAY) {
			((BetRound) round).rise();
		} else if (game == SAM) {
			round.baoTime = true;
			Message m = new Message(CMDClient.CMD_BAOXAM);
			m.writer().writeByte(0);
			m.writer().writeByte(BAO_TIME);
			tell(t, m);
			round.later(BAO_TIME * 1000, () -> round.firstTurn(s));
		} else {
			round.firstTurn(s);
		}
	}

	/** The turn goes to the seat after the master's (onSetTurn). */
	private void firstTurn(Session master) throws IOException {
		baoTime = false;
		turn = after(master);
		Message m = new Message(CMDClient.CMD_SET_TURN);
		m.writer().writeUTF(turn.account.username);
		tell(table, m);
		awaitMove();
	}

	/** Plays the turn's seat itself once the turn time has passed with no move of its own. */
	void awaitMove() {
		int move = ++moves;
		later(GameServer.turnTime() * 1000, () -> {
			if (moves == move) {
				autoMove();
			}
		});
	}

	/** A player declares Sâm in the time to declare: everyone is told who (onNickBaoXam). */
	private void declare(Session s) throws IOException {
		if (baoTime) {
			Message m = new Message(CMDClient.CMD_BAOXAM);
			m.writer().writeByte(1);
			m.writer().writeUTF(s.account.username);
			tell(table, m);
		}
	}

	interface Step {
		void run() throws IOException;
	}

	/** Runs the step under the table's lock after the pause, while this round is the table's. */
	void later(int delay, Step step) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (table) {
					if (table.round != CardRound.this) {
						return;
					}
					try {
						step.run();
					} catch (IOException e) {
					}
				}
			}
		}, delay);
	}

	/**
	 * The timed-out seat skips when there are cards to beat; else it lays down a phom (three of a
	 * rank, Phỏm) once, then fires the lowest card.
	 */
	void autoMove() throws IOException {
		if (!onTable.isEmpty()) {
			skip(turn);
			return;
		}
		List<Byte> hand = hands.get(turn);
		if (game == PHOM && !dropped.contains(turn)) {
			dropped.add(turn);
			for (int rank = 0; rank < 13; rank++) {
				List<Byte> phom = new ArrayList<>();
				for (byte c : hand) {
					if (c % 13 == rank && phom.size() < 3) {
						phom.add(c);
					}
				}
				if (phom.size() == 3 && hand.size() > 3) {
					hand.removeAll(phom);
					Message m = new Message(CMDClient.CMD_DROP_PHOM);
					DataOutputStream w = m.writer();
					w.writeByte(1);
					w.writeUTF(turn.account.username);
					w.writeByte(1);
					w.writeByte(3);
					for (byte c : phom) {
						w.writeByte(c);
					}
					tell(table, m);
					break;
				}
			}
		}
		fire(turn, new byte[]{Collections.min(hand, Comparator.comparingInt(CardRound::value))});
	}

	/** A card's order: by rank (0 is a 3, 12 a 2), then suit. */
	static int value(byte c) {
		return (c % 13) * 4 + c / 13;
	}

	/** Whether the cards are a single, pair, triple, four or run and beat the cards on the table. */
	private boolean beats(byte[] cards) {
		List<Byte> fired = new ArrayList<>();
		for (byte c : cards) {
			fired.add(c);
		}
		fired.sort(Comparator.comparingInt(CardRound::value));
		boolean alike = true, run = fired.size() >= 3;
		for (int i = 1; i < fired.size(); i++) {
			alike &= fired.get(i) % 13 == fired.get(0) % 13;
			run &= fired.get(i) % 13 == fired.get(i - 1) % 13 + 1 && fired.get(i) % 13 != 12;
		}
		return (alike || run) && (onTable.isEmpty() || fired.size() == onTable.size()
				&& value(fired.get(fired.size() - 1)) > value(Collections.max(onTable, Comparator.comparingInt(CardRound::value))));
	}

	/**
	 * The player whose turn it is fires cards from their hand that beat the table's (TLMN, Sâm):
	 * the table is told who fired what and whose turn is next (onFireCard); anything else gets
	 * the fail reply (onFireCardFail). The first hand emptied ends the game.
	 */
	private void fire(Session s, byte[] cards) throws IOException {
		List<Byte> hand = turn != s ? null : new ArrayList<>(hands.get(s));
		boolean held = hand != null && cards.length > 0;
		for (int i = 0; held && i < cards.length; i++) {
			held = hand.remove(Byte.valueOf(cards[i]));
		}
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		if (!held || game != PHOM && !beats(cards)) {
			m.writer().writeByte(0);
			s.send(m);
			return;
		}
		hands.put(s, hand);
		if (game != PHOM) {
			onTable.clear();
			for (byte c : cards) {
				onTable.add(c);
			}
			lastFirer = s;
		}
		turn = hand.isEmpty() ? null : after(s);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeUTF(s.account.username);
		w.writeUTF(turn == null ? "" : turn.account.username);
		w.writeInt(cards.length);
		w.write(cards);
		tell(table, m);
		if (turn == null) {
			finish(s);
		} else {
			awaitMove();
		}
	}

	/**
	 * The player whose turn it is skips (onNickSkip): the turn goes on, and when it comes back to
	 * the last player who fired, the round is over (onFinishTurn). A skip out of turn, or with
	 * nothing on the table to beat, gets CMD_PASS_FAIL.
	 */
	private void skip(Session s) throws IOException {
		if (turn != s || onTable.isEmpty()) {
			Message m = new Message(CMDClient.CMD_PASS_FAIL);
			m.writer().writeUTF("Không thể bỏ lượt!");
			s.send(m);
			return;
		}
		turn = after(s);
		Message m = new Message(CMDClient.CMD_PASS);
		m.writer().writeUTF(s.account.username);
		m.writer().writeUTF(turn.account.username);
		tell(table, m);
		if (turn == lastFirer) {
			onTable.clear();
			tell(table, new Message(CMDClient.CMD_FINISHTURNTLMN));
		}
		awaitMove();
	}

	/** Ba cây points: the card values (A 1, 2 to 9, tens and faces 0) summed, modulo 10. */
	static int points(List<Byte> hand) {
		int sum = 0;
		for (byte c : hand) {
			int v = c % 13; // 0 is a 3, 7 a 10, 11 an ace, 12 a 2
			sum += v <= 6 ? v + 3 : v == 11 ? 1 : v == 12 ? 2 : 0;
		}
		return sum % 10;
	}

	/**
	 * The winner takes the stake from every other player. The cards left are shown
	 * (onAllCardPlayerFinish), then the ranks (by cards left) and the money won
	 * or lost (onFinishGame), then everyone's new money (onUpdateMoneyTbl).
	 */
	private void finish(Session winner) throws IOException {
		List<Session> ranked = new ArrayList<>(hands.keySet());
		ranked.sort(Comparator.comparingInt(p -> hands.get(p).size()));
		ranked.remove(winner);
		ranked.add(0, winner);
		Map<Session, Integer> won = new LinkedHashMap<>();
		for (Session p : ranked) {
			won.put(p, p == winner ? table.money * (ranked.size() - 1) : -table.money);
			if (!hands.get(p).isEmpty()) {
				Message m = new Message(CMDClient.CMD_ALLCARD_FINISH);
				m.writer().writeUTF(p.account.username);
				m.writer().writeInt(hands.get(p).size());
				for (byte c : hands.get(p)) {
					m.writer().writeByte(c);
				}
				tell(table, m);
			}
		}
		Message m = new Message(CMDClient.CMD_GAMEOVER);
		DataOutputStream w = m.writer();
		w.writeByte(ranked.size());
		for (Session p : ranked) {
			w.writeUTF(p.account.username);
			w.writeByte(ranked.indexOf(p) + 1);
			w.writeInt(won.get(p));
			if (game == TLMN || game == SAM) {
				w.writeBoolean(false); // no thoi (2s left) counted
			}
		}
		tell(table, m);
		timer.cancel();
		settle(table, won);
	}

	/** Pays out the round's gains and losses and tells the table everyone's money (onUpdateMoneyTbl). */
	static void settle(Table t, Map<Session, Integer> won) throws IOException {
		t.playing = false;
		t.round = null;
		Message m = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		DataOutputStream w = m.writer();
		w.writeByte(won.size());
		for (Map.Entry<Session, Integer> e : won.entrySet()) {
			Account a = e.getKey().account;
			a.money += e.getValue();
			e.getKey().followMoney += e.getValue();
			if (e.getValue() > 0) {
				a.wins++;
			} else {
				a.losses++;
			}
			a.maxMoney = Math.max(a.maxMoney, a.money);
			w.writeUTF(a.username);
			w.writeInt(a.money);
			w.writeInt(e.getKey().followMoney);
		}
		tell(t, m);
	}

	/** The playing session seated after s. */
	Session after(Session s) {
		List<Session> playing = new ArrayList<>(hands.keySet());
		return playing.get((playing.indexOf(s) + 1) % playing.size());
	}

	static void tell(Table t, Message m) {
		for (Session o : t.seats) {
			if (o != null) {
				o.send(m);
			}
		}
	}
}
