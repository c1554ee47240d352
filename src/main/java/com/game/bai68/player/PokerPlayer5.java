package com.game.bai68.player;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.MainGame;
import com.game.bai68.group.Card;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.stagegame.base.CasinoStage;

public class PokerPlayer5 extends ABSUser {

	public PokerPlayer5(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		// Hand-type badge, hidden until setLoaiBai shows it.
		sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0]);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);
	}

	/**
	 * The local seat's two cards stand behind its avatar (ABSUser adds them first) at full size;
	 * other seats show small cards over the avatar. The chip sits on the side facing the middle
	 * of the table, above a seat in the lower half and below one in the upper half.
	 */
	@Override
	protected void initPlayer() {
		super.initPlayer();
		soBai.setVisible(false);
		if (pos == 0) {
			// The row is 1.2 card widths at x -0.6, so it is centred on the avatar. With W = 100
			// it is 120 wide at x -60.
			cardHand.setTypeCard(1, (int) (Card._W() * 0.8f * 1.5f), false);
			cardHand.setPosition(-Card._W() * 0.8f * 0.75f, 25);
			chip.setPosition(0, khung_avatar.getHeight());
		} else {
			cardHand.setTypeCard(1, 160, true);
			// Centred on the avatar by half a small card width.
			cardHand.setPosition(-Card._W() * 0.44f / 2, 30);
			float x = casinoStage.posPlayer[pos].x > casinoStage.xCenter ? -khung_avatar.getWidth() / 2
					: khung_avatar.getWidth() / 2;
			// The chip's y is 2h/3 - 20 from the middle, toward the table's centre. With h = 90,
			// that is -40 for a seat above mid-screen and 80 for one below.
			float y = casinoStage.posPlayer[pos].y > MainGame._HEIGHT / 2 ? -2 * khung_avatar.getHeight() / 3 + 20
					: 2 * khung_avatar.getHeight() / 3 + 20;
			chip.setPosition(x, y);
		}
	}

	@Override
	public void setLoaiBai(int type) {
		super.setLoaiBai(type);
		// Types 0 to 8 show their badge, rising over the avatar for 2.5 s; other values show none.
		if (type >= 0 && type <= 8) {
			// Clearing restarts the rise and cancels an earlier hide that is still running.
			sp_typeCard.clearActions();
			sp_typeCard.setVisible(true);
			TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[type]);
			sp_typeCard.setDrawable(textDraw);
			sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			// Starts at y -10 and rises to 120 for the local seat or 100 for another.
			sp_typeCard.setPosition(-sp_typeCard.getWidth() / 2, -10);
			sp_typeCard.addAction(Actions.sequence(Actions.moveTo(sp_typeCard.getX(), pos == 0 ? 120 : 100, 0.5f),
					Actions.delay(2f), Actions.visible(false)));
		}
	}

	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		// After the base call, the card is added face up; isTouch decides whether it takes taps.
		addToCard(cardHand, card, true, isTouch, false);
	}

	@Override
	public void setMaster(boolean isMaster) {
		// A betting table has no master.
		super.setMaster(false);
	}
}
