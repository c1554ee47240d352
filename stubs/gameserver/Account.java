/*
 * Stand-in for the game server's player account store (the real server is not rebuilt):
 * one registered or Facebook player, kept in memory only.
 */
package gameserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** One player: login name, password (null for a Facebook account), money and profile. */
class Account {
	final String username;
	/** Changed by AccountServices' password change. */
	String password;
	int money;
	String displayName;
	byte gender;
	String phone = "";
	String avatar = "";
	boolean editedName;
	int wins, losses;
	int maxMoney;
	/** Time of the previous login, sent in the profile. */
	String lastLogin = "";
	/** Inbox letters, oldest first. */
	final List<AccountServices.Letter> letters = new ArrayList<>();
	/** Money history rows "time;description;change;balance" (transaction history). */
	final List<String> moneyHistory = new ArrayList<>();
	/** Gift exchanges, oldest first. */
	final List<AccountServices.Exchange> exchanges = new ArrayList<>();
	/** Gift codes used. */
	final Set<String> usedCodes = new HashSet<>();
	/** Free spins of the lucky wheel; the stand-in gives none. */
	int wheelSpins;

	Account(String username, String password, int money) {
		this.username = username;
		this.password = password;
		this.money = money;
		this.maxMoney = money;
		this.displayName = username;
	}
}
