/*
 * Stand-in for the game server that the client reaches at Res.IP / Res.PORT (the real server is
 * not rebuilt). It listens on 127.0.0.1 only, speaks the client's framing
 * (com.game.bai68.network.Message: command byte, int length, payload) and keeps all its state in
 * memory: accounts, the games on offer, their rooms and tables.
 *
 * Run: java -cp <classes> gameserver.GameServer [port]   (or -Dbai68.port=N; default 3000).
 * Tests: new GameServer(0).start(), then getPort(), and stop() at the end.
 */
package gameserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Accepts connections (one Session thread each) and holds the shared state. */
public class GameServer {
	/** Newest client version (Res.versionToInt of "1.0.0"); older clients are told to update. */
	static final int VERSION = 100;
	/** Clients below this version must update before playing. */
	static final int MIN_VERSION = 100;
	static final String UNIT = "xu";
	static final int START_MONEY = 100000;
	static final String SUPPORT_PHONE = "19001001";
	/** Rooms of every game: id, name and the stakes of its tables. */
	static final String[] ROOM_NAMES = {"Bình dân", "Đại gia", "VIP"};
	static final int[][] STAKES = {{100, 500, 1000, 2000}, {5000, 10000, 20000}, {50000, 100000}};
	/** Tables of each size at each stake. */
	static final int TABLES_PER_KIND = 3;
	static final int TURN_TIME = 20;

	/** The tables' turn time in seconds: TURN_TIME, or the bai68.turnTime setting (shorter for tests). */
	static int turnTime() {
		return Integer.getInteger("bai68.turnTime", TURN_TIME);
	}
	/** The shuffles' randomness: seeded by the bai68.seed setting (for tests), else unseeded. */
	static java.util.Random random() {
		Long seed = Long.getLong("bai68.seed");
		return seed == null ? new java.util.Random() : new java.util.Random(seed);
	}

	/** The SMS that resets a password: syntax (followed by the username), its charge and port. */
	static final String GET_PASS_SYNTAX = "MK";
	static final int GET_PASS_CHARGE = 1000;
	static final String GET_PASS_PORT = "8085";

	final Map<String, Account> accounts = new HashMap<>();
	/** Facebook accounts by token. */
	final Map<String, Account> facebook = new HashMap<>();
	final List<Game> games = new ArrayList<>();
	/** Events: title, content, link, opening and closing dates (AccountServices.postEvent). */
	final List<String[]> events = new ArrayList<>();

	private final ServerSocket serverSocket;
	private final List<Session> sessions = new ArrayList<>();
	private Thread acceptThread;
	final MiniGames miniGames = new MiniGames(this);
	/** Runs the Xoc dia rounds (XocDiaRound). */
	private Thread xocDiaTimer;

	public GameServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		// id, list index, buy-in, table sizes (a 9- or 2-seat table is the client's second variant)
		addGame(1, 1, false, 4, 2); // TLMN
		addGame(0, 2, false, 4, 2); // Phom
		addGame(6, 3, false, 4, 2); // Sam
		addGame(9, 4, false, 4, 2); // Chan
		addGame(4, 5, false, 5, 9); // Ba cay
		addGame(5, 6, true, 5, 9); // Lieng
		addGame(2, 7, true, 5); // Xi to
		addGame(8, 8, true, 5, 9); // Poker
		addGame(3, 9, false, 4); // Mau binh
		addGame(10, 10, false, 4); // Mau binh nhanh
		addGame(-3, 11, true, 4); // Joker 17
		addGame(7, 0, false, 30); // Xoc dia (the client lists it first by itself)
		game(10).status = 0; // Mau binh nhanh is not open yet: the list shows it locked
	}

	private void addGame(int id, int index, boolean buyIn, int... seats) {
		Game g = new Game(id, index, buyIn, seats);
		for (int r = 0; r < STAKES.length; r++) {
			Room room = new Room(r + 1, ROOM_NAMES[r], r);
			int tableId = 1;
			for (int stake : STAKES[r]) {
				for (byte size : g.seats) {
					for (int k = 0; k < TABLES_PER_KIND; k++) {
						room.tables.add(new Table(tableId++, stake, needMoney(stake),
								buyIn ? stake * 100 : 0, size, id != 7));
					}
				}
			}
			g.rooms.add(room);
		}
		games.add(g);
	}

	/** Money a player needs to sit at (and to see) a table of this stake. */
	static int needMoney(int stake) {
		return stake * 10;
	}

	Game game(int id) {
		for (Game g : games) {
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	/** The username check: 1 ok, -3 bad length, -1 other than letters and digits, -2 taken. */
	int checkName(String name) {
		if (name.length() < 6 || name.length() > 15) {
			return -3;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
				return -1;
			}
		}
		return accounts.containsKey(name.toLowerCase()) ? -2 : 1;
	}

	Account account(String name) {
		return accounts.get(name.toLowerCase());
	}

	Account register(String name, String password) {
		Account a = new Account(name, password, START_MONEY);
		accounts.put(name.toLowerCase(), a);
		return a;
	}

	/** The account of a Facebook token, created on its first login. */
	Account facebookAccount(String token) {
		Account a = facebook.get(token);
		if (a == null) {
			String name = "fb" + (100000 + facebook.size());
			while (accounts.containsKey(name)) {
				name = name + "0";
			}
			a = register(name, null);
			facebook.put(token, a);
		}
		return a;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void start() {
		acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "gameserver-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		miniGames.start();
		xocDiaTimer = XocDiaRound.timer(this);
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Session s = new Session(this, socket);
				synchronized (sessions) {
					sessions.add(s);
				}
				Thread t = new Thread(s, "gameserver-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop(), or a failed accept: the loop condition decides
			}
		}
	}

	/** The open connections. */
	List<Session> sessions() {
		synchronized (sessions) {
			return new ArrayList<>(sessions);
		}
	}

	void removed(Session s) {
		synchronized (sessions) {
			sessions.remove(s);
		}
	}

	/** Closes the listening socket and every connection. */
	public void stop() {
		miniGames.stop();
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		List<Session> open;
		synchronized (sessions) {
			open = new ArrayList<>(sessions);
		}
		for (Session s : open) {
			s.close();
		}
		if (xocDiaTimer != null) {
			xocDiaTimer.interrupt();
		}
		if (acceptThread != null) {
			try {
				acceptThread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("bai68.port", 3000);
		GameServer server = new GameServer(port);
		server.start();
		System.out.println("gameserver listening on 127.0.0.1:" + server.getPort());
		server.acceptThread.join();
	}
}
