package com.game.bai68.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.bai68.MainGame;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.Res;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A row of cards: a player's hand, the cards on the table or a hand in the result dialog. It
 * builds its Card slots up front, so listeners can be bound to them right after construction;
 * the first getSize() slots are the hand, in order, and the rest are hidden.
 */
public class ArrayCard extends Group {

	// Card size as a share of the card texture: small rows (other seats, dialogs) and normal ones.
	private static final float SCALE_SMALL = 0.44f;
	/**
	 * With a 100 px wide texture, a normal card is 80 px wide and a small one 44 px.
	 */
	private static final float SCALE_NORMAL = 0.8f;
	// Seconds between two cards of a deal.
	private static final float DEAL_DELAY = 0.05f;

	private final ArrayList<Card> cards = new ArrayList<Card>();
	private int size;
	private int typeCard;
	/**
	 * This is the width the whole row is squeezed into, measured from the left edge of the first
	 * card to the right edge of the last.
	 */
	private int maxWidth;
	private boolean small;
	// The hand is drawn as one pile (hidden hands of the other seats).
	private boolean inOne;

	/**
	 * Every caller passes 1 for type and false for option, and the row uses neither, nor game.
	 * Only a touchable row (the local hand) lets touches reach its cards.
	 */
	public ArrayCard(int type, int maxWidth, boolean small, int capacity, boolean option, boolean touchable,
			MainGame game, byte typeCard) {
		this.maxWidth = maxWidth;
		this.small = small;
		this.typeCard = typeCard;
		// childrenOnly lets the cards receive touches while the group itself takes none.
		setTouchable(touchable ? Touchable.childrenOnly : Touchable.disabled);
		// Slots exist before any hand is set, so callers can bind listeners right away. Later
		// slots are made on demand.
		ensureSlots(capacity);
		layout();
	}

	private void ensureSlots(int count) {
		while (cards.size() < count) {
			// New slots take the row's current typeCard.
			Card card = new Card((byte) typeCard);
			card.setVisible(false);
			cards.add(card);
			addActor(card);
		}
	}

	private float cardWidth() {
		return Card._W() * (small ? SCALE_SMALL : SCALE_NORMAL);
	}

	private float cardHeight() {
		return Card._H() * (small ? SCALE_SMALL : SCALE_NORMAL);
	}

