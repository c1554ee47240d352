/*
 * Routes incoming network messages for a card table to one static listener. serviceMessage picks a
 * case by command code, reads that command's fields from the message in a fixed order and passes
 * them to the matching listener callback. The listener is shared by all instances and must be set
 * through setListenner before a handled command or a disconnect arrives, since both call it
 * directly. getInstance lazily creates one handler.
 */
package com.game.bai68.clientserver;

import com.game.bai68.network.Message;
import com.game.bai68.network.MessageHandler;
import com.game.bai68.network.ServiceException;
import com.game.bai68.statics.CMDClient;

public class XiToHandler extends MessageHandler {
	/**
	 * Static, so every handler instance reports to whichever listener was set last.
	 */
	private static IChatListener listenner;

	@Override
	public void onConnectionFail() {
	}

	@Override
	public void onDisconnected() {
		listenner.onDisConnect();
	}

	@Override
	public void onConnectOk() {

	}

	@Override
	protected void serviceMessage(Message msg, int command)
			throws ServiceException {
		// Any exception from reading the message or from a callback is printed here and not passed
		// back to the caller.
		try {

			switch (command) {
			case CMDClient.CMD_INFOPOCKERTABLE:
				listenner.onInfoPockerTbale(msg);
				break;

			case CMDClient.CMD_ADDCARDTABLE_POCKER:
				listenner.onAddCardTbl(msg);
				break;
			case CMDClient.CMD_THEO:
				listenner.onNickTheo(msg.reader().readInt(), msg.reader()
						.readUTF(), msg);
				break;
			case CMDClient.CMD_CUOC:
				// Three ints and then a UTF string are read in exactly this order, so the order
				// must match how the message was written.
				int moneyInPot = msg.reader().readInt();
				int soTienTo = msg.reader().readInt();
				int moneyBora = msg.reader().readInt();
				String nick = msg.reader().readUTF();
				listenner.onNickCuoc(moneyInPot, soTienTo, moneyBora, nick,
						msg);
				break;
			case CMDClient.CMD_PASS:
				listenner.onNickSkip(msg.reader().readUTF(), msg);
				break;
			case CMDClient.CMD_GET_CARD:
				// A card byte of -1 means there is no card: the nick is then not read and no
				// callback runs.
				int card = msg.reader().readByte();
				if (card != -1) {
					listenner.onGetCardNocSuccess(msg.reader().readUTF(), card);
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static XiToHandler instance = null;

	public static XiToHandler getInstance() {
		// The instance is created on first call, with no locking.
		if (instance == null) {
			instance = new XiToHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

}
