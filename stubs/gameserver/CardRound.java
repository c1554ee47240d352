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
 *
 * Phỏm (and Chắn, ChanRound): a turn is a draw from the stock or an eat of the card the player
 * before fired, then the fire of one card. A Phỏm eat needs a card of the same rank, or of the same
 * suit one rank away, in the hand. In the turn, after the draw or eat, a player may lay down phoms
 * (three or more of a rank, or three or more in a row of one suit, A low) and attach one card to a
 * laid phom that it extends. The game is over after every player's ROUNDS fires (or an emptied
 * hand, which wins); then the fewest points in the hand win (A 1, 2 to 10, J 11, Q 12, K 13).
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
	/** The fires of each player in a game of Phỏm or Chắn. */
	static final int ROUNDS = 4;

	final Table table;
	final int game;
	final Map<Session, List<Byte>> hands = new LinkedHashMap<>();
	Session turn;
	/** The cards to beat in this round (TLMN, Sâm), and who fired them. */
	List<Byte> onTable = new ArrayList<>();
	Session lastFirer;
	/** Counts the turns, so that a turn's timer knows whether its seat has moved since. */
	int moves;
	/** Whether the time to declare (Sâm, Chắn's Ù) is running. */
	boolean baoTime;
	/** The cards left to draw (Phỏm, Chắn). */
	List<Byte> stock;
	/** Whether the turn's player has drawn or eaten yet (Phỏm, Chắn). */
	boolean taken;
	/** The card lastFirer fired, while the next player may eat it (Phỏm, Chắn). */
	Byte lastFired;
	/** The fires so far (Phỏm, Chắn). */
	int fires;
	/** The phoms each player has laid down (Phỏm). */
	final Map<Session, List<List<Byte>>> phoms = new LinkedHashMap<>();
	final Timer timer = new Timer(true);

	CardRound(Table table, int game) {
		this.table = table;
		this.game = game;
	}

	static int handSize(int game) {
		return game == TLMN ? 13 : game == SAM ? 10 : game == BACAY ? 3 : 9;
	}

	/**
	 * CMD_START_GAME, CMD_READY and the moves (fire, skip, declare, draw, eat, lay down, attach) at
	 * a table of these games; elsewhere they stay unanswered.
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
			} else if (msg.command == CMDClient.CMD_BAOXAM || msg.command == CMDClient.CMD_BAOU_CHAN) {
				s.table.round.declare(s);
			} else if (msg.command == CMDClient.CMD_GET_CARD) {
				s.table.round.draw(s);
			} else if (msg.command == CMDClient.CMD_EAT_CARD) {
				s.table.round.eat(s);
			} else {
				DataInputStream in = msg.reader();
				byte[] cards = new byte[in.readInt()];
				in.readFully(cards);
				if (msg.command == CMDClient.CMD_DROP_PHOM) {
					s.table.round.dropPhom(s, cards);
				} else if (msg.command == CMDClient.CMD_GUI_CARD) {
					s.table.round.attach(s, cards);
				} else {
					s.table.round.fire(s, cards);
				}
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
		Collections.shuffle(deck, GameServer.random());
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
		round.stock = new ArrayList<>(deck.subList(round.hands.size() * n, deck.size()));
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
			if (moves == move && turn != null) {
				autoMove();
			}
		});
	}

	/** A player declares Sâm in the time to declare: everyone is told who (onNickBaoXam). */
	void declare(Session s) throws IOException {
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
	 * The timed-out seat skips when there are cards to beat; else it draws (Phỏm, Chắn), lays down
	 * a phom (three of a rank, Phỏm) once, then fires the lowest card.
	 */
	void autoMove() throws IOException {
		if (!onTable.isEmpty()) {
			skip(turn);
			return;
		}
		if (draws() && !taken) {
			draw(turn);
		}
		List<Byte> hand = hands.get(turn);
		if (game == PHOM && !phoms.containsKey(turn)) {
			for (int rank = 0; rank < 13; rank++) {
				List<Byte> phom = new ArrayList<>();
				for (byte c : hand) {
					if (c % 13 == rank && phom.size() < 3) {
						phom.add(c);
					}
				}
				if (phom.size() == 3 && hand.size() > 3) {
					lay(turn, List.of(phom));
					break;
				}
			}
		}
		fire(turn, new byte[]{Collections.min(hand, Comparator.comparingInt(CardRound::value))});
	}

	/** Whether a turn begins with a draw or an eat: Phỏm and Chắn. */
	boolean draws() {
		return game == PHOM || game == ChanRound.CHAN;
	}

	/** The turn's hand without the cards, or null when it is not s's turn or s does not hold them all. */
	List<Byte> without(Session s, byte[] cards) {
		List<Byte> hand = turn != s ? null : new ArrayList<>(hands.get(s));
		for (int i = 0; hand != null && i < cards.length; i++) {
			if (!hand.remove(Byte.valueOf(cards[i]))) {
				hand = null;
			}
		}
		return hand;
	}

	/** The turn's player draws from the stock (onGetCardNoc); anything else gets the card -1. */
	void draw(Session s) throws IOException {
		Message m = new Message(CMDClient.CMD_GET_CARD);
		if (turn != s || taken || stock == null || stock.isEmpty()) {
			m.writer().writeByte(-1);
			s.send(m);
			return;
		}
		byte card = stock.remove(0);
		hands.get(s).add(card);
		taken = true;
		lastFired = null;
		m.writer().writeByte(card);
		m.writer().writeUTF(s.account.username);
		tell(table, m);
	}

	/** Whether the card makes a pair or a run (same suit, one rank away) with a card of the hand (Phỏm). */
	boolean eats(List<Byte> hand, byte card) {
		for (byte c : hand) {
			if (c % 13 == card % 13 || c / 13 == card / 13 && Math.abs(rankA(c) - rankA(card)) == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The turn's player eats the card the player before fired (onEatCardSuccess), where it makes a
	 * pair or run with the hand; else the reason (onEatCardFail). Returns whether it was eaten.
	 */
	boolean eat(Session s) throws IOException {
		String error = turn != s || taken ? "Không phải lượt ăn bài của bạn"
				: lastFired == null ? "Không có quân bài để ăn"
				: !eats(hands.get(s), lastFired) ? "Quân bài này không ăn được"
				: null;
		Message m = new Message(CMDClient.CMD_EAT_CARD);
		if (error != null) {
			m.writer().writeByte(0);
			m.writer().writeUTF(error);
			s.send(m);
			return false;
		}
		hands.get(s).add(lastFired);
		taken = true;
		m.writer().writeByte(1);
		m.writer().writeUTF(lastFirer.account.username);
		m.writer().writeUTF(s.account.username);
		m.writer().writeByte(lastFired);
		tell(table, m);
		lastFired = null;
		return true;
	}

	/** A card's rank with A low: A 0, 2 1, 3 2 … K 12. */
	static int rankA(byte c) {
		return (c % 13 + 2) % 13;
	}

	/**
	 * Splits the cards into phoms: three or more of a rank, then runs of three or more of one suit;
	 * null when a card fits in none.
	 */
	static List<List<Byte>> phomsOf(byte[] cards) {
		List<List<Byte>> phoms = new ArrayList<>();
		List<Byte> rest = new ArrayList<>();
		for (byte c : cards) {
			rest.add(c);
		}
		for (int rank = 0; rank < 13; rank++) {
			List<Byte> same = new ArrayList<>();
			for (byte c : rest) {
				if (c % 13 == rank) {
					same.add(c);
				}
			}
			if (same.size() >= 3) {
				phoms.add(same);
				rest.removeAll(same);
			}
		}
		rest.sort(Comparator.comparingInt(c -> c / 13 * 13 + rankA(c)));
		List<Byte> run = new ArrayList<>();
		for (int i = 0; i <= rest.size(); i++) {
			if (!run.isEmpty() && (i == rest.size() || rest.get(i) / 13 != run.get(0) / 13
					|| rankA(rest.get(i)) != rankA(run.get(run.size() - 1)) + 1)) {
				if (run.size() < 3) {
					return null;
				}
				phoms.add(run);
				run = new ArrayList<>();
			}
			if (i < rest.size()) {
				run.add(rest.get(i));
			}
		}
		return phoms;
	}

	/** The turn's player, after the draw or eat, lays the chosen cards down as phoms (onDropPhomSuccess); else the reason. */
	void dropPhom(Session s, byte[] cards) throws IOException {
		List<Byte> hand = taken ? without(s, cards) : null;
		List<List<Byte>> laid = cards.length == 0 ? null : phomsOf(cards);
		if (hand == null || laid == null) {
			Message m = new Message(CMDClient.CMD_DROP_PHOM);
			m.writer().writeByte(0);
			m.writer().writeUTF(hand == null ? "Chưa thể hạ phỏm lúc này" : "Các quân bài không tạo thành phỏm");
			s.send(m);
			return;
		}
		lay(s, laid);
	}

	/** The phoms leave s's hand and lie before s; the table is told (onDropPhomSuccess). */
	void lay(Session s, List<List<Byte>> laid) throws IOException {
		Message m = new Message(CMDClient.CMD_DROP_PHOM);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeUTF(s.account.username);
		w.writeByte(laid.size());
		for (List<Byte> phom : laid) {
			hands.get(s).removeAll(phom);
			w.writeByte(phom.size());
			for (byte c : phom) {
				w.writeByte(c);
			}
		}
		phoms.computeIfAbsent(s, k -> new ArrayList<>()).addAll(laid);
		tell(table, m);
	}

	/**
	 * The turn's player, after the draw or eat, attaches one card to the first laid phom it
	 * extends (onAttachCard: the card, the phom's owner and its index); else the reason.
	 */
	void attach(Session s, byte[] cards) throws IOException {
		List<Byte> hand = taken && cards.length == 1 ? without(s, cards) : null;
		Message m = new Message(CMDClient.CMD_GUI_CARD);
		for (Map.Entry<Session, List<List<Byte>>> e : phoms.entrySet()) {
			for (List<Byte> phom : e.getValue()) {
				boolean alike = phom.get(0) % 13 == phom.get(1) % 13;
				int low = rankA(phom.get(0)), high = rankA(phom.get(phom.size() - 1));
				if (hand != null && (alike ? cards[0] % 13 == phom.get(0) % 13 : cards[0] / 13 == phom.get(0) / 13
						&& (rankA(cards[0]) == low - 1 || rankA(cards[0]) == high + 1))) {
					phom.add(rankA(cards[0]) == low - 1 ? 0 : phom.size(), cards[0]);
					hands.put(s, hand);
					m.writer().writeByte(1);
					m.writer().writeByte(cards[0]);
					m.writer().writeUTF(e.getKey().account.username);
					m.writer().writeByte(e.getValue().indexOf(phom));
					tell(table, m);
					return;
				}
			}
		}
		m.writer().writeByte(-1);
		m.writer().writeUTF("Không thể gửi quân bài này");
		s.send(m);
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
	void fire(Session s, byte[] cards) throws IOException {
		List<Byte> hand = without(s, cards);
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		if (hand == null || cards.length == 0 || (draws() ? !taken || cards.length != 1 : !beats(cards))) {
			m.writer().writeByte(0);
			s.send(m);
			return;
		}
		hands.put(s, hand);
		lastFirer = s;
		if (draws()) {
			taken = false;
			lastFired = cards[0];
		} else {
			onTable.clear();
			for (byte c : cards) {
				onTable.add(c);
			}
		}
		boolean over = hand.isEmpty() || draws() && ++fires >= ROUNDS * hands.size();
		turn = over ? null : after(s);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeUTF(s.account.username);
		w.writeUTF(turn == null ? "" : turn.account.username);
		w.writeInt(cards.length);
		w.write(cards);
		tell(table, m);
		if (over) {
			over(s);
		} else {
			awaitMove();
		}
	}

	/** The game is over after s's fire: an emptied hand wins, else the fewest points (Phỏm). */
	void over(Session s) throws IOException {
		finish(hands.get(s).isEmpty() ? s : Collections.min(hands.keySet(), Comparator.comparingInt(p -> phomPoints(hands.get(p)))));
	}

	/** Phỏm points of a hand: A 1, 2 to 10, J 11, Q 12, K 13. */
	static int phomPoints(List<Byte> hand) {
		int sum = 0;
		for (byte c : hand) {
			sum += rankA(c) + 1;
		}
		return sum;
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
	 * (onAllCardPlayerFinish), then the ranks (by cards left, or Phỏm points) and the money won
	 * or lost (onFinishGame), then everyone's new money (onUpdateMoneyTbl).
	 */
	private void finish(Session winner) throws IOException {
		List<Session> ranked = new ArrayList<>(hands.keySet());
		ranked.sort(game == PHOM ? Comparator.comparingInt((Session p) -> phomPoints(hands.get(p)))
				: Comparator.comparingInt(p -> hands.get(p).size()));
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
