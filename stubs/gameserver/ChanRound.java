/*
 * Stand-in for the game server's Chắn rounds (the real server is not rebuilt): the master starts,
 * everyone gets 19 cards of a shuffled Chắn deck (25 kinds, four of each) and the player after the
 * master plays first (bốc cái). A turn is as in Phỏm (CardRound): a draw from the stock or an eat
 * of the card the player before fired, then the fire of one card; an eat needs a card of the same
 * kind in the hand, and the pair is laid down before the eater. After every player's ROUNDS fires
 * the table has the time to declare Ù: a hand whose every kind comes in pairs is Ù and wins; a
 * declaration of any other hand is a fault (lỗi) told to the table. When the time runs out with no
 * Ù, the player with the most pairs (chắn) wins. The winning hand and the stock are shown and the
 * winner takes the stake from each other player.
 */
package gameserver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One Chắn game: the hands (CardRound's), the stock left and who declared Ù. */
class ChanRound extends CardRound {
	static final int CHAN = 9, HAND = 19;
	/** The time to declare Ù, in seconds. */
	static final int U_TIME = 5;

	Session winner;

	ChanRound(Table t, int game) {
		super(t, game);
	}

	static void start(Session s, Table t) throws IOException {
		if (startRefused(s, t)) {
			return;
		}
		List<Byte> deck = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			deck.add((byte) (i % 25));
		}
		Collections.shuffle(deck, GameServer.random());
		ChanRound round = new ChanRound(t, CHAN);
		for (Session p : t.seats) {
			if (p != null) {
				round.hands.put(p, new ArrayList<>(deck.subList(0, HAND)));
				deck.subList(0, HAND).clear();
			}
		}
		round.stock = deck;
		round.turn = round.after(s);
		t.round = round;
		t.playing = true;
		t.ready.clear();
		deal(round.hands);
		Message m = new Message(CMDClient.CMD_BOCCAI_CHAN);
		m.writer().writeByte(0);
		m.writer().writeUTF(round.turn.account.username);
		m.writer().writeInt(GameServer.turnTime());
		tell(t, m);
		round.awaitMove();
	}

	/** An eat needs a card of the same kind in the hand. */
	@Override
	boolean eats(List<Byte> hand, byte card) {
		return hand.contains(card);
	}

	/** The eaten card and its pair from the hand are laid down before the eater (onDropPhomChanSuccess). */
	@Override
	boolean eat(Session s) throws IOException {
		byte card = lastFired == null ? -1 : lastFired;
		if (!super.eat(s)) {
			return false;
		}
		Message m = new Message(CMDClient.CMD_DROP_PHOM_CHAN);
		m.writer().writeUTF(s.account.username);
		m.writer().writeInt(2);
		m.writer().writeByte(card);
		m.writer().writeByte(card);
		tell(table, m);
		return true;
	}

	/** The fires are over: the time to declare Ù. */
	@Override
	void over(Session s) throws IOException {
		askU();
	}

	/**
	 * A declaration of Ù in the time to declare: a hand of pairs only wins at once (onBaoUChan type
	 * 1), any other is a fault (onLoiChan).
	 */
	@Override
	void declare(Session s) throws IOException {
		if (!baoTime) {
			return;
		}
		boolean u = true;
		for (byte kind : hands.get(s)) {
			u &= Collections.frequency(hands.get(s), kind) % 2 == 0;
		}
		if (u) {
			winner = s;
			announce();
		} else {
			Message m = new Message(CMDClient.CMD_LOI_CHAN);
			m.writer().writeByte(0);
			m.writer().writeUTF("Báo Ù sai: bài chưa thành chắn hết");
			m.writer().writeUTF(s.account.username);
			tell(table, m);
		}
	}

	static int pairs(List<Byte> hand) {
		int n = 0;
		for (int kind = 0; kind < 25; kind++) {
			n += Collections.frequency(hand, (byte) kind) / 2;
		}
		return n;
	}

	/**
	 * The time to declare Ù opens (the countdown); when it runs out with no Ù, the player with the
	 * most pairs wins.
	 */
	private void askU() throws IOException {
		baoTime = true;
		Message m = new Message(CMDClient.CMD_BAOU_CHAN);
		m.writer().writeByte(0);
		m.writer().writeInt(U_TIME);
		tell(table, m);
		later(U_TIME * 1000, () -> {
			if (baoTime) {
				winner = Collections.max(hands.keySet(), Comparator.comparingInt(p -> pairs(hands.get(p))));
				announce();
			}
		});
	}

	/** The time to declare is over: the winner is named (onBaoUChan type 1), then the game ends. */
	private void announce() throws IOException {
		baoTime = false;
		Message u = new Message(CMDClient.CMD_BAOU_CHAN);
		u.writer().writeByte(1);
		u.writer().writeUTF(winner.account.username);
		u.writer().writeInt(U_TIME);
		tell(table, u);
		later(STEP * 3, this::end);
	}

	/** The winning hand and the stock (onAllCardFinishChan), the result (onFinishGame) and the money. */
	private void end() throws IOException {
		Message m = new Message(CMDClient.CMD_ALLCARDFINISH_CHAN);
		DataOutputStream w = m.writer();
		for (List<Byte> cards : List.of(hands.get(winner), stock)) {
			w.writeInt(cards.size());
			for (byte c : cards) {
				w.writeByte(c);
			}
		}
		tell(table, m);
		Map<Session, Integer> won = new LinkedHashMap<>();
		m = new Message(CMDClient.CMD_GAMEOVER);
		w = m.writer();
		w.writeByte(hands.size());
		w.writeUTF(winner.account.username);
		w.writeByte(1);
		w.writeInt(table.money * (hands.size() - 1));
		won.put(winner, table.money * (hands.size() - 1));
		for (Session p : hands.keySet()) {
			if (p != winner) {
				w.writeUTF(p.account.username);
				w.writeByte(2);
				w.writeInt(-table.money);
				won.put(p, -table.money);
			}
		}
		tell(table, m);
		timer.cancel();
		settle(table, won);
	}
}
