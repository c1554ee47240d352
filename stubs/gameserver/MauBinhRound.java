/*
 * Stand-in for the game server's Mậu Binh rounds (the real server is not rebuilt): the master
 * starts, everyone gets 13 cards of a shuffled deck, the stand-in sorts each hand into its three
 * chi (the lowest three cards on top, the highest five at the bottom) and shows the player the
 * sorted hand, then compares the chi one by one: the highest sum of card values wins the stake
 * from each other player, chi by chi.
 */
package gameserver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One Mậu Binh game: the sorted hands (CardRound's) and each player's gain so far. */
class MauBinhRound extends CardRound {
	static final int MAUBINH = 3, NHANH = 10;
	/** Where each chi starts and ends in a sorted hand. */
	static final int[][] CHI = {{0, 3}, {3, 8}, {8, 13}};

	final Map<Session, Integer> won = new LinkedHashMap<>();

	MauBinhRound(Table t, int game) {
		super(t, game);
	}

	static void start(Session s, Table t, int game) throws IOException {
		if (startRefused(s, t)) {
			return;
		}
		List<Byte> deck = shuffled();
		MauBinhRound round = new MauBinhRound(t, game);
		for (Session p : t.seats) {
			if (p != null) {
				int from = round.hands.size() * 13;
				round.hands.put(p, new ArrayList<>(deck.subList(from, from + 13)));
				round.won.put(p, 0);
			}
		}
		t.round = round;
		t.playing = true;
		t.ready.clear();
		deal(round.hands);
		round.later(FIRST, round::sort);
	}

	/** Each hand sorted low to high, sent to its player as the arranged hand (onCardAllMauBinh). */
	private void sort() throws IOException {
		for (Session p : hands.keySet()) {
			List<Byte> hand = hands.get(p);
			hand.sort(Comparator.comparingInt(c -> c % 13));
			Message m = new Message(CMDClient.CMD_CARD_ALL_MAUBINH);
			m.writer().writeInt(hand.size());
			for (byte c : hand) {
				m.writer().writeByte(c);
			}
			p.send(m);
		}
		later(STEP * 2, () -> compare(0));
	}

	/** Every player's chi with what it won or lost (onRankMauBinh / onRankMauBinhNhanh); the last chi ends the game. */
	private void compare(int chi) throws IOException {
		Session best = null;
		for (Session p : hands.keySet()) {
			if (best == null || BetRound.score(row(p, chi)) > BetRound.score(row(best, chi))) {
				best = p;
			}
		}
		Message m = new Message(game == NHANH ? CMDClient.CMD_CALMB_NHANH_RANKS : CMDClient.CMD_CALMB_RANKS);
		DataOutputStream w = m.writer();
		w.writeByte(chi);
		w.writeByte(hands.size());
		for (Session p : hands.keySet()) {
			int earn = p == best ? table.money * (hands.size() - 1) : -table.money;
			won.put(p, won.get(p) + earn);
			w.writeUTF(p.account.username);
			w.writeByte(0); // hand type: not told apart
			w.writeInt(earn);
			w.writeByte(row(p, chi).size());
			for (byte c : row(p, chi)) {
				w.writeByte(c);
			}
		}
		tell(table, m);
		if (chi < 2) {
			later(STEP * 2, () -> compare(chi + 1));
		} else {
			later(STEP * 2, this::end);
		}
	}

	private List<Byte> row(Session p, int chi) {
		return hands.get(p).subList(CHI[chi][0], CHI[chi][1]);
	}

	/** Ranks by the money won over the three chi (onFinishGame), then everyone's money (onUpdateMoneyTbl). */
	private void end() throws IOException {
		List<Session> ranked = new ArrayList<>(hands.keySet());
		ranked.sort(Comparator.comparingInt((Session p) -> -won.get(p)));
		Message m = new Message(CMDClient.CMD_GAMEOVER);
		DataOutputStream w = m.writer();
		w.writeByte(ranked.size());
		for (Session p : ranked) {
			w.writeUTF(p.account.username);
			w.writeByte(ranked.indexOf(p) + 1);
			w.writeInt(won.get(p));
		}
		tell(table, m);
		timer.cancel();
		settle(table, won);
	}
}
