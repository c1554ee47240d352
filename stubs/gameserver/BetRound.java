/*
 * Stand-in for the game server's betting rounds (the real server is not rebuilt): a plain round
 * of Poker, Xì tố, Liêng or Joker 17 at a buy-in table, and of Ba cây. Two seated players with
 * money on the table start a buy-in round after the auto-start countdown; the deal comes from a
 * shuffled deck; in Joker 17 each player may first change the cards they choose, once, in the
 * time to change (the turn time), for as many of the deck; in Xì tố each chooses the card to show
 * (their highest when the turn time runs out first).
 *
 * The betting: everyone's stake goes in first; then each turn waits up to the turn time for the
 * seat's call (THEO: what the street's highest bet asks of it, nothing is a check), raise (CUOC:
 * the call and the amount, refused beyond the table money left) or fold (PASS); a seat that
 * doesn't move in time checks when there is nothing to call, else folds. A seat with no money
 * left, and Joker 17's seats (played by the stand-in), check. A street ends when each player still
 * in has moved since the last raise; then Poker deals the shared cards (three, one, one) and Xì tố
 * one more card each (once). After the last street, or when one player is left, the pot goes to
 * the highest hand left by the sum of its card values (c % 13), the first in seat order on a tie.
 *
 * Ba cây: the master starts; each other player may bet (CUOC_3CAY, within their money; the stake
 * if they don't) until they turn their cards (FLIP_3CAY). When everyone has turned them, or the
 * turn time is up, each wins or loses their bet to the master by Ba cây points (a tie goes to
 * the master).
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One betting game at a table: the hands (CardRound's), the bets and the deck left. */
class BetRound extends CardRound {
	static final int XITO = 2, LIENG = 5, POKER = 8, JOKER = -3;
	/** The auto-start countdown (CMD_TIME_AUTOSTART), in seconds. */
	static final int AUTOSTART = 2;

	/** Each player's money in the pot. */
	final Map<Session, Integer> bets = new LinkedHashMap<>();
	/** The players still in and their bets in this street. */
	final Map<Session, Integer> street = new LinkedHashMap<>();
	List<Byte> deck;
	/** Poker's shared cards dealt so far. */
	final List<Byte> shared = new ArrayList<>();
	/** Xì tố: the cards chosen to show, while the time to choose runs (else null). */
	Map<Session, Byte> chosen;
	/** Ba cây: the players who have turned their cards. */
	final List<Session> flipped = new ArrayList<>();
	/** The street's highest bet, the moves still due before it ends, and the streets dealt. */
	int high, toAct, streets;
	/** Joker 17: the players who may still change cards. */
	final Set<Session> changing = new HashSet<>();

	BetRound(Table t, int game) {
		super(t, game);
	}

	static int handSize(int game) {
		return game == POKER || game == XITO ? 2 : game == LIENG ? 3 : 5;
	}

