/*
 * Turns each incoming message into one IChatListener call. The network layer passes serviceMessage
 * a Message and its command code. The switch either reads the leading fields itself and passes
 * plain values, or passes the Message on untouched, and a command with no case goes to the static
 * secondHandler. CMD_START_GAME and CMD_START_GAME_VIEW pick their callback by the current game id
 * in BaseInfo.gI(), and CMD_JOIN_TABLE writes the table id and stake there before calling the
 * listener. The listener and the second handler are both static, so every instance shares them and
 * the static setters replace them.
 */
package com.game.bai68.clientserver;

import com.game.bai68.network.Message;
import com.game.bai68.network.MessageHandler;
import com.game.bai68.network.ServiceException;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.GameID;

/**
 * The one handler registered with NetworkUtil. It serves the login, lobby, table, inbox,
 * mini-game, Mau Binh and Xoc Dia commands itself and hands every other command to the second
 * handler of the current game (set by ListernerServer.onGameID). setListenner must be called
 * before any message or disconnect arrives.
 */
public class ProcessHandler extends MessageHandler {
	/**
	 * Null until setListenner runs. A message that arrives earlier raises a NullPointerException,
	 * which the catch in serviceMessage prints; in the two connection callbacks the exception
	 * reaches the caller instead.
	 */
	private static IChatListener listenner;
	/**
	 * May be null, in which case commands without a case are dropped without notice.
	 */
	private static MessageHandler secondHandler;

	@Override
	public void onConnectionFail() {
		listenner.onConnectionFail();
	}

	@Override
	public void onDisconnected() {
		listenner.onDisConnect();
	}

	/**
	 * Nothing happens on connect, and no callback reaches the listener.
	 */
	@Override
	public void onConnectOk() {

	}

