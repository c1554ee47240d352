package com.game.bai68.player;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.group.ChanArrayCard;
import com.game.bai68.group.ChanCard;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;

public class ChanPlayer4 extends ABSUser {

	// The pairs laid down before the seat (eaten), built in initPlayer, which runs inside the
	// ABSUser constructor, so no initializer.
	public ChanArrayCard cardPhomChan;

	public ChanPlayer4(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	/**
	 * The local seat's Chắn hand is a wide row centred on its avatar, which ABSUser draws over
	 * it, and a tap chooses one of its cards or unchooses it; another seat's row is small, beside
	 * its avatar on the side facing the middle of the table. The laid pairs go above the local
	 * hand, under another seat's.
	 */
	@Override
	protected void initPlayer() {
		super.initPlayer();
		if (pos == 0) {
			cardHandChan = new ChanArrayCard(600, false);
			cardHandChan.setPosition(-300, 50);
			// Only the cards take touches, so the listener sees a ChanCard as the event target and
			// never the row itself.
			cardHandChan.setTouchable(Touchable.childrenOnly);
			cardHandChan.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Taps before the game starts, and targets that are not cards, do nothing.
					if (casinoStage.isStart && event.getTarget() instanceof ChanCard) {
						ChanCard card = (ChanCard) event.getTarget();
						card.isChoose = !card.isChoose;
						BaseInfo.gI().startMoveAudio();
					}
				}
			});
			cardPhomChan = new ChanArrayCard(300, true);
			// The row sits one 0.8-scaled card height plus 20 above the hand at y 50.
			cardPhomChan.setPosition(-300, 50 + ChanCard._H() * 0.8f + 20);
		} else {
			cardHandChan = new ChanArrayCard(150, true);
			if (casinoStage.posPlayer[pos].x > casinoStage.xCenter) {
				// A seat right of the centre puts its 150-wide row to the avatar's left: -w/2 -
				// 160 = -(w/2 + 10) - 150, leaving a 10 gap.
				cardHandChan.setPosition(-khung_avatar.getWidth() / 2 - 160, 0);
			} else {
				cardHandChan.setPosition(khung_avatar.getWidth() / 2 + 10, 0);
			}
			cardPhomChan = new ChanArrayCard(150, true);
			// Half a card height plus 4 below the hand's row.
			cardPhomChan.setPosition(cardHandChan.getX(), -ChanCard._H() * 0.5f - 4);
		}
		addActor(cardPhomChan);
	}

	/** Laid down cards (an eaten pair) leave the hand for the row before the seat. */
	public void layChan(int[] cards) {
		for (int card : cards) {
			// Each card leaves the hand before it joins the laid row.
			cardHandChan.removeCardByID(card);
			cardPhomChan.addCard(card);
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		cardHandChan.removeAllCard();
		cardPhomChan.removeAllCard();
	}
}
