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
	protected void serviceMessage(Message strmsg, int command)
			throws ServiceException {
		// Any read or listener failure is swallowed here, so a malformed message is dropped.
		try {

			switch (command) {
			case CMDClient.CMD_FIRE_CARD:
				// Status 1 carries the nick, the next turn and the fired cards.
				if (strmsg.reader().readByte() == 1) {
					String nick = strmsg.reader().readUTF();
					String turnName = strmsg.reader().readUTF();
					listenner.onFireCard(nick, turnName, PHandler.readCards(strmsg));
				} else {
					listenner.onFireCardFail();
				}
				break;
			case CMDClient.CMD_PASS:
				String nick1 = strmsg.reader().readUTF();
				listenner.onNickSkip(nick1, strmsg.reader().readUTF());
				break;
			case CMDClient.CMD_PASS_FAIL:
				listenner.onPassFail(strmsg.reader().readUTF());
				break;
			case CMDClient.CMD_FINISHTURNTLMN:
				listenner.onFinishTurn();
				break;
			case CMDClient.CMD_BALANCE:
				String from = strmsg.reader().readUTF();
				String to = strmsg.reader().readUTF();
				listenner.onBalanceCard(from, to, strmsg.reader().readByte());
				break;
			case CMDClient.CMD_BAOXAM:
				listenner.onBaoXam(strmsg);
				break;
			case CMDClient.CMD_BEGINRISE_3CAY:
				listenner.onBeginRiseBacay(strmsg);
				break;
			case CMDClient.CMD_CUOC_3CAY:
				listenner.onCuoc3Cay(strmsg);
				break;
			case CMDClient.CMD_FLIP_3CAY:
				listenner.onFlip3Cay(strmsg);
				break;
			default:
				break;
			}

		} catch (Exception e) {

		}
	}

	private static TLMNHandler instance = null;

	public static TLMNHandler getInstance() {
		if (instance == null) {
			instance = new TLMNHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

}
