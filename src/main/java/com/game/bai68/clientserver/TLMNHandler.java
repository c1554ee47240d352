package com.game.bai68.clientserver;

import com.game.bai68.network.Message;
import com.game.bai68.network.MessageHandler;
import com.game.bai68.network.ServiceException;
import com.game.bai68.statics.CMDClient;

/**
 * Dispatches the TLMN, Sam and Ba cay table messages to one static listener; setListenner must be
 * called before any message or disconnect arrives. Cards travel as single bytes.
 */
public class TLMNHandler extends MessageHandler {
	/**
	 * Only one listener is held, and every handler call goes to it, so the screen that set it last
	 * receives all table messages.
	 */
	private static IChatListener listenner;

	@Override
	public void onConnectionFail() {
	}

	@Override
	public void onDisconnected() {
		// No null check is made here, so this relies on setListenner having run before the
		// connection drops.
		listenner.onDisConnect();
	}

	@Override
	public void onConnectOk() {

	}

	@Override
	protected void serviceMessage(Message msg, int command)
			throws ServiceException {
		// Any read or listener failure is swallowed here, so a malformed message is dropped.
		try {

			switch (command) {
			case CMDClient.CMD_FIRE_CARD:
				// Status 1 carries the nick, the next turn and the fired cards.
				if (msg.reader().readByte() == 1) {
					String nick = msg.reader().readUTF();
					String turnName = msg.reader().readUTF();
					listenner.onFireCard(nick, turnName, PHandler.readCards(msg));
				} else {
					// Any status other than 1 is reported as a failed fire.
					listenner.onFireCardFail();
				}
				break;
			case CMDClient.CMD_PASS:
				// Wire order is the nick that passed, then the second string.
				String nick = msg.reader().readUTF();
				listenner.onNickSkip(nick, msg.reader().readUTF());
				break;
			case CMDClient.CMD_PASS_FAIL:
				listenner.onPassFail(msg.reader().readUTF());
				break;
			case CMDClient.CMD_FINISHTURNTLMN:
				listenner.onFinishTurn();
				break;
			case CMDClient.CMD_BALANCE:
				String from = msg.reader().readUTF();
				String to = msg.reader().readUTF();
				// Java evaluates arguments left to right, so this byte is read after both names,
				// in wire order.
				listenner.onBalanceCard(from, to, msg.reader().readByte());
				break;
			case CMDClient.CMD_BAOXAM:
				// These messages are passed whole, and the listener reads their fields itself.
				listenner.onBaoXam(msg);
				break;
			case CMDClient.CMD_BEGINRISE_3CAY:
				listenner.onBeginRiseBacay(msg);
				break;
			case CMDClient.CMD_CUOC_3CAY:
				listenner.onCuoc3Cay(msg);
				break;
			case CMDClient.CMD_FLIP_3CAY:
				listenner.onFlip3Cay(msg);
				break;
			// Unknown commands are ignored.
			default:
				break;
			}

		} catch (Exception e) {

		}
	}

	private static TLMNHandler instance = null;

	public static TLMNHandler getInstance() {
		if (instance == null) {
			// Created on first use; later calls return the same handler.
			instance = new TLMNHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

}
