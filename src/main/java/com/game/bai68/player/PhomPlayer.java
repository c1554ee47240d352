package com.game.bai68.player;

import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.GameID;

import java.util.ArrayList;

public class PhomPlayer extends ABSUser {

	// Cards this seat has eaten in the current game, in order. Only read in resetData while the
	// constructor runs, so it may be null there.
	private ArrayList<Integer> eatCards = new ArrayList<Integer>();

	public PhomPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	/**
	 * The hand as in TLMN; the laid-down phoms (three at most) go side by side above the local
	 * hand, and in a column under the other seats' piles.
	 */
	@Override
	protected void initPlayer() {
		super.initPlayer();
		TLMNPlayer.layoutHand(this, 0);
		cardPhom = new ArrayCard[3];
		for (int i = 0; i < cardPhom.length; i++) {
			cardPhom[i] = new ArrayCard(1, 120, true, 4, false, false, casinoStage.screen.game, MainScreen.getTypeCard(GameID.PHOM));
			if (pos == 0) {
				// Rows are 120 wide and step 130, leaving a 10 gap. They sit one 0.8-scaled card
				// height plus 10 above the hand.
				cardPhom[i].setPosition(cardHand.getX() + i * 130, cardHand.getY() + Card._H() * 0.8f + 10);
			} else {
				// Row i sits i + 1 small card heights (0.44 of full, plus 4) below the hand.
				cardPhom[i].setPosition(cardHand.getX(), cardHand.getY() - (i + 1) * (Card._H() * 0.44f + 4));
			}
			addActor(cardPhom[i]);
		}
	}

	private static int[] toInt(byte[] cards) {
		int[] ids = new int[cards.length];
		for (int i = 0; i < cards.length; i++) {
			// Widening keeps the sign of each byte.
			ids[i] = cards[i];
		}
		return ids;
	}

	/**
	 * Shows the phoms laid down so far, one row each, and takes their cards out of the hand (one
	 * back each for a hidden hand).
	 */
	private void showPhom(byte[][] phom) {
		for (int i = 0; i < cardPhom.length; i++) {
			// Only the first three phoms are shown; rows with no phom, or all rows when phom is
			// null, are emptied.
			if (phom != null && i < phom.length) {
				cardPhom[i].setArrCard(toInt(phom[i]));
			} else {
				cardPhom[i].removeAllCard();
			}
		}
	}

	@Override
	public void setCardPhom(byte[][] phom) {
		// Replaces every earlier phom; phom must not be null, since its length is read below.
		allCardPhom = phom;
		showPhom(phom);
		for (int i = 0; i < phom.length; i++) {
			cardHand.onfireCard(toInt(phom[i]));
		}
	}

	/**
	 * Adds phoms after those already laid down.
	 */
	@Override
	public void addCardPhom(byte[][] phom) {
		// For example, 2 phoms already laid plus 1 new gives 3 entries, the new one at index 2.
		int old = allCardPhom == null ? 0 : allCardPhom.length;
		byte[][] all = new byte[old + phom.length][];
		for (int i = 0; i < old; i++) {
			all[i] = allCardPhom[i];
		}
		for (int i = 0; i < phom.length; i++) {
			all[old + i] = phom[i];
			// Only the new phoms leave the hand; the earlier ones already did.
			cardHand.onfireCard(toInt(phom[i]));
		}
		allCardPhom = all;
		showPhom(all);
	}

	@Override
	public byte[][] getAllCardPhom() {
		return allCardPhom;
	}

	/**
	 * The eaten card comes from the middle of the table into the hand, face up and framed.
	 */
	@Override
	public void onEatCard(int card) {
		eatCards.add(card);
		addToCard(cardHand, card, true, false, false);
		// The card is looked up by id, so it must be in the hand after addToCard.
		cardHand.getCardbyID(card).setFocus(true);
	}

	@Override
	public int[] getEatCard() {
		// A copy, so callers cannot change the eaten list.
		int[] ids = new int[eatCards.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = eatCards.get(i);
		}
		return ids;
	}

	@Override
	public void resetData() {
		super.resetData();
		allCardPhom = null;
		if (eatCards != null) {
			eatCards.clear();
		}
		for (int i = 0; i < cardPhom.length; i++) {
			cardPhom[i].setAllMo(false);
			cardPhom[i].removeAllCard();
		}
	}
}
