/*
 * Stand-in for the game server's betting rounds (the real server is not rebuilt): a plain round
 * of Poker, Xì tố, Liêng or Joker 17 at a buy-in table. Two seated players with money on the
 * table start it after the auto-start countdown; the deal comes from a shuffled deck; in Joker 17
 * each player may first change the cards they choose, once, in the time to change (the turn
 * time), for as many of the deck; in Xì tố each shows (flips) their highest
 * card; then the stand-in calls the stake for every seat in turn (in Xì tố twice, with one more
 * card each between), and the highest hand by the sum of its card values takes the pot.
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
	/** The auto-start countdown (CMD_TIME_AUTOSTART) and Xì tố's time to flip, in seconds. */
	static final int AUTOSTART = 2, CHANGE_TIME = 2;

	final Map<Session, Integer> bets = new LinkedHashMap<>();
	List<Byte> deck;
	/** Bets still to call before the showdown (or Xì tố's next card). */
	int calls;
	/** Whether Xì tố's third card has been dealt. */
	boolean street;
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

	/** Deals every seated player with the stake on the table, then the betting (or Joker 17's change) begins. */
	private void start() throws IOException {
		deck = shuffled();
		for (Session p : table.seats) {
			if (p != null && p.followMoney >= table.money) {
				hands.put(p, new ArrayList<>(deck.subList(0, handSize(game))));
				deck.subList(0, handSize(game)).clear();
				bets.put(p, 0);
			}
		}
		if (hands.size() < 2) {
			table.round = null;
			timer.cancel();
			return;
		}
		table.playing = true;
		deal(hands);
		turn = hands.keySet().iterator().next();
		calls = hands.size();
		if (game == JOKER) {
			changing.addAll(hands.keySet());
			Message m = new Message(CMDClient.CMD_INTIME_CHANGECARD);
			m.writer().writeByte(GameServer.turnTime());
			tell(table, m);
			later(GameServer.turnTime() * 1000, () -> {
				changing.clear();
				bet();
			});
		} else if (game == XITO) {
			Message m = new Message(CMDClient.CMD_START_FLIP);
			m.writer().writeByte(CHANGE_TIME);
			tell(table, m);
			later(CHANGE_TIME * 1000, this::flip);
		} else {
			later(FIRST, this::bet);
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

	/** Xì tố: each player is told the card of theirs shown to the table, their highest (onCardFlip). */
	private void flip() throws IOException {
		for (Session p : hands.keySet()) {
			Message m = new Message(CMDClient.CMD_FLIP_CARD);
			m.writer().writeByte(Collections.max(hands.get(p), Comparator.comparingInt(c -> c % 13)));
			p.send(m);
		}
		later(FIRST, this::bet);
	}

	/** The turn's player calls the stake (onNickTheo) and their table money shows it; the next bets after a pause. */
	private void bet() throws IOException {
		Message m = new Message(CMDClient.CMD_SET_TURN);
		m.writer().writeUTF(turn.account.username);
		tell(table, m);
		bets.put(turn, bets.get(turn) + table.money);
		m = new Message(CMDClient.CMD_THEO);
		m.writer().writeInt(table.money);
		m.writer().writeUTF(turn.account.username);
		tell(table, m);
		m = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL_NEW);
		m.writer().writeUTF(turn.account.username);
		m.writer().writeInt(turn.account.money);
		m.writer().writeInt(turn.followMoney - bets.get(turn));
		tell(table, m);
		turn = after(turn);
		if (--calls > 0) {
			later(STEP * 2, this::bet);
		} else if (game == XITO && !street) {
			street = true;
			calls = hands.size();
			for (Session p : hands.keySet()) {
				hands.get(p).add(deck.remove(0));
				Message get = new Message(CMDClient.CMD_GET_CARD);
				get.writer().writeByte(hands.get(p).get(hands.get(p).size() - 1));
				get.writer().writeUTF(p.account.username);
				tell(table, get);
			}
			later(FIRST, this::bet);
		} else {
			later(FIRST, this::showdown);
		}
	}

	static int score(List<Byte> hand) {
		int sum = 0;
		for (byte c : hand) {
			sum += c % 13;
		}
		return sum;
	}

	/** The highest score takes every bet (the pot); ranks by score (onFinishGame), then the money (onUpdateMoneyTbl). */
	private void showdown() throws IOException {
		List<Session> ranked = new ArrayList<>(hands.keySet());
		ranked.sort(Comparator.comparingInt((Session p) -> score(hands.get(p))).reversed());
		int pot = 0;
		for (int b : bets.values()) {
			pot += b;
		}
		Map<Session, Integer> won = new LinkedHashMap<>();
		Message m = new Message(CMDClient.CMD_GAMEOVER);
		DataOutputStream w = m.writer();
		w.writeByte(ranked.size());
		for (Session p : ranked) {
			won.put(p, p == ranked.get(0) ? pot - bets.get(p) : -bets.get(p));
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
}
