/*
 * Lays out the hand of a Xam seat. Seat 0 gets a flat row nearly the full screen width, a XamInput
 * touch listener on each card, and a hidden soBai. Seat 1 gets a row one third of the screen wide
 * with the last flag set to true. Other seats keep whatever the parent class set up.
 */
package com.game.bai68.player;

import com.game.bai68.MainGame;
import com.game.bai68.group.Card;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.inputcard.XamInput;

public class XamPlayer2 extends XamPlayer {

	public XamPlayer2(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	@Override
	protected void initPlayer() {

		  switch (pos) {
		  case 0:
			  cardHand.setTypeCard(1, MainGame._WIDGTH-100, false);
		  cardHand.setPosition(
		  khung_avatar.getWidth() / 2 + Card._W() / 3f - 25, 40);
			  // Only cards already in the hand at this point get a listener.
			  for(int i=0 ; i < cardHand.getSizeArrayCard() ; i++){
				  cardHand.getCardbyPos(i).addListener(new XamInput(casinoStage, cardHand, cardHand.getCardbyPos(i)));
			  }
		  soBai.setVisible(false);
			  break;
		  case 1:
			  cardHand.setTypeCard(1, (MainGame._WIDGTH/3)-80, true);
			  cardHand.setPosition(khung_avatar.getWidth() / 2 + Card._W()*0.44f / 3 - 10, -20);
			  break;
		  }
	
	}

}
