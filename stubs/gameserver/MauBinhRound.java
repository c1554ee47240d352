/*
 * Stand-in for the game server's Mậu Binh rounds (the real server is not rebuilt): the master
 * starts, everyone gets 13 cards of a shuffled deck and has ARRANGE seconds to arrange them: the
 * first five cards are the back chi, the middle five the middle chi, the last three the front
 * chi. A player says the hand is done by sending the arrangement (CMD_FINAL_MAUBINH) and may
 * sort again (CMD_XEPLAI) while the time runs. When everyone is done or the time runs out, each
 * hand not done is arranged by sorting (highest first) and shown to its player; then the chi are
 * compared one by one, front to back: the highest sum of card values wins the stake from each
 * other player, chi by chi. The plain ranking of chi is that sum: a hand whose back chi is weaker
 * than its middle, or its middle weaker than its front (binh lủng), loses every chi; when every
 * hand is lủng, no chi is won.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** One Mậu Binh game: the arranged hands (CardRound's), who is done and each player's gain so far. */
class MauBinhRound extends CardRound {
	static final int MAUBINH = 3, NHANH = 10;
	/** The time to arrange, in seconds. */
	static final int ARRANGE = 65;
	/** Where each chi (front, middle, back) starts and ends in an arranged hand. */
	static final int[][] CHI = {{10, 13}, {5, 10}, {0, 5}};

	final Map<Session, Integer> won = new LinkedHashMap<>();
	final Set<Session> done = new HashSet<>();
	/** Whether the time to arrange is over. */
	boolean arranged;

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
		round.later(ARRANGE * 1000, round::arrange);
	}

	/** CMD_FINAL_MAUBINH and CMD_XEPLAI from a player of the round, in the time to arrange. */
	static void handle(Session s, Message msg) throws IOException {
		if (s.table == null) {
			return;
		}
		synchronized (s.table) {
			MauBinhRound round = s.table.round instanceof MauBinhRound ? (MauBinhRound) s.table.round : null;
			if (round == null || round.arranged || !round.hands.containsKey(s)) {
				return;
			}
			if (msg.command == CMDClient.CMD_XEPLAI) {
				round.resort(s);
			} else {
				round.done(s, msg.reader());
			}
		}
	}

	/**
	 * The player's own 13 cards, arranged: the table is told the player is done (onFinalMauBinh);
	 * once everyone is, the time to arrange ends.
	 */
	private void done(Session s, DataInputStream in) throws IOException {
		List<Byte> hand = new ArrayList<>();
		for (int n = in.readInt(); n > 0; n--) {
			hand.add(in.readByte());
		}
		if (hand.size() != 13 || !hand.containsAll(hands.get(s))) {
			return;
		}
		hands.put(s, hand);
		done.add(s);
		Message m = new Message(CMDClient.CMD_FINAL_MAUBINH);
		m.writer().writeUTF(s.account.username);
		tell(table, m);
		if (done.size() == hands.size()) {
			arrange();
		}
	}

	/** A player who was done sorts again (onResortCard). */
	private void resort(Session s) throws IOException {
		if (done.remove(s)) {
			Message m = new Message(CMDClient.CMD_XEPLAI);
			m.writer().writeUTF(s.account.username);
			tell(table, m);
		}
	}

	/** Each hand not done is sorted highest first and sent to its player (onCardAllMauBinh); the comparison follows. */
	private void arrange() throws IOException {
		if (arranged) {
			return;
		}
		arranged = true;
		for (Session p : hands.keySet()) {
			if (!done.contains(p)) {
				List<Byte> hand = hands.get(p);
				hand.sort(Comparator.comparingInt(c -> -(c % 13)));
				Message m = new Message(CMDClient.CMD_CARD_ALL_MAUBINH);
				m.writer().writeInt(hand.size());
				for (byte c : hand) {
					m.writer().writeByte(c);
				}
				p.send(m);
			}
		}
		later(STEP * 2, () -> compare(0));
	}

	/** Every player's chi with what it won or lost (onRankMauBinh / onRankMauBinhNhanh); the last chi ends the game. */
	private void compare(int chi) throws IOException {
		Session best = null;
		for (Session p : hands.keySet()) {
			if (best == null || score(p, chi) > score(best, chi)) {
				best = p;
			}
		}
		Message m = new Message(game == NHANH ? CMDClient.CMD_CALMB_NHANH_RANKS : CMDClient.CMD_CALMB_RANKS);
		DataOutputStream w = m.writer();
		w.writeByte(chi);
		w.writeByte(hands.size());
		for (Session p : hands.keySet()) {
			int earn = lung(best) ? 0 : p == best ? table.money * (hands.size() - 1) : -table.money;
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

	/** The chi's sum of card values; every chi of a lủng hand is below any other's. */
	private int score(Session p, int chi) {
		return lung(p) ? -1 : BetRound.score(row(p, chi));
	}

	/** Binh lủng: the back chi is weaker than the middle, or the middle weaker than the front. */
	private boolean lung(Session p) {
		return BetRound.score(row(p, 2)) < BetRound.score(row(p, 1)) || BetRound.score(row(p, 1)) < BetRound.score(row(p, 0));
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
