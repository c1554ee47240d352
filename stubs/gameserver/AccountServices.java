/*
 * Stand-in for the game server's account services (the real server is not rebuilt): profile
 * updates other than the display name, password change, money history, inbox, events, gift
 * codes, gift exchange and the top-up offers. The payment services are not reached: a scratch
 * card is refused as an unpaid card service refuses it, and nothing here credits a payment.
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;

/** Requests of the account services, answered in the layouts ListernerServer reads. */
public class AccountServices {
	/** Gift codes and the money each gives once per account. */
	static final String[] CODES = {"TANTHU68"};
	static final int[] CODE_MONEY = {10000};
	/** SMS packages: charge, money got, syntax, port. */
	static final int[][] SMS = {{10000, 8000, 8068}, {20000, 16000, 8768}};
	/** SMS 9029 packages: charge and money got (the one under 10,000 is Viettel's alone). */
	static final int[][] SMS_9029 = {{10000, 9000}, {20000, 18000}, {50000, 45000}, {5000, 4000}};
	/** Scratch card rates: face value and money got. */
	static final int[][] RATES = {{10000, 10000}, {20000, 20000}, {50000, 50000}, {100000, 100000}};
	/** In-app products: key, money got, price. */
	static final String[][] PRODUCTS = {{"goi1", "20000", "0.99"}, {"goi2", "100000", "4.99"}};
	/** Gifts to exchange: type 1 a phone card, else an item. */
	static final Gift[] GIFTS = {
			new Gift(1, 1, "Thẻ Viettel 10K", "VTT", 12000, 10000),
			new Gift(2, 1, "Thẻ Mobifone 20K", "VMS", 24000, 10000),
			new Gift(3, 2, "Tai nghe", "", 150000, 50000),
	};

	/** One gift of the exchange list. */
	static class Gift {
		final int id, type, price, reqMoney;
		final String name, telco;

		Gift(int id, int type, String name, String telco, int price, int reqMoney) {
			this.id = id;
			this.type = type;
			this.name = name;
			this.telco = telco;
			this.price = price;
			this.reqMoney = reqMoney;
		}
	}

	/** One gift exchange: status 1 waiting for approval, -1 cancelled. */
	static class Exchange {
		final String id, time;
		final Gift gift;
		int status = 1;

		Exchange(String id, Gift gift) {
			this.id = id;
			this.gift = gift;
			this.time = now();
		}
	}

	/** One inbox letter. */
	static class Letter {
		final int id;
		final String from, time, text;
		boolean read;

		Letter(int id, String from, String text) {
			this.id = id;
			this.from = from;
			this.text = text;
			this.time = now();
		}
	}

