package com.game.bai68.player;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.casino.MauBinhStage;
import com.game.bai68.statics.BaseInfo;

public class MauBinhPlayer extends ABSUser {

	public MauBinhPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	/**
	 * The hand as in TLMN, plus the three chi rows (3, 5 and 5 cards, chi 1 on top) at the hand's
	 * place: rising from it for the local seat, around it for the others. The local hand's cards
	 * are swapped by tapping them, in place of layoutHand's tap-to-choose.
	 */
	@Override
	protected void initPlayer() {
		super.initPlayer();
		TLMNPlayer.layoutHand(this, 1);
		// Only the local seat gets tap listeners. clearListeners drops the XamInput that
		// layoutHand added, so a tap swaps and no longer chooses.
		for (int i = 0; pos == 0 && i < cardHand.getSizeArrayCard(); i++) {
			final Card card = cardHand.getCardbyPos(i);
			card.clearListeners();
			card.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					swap(card);
				}
			});
		}
		cardMauBinh = new ArrayCard[3];
		// One small card height (0.44 of full) plus a 4 gap between rows.
		float rowHeight = Card._H() * 0.44f + 4;
		for (int i = 0; i < cardMauBinh.length; i++) {
			// Row 0 (chi 1) holds 3 cards; rows 1 and 2 hold 5.
			cardMauBinh[i] = new ArrayCard(1, 150, true, i == 0 ? 3 : 5, false, false, casinoStage.screen.game,
					MainScreen.getTypeCard(1));
			// Local seat: chi 1 sits two rows up and chi 3 at the hand's y. Other seats: chi 1 one
			// row up, chi 2 at the hand and chi 3 one row below.
			float y = pos == 0 ? (2 - i) * rowHeight : (1 - i) * rowHeight;
			cardMauBinh[i].setPosition(cardHand.getX(), cardHand.getY() + y);
			addActor(cardMauBinh[i]);
		}
	}

	/**
	 * In the time to arrange, before the hand is done: a first tap picks the card up
	 * (cardMauBinhTouch), a second puts it in the tapped card's place and that card in its own.
	 */
	private void swap(Card card) {
		// Taps count only while btn_xepxong is shown and img_xepxong is hidden.
		if (!((MauBinhStage) casinoStage).btn_xepxong.isVisible() || img_xepxong.isVisible()) {
			return;
		}
		if (cardMauBinhTouch == null) {
			cardMauBinhTouch = card;
			card.setChoose(true);
		} else {
			// Only the ids trade places; the Card actors stay where they are. Tapping the picked
			// card again leaves its id as it was.
			int id = card.getId();
			card.setId(cardMauBinhTouch.getId());
			cardMauBinhTouch.setId(id);
			cardMauBinhTouch = null;
		}
		BaseInfo.gI().startMoveAudio();
	}

	/**
	 * Keeps the hand's type; -1 is a broken hand (lủng), which CasinoStage reads to show no
	 * money for the comparison.
	 */
	@Override
	public void setLoaiBai(int type) {
		super.setLoaiBai(type);
		loaibai = type;
	}

	@Override
	public void resetData() {
		super.resetData();
		loaibai = 0;
		// A card picked but not yet placed is dropped, so the next game's first tap picks afresh.
		cardMauBinhTouch = null;
		for (int i = 0; i < cardMauBinh.length; i++) {
			cardMauBinh[i].setAllMo(false);
			cardMauBinh[i].removeAllCard();
		}
	}
}
