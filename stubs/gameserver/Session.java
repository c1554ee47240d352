/*
 * Stand-in for the game server's per-connection request handling (the real server is not
 * rebuilt): reads each request in the layout SendData / LoginStage write and answers in the layout
 * ProcessHandler and ListernerServer read.
 */
package gameserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/**
 * One client connection: who is logged in, the chosen game, room and table. Requests are handled
 * one at a time under the server's lock, so the shared state needs no other locking.
 */
class Session implements Runnable {
	private final GameServer server;
	private final Socket socket;
	private final DataOutputStream out;

	Account account;
	Game game;
	Room room;
	Table table;
	/** Money brought to the table (the buy-in of buy-in games). */
	int followMoney;

	Session(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				Message msg = Message.read(in);
				synchronized (server) {
					handle(msg);
				}
			}
		} catch (IOException e) {
			// the client closed the connection, or stop() did
		} finally {
			synchronized (server) {
				leaveTable(false);
			}
			close();
			server.removed(this);
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	void send(Message msg) {
		synchronized (out) {
			try {
				msg.write(out);
			} catch (IOException e) {
				close();
			}
		}
	}

	private void handle(Message msg) throws IOException {
		DataInputStream in = msg.reader();
		switch (msg.command) {
		case CMDClient.CMD_INFOGAME:
			infoGame(in.readInt(), in.readInt());
			break;
		case CMDClient.CMD_REGISTER:
			register(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF());
			break;
		case CMDClient.CMD_LOGIN:
			login(in.readUTF(), in.readUTF(), in.readUTF(), in.readInt());
			break;
		case CMDClient.CMD_LOGIN_OPENID:
			loginFacebook(in.readUTF(), in.readUTF(), in.readInt(), in.readUTF(), in.readUTF());
			break;
		case CMDClient.CMD_CHECK_USERNAME:
			checkUsername(in.readUTF());
			break;
		case CMDClient.CMD_GET_PASS:
			getPass(in.readUTF());
			break;
		case CMDClient.CMD_UPDATE_PROFILE:
			updateProfile(in.readByte(), in.readUTF());
			break;
		case CMDClient.CMD_JOIN_GAME:
			chooseGame(in.readByte());
			break;
		case CMDClient.CMD_JOIN_ROOM:
			joinRoom(in.readUTF(), in.readByte());
			break;
		case CMDClient.CMD_UPDATE_ROOM:
			updateRoom();
			break;
		case CMDClient.CMD_JOIN_TABLE:
			joinTable(in.readUTF(), in.readShort(), in.readUTF(), in.readInt());
			break;
		case CMDClient.CMD_AUTOJOINTABLE:
			autoJoinTable();
			break;
		case CMDClient.CMD_EXIT_TABLE:
			outTable();
			break;
		case CMDClient.CMD_START_GAME:
		case CMDClient.CMD_FIRE_CARD:
		case CMDClient.CMD_PASS:
		case CMDClient.CMD_BAOXAM:
		case CMDClient.CMD_GET_CARD:
		case CMDClient.CMD_EAT_CARD:
		case CMDClient.CMD_DROP_PHOM:
		case CMDClient.CMD_GUI_CARD:
		case CMDClient.CMD_BAOU_CHAN:
		case CMDClient.CMD_READY:
			CardRound.handle(this, msg);
			break;
		case CMDClient.CMD_CUOC:
		case CMDClient.CMD_THEO:
		case CMDClient.CMD_FLIP_CARD:
		case CMDClient.CMD_CUOC_3CAY:
		case CMDClient.CMD_FLIP_3CAY:
			BetRound.handle(this, msg);
			break;
		case CMDClient.CMD_MONEYHISTORY:
		case CMDClient.CMD_CHANGE_PASS:
		case CMDClient.CMD_GET_INBOX_MESSAGE:
		case CMDClient.CMD_READ_MESSAGE:
		case CMDClient.CMD_DEL_MESSAGE:
		case CMDClient.CMD_GIFTCODE:
		case CMDClient.CMD_INFO_GIFT:
		case CMDClient.CMD_SEND_GIFT:
		case CMDClient.CMD_LIST_TRANSACTION:
		case CMDClient.CMD_REJECT_TRANSACTION:
		case CMDClient.CMD_SMS:
		case CMDClient.CMD_SMS_9029:
		case CMDClient.CMD_CHARGING:
			AccountServices.handle(this, msg);
			break;
		case CMDClient.CMD_MINIGAME_INFO:
		case CMDClient.CMD_MINIGAME_RISE:
		case CMDClient.CMD_TOP_ROUNDMINIGAME:
		case CMDClient.CMD_START_MINIPOKER:
		case CMDClient.CMD_INFO_MINIPOKER:
		case CMDClient.CMD_TOP_MINIPOKER:
		case CMDClient.CMD_START_MINIBOM:
		case CMDClient.CMD_INFO_MINIBOM:
		case CMDClient.CMD_TOP_MINIBOM:
		case CMDClient.CMD_INFO_ITEMVQMM:
			server.miniGames.handle(this, msg);
			break;
		case CMDClient.CMD_RISE_XD:
		case CMDClient.CMD_SELL_GT:
		case CMDClient.CMD_REGMASTERXD:
			XocDiaRound.handle(this, msg);
			break;
		case CMDClient.CMD_FINAL_MAUBINH:
		case CMDClient.CMD_XEPLAI:
			MauBinhRound.handle(this, msg);
			break;
		case CMDClient.CMD_CHANGECARD:
			BetRound.change(this, msg);
			break;
		case CMDClient.CMD_CHAT_MSG:
		case CMDClient.CMD_USE_ITEM:
		case CMDClient.CMD_VIEW_INFO_FRIEND:
		case CMDClient.CMD_LIST_INVITE:
		case CMDClient.CMD_INVITE_FRIEND:
		case CMDClient.CMD_ANSWER_INVITE_FRIEND:
			TableServices.handle(server, this, msg);
			break;
		default:
			// not served by this stand-in yet
			break;
		}
	}

	// ---- first packet -------------------------------------------------------------------------

	/** CMD_INFOGAME: server settings, the stakes and the game list (onInfoGame). */
	private void infoGame(int providerId, int version) throws IOException {
		Message m = new Message(CMDClient.CMD_INFOGAME);
		DataOutputStream w = m.writer();
		boolean forceUpdate = version < GameServer.MIN_VERSION;
		boolean newVersion = version < GameServer.VERSION;
		w.writeUTF(GameServer.UNIT);
		w.writeBoolean(forceUpdate);
		w.writeBoolean(newVersion);
		w.writeUTF(""); // download link
		if (!(forceUpdate && newVersion)) {
			w.writeUTF(""); // forum link
			w.writeUTF(""); // share link
			w.writeUTF(""); // earn-money text
			w.writeBoolean(false); // get-password by 9029
			w.writeBoolean(AccountServices.SMS.length > 0); // SMS charging
			w.writeBoolean(AccountServices.SMS_9029.length > 0); // 9029 charging
			w.writeBoolean(AccountServices.PRODUCTS.length > 0); // in-app purchase
			w.writeUTF(""); // get-password syntax
			w.writeInt(0); // its charge
			w.writeUTF(""); // its port
			w.writeByte(1); // store status
			w.writeInt(0); // store version
			w.writeUTF(GameServer.SUPPORT_PHONE);
			int n = 0;
			for (int[] stakes : GameServer.STAKES) {
				n += stakes.length;
			}
			w.writeByte(n);
			for (int[] stakes : GameServer.STAKES) {
				for (int stake : stakes) {
					w.writeInt(stake);
					w.writeInt(GameServer.needMoney(stake));
					w.writeInt(Integer.MAX_VALUE);
				}
			}
			w.writeByte(server.games.size());
			for (Game g : server.games) {
				w.writeByte(g.id);
				w.writeByte(g.status);
				w.writeUTF(""); // opening time
				w.writeUTF(""); // closing time
				w.writeByte(g.index);
				w.writeByte(g.index);
			}
			AccountServices.writeRatesAndProducts(w); // exchange rates, charging event, in-app products
			w.writeByte(0); // isAnBanFull
			w.writeUTF(""); // privacy link
			w.writeBoolean(false); // iOS SMS
			w.writeBoolean(true); // Android SMS
			w.writeBoolean(true); // no activation needed
			w.writeBoolean(true); // mini games open
		}
		send(m);
	}

	// ---- account ------------------------------------------------------------------------------

	/** CMD_REGISTER: a free, well-formed name gets a new account (onRegSuccess / onRegFail). */
	private void register(String username, String password, String phone, String imei) throws IOException {
		Message m = new Message(CMDClient.CMD_REGISTER);
		int check = server.checkName(username);
		String error = check == -3 ? "Tên đăng nhập có độ dài không hợp lệ"
				: check == -1 ? "Tên đăng nhập không được chứa ký tự đặc biệt!"
				: check == -2 ? "Tên đăng nhập này đã được sử dụng"
				: password.length() < 6 || password.length() > 15 ? "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự"
				: null;
		if (error != null) {
			m.writer().writeByte(0);
			m.writer().writeUTF(error);
		} else {
			server.register(username, password).phone = phone;
			m.writer().writeByte(1);
			m.writer().writeUTF("Đăng ký thành công tài khoản " + username);
		}
		send(m);
	}

	/** CMD_LOGIN with a password. */
	private void login(String username, String password, String version, int providerId) throws IOException {
		Account a = server.account(username);
		if (a == null || a.password == null) {
			loginFail(0, "Tài khoản không tồn tại");
		} else if (!a.password.equals(password)) {
			loginFail(-1, "Sai mật khẩu");
		} else {
			loginOk(a);
		}
	}

	/** CMD_LOGIN_OPENID: each Facebook token is one player, registered on its first login. */
	private void loginFacebook(String token, String version, int providerId, String imei, String phone) throws IOException {
		if (token.length() == 0) {
			loginFail(0, "Đăng nhập Facebook không thành công");
		} else {
			loginOk(server.facebookAccount(token));
		}
	}

	private void loginFail(int status, String info) throws IOException {
		Message m = new Message(CMDClient.CMD_LOGIN);
		m.writer().writeByte(status);
		m.writer().writeUTF(info);
		send(m);
	}

	/** The login reply (onLoginSuccess), then the profile (onProfile). */
	private void loginOk(Account a) throws IOException {
		leaveTable(false);
		account = a;
		game = null;
		room = null;
		Message m = new Message(CMDClient.CMD_LOGIN);
		m.writer().writeByte(1);
		m.writer().writeByte(10); // activated: no SMS block
		send(m);

		m = new Message(CMDClient.CMD_PROFILE);
		DataOutputStream w = m.writer();
		w.writeUTF(a.username);
		w.writeInt(a.money);
		w.writeUTF(a.displayName);
		w.writeByte(a.gender);
		w.writeInt(a.wins);
		w.writeInt(a.losses);
		w.writeInt(a.maxMoney);
		w.writeUTF(a.lastLogin);
		w.writeUTF(a.phone);
		w.writeInt(a.password == null ? 1 : 0); // account type: 0 a password account, 1 a Facebook one
		w.writeBoolean(a.editedName);
		w.writeUTF(a.avatar);
		w.writeInt(0); // gift codes used
		w.writeBoolean(false); // not an agent
		send(m);
		a.lastLogin = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		AccountServices.loggedIn(this, server);
	}

	/** CMD_GET_PASS: a known account gets the SMS that resets its password (onGetPass), else status 0. */
	private void getPass(String username) throws IOException {
		Account a = server.account(username);
		Message m = new Message(CMDClient.CMD_GET_PASS);
		DataOutputStream w = m.writer();
		w.writeByte(a == null ? 0 : 1);
		if (a != null) {
			w.writeBoolean(false); // not by 9029
			w.writeUTF(GameServer.GET_PASS_SYNTAX + " " + a.username);
			w.writeInt(GameServer.GET_PASS_CHARGE);
			w.writeUTF(GameServer.GET_PASS_PORT);
		}
		send(m);
	}

	/** CMD_CHECK_USERNAME: the result code only (onCheckUsername). */
	private void checkUsername(String name) throws IOException {
		Message m = new Message(CMDClient.CMD_CHECK_USERNAME);
		m.writer().writeByte(server.checkName(name));
		send(m);
	}

	/** CMD_UPDATE_PROFILE: the display name (type 1) that a new player must choose (onResponseUpdate). */
	private void updateProfile(byte type, String value) throws IOException {
		if (!loggedIn()) {
			return;
		}
		if (type != 1) {
			AccountServices.updateProfile(this, type, value);
			return;
		}
		account.displayName = value;
		account.editedName = true;
		Message m = new Message(CMDClient.CMD_UPDATE_PROFILE);
		m.writer().writeByte(type);
		m.writer().writeByte(1);
		m.writer().writeUTF(value);
		send(m);
	}

	private boolean loggedIn() throws IOException {
		if (account == null) {
			serverMessage("Bạn chưa đăng nhập");
		}
		return account != null;
	}

	private void serverMessage(String info) throws IOException {
		Message m = new Message(CMDClient.CMD_SERVER_MESSAGE);
		m.writer().writeUTF(info);
		m.writer().writeByte(0);
		send(m);
	}

	// ---- lobby --------------------------------------------------------------------------------

	/** CMD_JOIN_GAME: the game id, then its rooms (onJoinGame = onGameID + onListRoom). */
	private void chooseGame(byte gameId) throws IOException {
		if (!loggedIn()) {
			return;
		}
		Game g = server.game(gameId);
		if (g == null || g.status < 0) {
			serverMessage("Trò chơi chưa mở");
			return;
		}
		leaveTable(false);
		game = g;
		room = null;
		Message m = new Message(CMDClient.CMD_JOIN_GAME);
		DataOutputStream w = m.writer();
		w.writeByte(g.id);
		w.writeByte(g.rooms.size());
		for (Room r : g.rooms) {
			w.writeUTF(r.name);
			w.writeByte(r.id);
			w.writeInt(r.minMoney());
			w.writeInt(r.minNeedMoney());
			w.writeShort(r.players());
			w.writeByte(r.level);
		}
		send(m);
	}

	/** CMD_JOIN_ROOM: the room's tables (onListTable), or onJoinRoomFail. */
	private void joinRoom(String nick, byte roomId) throws IOException {
		if (!loggedIn()) {
			return;
		}
		Room r = game == null ? null : game.room(roomId);
		if (r == null) {
			joinRoomFail("Phòng không tồn tại");
			return;
		}
		leaveTable(false);
		room = r;
		sendTables(CMDClient.CMD_LIST_TABLE);
	}

	/** CMD_UPDATE_ROOM: the current room's tables again (onUpdateRoom). */
	private void updateRoom() throws IOException {
		if (!loggedIn()) {
			return;
		}
		if (room == null) {
			joinRoomFail("Bạn chưa vào phòng");
			return;
		}
		sendTables(CMDClient.CMD_UPDATE_ROOM);
	}

	private void joinRoomFail(String info) throws IOException {
		Message m = new Message(CMDClient.CMD_JOIN_ROOM);
		m.writer().writeUTF(info);
		send(m);
	}

	private void sendTables(byte command) throws IOException {
		Message m = new Message(command);
		m.writer().writeInt(room.tables.size());
		for (Table t : room.tables) {
			t.writeEntry(m.writer());
		}
		send(m);
	}

	// ---- tables -------------------------------------------------------------------------------

	/** CMD_JOIN_TABLE: sit at a table of the current room; money -1 = no buy-in chosen. */
	private void joinTable(String nick, short tableId, String pass, int money) throws IOException {
		if (!loggedIn()) {
			return;
		}
		Table t = room == null ? null : room.table(tableId);
		if (t == null) {
			joinTableFail("Bàn không tồn tại");
		} else {
			sitAt(t, money);
		}
	}

	/** CMD_AUTOJOINTABLE: the fullest table of the current room that still has a seat and fits the player's money. */
	private void autoJoinTable() throws IOException {
		if (!loggedIn()) {
			return;
		}
		Table best = null;
		if (room != null) {
			for (Table t : room.tables) {
				if (t != table && t.count() < t.seats.length && account.money >= t.needMoney
						&& (best == null || t.count() > best.count())) {
					best = t;
				}
			}
		}
		if (best == null) {
			joinTableFail("Không tìm thấy bàn phù hợp");
		} else {
			sitAt(best, -1);
		}
	}

	private void joinTableFail(String info) throws IOException {
		Message m = new Message(CMDClient.CMD_JOIN_TABLE);
		m.writer().writeByte(0);
		m.writer().writeUTF(info);
		send(m);
	}

	/** Seats the player, answers with the table (onJoinTableSuccess) and tells the others (onUserJoinTable). */
	void sitAt(Table t, int money) throws IOException {
		if (t.count() >= t.seats.length) {
			joinTableFail("Bàn đã đủ người");
			return;
		}
		if (account.money < t.needMoney) {
			joinTableFail("Bạn cần có ít nhất " + t.needMoney + " " + GameServer.UNIT + " để vào bàn");
			return;
		}
		if (money > account.money) {
			joinTableFail("Bạn không đủ tiền");
			return;
		}
		leaveTable(false);
		followMoney = money != -1 ? money : t.maxMoney > 0 ? Math.min(account.money, t.maxMoney) : account.money;
		int seat = t.sit(this);
		table = t;

		Message m = new Message(CMDClient.CMD_JOIN_TABLE);
		DataOutputStream w = m.writer();
		w.writeByte(1);
		w.writeShort(t.id);
		w.writeInt(t.money);
		w.writeByte(0); // rule
		w.writeUTF(t.master);
		w.writeByte(t.count());
		w.writeInt(GameServer.turnTime());
		w.writeBoolean(t.playing);
		w.writeInt(t.needMoney);
		w.writeInt(t.maxMoney);
		for (int i = 0; i < t.seats.length; i++) {
			Session s = t.seats[i];
			if (s != null) {
				w.writeUTF(s.account.username);
				w.writeByte(i);
				w.writeInt(s.account.money);
				w.writeByte(s.account.gender);
				w.writeBoolean(false); // ready
				w.writeInt(s.followMoney);
				w.writeUTF(s.account.displayName);
				w.writeUTF(s.account.avatar);
			}
		}
		send(m);
		if (t.playing && t.round instanceof BetRound && t.round.turn != null) {
			((BetRound) t.round).info(this);
		}

		m = new Message(CMDClient.CMD_USER_JOIN_TABLE);
		w = m.writer();
		w.writeInt(t.id);
		w.writeUTF(account.username);
		w.writeByte(seat);
		w.writeInt(account.money);
		w.writeByte(account.gender);
		w.writeInt(followMoney);
		w.writeUTF(account.displayName);
		w.writeUTF(account.avatar);
		for (Session s : t.seats) {
			if (s != null && s != this) {
				s.send(m);
			}
		}
	}

	/** CMD_EXIT_TABLE: leave the table; the reply with the player's own name sends the client back to the room. */
	private void outTable() throws IOException {
		if (table == null) {
			if (account != null) {
				send(exitMessage(0, "", account.username));
			}
			return;
		}
		leaveTable(true);
	}

	/** Frees the player's seat and tells the players left (and the leaver when tellSelf) onUserExitTable. */
	private void leaveTable(boolean tellSelf) {
		Table t = table;
		if (t == null) {
			return;
		}
		table = null;
		followMoney = 0;
		t.leave(this);
		try {
			Message m = exitMessage(t.id, t.master, account.username);
			for (Session s : t.seats) {
				if (s != null) {
					s.send(m);
				}
			}
			if (tellSelf) {
				send(m);
			}
		} catch (IOException e) {
		}
	}

	private Message exitMessage(int tableId, String master, String nick) throws IOException {
		Message m = new Message(CMDClient.CMD_EXIT_TABLE);
		m.writer().writeInt(tableId);
		m.writer().writeUTF(master);
		m.writer().writeUTF(nick);
		return m;
	}
}
