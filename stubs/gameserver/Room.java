/*
 * Stand-in for the game server's rooms (the real server is not rebuilt): one room of a game,
 * holding its tables.
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;

/** A room of one game: a name, a level and the tables at its stakes. */
class Room {
	final byte id;
	final String name;
	final byte level;
	final List<Table> tables = new ArrayList<>();

	Room(int id, String name, int level) {
		this.id = (byte) id;
		this.name = name;
		this.level = (byte) level;
	}

	Table table(int id) {
		for (Table t : tables) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	int players() {
		int n = 0;
		for (Table t : tables) {
			n += t.count();
		}
		return n;
	}

	int minMoney() {
		int m = Integer.MAX_VALUE;
		for (Table t : tables) {
			m = Math.min(m, t.money);
		}
		return m;
	}

	int minNeedMoney() {
		int m = Integer.MAX_VALUE;
		for (Table t : tables) {
			m = Math.min(m, t.needMoney);
		}
		return m;
	}
}
