package com.game.bai68.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A row of Chắn cards: a hand or the cards laid in front of a seat. Cards are made as they are
 * added and dropped as they are removed; the row is laid out left to right from x 0.
 */
public class ChanArrayCard extends Group {

	// Card size as a share of the card texture.
	private static final float SCALE_SMALL = 0.5f;
	private static final float SCALE_NORMAL = 0.8f;

	private final ArrayList<ChanCard> cards = new ArrayList<ChanCard>();
	private final int maxWidth;
	private final boolean small;

	public ChanArrayCard(int maxWidth, boolean small) {
		this.maxWidth = maxWidth;
		this.small = small;
		// The row never takes touches itself.
		setTouchable(Touchable.disabled);
	}

	/**
	 * Side by side when the row fits in maxWidth, overlapping evenly when it does not. The group
	 * takes the size of the row.
	 */
	private void layout() {
		float scale = small ? SCALE_SMALL : SCALE_NORMAL;
		float w = ChanCard._W() * scale;
		float h = ChanCard._H() * scale;
		int n = cards.size();
		float step = 0;
		if (n > 1) {
			// With w = 80 and maxWidth 400, 6 cards step by 320 / 5 = 64, while 2 cards are capped
			// at 81. When maxWidth < w, the step is 0.
			step = Math.max(0, Math.min(w + 1, (maxWidth - w) / (n - 1)));
		}
		for (int i = 0; i < n; i++) {
			ChanCard card = cards.get(i);
			card.setSize(w, h);
			card.setPosition(i * step, 0);
		}
		setSize(n == 0 ? 0 : w + step * (n - 1), h);
	}

	public void setArrCard(int[] ids) {
		// The whole row is replaced. New ChanCards are made; the old ones are detached and
		// dropped.
		removeAllCard();
		for (int i = 0; i < ids.length; i++) {
			ChanCard card = new ChanCard();
			card.setId(ids[i]);
			cards.add(card);
			addActor(card);
		}
		layout();
	}

	/**
	 * Appends one card at the end of the row.
	 */
	public void addCard(int id) {
		ChanCard card = new ChanCard();
		card.setId(id);
		cards.add(card);
		addActor(card);
		layout();
	}

	/**
	 * Removes the first card with that id. A row of unknown cards (backs) does not hold the id,
	 * so then its first card goes, the card ABSUser.addToCardFromCard moves in that case.
	 */
	public void removeCardByID(int id) {
		ChanCard card = getCardbyID(id);
		if (card == null && cards.size() > 0) {
			// For a row of backs, any card stands for the played one, and the first is taken.
			card = cards.get(0);
		}
		if (card != null) {
			cards.remove(card);
			// Detaching from the group as well as the list keeps the drawn row equal to cards.
			card.remove();
			layout();
		}
	}

	public void removeAllCard() {
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).remove();
		}
		cards.clear();
		layout();
	}

	public ChanCard getCardbyID(int id) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).getId() == id) {
				return cards.get(i);
			}
		}
		return null;
	}

	public ChanCard getCardbyPos(int pos) {
		// This throws for a pos outside 0 to getSize() - 1.
		return cards.get(pos);
	}

	public int getSize() {
		return cards.size();
	}

	/**
	 * The ids of the chosen cards, in row order.
	 */
	public int[] getArrCardChoose() {
		int[] ids = new int[cards.size()];
		int n = 0;
		// ids.length equals cards.size(). The result is then cut to the n chosen ids.
		for (int i = 0; i < ids.length; i++) {
			if (cards.get(i).isChoose) {
				ids[n++] = cards.get(i).getId();
			}
		}
		return Arrays.copyOf(ids, n);
	}

	public int[] getArrCardAll() {
		int[] ids = new int[cards.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = cards.get(i).getId();
		}
		return ids;
	}
}