	static void handle(Session s, Message msg) throws IOException {
		Account a = s.account;
		if (a == null) {
			return;
		}
		DataInputStream in = msg.reader();
		switch (msg.command) {
		case CMDClient.CMD_MONEYHISTORY: {
			Message m = new Message(CMDClient.CMD_MONEYHISTORY);
			m.writer().writeInt(a.moneyHistory.size());
			for (String row : a.moneyHistory) {
				m.writer().writeUTF(row);
			}
			s.send(m);
			break;
		}
		case CMDClient.CMD_CHANGE_PASS:
			changePass(s, a, in.readUTF(), in.readUTF());
			break;
		case CMDClient.CMD_GET_INBOX_MESSAGE: {
			Message m = new Message(CMDClient.CMD_GET_INBOX_MESSAGE);
			DataOutputStream w = m.writer();
			w.writeByte(a.letters.size());
			for (Letter l : a.letters) {
				w.writeByte(0); // a plain letter
				w.writeInt(l.id);
				w.writeUTF(l.from);
				w.writeUTF(l.time);
				w.writeUTF(l.text);
				w.writeByte(l.read ? 1 : 0);
				w.writeByte(0); // message tab
				w.writeUTF(""); // card code
				w.writeUTF(""); // card serial
				w.writeByte(0); // card type
			}
			s.send(m);
			break;
		}
		case CMDClient.CMD_READ_MESSAGE: {
			Letter l = letter(a, in.readInt());
			if (l != null && !l.read) {
				l.read = true;
				s.send(new Message(CMDClient.CMD_READ_MESSAGE));
			}
			break;
		}
		case CMDClient.CMD_DEL_MESSAGE:
			a.letters.remove(letter(a, in.readInt()));
			break;
		case CMDClient.CMD_GIFTCODE:
			giftCode(s, a, in.readUTF());
			break;
		case CMDClient.CMD_INFO_GIFT: {
			Message m = new Message(CMDClient.CMD_INFO_GIFT);
			DataOutputStream w = m.writer();
			w.writeInt(GIFTS.length);
			for (Gift g : GIFTS) {
				w.writeInt(g.id);
				w.writeInt(g.type);
				w.writeUTF(g.name);
				w.writeInt(g.price); // cost
				w.writeUTF(g.telco);
				w.writeInt(g.price);
				w.writeInt(g.reqMoney);
				w.writeUTF(""); // picture link
			}
			s.send(m);
			break;
		}
		case CMDClient.CMD_SEND_GIFT:
			sendGift(s, a, in.readInt());
			break;
		case CMDClient.CMD_LIST_TRANSACTION: {
			Message m = new Message(CMDClient.CMD_LIST_TRANSACTION);
			DataOutputStream w = m.writer();
			w.writeInt(a.exchanges.size());
			for (Exchange e : a.exchanges) {
				w.writeUTF(e.id);
				w.writeUTF(e.gift.name);
				w.writeInt(e.status);
				w.writeUTF(e.time);
			}
			s.send(m);
			break;
		}
		case CMDClient.CMD_REJECT_TRANSACTION:
			rejectTrans(s, a, in.readUTF());
			break;
		case CMDClient.CMD_SMS: {
			Message m = new Message(CMDClient.CMD_SMS);
			m.writer().writeByte(SMS.length);
			for (int[] p : SMS) {
				m.writer().writeInt(p[0]);
				m.writer().writeInt(p[1]);
				m.writer().writeUTF("NAP" + p[0] / 1000);
				m.writer().writeShort(p[2]);
			}
			s.send(m);
			break;
		}
		case CMDClient.CMD_SMS_9029: {
			Message m = new Message(CMDClient.CMD_SMS_9029);
			m.writer().writeByte(SMS_9029.length);
			for (int[] p : SMS_9029) {
				m.writer().writeInt(p[0]);
				m.writer().writeInt(p[1]);
				m.writer().writeUTF("MW " + p[0] / 1000 + " NAP ");
				m.writer().writeUTF("MW NAP" + p[0] / 1000 + " ");
				m.writer().writeShort(9029);
			}
			s.send(m);
			break;
		}
		case CMDClient.CMD_CHARGING: {
			in.readUTF(); // the player id
			int type = in.readInt();
			in.readUTF(); // the card code
			String serial = in.readUTF();
			Message m = new Message(CMDClient.CMD_CHARGING);
			m.writer().writeByte(0);
			m.writer().writeUTF("Thẻ loại " + type + " serial " + serial + " không được nhà cung cấp chấp nhận");
			s.send(m);
			break;
		}
		default:
			break;
		}
	}

	/** CMD_UPDATE_PROFILE types 0 (phone number) and 2 (avatar, kept as the gender byte). */
	static void updateProfile(Session s, byte type, String value) throws IOException {
		if (type == 0) {
			s.account.phone = value;
		} else if (type == 2) {
			s.account.gender = Byte.parseByte(value);
		} else {
			return;
		}
		Message m = new Message(CMDClient.CMD_UPDATE_PROFILE);
		m.writer().writeByte(type);
		m.writer().writeByte(1);
		m.writer().writeUTF(value);
		s.send(m);
	}

	/** After the login: the unread letter count and the events (the client keeps no quests here). */
	static void loggedIn(Session s, GameServer server) throws IOException {
		unread(s);
		s.send(events(server));
	}

	/** The end of the first packet's charging part: card rates, no charging event, in-app products. */
	static void writeRatesAndProducts(DataOutputStream w) throws IOException {
		w.writeByte(RATES.length);
		for (int[] r : RATES) {
			w.writeInt(r[0]);
			w.writeInt(r[1]);
		}
		w.writeBoolean(false);
		w.writeByte(PRODUCTS.length);
		for (String[] p : PRODUCTS) {
			w.writeUTF(p[0]);
			w.writeInt(Integer.parseInt(p[1]));
			w.writeUTF(p[2]);
		}
	}

	private static void changePass(Session s, Account a, String oldPass, String newPass) throws IOException {
		if (a.password == null || !a.password.equals(oldPass)) {
			message(s, "Mật khẩu cũ không đúng");
		} else if (newPass.length() < 6 || newPass.length() > 15) {
			message(s, "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự");
		} else {
			a.password = newPass;
			message(s, "Đổi mật khẩu thành công");
		}
	}

