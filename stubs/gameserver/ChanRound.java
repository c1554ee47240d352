/*
 * Stand-in for the game server's Chắn rounds (the real server is not rebuilt): the master starts,
 * everyone gets 19 cards of a shuffled Chắn deck (25 kinds, four of each), the player after the
 * master draws first (bốc cái), then the table is asked to declare Ù and the player with the most
 * pairs (chắn) declares; that hand and the stock are shown and it wins the stake from each other
 * player. Drawing, eating and firing are not served.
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
	static final int U_TIME = 2;

	List<Byte> stock;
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
		Collections.shuffle(deck);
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
		m.writer().writeInt(GameServer.TURN_TIME);
		tell(t, m);
		round.later(FIRST, round::askU);
	}

	static int pairs(List<Byte> hand) {
		int n = 0;
		for (int kind = 0; kind < 25; kind++) {
			n += Collections.frequency(hand, (byte) kind) / 2;
		}
		return n;
	}

	/** The time to declare Ù opens (the countdown), then the player with the most pairs declares. */
	private void askU() throws IOException {
		Message m = new Message(CMDClient.CMD_BAOU_CHAN);
		m.writer().writeByte(0);
		m.writer().writeInt(U_TIME);
		tell(table, m);
		winner = Collections.max(hands.keySet(), Comparator.comparingInt(p -> pairs(hands.get(p))));
		later(STEP * 2, () -> {
			Message u = new Message(CMDClient.CMD_BAOU_CHAN);
			u.writer().writeByte(1);
			u.writer().writeUTF(winner.account.username);
			u.writer().writeInt(U_TIME);
			tell(table, u);
			later(STEP * 3, this::end);
		});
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