	@Override
	protected void serviceMessage(Message msg, int command)
			throws ServiceException {
		// Any exception from a read or from a listener is caught below, so a bad message ends this
		// call partway. Callbacks already made stay in effect, and no failure callback is sent.
		try {
			// Case labels must be distinct compile-time constants, so two CMDClient codes with the
			// same value cannot both appear here.
			switch (command) {
			// The message goes to onInfoGame unread.
			case CMDClient.CMD_INFOGAME:
				listenner.onInfoGame(msg);
				break;
			case CMDClient.CMD_LOGIN: {
				// Answers both the password and the Facebook login: status 1 then the login
				// block, or a failure code and its text.
				int status = msg.reader().readByte();
				// The status is kept in a local because each read advances the reader; a second
				// readByte would consume the next field instead.
				if (status == 1) {
					listenner.onLoginSuccess(msg);
				} else {
					// The raw status goes to the listener, so codes such as 0 or 2 arrive
					// unchanged as id.
					listenner.onLoginFail(status, msg.reader().readUTF());
				}
				break;
			}
			case CMDClient.CMD_REGISTER:
				// Registration follows the login pattern. On 1 the reader is left just after the
				// status for onRegSuccess; otherwise one string gives the reason.
				if (msg.reader().readByte() == 1) {
					listenner.onRegSuccess(msg);
				} else {
					listenner.onRegFail(msg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_CHECK_USERNAME:
				listenner.onCheckUsername(msg);
				break;
			case CMDClient.CMD_PROFILE:
				listenner.onProfile(msg);
				break;
			case CMDClient.CMD_JOIN_GAME:
				listenner.onJoinGame(msg);
				break;
			case CMDClient.CMD_ID_GAME:
				listenner.onGameID(msg);
				break;
			case CMDClient.CMD_LIST_ROOM:
				listenner.onListRoom(msg);
				break;
			case CMDClient.CMD_JOIN_ROOM:
				// Only a failed join is answered with this code; a joined room answers with the
				// table list.
				listenner.onJoinRoomFail(msg.reader().readUTF());
				break;
			case CMDClient.CMD_LIST_TABLE:
				// Arguments are evaluated left to right, so the count int is read first and the
				// same Message, now positioned at the first table entry, is passed along.
				listenner.onListTable(msg.reader().readInt(), msg);
				break;
			case CMDClient.CMD_UPDATE_ROOM:
				listenner.onUpdateRoom(msg.reader().readInt(), msg);
				break;
			case CMDClient.CMD_JOIN_TABLE:
				// The table id and its stake come before the table block that the casino stage
				// reads.
				if (msg.reader().readByte() == 1) {
					// Stored before the listener runs, so the join callback already sees the new
					// table in BaseInfo. A failure leaves both values as they were.
					BaseInfo.gI().idTable = msg.reader().readShort();
					BaseInfo.gI().moneyTable = msg.reader().readInt();
					listenner.onJoinTableSuccess(msg);
				} else {
					listenner.onJoinTableFail(msg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_USER_JOIN_TABLE: {
				// The eight fields must be read in wire order: int table id, string nick, byte
				// seat, int money, byte gender, int, string full name, string avatar URL.
				int tbid = msg.reader().readInt();
				String nick = msg.reader().readUTF();
				byte pos = msg.reader().readByte();
				int money = msg.reader().readInt();
				byte gender = msg.reader().readByte();
				int folowMoney = msg.reader().readInt();
				String fullName = msg.reader().readUTF();
				String urlAvatar = msg.reader().readUTF();
				listenner.onUserJoinTable(tbid, nick, pos, money, gender,
						folowMoney, fullName, urlAvatar);
				break;
			}
			case CMDClient.CMD_EXIT_TABLE: {
				// An exit carries the table id, the table master's nick and the leaving player's
				// nick, in that order.
				int idTb = msg.reader().readInt();
				String master = msg.reader().readUTF();
				String nick = msg.reader().readUTF();
				listenner.onUserExitTable(idTb, master, nick);
				break;
			}
			case CMDClient.CMD_INVITE_FRIEND: {
				// The invite fields are read in wire order. SendData.onAcceptInviteFriend writes
				// the same byte, short, short and int types back.
				String nickInvite = msg.reader().readUTF();
				byte gameid = msg.reader().readByte();
				short roomid = msg.reader().readShort();
				short tblid = msg.reader().readShort();
				int money = msg.reader().readInt();
				int minMoney = msg.reader().readInt();
				int maxMoney = msg.reader().readInt();
				listenner.onInvite(nickInvite, gameid, roomid, tblid, money,
						minMoney, maxMoney);
				break;
			}
			case CMDClient.CMD_LIST_INVITE:
				listenner.onListInvite(msg);
				break;
			case CMDClient.CMD_KICK:
				// A byte of 1 selects onKickOK and any other value selects onSysKick; nothing else
				// is read.
				if (msg.reader().readByte() == 1) {
					listenner.onKickOK();
				} else {
					listenner.onSysKick();
				}
				break;
			case CMDClient.CMD_VIEW_INFO_FRIEND:
				listenner.onDetailUser(msg);
				break;
			case CMDClient.CMD_SERVER_MESSAGE: {
				// The text comes first and the type byte after it.
				String info = msg.reader().readUTF();
				listenner.onMessageServer(info, msg.reader().readByte());
				break;
			}
			case CMDClient.CMD_VESION: {
				// CMD_VESION is parsed here into three strings. CMD_UPDATE_VERSION below passes
				// the whole message, and CMD_UPDATE_VERSION_NEW reads only a link.
				String version = msg.reader().readUTF();
				String link = msg.reader().readUTF();
				String decription = msg.reader().readUTF();
				listenner.onUpdateVersion(version, link, decription);
				break;
			}
			case CMDClient.CMD_UPDATE_VERSION:
				listenner.onUpdateVersion(msg);
				break;
			case CMDClient.CMD_UPDATE_VERSION_NEW:
				listenner.onUpdateVersionNew(msg.reader().readUTF());
				break;
			case CMDClient.CMD_UPDATE_PROFILE:
				listenner.onResponseUpdate(msg);
				break;
			case CMDClient.CMD_GET_PASS:
				listenner.onGetPass(msg);
				break;
			case CMDClient.CMD_UPDATE_MONEY: {
				// A string player id, followed by an int amount.
				String idPlayer = msg.reader().readUTF();
				listenner.onUpdateMoneyMessage(idPlayer, msg.reader().readInt());
				break;
			}
			case CMDClient.CMD_ACTIVEOK:
				listenner.onUpdateOK(msg);
				break;
			case CMDClient.CMD_UPDATE_STORECONFIG:
				listenner.onUpdateStoreConfig(msg);
				break;
			case CMDClient.INTRODUCE_FRIEND: {
				// Two strings: the message text, then the link, which is read inside the argument
				// list after it.
				String mess = msg.reader().readUTF();
				listenner.onIntroduceFriend(mess, msg.reader().readUTF());
				break;
			}
			case CMDClient.CMD_NEW_EVENT:
				listenner.onNewEvent(msg);
				break;
			case CMDClient.CMD_UPDATE_QUEST:
				listenner.onUpdateQuest(msg);
				break;
			case CMDClient.CMD_LIST_CHAT:
				listenner.onListChat(msg);
				break;

			// Inbox
			case CMDClient.CMD_GET_INBOX_MESSAGE:
				listenner.onInboxMessage(msg);
				break;
			case CMDClient.CMD_DEL_MESSAGE:
				listenner.onDelMessage(msg);
				break;
			case CMDClient.CMD_READ_MESSAGE:
				listenner.onReadMessage(msg);
				break;
			case CMDClient.CMD_UNREAD_MESSAGE:
				listenner.onUnReadMessage(msg);
				break;
			case CMDClient.CMD_ALERT_LINK:
				listenner.onGetAlertLink(msg);
				break;
			case CMDClient.CMD_GETPHONECSKH:
				listenner.onGetPhoneCSKH(msg);
				break;

			// Payment, gifts and transfers
			case CMDClient.CMD_SMS:
				listenner.onInfoSMS(msg);
				break;
			case CMDClient.CMD_SMS_9029:
				listenner.onSyntax9029(msg);
				break;
			case CMDClient.CMD_INFO_SMS_APPSTORE:
				listenner.onInfoSMSAppStore(msg);
				break;
			case CMDClient.CMD_CHARGING:
				listenner.onCharging(msg);
				break;
			case CMDClient.CMD_INFO_GIFT:
				listenner.InfoGift(msg);
				break;
			case CMDClient.CMD_LIST_REWARD:
				listenner.onListReward(msg);
				break;
			case CMDClient.CMD_LIST_TRANSACTION:
				listenner.onListTrans(msg);
				break;
			case CMDClient.CMD_REJECT_TRANSACTION:
				listenner.onRejectTrans(msg);
				break;
			case CMDClient.CMD_CHECKAG:
				listenner.onCheckAG(msg);
				break;
			case CMDClient.CMD_TRANFER_MONEY:
				listenner.onTranferMoney(msg);
				break;
			case CMDClient.CMD_MONEYHISTORY:
				listenner.onLSGD(msg);
				break;

			// Mini games: tai xiu, mini poker, slot, lucky wheel
			case CMDClient.CMD_MINIGAME_START:
				listenner.onStartMiniGame(msg);
				break;
			case CMDClient.CMD_MINIGAME_FINISH:
				listenner.onMiniGameFinish(msg);
				break;
			case CMDClient.CMD_MINIGAME_INFO:
				listenner.onInfoMiniGame(msg);
				break;
			case CMDClient.CMD_MINIGAME_RISE:
				listenner.onMiniGameRise(msg);
				break;
			case CMDClient.CMD_AlERT_MINIGAME:
				listenner.onAlertGameMini(msg);
				break;
			case CMDClient.CMD_TOP_ROUNDMINIGAME:
				listenner.onTopTX(msg);
				break;
			case CMDClient.CMD_START_MINIPOKER:
				listenner.onStartMiniPoker(msg);
				break;
			case CMDClient.CMD_INFO_MINIPOKER:
				listenner.onInfoMiniPoker(msg);
				break;
			case CMDClient.CMD_TOP_MINIPOKER:
				listenner.onTopMiniPoker(msg);
				break;
			case CMDClient.CMD_START_MINIBOM:
				listenner.onStartSlot(msg);
				break;
			case CMDClient.CMD_INFO_MINIBOM:
				listenner.onInfoSlot(msg);
				break;
			case CMDClient.CMD_TOP_MINIBOM:
				listenner.onTopSlot(msg);
				break;
			case CMDClient.CMD_START_VQMM:
				listenner.onStartVQMM(msg);
				break;
			case CMDClient.CMD_INFO_ITEMVQMM:
				listenner.getInfoVQMM(msg);
				break;
			case CMDClient.CMD_UPDATENUMQS:
				listenner.onUpdateNumQS(msg);
				break;

			// Table commands shared by every game
			case CMDClient.CMD_START_GAME:
				// The game check reads BaseInfo.gI().game, which must be set by the time a start
				// reply arrives. If it is null, the NullPointerException is caught below and the
				// start is dropped.
				if (msg.reader().readByte() == 1) {
					if (BaseInfo.gI().game.gameID == GameID.XOCDIA) {
						listenner.onStartSuccessXocDia(msg);
					} else {
						listenner.onStartSuccess(msg);
					}
				} else {
					// A refused start carries only the reason string.
					listenner.onStartFail(msg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_START_GAME_VIEW:
				// Xoc dia uses this code for its result history (CMD_HISTORY_XD).
				if (BaseInfo.gI().game.gameID == GameID.XOCDIA) {
					listenner.onHistoryXD(msg);
				} else {
					listenner.onStartForView(msg);
				}
				break;
			case CMDClient.CMD_SET_TURN:
				listenner.onSetTurn(msg);
				break;
			case CMDClient.CMD_READY:
				listenner.onReady(msg);
				break;
			case CMDClient.CMD_ALLCARD_FINISH:
				listenner.onAllCardPlayerFinish(msg);
				break;
			case CMDClient.CMD_GAMEOVER:
				listenner.onFinishGame(msg);
				break;
			case CMDClient.CMD_CHAT_MSG: {
				// Table chat carries the nick, the text, and then a boolean flag that is passed to
				// onChatMessage as out.
				String nick = msg.reader().readUTF();
				String text = msg.reader().readUTF();
				listenner.onChatMessage(nick, text, msg.reader().readBoolean());
				break;
			}
			case CMDClient.CMD_CHAT: {
				// CMD_CHAT carries only the sender and the text, with no flag.
				String from = msg.reader().readUTF();
				listenner.onMsgChat(from, msg.reader().readUTF());
				break;
			}
			case CMDClient.CMD_SET_MONEY:
				// A single int: the table's new stake.
				listenner.onSetMoneyTable(msg.reader().readInt());
				break;
			case CMDClient.CMD_SET_NEW_MASTER:
				listenner.onSetNewMaster(msg.reader().readUTF());
				break;
			case CMDClient.CMD_CHANGERULETBL:
				// The new table rule, as one byte.
				listenner.onChangeRuleTbl(msg.reader().readByte());
				break;
			case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL:
				listenner.onUpdateMoneyTbl(msg);
				break;
			case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL_NEW:
				listenner.onUpdateMoneyTblNonEff(msg);
				break;
			case CMDClient.CMD_INFOPLAYER_TBL:
				listenner.InfoCardPlayerInTbl(msg);
				break;
			case CMDClient.CMD_INFO_WINPLAYER:
				listenner.infoWinPlayer(msg);
				break;
			case CMDClient.CMD_INFO_ME:
				listenner.onInfoMe(msg);
				break;
			case CMDClient.CMD_TIME_AUTOSTART:
				listenner.onTimeAuToStart(msg);
				break;
			case CMDClient.CMD_RESPONSE_EXIT:
				listenner.onResponseExit(msg);
				break;
			case CMDClient.CMD_USE_ITEM:
				listenner.onUseItem(msg);
				break;
			case CMDClient.CMD_GET_MONEY:
				// No payload is read for this command, and the callback takes no arguments.
				listenner.onGetMoney();
				break;
			case CMDClient.CMD_START_FLIP:
				listenner.startFlip(msg);
				break;
			case CMDClient.CMD_FLIP_CARD:
				listenner.onCardFlip(msg);
				break;
			case CMDClient.CMD_INTIME_CHANGECARD:
				listenner.OnInTimeChangeCard(msg);
				break;
			case CMDClient.CMD_CHANGECARD:
				listenner.onChangeCards(msg);
				break;
			case CMDClient.CMD_XET_DIEM:
				listenner.onXetDiem(msg);
				break;
			case CMDClient.CMD_THANG_NGAY:
				listenner.onThangNgay(msg);
				break;

			// Mau binh
			case CMDClient.CMD_CALMB_RANKS:
				listenner.onRankMauBinh(msg);
				break;
			case CMDClient.CMD_CALMB_NHANH_RANKS:
				listenner.onRankMauBinhNhanh(msg);
				break;
			case CMDClient.CMD_FINAL_MAUBINH:
				// Only a string name is read for this command.
				listenner.onFinalMauBinh(msg.reader().readUTF());
				break;
			case CMDClient.CMD_WINMAUBINH:
				listenner.onWinMauBinh(msg);
				break;
			case CMDClient.CMD_CARD_ALL_MAUBINH:
				listenner.onCardAllMauBinh(msg);
				break;
			case CMDClient.CMD_XEPLAI:
				listenner.onResortCard(msg);
				break;

			// Xoc dia
			case CMDClient.CMD_XDAC_STATUS:
				listenner.infoXocDia(msg);
				break;
			case CMDClient.CMD_MASTERXD:
				listenner.setMasterXd(msg);
				break;
			case CMDClient.CMD_RISE_XD:
				listenner.onRiseXocDia(msg);
				break;
			case CMDClient.CMD_REFUNMONEY_XD:
				listenner.onRefundMoneyXD(msg);
				break;
			case CMDClient.CMD_RESULT_XD:
				listenner.onResultXD(msg);
				break;
			case CMDClient.CMD_SELL_GT:
				listenner.onMuaBanCua(msg);
				break;

			// Anything else belongs to the current game's handler.
			default:
				// The Message is passed over as it is, with nothing read from it here, so the
				// second handler sees the full payload.
				if (secondHandler != null) {
					secondHandler.onMessage(msg);
				}
				break;
			}
		} catch (Exception e) {
			// The stack trace is the only record of a dropped message; the listener is not told.
			e.printStackTrace();
		}
	}

	/**
	 * Created on the first getInstance call and kept afterwards, so every call returns that same
	 * object.
	 */
	private static ProcessHandler instance = null;

	public static ProcessHandler getInstance() {
		if (instance == null) {
			instance = new ProcessHandler();
		}
		return instance;
	}

	/**
	 * The field is static, so the new listener replaces the old one for every instance and for
	 * both connection callbacks.
	 */
	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

	/**
	 * Passing null makes the default branch drop unmatched commands. A new handler takes effect
	 * from the next message.
	 */
	public static void setSecondHandler(MessageHandler handler) {
		secondHandler = handler;
	}
}
