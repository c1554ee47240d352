package com.game.bai68.clientserver;

import com.game.bai68.network.Message;
import com.game.bai68.network.MessageHandler;
import com.game.bai68.network.ServiceException;
import com.game.bai68.statics.CMDClient;

/**
 * Dispatches the Phom and Chan table messages to one static listener; setListenner must be
 * called before any message or disconnect arrives. Cards travel as single bytes.
 */
public class PHandler extends MessageHandler {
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
					listenner.onFireCard(nick, turnName, readCards(strmsg));
				} else {
					listenner.onFireCardFail();
				}
				break;
			case CMDClient.CMD_GET_CARD:
				int card = strmsg.reader().readByte();
				// A card value of -1 carries no nick and produces no callback.
				if (card != -1) {
					String nick1 = strmsg.reader().readUTF();
					listenner.onGetCardNocSuccess(nick1, card);
				}
				break;
			case CMDClient.CMD_EAT_CARD:
				if (strmsg.reader().readByte() == 1) {
					String from = strmsg.reader().readUTF();
					String to = strmsg.reader().readUTF();
					listenner.onEatCardSuccess(from, to, strmsg.reader().readByte());
				} else {
					listenner.onEatCardFail(strmsg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_DROP_PHOM:
				if (strmsg.reader().readByte() == 1) {
					String nick2 = strmsg.reader().readUTF();
					// Each phom has its own length byte followed by its cards.
					byte[][] arrayPhom = new byte[strmsg.reader().readByte()][];
					for (int i = 0; i < arrayPhom.length; i++) {
						arrayPhom[i] = new byte[strmsg.reader().readByte()];
						strmsg.reader().read(arrayPhom[i], 0, arrayPhom[i].length);
					}
					listenner.onDropPhomSuccess(nick2, arrayPhom);
				} else {
					listenner.onDropPhomFailed(strmsg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_DROP_PHOM_CHAN:
				String nn = strmsg.reader().readUTF();
				listenner.onDropPhomChanSuccess(nn, readCards(strmsg));
				break;
			case CMDClient.CMD_GUI_CARD:
				listenner.onAttachCard(strmsg);
				break;
			case CMDClient.CMD_BOCCAI_CHAN:
				listenner.onBocCaiChan(strmsg);
				break;
			case CMDClient.CMD_BAOU_CHAN:
				listenner.onBaoUChan(strmsg);
				break;
			case CMDClient.CMD_ALLCARDFINISH_CHAN:
				listenner.onAllCardFinishChan(strmsg);
				break;
			case CMDClient.CMD_LOI_CHAN:
				listenner.onLoiChan(strmsg);
				break;
			case CMDClient.CMD_PUTGA_CHAN:
				listenner.onGaChan(strmsg);
				break;
			default:
				break;
			}

		} catch (Exception e) {

		}
	}

	/** A card list: an int count, then one byte per card. */
	static int[] readCards(Message strmsg) throws java.io.IOException {
		int size = strmsg.reader().readInt();
		byte[] c = new byte[size];
		strmsg.reader().read(c, 0, size);
		int[] cards = new int[c.length];
		for (int i = 0; i < c.length; i++) {
			cards[i] = c[i];
		}
		return cards;
	}

	private static PHandler instance = null;

	public static PHandler getInstance() {
		if (instance == null) {
			instance = new PHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

}
