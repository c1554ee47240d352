/*
 * Stand-in for the game server's card rounds (the real server is not rebuilt): the start of a
 * TLMN game at a table (the deal and the first turn) and the cards fired in it. Passing, beating
 * rules and the end of the game are not served yet.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One game at a table: each playing session's hand, in seat order, and whose turn it is. */
class CardRound {
	/** The game these rounds serve (TLMN) and its hand size. */
	static final int GAME = 1;
	static final int HAND = 13;

	final Map<Session, List<Byte>> hands = new LinkedHashMap<>();
	Session turn;

	/** CMD_START_GAME and CMD_FIRE_CARD at a TLMN table; elsewhere they stay unanswered. */
	static void handle(Session s, Message msg) throws IOException {
		if (s.table == null || s.game == null || s.game.id != GAME) {
			return;
		}
		if (msg.command == CMDClient.CMD_START_GAME) {
			start(s, s.table);
		} else {
			DataInputStream in = msg.reader();
			byte[] cards = new byte[in.readInt()];
			in.readFully(cards);
			fire(s, s.table, cards);
		}
	}

	/**
	 * The master starts a game of two or more seated players: each gets HAND cards of a shuffled
	 * deck (onStartSuccess), then the turn goes to the seat after the master's (onSetTurn).
	 */
	private static void start(Session s, Table t) throws IOException {
		String error = !t.master.equals(s.account.username) ? "Bạn không phải chủ bàn"
				: t.playing ? "Bàn đang chơi"
				: t.count() < 2 ? "Cần ít nhất 2 người chơi để bắt đầu"
				: null;
		if (error != null) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			m.writer().writeByte(0);
			m.writer().writeUTF(error);
			s.send(m);
			return;
		}
		List<Byte> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++) {
			deck.add((byte) i);
		}
		Collections.shuffle(deck);
		CardRound round = new CardRound();
		for (Session p : t.seats) {
			if (p != null) {
				int from = round.hands.size() * HAND;
				round.hands.put(p, new ArrayList<>(deck.subList(from, from + HAND)));
			}
		}
		round.turn = round.after(s);
		t.round = round;
		t.playing = true;

		for (Session p : round.hands.keySet()) {
			Message m = new Message(CMDClient.CMD_START_GAME);
			DataOutputStream w = m.writer();
			w.writeByte(1);
			w.writeInt(HAND);
			for (byte card : round.hands.get(p)) {
				w.writeByte(card);
			}
			w.writeByte(round.hands.size());
			for (Session o : round.hands.keySet()) {
				w.writeUTF(o.account.username);
			}
			p.send(m);
		}
		Message m = new Message(CMDClient.CMD_SET_TURN);
		m.writer().writeUTF(round.turn.account.username);
		tell(t, m);
	}

	/**
	 * The player whose turn it is fires cards from their hand: the table is told who fired what
	 * and whose turn is next (onFireCard); anything else gets the fail reply (onFireCardFail).
	 */
	private static void fire(Session s, Table t, byte[] cards) throws IOException {
		CardRound round = t.playing ? t.round : null;
		List<Byte> hand = round == null || round.turn != s ? null : new ArrayList<>(round.hands.get(s));
		boolean held = hand != null && cards.length > 0;
		for (int i = 0; held && i < cards.length; i++) {
			held = hand.remove(Byte.valueOf(cards[i]));
		}
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		if (!held) {
			m.writer().writeByte(0);
			s.send(m);
			return;
		}
		round.hands.put(s, hand);
		round.turn = round.after(s);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeUTF(s.account.username);
		w.writeUTF(round.turn.account.username);
		w.writeInt(cards.length);
		w.write(cards);
		tell(t, m);
	}

	/** The playing session seated after s. */
	private Session after(Session s) {
		List<Session> playing = new ArrayList<>(hands.keySet());
		return playing.get((playing.indexOf(s) + 1) % playing.size());
	}

	private static void tell(Table t, Message m) {
		for (Session o : t.seats) {
			if (o != null) {
				o.send(m);
			}
		}
	}
}