	private static void giftCode(Session s, Account a, String code) throws IOException {
		int i = 0;
		while (i < CODES.length && !CODES[i].equalsIgnoreCase(code)) {
			i++;
		}
		if (i == CODES.length) {
			message(s, "Mã nhận thưởng " + code + " không tồn tại");
		} else if (!a.usedCodes.add(CODES[i])) {
			message(s, "Bạn đã sử dụng mã nhận thưởng " + CODES[i]);
		} else {
			money(s, a, CODE_MONEY[i], "Mã nhận thưởng " + CODES[i]);
			message(s, "Bạn nhận được " + CODE_MONEY[i] + " " + GameServer.UNIT);
		}
	}

	private static void sendGift(Session s, Account a, int id) throws IOException {
		Gift g = null;
		for (Gift gift : GIFTS) {
			if (gift.id == id) {
				g = gift;
			}
		}
		if (g == null) {
			message(s, "Phần quà không tồn tại");
		} else if (a.money - g.reqMoney <= g.price) {
			message(s, "Số dư bạn không đủ để đổi phần quà này");
		} else {
			Exchange e = new Exchange("GD" + a.username + (a.exchanges.size() + 1), g);
			a.exchanges.add(e);
			money(s, a, -g.price, "Đổi " + g.name);
			message(s, "Bạn đã đổi " + g.name + ", giao dịch " + e.id + " đang chờ duyệt");
		}
	}

	private static void rejectTrans(Session s, Account a, String id) throws IOException {
		Exchange e = null;
		for (Exchange x : a.exchanges) {
			if (x.id.equals(id) && x.status == 1) {
				e = x;
			}
		}
		Message m = new Message(CMDClient.CMD_REJECT_TRANSACTION);
		if (e == null) {
			m.writer().writeByte(0);
			m.writer().writeInt(0);
		} else {
			e.status = -1;
			money(s, a, e.gift.price, "Hủy giao dịch " + e.id);
			m.writer().writeByte(99);
			m.writer().writeInt(e.gift.price);
		}
		s.send(m);
	}

	/** Changes the account's money, records the change in its history and tells the client. */
	private static void money(Session s, Account a, int change, String description) throws IOException {
		a.money += change;
		a.moneyHistory.add(now() + ";" + description + ";" + change + ";" + a.money);
		Message m = new Message(CMDClient.CMD_UPDATE_MONEY);
		m.writer().writeUTF(a.username);
		m.writer().writeInt(a.money);
		s.send(m);
	}

	private static void message(Session s, String info) throws IOException {
		Message m = new Message(CMDClient.CMD_SERVER_MESSAGE);
		m.writer().writeUTF(info);
		m.writer().writeByte(0);
		s.send(m);
	}

	private static Letter letter(Account a, int id) {
		for (Letter l : a.letters) {
			if (l.id == id) {
				return l;
			}
		}
		return null;
	}

	private static void unread(Session s) throws IOException {
		int n = 0;
		for (Letter l : s.account.letters) {
			n += l.read ? 0 : 1;
		}
		Message m = new Message(CMDClient.CMD_UNREAD_MESSAGE);
		m.writer().writeInt(n);
		s.send(m);
	}

	private static Message events(GameServer server) throws IOException {
		Message m = new Message(CMDClient.CMD_NEW_EVENT);
		DataOutputStream w = m.writer();
		w.writeByte(server.events.size());
		for (String[] e : server.events) {
			for (String field : e) {
				w.writeUTF(field);
			}
		}
		w.writeByte(0); // quests
		return m;
	}

	/** A letter to a player from the server's staff; the player, if online, hears of it. */
	public static void sendLetter(GameServer server, String username, String from, String text) throws IOException {
		synchronized (server) {
			Account a = server.account(username);
			a.letters.add(new Letter(a.letters.isEmpty() ? 1 : a.letters.get(a.letters.size() - 1).id + 1, from, text));
			for (Session s : server.sessions()) {
				if (s.account == a) {
					unread(s);
				}
			}
		}
	}

	/** Opens an event from today for the given days, and sends the event list to everyone online. */
	public static void postEvent(GameServer server, String title, String content, int days) throws IOException {
		synchronized (server) {
			SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
			long day = 24L * 3600 * 1000;
			server.events.add(new String[]{title, content, "", f.format(new Date()),
					f.format(new Date(System.currentTimeMillis() + days * day))});
			Message m = events(server);
			for (Session s : server.sessions()) {
				if (s.account != null) {
					s.send(m);
				}
			}
		}
	}

	static String now() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}
}