	/** Someone sat at a betting table: with two players and none playing, the countdown starts. */
	static void seated(Table t, int game) {
		if (game != XITO && game != LIENG && game != POKER && game != JOKER || t.playing || t.round != null
				|| t.count() < 2) {
			return;
		}
		BetRound round = new BetRound(t, game);
		t.round = round;
		round.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (t) {
					try {
						Message m = new Message(CMDClient.CMD_TIME_AUTOSTART);
						m.writer().writeByte(AUTOSTART);
						tell(t, m);
					} catch (IOException e) {
					}
				}
			}
		}, 300);
		round.later(AUTOSTART * 1000 + 300, round::start);
	}

	/**
	 * CMD_THEO, CMD_CUOC, CMD_PASS and CMD_FLIP_CARD of a player in a betting round;
	 * CMD_CUOC_3CAY and CMD_FLIP_3CAY in Ba cây.
	 */
	static void handle(Session s, Message msg) throws IOException {
		Table t = s.table;
		if (t == null) {
			return;
		}
		synchronized (t) {
			if (!(t.round instanceof BetRound) || !t.round.hands.containsKey(s)) {
				return;
			}
			BetRound r = (BetRound) t.round;
			if (msg.command == CMDClient.CMD_FLIP_CARD && r.chosen != null) {
				r.chosen.put(s, msg.reader().readByte());
				if (r.chosen.size() == r.hands.size()) {
					r.flip();
				}
			} else if (msg.command == CMDClient.CMD_CUOC_3CAY) {
				r.bet3(s, msg.reader().readInt());
			} else if (msg.command == CMDClient.CMD_FLIP_3CAY && !r.flipped.contains(s)) {
				r.flipped.add(s);
				if (r.flipped.size() == r.hands.size()) {
					r.finish3();
				}
			} else if (s == r.turn && r.street.containsKey(s) && (msg.command == CMDClient.CMD_PASS
					|| msg.command == CMDClient.CMD_THEO || msg.command == CMDClient.CMD_CUOC)) {
				r.move(s, msg.command == CMDClient.CMD_PASS ? -1 : msg.command == CMDClient.CMD_THEO ? 0 : msg.reader().readInt());
			}
		}
	}

	/** Deals every seated player with the stake on the table, then the betting (or Joker 17's change) begins. */
	private void start() throws IOException {
		deck = shuffled();
		for (Session p : table.seats) {
			if (p != null && p.followMoney >= table.money) {
				hands.put(p, new ArrayList<>(deck.subList(0, handSize(game))));
				deck.subList(0, handSize(game)).clear();
				bets.put(p, 0);
				street.put(p, 0);
			}
		}
		if (hands.size() < 2) {
			table.round = null;
			timer.cancel();
			return;
		}
		table.playing = true;
		deal(hands);
		for (Session p : hands.keySet()) {
			bet(p, table.money, 0);
		}
		turn = hands.keySet().iterator().next();
		high = table.money;
		toAct = hands.size();
		if (game == JOKER) {
			changing.addAll(hands.keySet());
			Message m = new Message(CMDClient.CMD_INTIME_CHANGECARD);
			m.writer().writeByte(GameServer.turnTime());
			tell(table, m);
			later(GameServer.turnTime() * 1000, () -> {
				changing.clear();
				announce();
			});
		} else if (game == XITO) {
			chosen = new LinkedHashMap<>();
			Message m = new Message(CMDClient.CMD_START_FLIP);
			m.writer().writeByte(GameServer.turnTime());
			tell(table, m);
			later(GameServer.turnTime() * 1000, this::flip);
		} else {
			later(FIRST, this::announce);
		}
	}

	/**
	 * Joker 17, CMD_CHANGECARD in the time to change: the chosen cards of the player's hand go
	 * back for as many of the deck; the player gets the new hand, the other the count
	 * (onChangeCards). A change out of time, a second one or one of cards not held is refused.
	 */
	static void change(Session s, Message msg) throws IOException {
		DataInputStream in = msg.reader();
		byte[] cards = new byte[in.readInt()];
		in.readFully(cards);
		if (s.table == null) {
			return;
		}
		synchronized (s.table) {
			BetRound round = s.table.round instanceof BetRound ? (BetRound) s.table.round : null;
			List<Byte> hand = round != null && round.changing.contains(s) ? new ArrayList<>(round.hands.get(s)) : null;
			boolean held = hand != null && cards.length > 0;
			for (int i = 0; held && i < cards.length; i++) {
				held = hand.remove(Byte.valueOf(cards[i]));
			}
			if (!held) {
				Message m = new Message(CMDClient.CMD_CHANGECARD);
				m.writer().writeByte(-1);
				m.writer().writeUTF("Không thể đổi bài!");
				s.send(m);
				return;
			}
			round.changing.remove(s);
			hand.addAll(round.deck.subList(0, cards.length));
			round.deck.subList(0, cards.length).clear();
			round.hands.put(s, hand);
			for (Session o : round.hands.keySet()) {
				Message m = new Message(CMDClient.CMD_CHANGECARD);
				DataOutputStream w = m.writer();
				w.writeByte(o == s ? 1 : 0);
				if (o == s) {
					w.writeByte(hand.size());
					for (byte c : hand) {
						w.writeByte(c);
					}
				} else {
					w.writeByte(cards.length);
				}
				o.send(m);
			}
		}
	}

	/** Xì tố: each player is told the card of theirs shown to the table (onCardFlip): the chosen one, else their highest. */
	private void flip() throws IOException {
		for (Session p : hands.keySet()) {
			Message m = new Message(CMDClient.CMD_FLIP_CARD);
			m.writer().writeByte(chosen.getOrDefault(p, Collections.max(hands.get(p), Comparator.comparingInt(c -> c % 13))));
			p.send(m);
		}
		chosen = null;
		later(STEP, this::announce);
	}

	/**
	 * The turn's player is told to the table (onSetTurn) and has the turn time to move; with no
	 * money left, or in Joker 17 (played by the stand-in), it checks.
	 */
	private void announce() throws IOException {
		if (left(turn) == 0 || game == JOKER) {
			move(turn, 0);
			return;
		}
		Message m = new Message(CMDClient.CMD_SET_TURN);
		m.writer().writeUTF(turn.account.username);
		tell(table, m);
		awaitMove();
	}

	/** The timed-out seat checks when there is nothing to call, else folds. */
	@Override
	void autoMove() throws IOException {
		move(turn, street.get(turn) < high ? -1 : 0);
	}

	private int left(Session p) {
		return p.followMoney - bets.get(p);
	}

	/**
	 * The turn's move: a fold (raise -1, onNickSkip), a call or check (0) or a raise. A raise
	 * beyond the table money left is refused.
	 */
	private void move(Session s, int raise) throws IOException {
		int call = Math.min(high - street.get(s), left(s));
		if (call + raise > left(s)) {
			Message m = new Message(CMDClient.CMD_SERVER_MESSAGE);
			m.writer().writeUTF("Bạn không đủ tiền để tố!");
			m.writer().writeByte(1);
			s.send(m);
			return;
		}
		if (raise < 0) {
			street.remove(s);
			Message m = new Message(CMDClient.CMD_PASS);
			m.writer().writeUTF(s.account.username);
			tell(table, m);
		} else {
			bet(s, call + raise, raise);
		}
		if (street.size() == 1) {
			showdown();
		} else if (--toAct == 0) {
			nextStreet();
		} else {
			do {
				turn = after(turn);
			} while (!street.containsKey(turn));
			announce();
		}
	}

	/**
	 * s puts money in the pot, of it the raise: told as a call (onNickTheo: the money) or a raise
	 * (onNickCuoc: the pot, the raise and the money), then the table money left.
	 */
	private void bet(Session s, int money, int raise) throws IOException {
		bets.put(s, bets.get(s) + money);
		street.put(s, street.get(s) + money);
		Message m = new Message(raise > 0 ? CMDClient.CMD_CUOC : CMDClient.CMD_THEO);
		DataOutputStream w = m.writer();
		if (raise > 0) {
			high = street.get(s);
			toAct = street.size();
			w.writeInt(pot());
			w.writeInt(raise);
		}
		w.writeInt(money);
		w.writeUTF(s.account.username);
		tell(table, m);
		m = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL_NEW);
		m.writer().writeUTF(s.account.username);
		m.writer().writeInt(s.account.money);
		m.writer().writeInt(left(s));
		tell(table, m);
	}

	private int pot() {
		int pot = 0;
		for (int b : bets.values()) {
			pot += b;
		}
		return pot;
	}

	/** Poker deals the street's shared cards (onAddCardTbl), Xì tố one card each once (onGetCardNoc); else the showdown. */
	private void nextStreet() throws IOException {
		int n = game == POKER ? (streets == 0 ? 3 : streets < 3 ? 1 : 0) : game == XITO && streets == 0 ? 1 : 0;
		streets++;
		if (n == 0) {
			showdown();
			return;
		}
		if (game == POKER) {
			Message m = new Message(CMDClient.CMD_ADDCARDTABLE_POCKER);
			m.writer().writeByte(n);
			for (int i = 0; i < n; i++) {
				shared.add(deck.remove(0));
				m.writer().writeByte(shared.get(shared.size() - 1));
			}
			tell(table, m);
		} else {
			for (Session p : hands.keySet()) {
				hands.get(p).add(deck.remove(0));
				Message get = new Message(CMDClient.CMD_GET_CARD);
				get.writer().writeByte(hands.get(p).get(hands.get(p).size() - 1));
				get.writer().writeUTF(p.account.username);
				tell(table, get);
			}
		}
		street.replaceAll((p, b) -> 0);
		high = 0;
		toAct = street.size();
		turn = street.keySet().iterator().next();
		later(STEP * 2, this::announce);
	}

	/** A player who sits while a game runs is told the pot, the shared cards and the turn (onInfo). */
	void info(Session s) throws IOException {
		Message m = new Message(CMDClient.CMD_INFOPOCKERTABLE);
		DataOutputStream w = m.writer();
		w.writeInt(pot());
		w.writeByte(shared.size());
		for (byte c : shared) {
			w.writeByte(c);
		}
		w.writeUTF(turn.account.username);
		s.send(m);
	}

	static int score(List<Byte> hand) {
		int sum = 0;
		for (byte c : hand) {
			sum += c % 13;
		}
		return sum;
	}

	/** The highest score left takes every bet (the pot). */
	private void showdown() throws IOException {
		Session best = Collections.max(street.keySet(), Comparator.comparingInt((Session p) -> score(hands.get(p))));
		Map<Session, Integer> won = new LinkedHashMap<>();
		for (Session p : hands.keySet()) {
			won.put(p, p == best ? pot() - bets.get(p) : -bets.get(p));
		}
		finish(Comparator.comparing((Session p) -> p != best).thenComparingInt(p -> -score(hands.get(p))), won);
	}

	/**
	 * Ranks by order and shows every hand (onAllCardPlayerFinish), the ranks and money
	 * (onFinishGame), then the money (onUpdateMoneyTbl).
	 */
	private void finish(Comparator<Session> order, Map<Session, Integer> won) throws IOException {
		List<Session> ranked = new ArrayList<>(hands.keySet());
		ranked.sort(order);
		Message m = new Message(CMDClient.CMD_GAMEOVER);
		DataOutputStream w = m.writer();
		w.writeByte(ranked.size());
		for (Session p : ranked) {
			w.writeUTF(p.account.username);
			w.writeByte(ranked.indexOf(p) + 1);
			w.writeInt(won.get(p));
		}
		for (Session p : ranked) {
			Message all = new Message(CMDClient.CMD_ALLCARD_FINISH);
			all.writer().writeUTF(p.account.username);
			all.writer().writeInt(hands.get(p).size());
			for (byte c : hands.get(p)) {
				all.writer().writeByte(c);
			}
			tell(table, all);
		}
		tell(table, m);
		timer.cancel();
		settle(table, won);
	}

	/** Ba cây's betting opens (onBeginRiseBacay) for the turn time, with the stake as every other player's bet. */
	void rise() throws IOException {
		Message m = new Message(CMDClient.CMD_BEGINRISE_3CAY);
		m.writer().writeByte(GameServer.turnTime());
		tell(table, m);
		for (Session p : hands.keySet()) {
			bet3(p, table.money);
		}
		later(GameServer.turnTime() * 1000, this::finish3);
	}

	/** A player other than the master who has not turned their cards bets within their money (onCuoc3Cay). */
	private void bet3(Session s, int money) throws IOException {
		if (table.master.equals(s.account.username) || flipped.contains(s) || money <= 0 || money > s.account.money) {
			return;
		}
		bets.put(s, money);
		Message m = new Message(CMDClient.CMD_CUOC_3CAY);
		m.writer().writeUTF(s.account.username);
		m.writer().writeInt(money);
		tell(table, m);
	}

	/** Each player wins their bet from the master with more points, else loses it to the master. */
	private void finish3() throws IOException {
		Session master = null;
		for (Session p : hands.keySet()) {
			if (table.master.equals(p.account.username)) {
				master = p;
			}
		}
		Map<Session, Integer> won = new LinkedHashMap<>();
		won.put(master, 0);
		for (Session p : hands.keySet()) {
			if (p != master) {
				int b = points(hands.get(p)) > points(hands.get(master)) ? bets.get(p) : -bets.get(p);
				won.put(p, b);
				won.put(master, won.get(master) - b);
			}
		}
		finish(Comparator.comparingInt((Session p) -> -points(hands.get(p))), won);
	}
}
