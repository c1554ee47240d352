/*
 * Every request follows the same steps: create a Message with a CMDClient code, write the payload
 * through msg.writer(), and then either send it through NetworkUtil.GI() or return it. Write
 * errors are only printed. The try covers the writes but not the send, so after an IOException the
 * message still goes out with whatever was written before the failure. Requests that carry card
 * ids share sendCards, and requests with no payload send the bare command code. The methods keep
 * no state of their own.
 */
package com.game.bai68.clientserver;

import java.io.IOException;

import com.game.bai68.network.Message;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.statics.CMDClient;

/**
 * Builds every request the client sends. Each method writes its fields in parameter order under
 * one CMDClient code and sends it on the open connection; the three first-packet requests
 * (info game, register, forgot password) return the Message for NetworkUtil.connect instead.
 */
public class SendData {

	/**
	 * Shares CMD_SELL_GT with muaCua. The leading byte 0 marks this request, muaCua writes 1, and
	 * only muaCua adds an amount.
	 */
	public static void banCua(int gate) {
		Message msg = new Message(CMDClient.CMD_SELL_GT);
		try {
			msg.writer().writeByte(0);
			msg.writer().writeByte(gate);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Both passwords are sent as strings, the old one first.
	 */
	public static void changePass(String oldPass, String newPass) {
		Message msg = new Message(CMDClient.CMD_CHANGE_PASS);
		try {
			msg.writer().writeUTF(oldPass);
			msg.writer().writeUTF(newPass);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The agent id is sent as a long. When a CMD_CHECKAG message arrives, ProcessHandler hands it
	 * to onCheckAG.
	 */
	public static void checkDaiLy(long idDaiLy) {
		Message msg = new Message(CMDClient.CMD_CHECKAG);
		try {
			msg.writer().writeLong(idDaiLy);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Sends a long agent id, then an int amount. ProcessHandler routes a received
	 * CMD_TRANFER_MONEY message to onTranferMoney.
	 */
	public static void chuyenTienToAG(long idDaiLy, int money) {
		Message msg = new Message(CMDClient.CMD_TRANFER_MONEY);
		try {
			msg.writer().writeLong(idDaiLy);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * User transfers use their own code and carry one more field than chuyenTienToAG: long user
	 * id, int keyId, int amount.
	 */
	public static void chuyenTienToUser(long userId, int keyId, int money) {
		Message msg = new Message(CMDClient.CMD_TRANFER_MONEY_USER);
		try {
			msg.writer().writeLong(userId);
			msg.writer().writeInt(keyId);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Sends only a one-byte type.
	 */
	public static void dangKyLamCai(byte type) {
		Message msg = new Message(CMDClient.CMD_REGMASTERXD);
		try {
			msg.writer().writeByte(type);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Four fields in order: player id string, int card type, code string, serial string.
	 * ProcessHandler passes a received CMD_CHARGING message to onCharging.
	 */
	public static void doRequestChargeMoneySimCard(String idPlayer, int typeCard, String code, String serial) {
		Message msg = new Message(CMDClient.CMD_CHARGING);
		try {
			msg.writer().writeUTF(idPlayer);
			msg.writer().writeInt(typeCard);
			msg.writer().writeUTF(code);
			msg.writer().writeUTF(serial);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * No payload: the command code alone makes up the request.
	 */
	public static void getInfoVQMM() {
		Message msg = new Message(CMDClient.CMD_INFO_ITEMVQMM);
		NetworkUtil.GI().send(msg);
	}

	public static void getLSGD() {
		Message msg = new Message(CMDClient.CMD_MONEYHISTORY);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Returned unsent, with the provider id and version as ints, so the caller decides when it
	 * goes out. A received CMD_INFOGAME message reaches onInfoGame.
	 */
	public static Message getMessageInfoGame(int providerId, int version) {
		Message msg = new Message(CMDClient.CMD_INFOGAME);
		try {
			msg.writer().writeInt(providerId);
			msg.writer().writeInt(version);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return msg;
	}

	public static void getSMS9029Syntax() {
		Message msg = new Message(CMDClient.CMD_SMS_9029);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * A leading byte of 1 marks this request on CMD_SELL_GT, followed by cua as a byte and the
	 * amount as an int. For example, cua 2 and money 500 give the bytes 1 and 2, then the int 500.
	 */
	public static void muaCua(byte cua, int money) {
		Message msg = new Message(CMDClient.CMD_SELL_GT);
		try {
			msg.writer().writeByte(1);
			msg.writer().writeByte(cua);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Echoes the invitation back as byte game, short room, short table and int money. These are
	 * the same types ProcessHandler reads for CMD_INVITE_FRIEND, so values from onInvite can be
	 * passed straight back.
	 */
	public static void onAcceptInviteFriend(byte gameId, short roomId, short tableId, int money) {
		Message msg = new Message(CMDClient.CMD_ANSWER_INVITE_FRIEND);
		try {
			msg.writer().writeByte(gameId);
			msg.writer().writeShort(roomId);
			msg.writer().writeShort(tableId);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onAutoJoinTable() {
		Message msg = new Message(CMDClient.CMD_AUTOJOINTABLE);
		NetworkUtil.GI().send(msg);
	}

	public static void onBaoUChan() {
		Message msg = new Message(CMDClient.CMD_BAOU_CHAN);
		NetworkUtil.GI().send(msg);
	}

	public static void onBaoXam() {
		Message msg = new Message(CMDClient.CMD_BAOXAM);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Card requests delegate to sendCards, so they all share the count-then-bytes layout.
	 */
	public static void onChangeCard(int[] cards) {
		sendCards(CMDClient.CMD_CHANGECARD, cards);
	}

	/**
	 * The bet is sent as one int; onCuoc3Cay below uses the same layout under its own code.
	 */
	public static void onCuoc(int money) {
		Message msg = new Message(CMDClient.CMD_CUOC);
		try {
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onCuoc3Cay(int money) {
		Message msg = new Message(CMDClient.CMD_CUOC_3CAY);
		try {
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * cua is an int parameter but is written as one byte, so it must fit in a byte. money follows
	 * as an int.
	 */
	public static void onCuocXocDia(int cua, int money) {
		Message msg = new Message(CMDClient.CMD_RISE_XD);
		try {
			msg.writer().writeByte(cua);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onDelMessage(int id) {
		Message msg = new Message(CMDClient.CMD_DEL_MESSAGE);
		try {
			msg.writer().writeInt(id);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The cards go out as one flat list; the reply that PHandler reads for CMD_DROP_PHOM comes
	 * back grouped into phoms.
	 */
	public static void onDropPhom(int[] cards) {
		sendCards(CMDClient.CMD_DROP_PHOM, cards);
	}

	/**
	 * Neither eat nor draw carries a payload. PHandler reads the outcomes under CMD_EAT_CARD and
	 * CMD_GET_CARD.
	 */
	public static void onEatCard() {
		Message msg = new Message(CMDClient.CMD_EAT_CARD);
		NetworkUtil.GI().send(msg);
	}

	public static void onFinalMauBinh(int[] cards) {
		sendCards(CMDClient.CMD_FINAL_MAUBINH, cards);
	}

	public static void onFireCard(int[] cards) {
		sendCards(CMDClient.CMD_FIRE_CARD, cards);
	}

	public static void onGetCard() {
		Message msg = new Message(CMDClient.CMD_GET_CARD);
		NetworkUtil.GI().send(msg);
	}

	public static void onFlip3Cay() {
		Message msg = new Message(CMDClient.CMD_FLIP_3CAY);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * A single card id, written as one byte.
	 */
	public static void onFlipCard(int card) {
		Message msg = new Message(CMDClient.CMD_FLIP_CARD);
		try {
			msg.writer().writeByte(card);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onGetInboxMessage() {
		Message msg = new Message(CMDClient.CMD_GET_INBOX_MESSAGE);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetInfoGift() {
		Message msg = new Message(CMDClient.CMD_INFO_GIFT);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetInfoMiniPoker() {
		Message msg = new Message(CMDClient.CMD_INFO_MINIPOKER);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetInfoSlot() {
		Message msg = new Message(CMDClient.CMD_INFO_MINIBOM);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetInfoTX() {
		Message msg = new Message(CMDClient.CMD_MINIGAME_INFO);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetListInvite() {
		Message msg = new Message(CMDClient.CMD_LIST_INVITE);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetListTrans() {
		Message msg = new Message(CMDClient.CMD_LIST_TRANSACTION);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Returned unsent, like the register and info-game requests; only the username is written.
	 */
	public static Message onGetMessagePass(String username) {
		Message msg = new Message(CMDClient.CMD_GET_PASS);
		try {
			msg.writer().writeUTF(username);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return msg;
	}

	/**
	 * Four strings in order: username, password, phone, imei. The status byte of the CMD_REGISTER
	 * reply decides between onRegSuccess and onRegFail.
	 */
	public static Message onGetMessageRegister(String username, String password, String phone, String imei) {
		Message msg = new Message(CMDClient.CMD_REGISTER);
		try {
			msg.writer().writeUTF(username);
			msg.writer().writeUTF(password);
			msg.writer().writeUTF(phone);
			msg.writer().writeUTF(imei);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return msg;
	}

	public static void onGetTopMiniPoker() {
		Message msg = new Message(CMDClient.CMD_TOP_MINIPOKER);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetTopSlot() {
		Message msg = new Message(CMDClient.CMD_TOP_MINIBOM);
		NetworkUtil.GI().send(msg);
	}

	public static void onGetTopTaiXiu() {
		Message msg = new Message(CMDClient.CMD_TOP_ROUNDMINIGAME);
		NetworkUtil.GI().send(msg);
	}

	public static void onGuiCard(int[] cards) {
		sendCards(CMDClient.CMD_GUI_CARD, cards);
	}

	public static void onInviteFriend(String nick) {
		Message msg = new Message(CMDClient.CMD_INVITE_FRIEND);
		try {
			msg.writer().writeUTF(nick);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * roomId is an int parameter but goes out as one byte, after the nick.
	 */
	public static void onJoinRoom(String nick, int roomId) {
		Message msg = new Message(CMDClient.CMD_JOIN_ROOM);
		try {
			msg.writer().writeUTF(nick);
			msg.writer().writeByte(roomId);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * tableId is written as a short, the same width as the id that ProcessHandler stores in
	 * BaseInfo.idTable on a successful join. pass and money follow.
	 */
	public static void onJoinTable(String nick, int tableId, String pass, int money) {
		Message msg = new Message(CMDClient.CMD_JOIN_TABLE);
		try {
			msg.writer().writeUTF(nick);
			msg.writer().writeShort(tableId);
			msg.writer().writeUTF(pass);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Names the player to kick; the reply byte chooses between onKickOK and onSysKick.
	 */
	public static void onKick(String nick) {
		Message msg = new Message(CMDClient.CMD_KICK);
		try {
			msg.writer().writeUTF(nick);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onOutTable() {
		Message msg = new Message(CMDClient.CMD_EXIT_TABLE);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Two strings, then the provider id as an int.
	 */
	public static void onPurchaseSuccess(String purchaseData, String signature, int providerId) {
		Message msg = new Message(CMDClient.CMD_PURCHASESUCCESS);
		try {
			msg.writer().writeUTF(purchaseData);
			msg.writer().writeUTF(signature);
			msg.writer().writeInt(providerId);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onReady() {
		Message msg = new Message(CMDClient.CMD_READY);
		NetworkUtil.GI().send(msg);
	}

	public static void onReadMessage(int id) {
		Message msg = new Message(CMDClient.CMD_READ_MESSAGE);
		try {
			msg.writer().writeInt(id);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The transaction id is sent as a string, not as a number.
	 */
	public static void onRejectTrans(String transId) {
		Message msg = new Message(CMDClient.CMD_REJECT_TRANSACTION);
		try {
			msg.writer().writeUTF(transId);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onResortCard() {
		Message msg = new Message(CMDClient.CMD_XEPLAI);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The bet type as a byte, then the amount as an int.
	 */
	public static void onRiseTX(byte type, int money) {
		Message msg = new Message(CMDClient.CMD_MINIGAME_RISE);
		try {
			msg.writer().writeByte(type);
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onSendCompleteQuest(byte id) {
		Message msg = new Message(CMDClient.CMD_UPDATE_QUEST);
		try {
			msg.writer().writeByte(id);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * Sent under CMD_JOIN_GAME; ProcessHandler passes a received message with that code to
	 * onJoinGame.
	 */
	public static void onSendGameID(byte gameId) {
		Message msg = new Message(CMDClient.CMD_JOIN_GAME);
		try {
			msg.writer().writeByte(gameId);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onSendGetMoney(int money) {
		Message msg = new Message(CMDClient.CMD_GET_MONEY);
		try {
			msg.writer().writeInt(money);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onSendGift(int id) {
		Message msg = new Message(CMDClient.CMD_SEND_GIFT);
		try {
			msg.writer().writeInt(id);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onSendGiftCode(String code) {
		Message msg = new Message(CMDClient.CMD_GIFTCODE);
		try {
			msg.writer().writeUTF(code);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onSendMsgChat(String text) {
		Message msg = new Message(CMDClient.CMD_CHAT_MSG);
		try {
			msg.writer().writeUTF(text);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onSendSmsSyntax() {
		Message msg = new Message(CMDClient.CMD_SMS);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The skip request uses CMD_PASS and carries no payload.
	 */
	public static void onSkip() {
		Message msg = new Message(CMDClient.CMD_PASS);
		NetworkUtil.GI().send(msg);
	}

	public static void onStartGame() {
		Message msg = new Message(CMDClient.CMD_START_GAME);
		NetworkUtil.GI().send(msg);
	}

	public static void onTheo() {
		Message msg = new Message(CMDClient.CMD_THEO);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * type is an int parameter written as a byte, followed by the new value as a string.
	 */
	public static void onUpdateProfile(int type, String value) {
		Message msg = new Message(CMDClient.CMD_UPDATE_PROFILE);
		try {
			msg.writer().writeByte(type);
			msg.writer().writeUTF(value);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onUpdateRoom() {
		Message msg = new Message(CMDClient.CMD_UPDATE_ROOM);
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The item id as a byte, then the target nick.
	 */
	public static void onUseItem(byte id, String nick) {
		Message msg = new Message(CMDClient.CMD_USE_ITEM);
		try {
			msg.writer().writeByte(id);
			msg.writer().writeUTF(nick);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	public static void onViewInfoFriend(String nick) {
		Message msg = new Message(CMDClient.CMD_VIEW_INFO_FRIEND);
		try {
			msg.writer().writeUTF(nick);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/** A request that carries card ids: their count, then one byte each. */
	private static void sendCards(byte command, int[] cards) {
		Message msg = new Message(command);
		try {
			// The count goes out as an int and then each card as one byte, the same layout
			// PHandler.readCards reads. For example, cards 5, 17 and 30 become the int 3 followed
			// by the bytes 5, 17 and 30, and an empty array sends only the count 0.
			msg.writer().writeInt(cards.length);
			for (int card : cards) {
				msg.writer().writeByte(card);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * The bet type is the only field, as one byte.
	 */
	public static void startMiniPoker(byte typeBet) {
		Message msg = new Message(CMDClient.CMD_START_MINIPOKER);
		try {
			msg.writer().writeByte(typeBet);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}

	/**
	 * No payload: the command code alone makes up the request.
	 */
	public static void startQuaySo() {
		Message msg = new Message(CMDClient.CMD_START_VQMM);
		NetworkUtil.GI().send(msg);
	}

	public static void startSlot(byte typeBet, byte[] lines) {
		Message msg = new Message(CMDClient.CMD_START_MINIBOM);
		try {
			msg.writer().writeByte(typeBet);
			msg.writer().writeByte(lines.length);
			msg.writer().write(lines);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NetworkUtil.GI().send(msg);
	}}
