/*
 * Receives everything the server sends. ProcessHandler and PHandler each keep one static instance
 * and call into it from their serviceMessage switches, and also call onDisConnect and
 * onConnectionFail from their connection callbacks. Where a method takes plain values, the handler
 * has already read them off the wire in that order. Where it takes the Message, the reader sits
 * just after whatever the handler consumed, so an implementation must read the remaining fields in
 * wire order and must not re-read earlier ones.
 */
package com.game.bai68.clientserver;

import com.game.bai68.network.Message;

/**
 * Callbacks for the server's replies and for the connection's state. The handlers read each
 * command's leading fields and call the matching method; methods that take the Message read the
 * rest of the payload themselves.
 */
public interface IChatListener {
	/**
	 * Called from the onDisconnected callback of both handlers.
	 */
	void onDisConnect();

	/**
	 * Only ProcessHandler forwards a connection failure; PHandler's onConnectionFail does nothing.
	 */
	void onConnectionFail();

	/**
	 * The status byte 1 has already been read, so the reader starts at the login block.
	 */
	void onLoginSuccess(Message msg);

	/**
	 * id is the status byte itself, which is any value other than 1, and info is the string that
	 * follows it.
	 */
	void onLoginFail(int id, String info);

	void onListRoom(Message message);

	/**
	 * totalTB is the leading int of CMD_LIST_TABLE and has already been read; the table entries
	 * follow it in message.
	 */
	void onListTable(int totalTB, Message message);

	void onJoinGame(Message message);

	void onUserJoinTable(int tbid, String nick, byte pos, int money, byte gender, int folowmoney, String full_name, String urlAvatar);

	void onUserExitTable(int idTb, String master, String nick);

	void onJoinRoomFail(String info);

	/**
	 * The status byte, the short table id and the int stake are consumed and stored in
	 * BaseInfo.gI() before this call.
	 */
	void onJoinTableSuccess(Message message);

	void onJoinTableFail(String info);

	void onProfile(Message msg);

	void onStartFail(String info);

	/**
	 * Reached only after status 1 when the current game is not Xoc dia; Xoc dia gets
	 * onStartSuccessXocDia instead.
	 */
	void onStartSuccess(Message message);

	/**
	 * Reached for CMD_START_GAME_VIEW in every game except Xoc dia, where that code goes to
	 * onHistoryXD.
	 */
	void onStartForView(Message message);

	void onSetTurn(Message message);

	/**
	 * card holds one entry per byte read by PHandler.readCards, so each value lies between -128
	 * and 127.
	 */
	void onFireCard(String nick, String turnname, int[] card);

	void onFireCardFail();

	/**
	 * Called only when the card byte is not -1; a -1 produces no callback.
	 */
	void onGetCardNocSuccess(String nick, int card);

	void onEatCardSuccess(String from, String to, int card);

	void onBalanceCard(String from, String to, int card);

	void onReady(Message message);

	void onAttachCard(Message message);

	void onAllCardPlayerFinish(Message message);

	void onFinishGame(Message message);

	/**
	 * Each inner array is one phom with its own length, so the rows can differ in size.
	 */
	void onDropPhomSuccess(String nick, byte[][] arrayPhom);

	void onDropPhomChanSuccess(String nick, int[] arrayPhom);

	void onInvite(String nickInvite, byte gameid, short roomid, short tblid, int money, int minMoney, int maxMoney);

	void onRegSuccess(Message msg);

	void onRegFail(String info);

	/**
	 * A single byte chooses between this method and onSysKick: 1 calls onKickOK and any other
	 * value calls onSysKick. Neither carries text.
	 */
	void onKickOK();

	void onSysKick();

	/**
	 * out is the boolean read after the sender's nick and the text.
	 */
	void onChatMessage(String nick, String msg, boolean out);

	void onUpdateVersion(String version, String link, String decription);

	void onUpdateProfile(int code, String info);

	void onInboxMessage(Message message);

	void onDelMessage(Message message);

	void onReadMessage(Message message);

	void onUnReadMessage(Message messge);

	void onGameID(Message message);

	/**
	 * type is the byte that follows info in CMD_SERVER_MESSAGE.
	 */
	void onMessageServer(String info, byte type);

	void onMsgChat(String from, String msg);

	void onSetMoneyTable(int money);

	void onDetailUser(Message message);

	void onInfoSMS(Message message);

