/*
 * Stand-in for what the game server offers at every table (the real server is not rebuilt): chat
 * relayed to the table, items thrown from one player to another, a seated player's profile, and
 * invitations of players who are not at a table.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** Chat, items, profiles and invitations at a table. */
class TableServices {
	/** The quick phrases every game offers (onListChat, key -1). */
	static final String[] PHRASES = {"Nhanh lên nào!", "Chúc mừng bạn!", "Hay quá!", "Chơi tiếp nhé!", "Đen quá!", "Cảm ơn!"};

	static void handle(GameServer server, Session s, Message msg) throws IOException {
		DataInputStream in = msg.reader();
		Table t = s.table;
		if (msg.command == CMDClient.CMD_CHAT_MSG && t != null) {
			chat(s, t, in.readUTF());
		} else if (msg.command == CMDClient.CMD_USE_ITEM && t != null) {
			useItem(s, t, in.readByte(), in.readUTF());
		} else if (msg.command == CMDClient.CMD_VIEW_INFO_FRIEND && t != null) {
			profile(s, t, in.readUTF());
		} else if (msg.command == CMDClient.CMD_LIST_INVITE && t != null) {
			listInvite(server, s);
		} else if (msg.command == CMDClient.CMD_INVITE_FRIEND && t != null) {
			invite(server, s, t, in.readUTF());
		} else if (msg.command == CMDClient.CMD_ANSWER_INVITE_FRIEND && s.account != null) {
			accept(server, s, in.readByte(), in.readShort(), in.readShort(), in.readInt());
		}
	}

	/** A chat line or an emoticon name, to everyone at the table (onChatMessage). */
	private static void chat(Session s, Table t, String text) throws IOException {
		Message m = new Message(CMDClient.CMD_CHAT_MSG);
		m.writer().writeUTF(s.account.username);
		m.writer().writeUTF(text);
		m.writer().writeBoolean(false);
		tell(t, m);
	}

	/** An item thrown at a seated player, shown to everyone at the table (onUseItem). */
	private static void useItem(Session s, Table t, byte item, String nick) throws IOException {
		if (seated(t, nick) == null) {
			return;
		}
		Message m = new Message(CMDClient.CMD_USE_ITEM);
		m.writer().writeByte(item);
		m.writer().writeUTF(s.account.username);
		m.writer().writeUTF(nick);
		tell(t, m);
	}

	/** The profile of a player at the table (onDetailUser). */
	private static void profile(Session s, Table t, String nick) throws IOException {
		Session o = seated(t, nick);
		if (o == null) {
			return;
		}
		Account a = o.account;
		Message m = new Message(CMDClient.CMD_VIEW_INFO_FRIEND);
		DataOutputStream w = m.writer();
		w.writeUTF(a.username);
		w.writeInt(a.money);
		w.writeUTF(a.displayName);
		w.writeByte(a.gender);
		w.writeInt(a.wins);
		w.writeInt(a.losses);
		w.writeInt(a.maxMoney);
		w.writeInt(0); // times kicked
		w.writeUTF(a.lastLogin);
		s.send(m);
	}

	/** The players logged in and not at a table, who can be invited (onListInvite; none: everyone is playing). */
	private static void listInvite(GameServer server, Session s) throws IOException {
		List<Session> free = free(server);
		Message m = new Message(CMDClient.CMD_LIST_INVITE);
		DataOutputStream w = m.writer();
		w.writeShort(free.size());
		for (Session o : free) {
			w.writeUTF(o.account.username);
			w.writeInt(o.account.money);
			w.writeByte(o.account.gender);
			w.writeUTF(o.account.displayName);
		}
		s.send(m);
	}

	/** An invitation to the inviter's table, for a player not at a table (onInvite); -1 = no buy-in. */
	private static void invite(GameServer server, Session s, Table t, String nick) throws IOException {
		for (Session o : free(server)) {
			if (o.account.username.equals(nick)) {
				Message m = new Message(CMDClient.CMD_INVITE_FRIEND);
				DataOutputStream w = m.writer();
				w.writeUTF(s.account.username);
				w.writeByte(s.game.id);
				w.writeShort(s.room.id);
				w.writeShort(t.id);
				w.writeInt(t.money);
				w.writeInt(t.needMoney);
				w.writeInt(s.game.buyIn ? t.maxMoney : -1);
				o.send(m);
			}
		}
	}

	/** An accepted invitation: the game (onGameID), then a seat at that table as a joining player gets it. */
	private static void accept(GameServer server, Session s, byte gameId, short roomId, short tableId, int money) throws IOException {
		Game g = server.game(gameId);
		Room r = g == null ? null : g.room(roomId);
		Table t = r == null ? null : r.table(tableId);
		if (t == null) {
			return;
		}
		s.game = g;
		s.room = r;
		Message m = new Message(CMDClient.CMD_ID_GAME);
		m.writer().writeByte(gameId);
		s.send(m);
		s.sitAt(t, money);
	}

	private static List<Session> free(GameServer server) {
		List<Session> free = new ArrayList<>();
		for (Session o : server.sessions()) {
			if (o.account != null && o.table == null) {
				free.add(o);
			}
		}
		return free;
	}

	/** The quick phrases (onListChat). */
	static Message phrases() throws IOException {
		Message m = new Message(CMDClient.CMD_LIST_CHAT);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeByte(-1);
		w.writeByte(PHRASES.length);
		for (String p : PHRASES) {
			w.writeUTF(p);
		}
		return m;
	}

	static Session seated(Table t, String nick) {
		for (Session o : t.seats) {
			if (o != null && o.account.username.equals(nick)) {
				return o;
			}
		}
		return null;
	}

	static void tell(Table t, Message m) {
		for (Session o : t.seats) {
			if (o != null) {
				o.send(m);
			}
		}
	}
}
