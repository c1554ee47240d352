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
	/**
	 * This is static, so setListenner changes the target for every instance.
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
		// Any read or listener failure is swallowed here, so a malformed message is dropped.
		try {

			switch (command) {
			case CMDClient.CMD_FIRE_CARD:
				// Status 1 carries the nick, the next turn and the fired cards.
				if (msg.reader().readByte() == 1) {
					String nick = msg.reader().readUTF();
					String turnName = msg.reader().readUTF();
					listenner.onFireCard(nick, turnName, readCards(msg));
				} else {
					listenner.onFireCardFail();
				}
				break;
			case CMDClient.CMD_GET_CARD:
				// The byte is widened to int with its sign kept, so the comparison with -1 matches
				// the byte 0xFF.
				int card = msg.reader().readByte();
				// A card value of -1 carries no nick and produces no callback.
				if (card != -1) {
					String nick = msg.reader().readUTF();
					listenner.onGetCardNocSuccess(nick, card);
				}
				break;
			case CMDClient.CMD_EAT_CARD:
				if (msg.reader().readByte() == 1) {
					String from = msg.reader().readUTF();
					String to = msg.reader().readUTF();
					// The eaten card's byte follows the two nicks.
					listenner.onEatCardSuccess(from, to, msg.reader().readByte());
				} else {
					listenner.onEatCardFail(msg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_DROP_PHOM:
				if (msg.reader().readByte() == 1) {
					String nick = msg.reader().readUTF();
					// Each phom has its own length byte followed by its cards.
					byte[][] arrayPhom = new byte[msg.reader().readByte()][];
					for (int i = 0; i < arrayPhom.length; i++) {
						arrayPhom[i] = new byte[msg.reader().readByte()];
						// Each read fills exactly this phom's cards before the next length byte is
						// read.
						msg.reader().read(arrayPhom[i], 0, arrayPhom[i].length);
					}
					listenner.onDropPhomSuccess(nick, arrayPhom);
				} else {
					listenner.onDropPhomFailed(msg.reader().readUTF());
				}
				break;
			case CMDClient.CMD_DROP_PHOM_CHAN:
				// Unlike CMD_DROP_PHOM, this command has no leading status byte.
				String nick = msg.reader().readUTF();
				listenner.onDropPhomChanSuccess(nick, readCards(msg));
				break;
			case CMDClient.CMD_GUI_CARD:
				listenner.onAttachCard(msg);
				break;
			case CMDClient.CMD_BOCCAI_CHAN:
				listenner.onBocCaiChan(msg);
				break;
			case CMDClient.CMD_BAOU_CHAN:
				listenner.onBaoUChan(msg);
				break;
			case CMDClient.CMD_ALLCARDFINISH_CHAN:
				listenner.onAllCardFinishChan(msg);
				break;
			case CMDClient.CMD_LOI_CHAN:
				listenner.onLoiChan(msg);
				break;
			case CMDClient.CMD_PUTGA_CHAN:
				listenner.onGaChan(msg);
				break;
			default:
				break;
			}

		} catch (Exception e) {

		}
	}

	/** A card list: an int count, then one byte per card. */
	static int[] readCards(Message msg) throws java.io.IOException {
		// The count is a 4-byte int even though each card takes one byte. The bytes keep their
		// sign; for example, the bytes 5 and 200 written by SendData come back as 5 and -56.
		int size = msg.reader().readInt();
		byte[] bytes = new byte[size];
		msg.reader().read(bytes, 0, size);
		int[] cards = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			cards[i] = bytes[i];
		}
		return cards;
	}

	private static PHandler instance = null;

	public static PHandler getInstance() {
		// This is created on first use and then shared.
		if (instance == null) {
			instance = new PHandler();
		}
		return instance;
	}

	/**
	 * This must run before the first message; until then, every callback goes to a null listener.
	 */
	public static void setListenner(IChatListener listener) {
		listenner = listener;
	}

}
