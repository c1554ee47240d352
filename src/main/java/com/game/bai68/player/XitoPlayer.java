/*
 * Sets up a Xito seat's five-card hand, bet chip and a floating hand-type label. Seat 0 gets a
 * wider row, 0.9 scale and an XitoInput listener on each card. The other four seats sit around it
 * with their chips placed left or right and above or below. setLoaiBai shows the label picture for
 * types 0 to 8, floats it up and hides it again. setRank plays win or loss audio for the local
 * seat only. Several overrides hide the label whenever the seat is reset, vacated, refilled or has
 * its rank hidden.
 */
package com.game.bai68.player;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.bai68.components.PlayerInfo;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.casino.XitoStage;
import com.game.bai68.stagegame.inputcard.XitoInput;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;

public class XitoPlayer extends ABSUser {

	
	@Override
	protected void initCardHand() {
		// Seat 0 is built with a 250-wide row and the other seats with a 150-wide row, and every
		// hand holds 5 cards.
		if (pos == 0) {
			cardHand = new ArrayCard(1, 250, false, 5, false, true,
					casinoStage.screen.game,
					MainScreen.getTypeCard(GameID.XITO));
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).addListener(
						new XitoInput((XitoStage) casinoStage, cardHand,
								cardHand.getCardbyPos(i)));
			}
		} else {
			cardHand = new ArrayCard(1, 150, true, 5, false, false,
					casinoStage.screen.game,
					MainScreen.getTypeCard(GameID.XITO));
		}
	}
	
	public XitoPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		// Region 0 is only a placeholder, because setLoaiBai swaps in the real picture before the
		// label is shown.
		sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0]);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);
	}
	
	@Override
	protected void initPlayer() {

		super.initPlayer();
		soBai.setVisible(false);
		// This is the default for seats 1 to 4, and seat 0 overrides it on the next branch.
		cardHand.setPosition(-Card._W() * 0.44f/2, 30);
		switch (pos) {
		case 0:
			cardHand.setPosition(-Card._W() * 0.8f/2, 30);
			cardHand.setTypeCard(0, 300, false);
			cardHand.setScale(0.9f);
			chip.setPosition(0, khung_avatar.getHeight());
			break;
		case 1:
			cardHand.setTypeCard(0, 160, true);
			// Seats 1 and 2 put the chip to the left and seats 3 and 4 to the right, with 1 and 4
			// above and 2 and 3 below. With an avatar 90 high, case 1 gives y = 60 + 20 = 80 and
			// case 2 gives -60 + 20 = -40.
			chip.setPosition(-khung_avatar.getWidth()/2,2*khung_avatar.getHeight()/3+20);
			break;
		case 2:
			cardHand.setTypeCard(0, 160, true);
			chip.setPosition(-khung_avatar.getWidth()/2,-2*khung_avatar.getHeight()/3+20);
			break;
		case 3:
			cardHand.setTypeCard(0, 160, true);
			chip.setPosition(+khung_avatar.getWidth()/2,-2*khung_avatar.getHeight()/3+20);
			break;
		case 4:
			cardHand.setTypeCard(0, 160, true);
			chip.setPosition(+khung_avatar.getWidth()/2,2*khung_avatar.getHeight()/3+20);
			break;
		}
	}
	
	@Override
	public void setRank(int rank) {
		// This stops any label animation still running and resets the label's spot. Ranks 1 and 5
		// show img_xoay and play the win sound, while ranks 0, 2, 3 and 4 play the loss sound, and
		// any other rank does nothing.
		sp_typeCard.clearActions();
		sp_typeCard.setPosition(0, -25);
		switch (rank) {
		case 0:
			if (pos == 0)
				BaseInfo.gI().startLostAudio();
			break;
		case 1:
			img_xoay.setVisible(true);
			if (pos == 0){
				BaseInfo.gI().startWinAudio();
			}
			break;
			
		case 2:
			if (pos == 0)
				BaseInfo.gI().startLostAudio();
			break;
		case 3:
			if (pos == 0)
				BaseInfo.gI().startLostAudio();
			break;
		case 4:
			if (pos == 0)
				BaseInfo.gI().startLostAudio();
			break;
		case 5:
			img_xoay.setVisible(true);
			if (pos == 0){
				BaseInfo.gI().startWinAudio();
			}
			break;
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		// sp_typeCard is assigned only after super() returns, so this guard matters whenever the
		// method runs before the constructor has finished.
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
	}
	
	@Override
	public void setExit() {
		super.setExit();
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
	}

	@Override
	public void CreateInfoPlayer(PlayerInfo pl) {
		super.CreateInfoPlayer(pl);
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
	}

	@Override
	public void setVisibleRank(boolean isVi) {
		super.setVisibleRank(isVi);
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
		ani_thang.setVisible(false);
	}

	@Override
	public void setLoaiBai(int type) {
		super.setLoaiBai(type);
		// A type outside 0..8 only reaches the parent class and leaves the label as it was.
		if (type >= 0 && type <= 8) {
			sp_typeCard.clearActions();
			sp_typeCard.setVisible(true);
			TextureRegionDrawable textDraw = new TextureRegionDrawable(
			ResourceManager.shared().typecardRegions[type]);
			sp_typeCard.setDrawable(textDraw);
			// The label is resized to the new region so that a picture of a different size is not
			// stretched to the old bounds.
			sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			
			// This centres the label on the seat's origin, just below it, where the rise starts.
			sp_typeCard.setPosition(-sp_typeCard.getWidth()/2, -10);
			float y = 100;
			if(pos == 0)
				y = 120;
			// The label rises from y = -10 to 100 (120 for seat 0) in 0.5 s, holds for 2 s, then
			// hides. clearActions above keeps an earlier sequence from hiding this new one too
			// soon.
			sp_typeCard.addAction(Actions.sequence(Actions.moveTo(sp_typeCard.getX(), y, 0.5f),Actions.delay(2f), Actions.run(new Runnable() {
				@Override
				public void run() {
					sp_typeCard.setVisible(false);

				}
			})));
		}
	}
	

	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		// After the parent class handles the card, it is also put into cardHand, passing isTouch
		// along.
		addToCard(cardHand, card, true, isTouch, false);
	}

	@Override
	public void setMaster(boolean isMaster) {
		// The argument is ignored, so in this game the parent class is always told the seat is not
		// the master.
		super.setMaster(false);
	}

}