	/**
	 * Lays the hand left to right from x 0: side by side when it fits in maxWidth, overlapping
	 * evenly when it does not; a pile puts every card on the same spot. The group takes the size
	 * of the row.
	 */
	private void layout() {
		float w = cardWidth();
		float h = cardHeight();
		float step = 0;
		if (!inOne && size > 1) {
			// With w = 80 and maxWidth 500, 13 cards step by 420 / 12 = 35 and overlap, while 3
			// cards are capped at 82, a 2 px gap. When maxWidth < w, the step is 0.
			step = Math.max(0, Math.min(w + 2, (maxWidth - w) / (size - 1)));
		}
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			card.setSize(w, h);
			// Slots past the hand keep their old position; they are hidden.
			if (i < size) {
				card.setPosition(i * step, 0);
			}
		}
		// An empty hand gives the group width 0.
		setSize(size == 0 ? 0 : w + step * (size - 1), h);
	}

	/**
	 * Puts slot i in front of the slots before it, so later cards overlap earlier ones.
	 */
	private void orderSlots() {
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setZIndex(i);
		}
	}

	private void showCard(Card card, int id) {
		card.clearActions();
		// This clears the scale and actions a slot may still carry from an earlier deal or flip.
		card.setScale(1);
		card.setId(id);
		card.setFocus(false);
		card.setVisible(true);
	}

	public void setArrCard(int[] ids) {
		inOne = false;
		fill(ids);
	}

	private void fill(int[] ids) {
		// Slots only grow. A shorter hand hides the extra slots instead of dropping them.
		ensureSlots(ids.length);
		size = ids.length;
		for (int i = 0; i < cards.size(); i++) {
			if (i < size) {
				showCard(cards.get(i), ids[i]);
			} else {
				cards.get(i).clearActions();
				cards.get(i).setVisible(false);
			}
		}
		layout();
	}

	/**
	 * A deal brings the cards one by one from the middle of the screen to their places; a flip
	 * shows each card's back and then turns it over.
	 */
	public void setArrCard(int[] ids, boolean isDealing, boolean inOne, final boolean isFlip) {
		this.inOne = inOne;
		fill(ids);
		if (isDealing) {
			Vector2 from = stageToLocalCoordinates(new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2));
			// Only an open hand plays the dealing sound; a pile deals silently.
			final boolean sound = !inOne;
			for (int i = 0; i < size; i++) {
				final Card card = cards.get(i);
				// These targets are the places layout just gave the card in fill.
				float xEnd = card.getX();
				float yEnd = card.getY();
				card.setUp(isFlip);
				card.setVisible(false);
				// Each card starts centred on the screen middle, converted to this row's
				// coordinates.
				card.setPosition(from.x - card.getWidth() / 2, from.y - card.getHeight() / 2);
				// Card i waits i * 0.05 s, so the fifth card (i = 4) leaves after 0.2 s.
				card.addAction(Actions.sequence(Actions.delay(i * DEAL_DELAY), Actions.visible(true),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								if (sound) {
									BaseInfo.gI().startchiabaiAudio();
								}
							}
						}), Actions.moveTo(xEnd, yEnd, Res.speedCard), Actions.run(new Runnable() {
							@Override
							public void run() {
								if (isFlip) {
									card.openCard();
								}
							}
						})));
			}
		} else if (isFlip) {
			for (int i = 0; i < size; i++) {
				final Card card = cards.get(i);
				card.setUp(true);
				card.addAction(Actions.sequence(Actions.delay(i * DEAL_DELAY), Actions.run(new Runnable() {
					@Override
					public void run() {
						card.openCard();
					}
				})));
			}
		}
	}

	/**
	 * Appends one card after the hand, making a new slot when every slot is in use.
	 */
	public void addCard(int id) {
		ensureSlots(size + 1);
		// cards.get(size) is the first unused slot, made by ensureSlots when every slot was taken.
		showCard(cards.get(size), id);
		size++;
		layout();
	}

	private int indexOf(int id) {
		for (int i = 0; i < size; i++) {
			if (cards.get(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The removed card's slot goes to the end of the row, hidden; the cards after it move up
	 * with their state (a raised card stays raised).
	 */
	private void removeAt(int index) {
		Card card = cards.remove(index);
		card.clearActions();
		card.setChoose(false);
		card.setFocus(false);
		card.setVisible(false);
		cards.add(card);
		size--;
		// The slot moved to the end must also draw last, and the cards after the removed one move
		// one place forward.
		orderSlots();
	}

	/**
	 * Takes the played cards out of the hand. The other seats hold backs (id 52), so a played id
	 * that is not in the hand takes one back instead.
	 */
	public void onfireCard(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			int index = indexOf(ids[i]);
			if (index < 0) {
				index = indexOf(52);
			}
			// An id that is not in the hand, with no back to take, is skipped.
			if (index >= 0) {
				removeAt(index);
			}
		}
		// The row is laid out once, after all removals.
		layout();
	}

	public int[] getArrCardAll() {
		int[] ids = new int[size];
		for (int i = 0; i < size; i++) {
			ids[i] = cards.get(i).getId();
		}
		return ids;
	}

	/**
	 * The ids of the raised (chosen) cards of the hand, in hand order.
	 */
	public int[] getArrCardChoose() {
		// The array is sized for the whole hand, then trimmed to the number of chosen cards.
		int[] ids = new int[size];
		int n = 0;
		for (int i = 0; i < size; i++) {
			if (cards.get(i).isChoose) {
				ids[n++] = cards.get(i).getId();
			}
		}
		return Arrays.copyOf(ids, n);
	}

	public void removeAllCard() {
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			card.clearActions();
			card.setScale(1);
			card.setChoose(false);
			card.setVisible(false);
		}
		size = 0;
		layout();
	}

	public void setAllMo(boolean isMo) {
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setMo(isMo);
		}
	}

	/**
	 * Number of card slots, in use or not.
	 */
	public int getSizeArrayCard() {
		return cards.size();
	}

	public Card getCardbyPos(int pos) {
		// pos indexes slots, not just the hand. A pos past the hand returns a hidden slot, and one
		// past every slot throws.
		return cards.get(pos);
	}

	public Card getCardbyID(int id) {
		int index = indexOf(id);
		// This is null when the id is not in the hand; hidden slots are not searched.
		return index < 0 ? null : cards.get(index);
	}

	/**
	 * Number of cards in the hand.
	 */
	public int getSize() {
		return size;
	}

	public void reAddAllCard() {
		layout();
	}

	/**
	 * Lowers every raised card and drops the focus frames.
	 */
	public void reSet() {
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setChoose(false);
			cards.get(i).setFocus(false);
		}
	}

	/**
	 * Changes the card ordering type, the row width and the card size; the cards in the hand are
	 * redrawn with the new type.
	 */
	public void setTypeCard(int type, int maxWidth, boolean small) {
		this.typeCard = type;
		this.maxWidth = maxWidth;
		this.small = small;
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			card.setCardType(type);
			if (i < size) {
				// Setting the same id again redraws the card with the type just set.
				card.setId(card.getId());
			}
		}
		layout();
	}
}
