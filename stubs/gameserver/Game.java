/*
 * Stand-in for the game server's catalogue of games (the real server is not rebuilt):
 * one game the client can choose, with its rooms.
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;

/** A game id the client knows (ChooseGame / MainScreen.setCasino), its list entry and its rooms. */
class Game {
	final byte id;
	/** Position in the client's game list (the client shifts it by one). */
	final byte index;
	/** 1 = open; a negative status hides the game. */
	byte status = 1;
	/** Games whose tables take a buy-in (joined through the withdraw dialog). */
	final boolean buyIn;
	/** Table sizes offered at every stake. */
	final byte[] seats;
	final List<Room> rooms = new ArrayList<>();

	Game(int id, int index, boolean buyIn, int... seats) {
		this.id = (byte) id;
		this.index = (byte) index;
		this.buyIn = buyIn;
		this.seats = new byte[seats.length];
		for (int i = 0; i < seats.length; i++) {
			this.seats[i] = (byte) seats[i];
		}
	}

	Room room(int id) {
		for (Room r : rooms) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}
}