	void onSetNewMaster(String nick);

	void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa, String nick, Message msg);

	void onNickTheo(int money, String nick, Message msg);

	void onNickSkip(String nick, String turnName);

	void onNickSkip(String nick, Message msg);

	void onUpdateMoneyMessage(String idPlayer, int money);

	void onUpdateVersion(Message message);

	void onGetPass(Message message);

	void onListInvite(Message msg);

	void onInfoPockerTbale(Message message);

	void onAddCardTbl(Message message);

	void onChangeRuleTbl(byte rule);

	void onUpdateMoneyTblNonEff(Message message);

	void onUpdateMoneyTbl(Message message);

	/**
	 * Has the same shape as onListTable: totalTB is the leading int and has already been read.
	 */
	void onUpdateRoom(int totalTB, Message message);

	void onGetPhoneCSKH(Message message);

	void onGetAlertLink(Message message);

	void onGetBoxGift(Message message);

	void infoWinPlayer(Message message);

	void InfoCardPlayerInTbl(Message message);

	void InfoGift(Message message);

	void onGetMoney();

	void onTimeAuToStart(Message message);

	void startFlip(Message message);

	void onCardFlip(Message message);

	void onUpdateVersionNew(String link);

	void onIntroduceFriend(String mess, String link);

	void onRankMauBinh(Message message);

	void onFinalMauBinh(String name);

	void onWinMauBinh(Message message);

	void onInfoMe(Message message);

	void onBeginRiseBacay(Message message);

	void onFlip3Cay(Message message);

	void onCuoc3Cay(Message message);

	void onBaoXam(Message message);

	void onFinishTurn();

	void onNewEvent(Message message);

	void onXetDiem(Message message);

	void onThangNgay(Message message);

	void onCardAllMauBinh(Message message);

	/**
	 * mess is the string that follows a status byte other than 1 in the CMD_EAT_CARD reply.
	 */
	void onEatCardFail(String mess);

	void onBocCaiChan(Message message);

	void onBaoUChan(Message message);

	void onAllCardFinishChan(Message message);

	void onLoiChan(Message message);

	void onGaChan(Message message);

	void onRankMauBinhNhanh(Message message);

	void onInfoSMSAppStore(Message message);

	void onCheckUsername(Message message);

	void onListReward(Message message);

	void onListTrans(Message message);

	void onRejectTrans(Message message);

	void onResponseUpdate(Message message);

	void onListChat(Message message);

	/**
	 * info is the string that follows a status byte other than 1 in the CMD_DROP_PHOM reply.
	 */
	void onDropPhomFailed(String info);

	void onResponseExit(Message message);

	void onStartMiniGame(Message message);

	void onMiniGameFinish(Message message);

	void onInfoMiniGame(Message message);

	void onMiniGameRise(Message message);

	void onAlertGameMini(Message message);

	void onTopTX(Message message);

	void onStartMiniPoker(Message message);

	void onInfoMiniPoker(Message message);

	void onTopMiniPoker(Message message);

	void onStartVQMM(Message message);

	void getInfoVQMM(Message message);

	void onSyntax9029(Message message);

	void onInfoGame(Message message);

	void OnInTimeChangeCard(Message message);

	void onChangeCards(Message message);

	void onUpdateNumQS(Message message);

	void onUpdateOK(Message message);

	void onPassFail(String info);

	void onStartSlot(Message message);

	void onInfoSlot(Message message);

	void onTopSlot(Message message);

	void onUpdateQuest(Message message);

	void onUpdateStoreConfig(Message message);

	void onUseItem(Message message);

	void onCharging(Message message);

	/**
	 * The Xoc dia counterpart of onStartSuccess, also called with the status byte 1 already read.
	 */
	void onStartSuccessXocDia(Message message);

	void onStartForViewXocDia(Message message);

	void setMasterXd(Message message);

	void infoXocDia(Message message);

	void onRiseXocDia(Message message);

	void onRefundMoneyXD(Message message);

	void onResultXD(Message message);

	void onMuaBanCua(Message message);

	/**
	 * Fed by CMD_START_GAME_VIEW while the current game is Xoc dia.
	 */
	void onHistoryXD(Message message);

	void onCheckAG(Message message);

	void onTranferMoney(Message message);

	void onLSGD(Message message);

	/**
	 * Called for the CMD_XEPLAI reply, with the message unread.
	 */
	void onResortCard(Message message);
}
