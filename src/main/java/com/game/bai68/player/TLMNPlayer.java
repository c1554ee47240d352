package com.game.bai68.player;

import com.game.bai68.group.Card;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.inputcard.XamInput;

public class TLMNPlayer extends ABSUser {

	public TLMNPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		layoutHand(this, 1);
	}

	/**
	 * Hand layout of the 13-card games, by the side of the table the seat is on, so it fits 2 or
	 * 4 seats: the local seat's hand runs to the right of its avatar at full size; another seat
	 * holds a small pile beside its avatar, on the side facing the middle of the table. The local
	 * hand's cards are chosen and unchosen by tapping them.
	 */
	static void layoutHand(ABSUser user, int typeCard) {
		if (user.pos == 0) {
			// The local hand is 550 wide, at full size.
			user.cardHand.setTypeCard(typeCard, 550, false);
			user.cardHand.setPosition(user.khung_avatar.getWidth() / 2 + 10, 0);
			for (int i = 0; i < user.cardHand.getSizeArrayCard(); i++) {
				// Only the cards in the hand at layout time get a listener.
				user.cardHand.getCardbyPos(i).addListener(new XamInput(user.casinoStage, user.cardHand, user.cardHand.getCardbyPos(i)));
			}
		} else {
			user.cardHand.setTypeCard(typeCard, 200, true);
			if (user.casinoStage.posPlayer[user.pos].x > user.casinoStage.xCenter) {
				// A seat right of the centre puts its pile to the avatar's left: the pile is 0.44
				// of a card wide and ends 10 short of the avatar's edge.
				user.cardHand.setPosition(-user.khung_avatar.getWidth() / 2 - Card._W() * 0.44f - 10, 0);
			} else {
				user.cardHand.setPosition(user.khung_avatar.getWidth() / 2 + 10, 0);
			}
		}
	}
}
