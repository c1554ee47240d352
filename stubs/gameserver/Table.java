/*
 * Stand-in for the game server's tables (the real server is not rebuilt): one table with its
 * stake, its seats and its master.
 */
package gameserver;

import java.io.DataOutputStream;
import java.io.IOException;

/** A table: stake, money needed to sit, buy-in cap, seats (index = seat number) and master. */
class Table {
	final short id;
	final int money;
	final int needMoney;
	/** Buy-in cap for buy-in games, 0 otherwise. */
	final int maxMoney;
	final Session[] seats;
	/** Whether the first player to sit becomes master (not in Xoc dia, whose dealer registers). */
	final boolean seatMaster;
	String master = "";
	boolean playing;
	/** The game being played (CardRound), while playing. */
	CardRound round;
	/** Players who told the table they are ready for the next game. */
	final java.util.Set<Session> ready = new java.util.HashSet<>();
	/** The Xoc dia round at this table (XocDiaRound), from its first player on. */
	XocDiaRound xocDia;

	Table(int id, int money, int needMoney, int maxMoney, int maxUser, boolean seatMaster) {
		this.id = (short) id;
		this.money = money;
		this.needMoney = needMoney;
		this.maxMoney = maxMoney;
		this.seats = new Session[maxUser];
		this.seatMaster = seatMaster;
	}

	int count() {
		int n = 0;
		for (Session s : seats) {
			if (s != null) {
				n++;
			}
		}
		return n;
	}

	/** Seats s in the first free seat and returns it, or -1 when the table is full. */
	int sit(Session s) {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == null) {
				seats[i] = s;
				if (seatMaster && master.equals("")) {
					master = s.account.username;
				}
				BetRound.seated(this, s.game.id);
				return i;
			}
		}
		return -1;
	}

	/** Frees s's seat; a leaving master hands over to the next seated player. */
	void leave(Session s) {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == s) {
				seats[i] = null;
			}
		}
		if (master.equals(s.account.username)) {
			master = "";
			if (seatMaster) {
				for (Session o : seats) {
					if (o != null) {
						master = o.account.username;
						break;
					}
				}
			}
		}
		ready.remove(s);
		if (count() == 0) {
			playing = false;
			if (round != null) {
				round.timer.cancel();
				round = null;
			}
		}
	}

	/** One row of the table list (CMD_LIST_TABLE / CMD_UPDATE_ROOM). */
	void writeEntry(DataOutputStream w) throws IOException {
		w.writeShort(id);
		w.writeByte(playing ? 0 : 1); // RoomStage: 0 = playing
		w.writeByte(count());
		w.writeByte(0);
		w.writeInt(money);
		w.writeInt(needMoney);
		w.writeInt(maxMoney);
		w.writeByte(seats.length);
	}
}
