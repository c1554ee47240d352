package com.game.bai68.clientserver;

import com.game.bai68.network.Message;
import com.game.bai68.network.MessageHandler;
import com.game.bai68.network.ServiceException;

/**
 * Dispatches table messages to one static listener; setListenner must be called before any message
 * or disconnect arrives.
 */
public class XiToHandler extends MessageHandler {
	private static IChatListener listenner;

	@Override
	public void onConnectionFail() {
	}

	@Override
	public void onDisconnected() {
		// Throws NullPointerException if no listener has been set yet.
		listenner.onDisConnect();
	}

	@Override
	public void onConnectOk() {

	}

	@Override
	protected void serviceMessage(Message strmsg, int command)
			throws ServiceException {
		// Any read or listener failure is swallowed here, so a malformed message is silently
		// dropped.
		try {

			switch (command) {
			case -109:
				listenner.onInfoPockerTbale(strmsg);
				break;

			case -106:
				listenner.onAddCardTbl(strmsg);
				break;
			case 60:
				listenner.onNickTheo(strmsg.reader().readInt(), strmsg.reader()
						.readUTF(), strmsg);
				break;
			case 59:
				// The four fields must be read in this exact order, matching the wire layout.
				int moneyInPot = strmsg.reader().readInt();
				int soTienTo = strmsg.reader().readInt();
				int moneyBora = strmsg.reader().readInt();
				String nick = strmsg.reader().readUTF();
				listenner.onNickCuoc(moneyInPot, soTienTo, moneyBora, nick,
						strmsg);
				break;
			case 48:
				listenner.onNickSkip(strmsg.reader().readUTF(), strmsg);
				break;
			case 5:
				int card = strmsg.reader().readByte();
				// A card value of -1 carries no nick and produces no callback.
				if (card != -1) {
					String nick1 = strmsg.reader().readUTF();
					listenner.onGetCardNocSuccess(nick1, card);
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

	/**
	 * Lazy singleton without synchronization; only safe if called from one thread.
	 */
	public static XiToHandler getInstance() {
		if (instance == null) {
			instance = new XiToHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

}
