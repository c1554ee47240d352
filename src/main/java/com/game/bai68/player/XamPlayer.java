package com.game.bai68.player;

import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.casino.XamStage;
import com.game.bai68.stagegame.inputcard.XamInput;

public class XamPlayer extends ABSUser {

	public XamPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		TLMNPlayer.layoutHand(this, 1);
		if (pos == 0) {
			// The local hand's cards are raised and lowered by tapping them.
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).addListener(new XamInput((XamStage) casinoStage, cardHand, cardHand.getCardbyPos(i)));
			}
		}
	}
}
