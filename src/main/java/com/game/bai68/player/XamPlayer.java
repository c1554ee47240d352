/*
 * A seat whose hand is laid out as in TLMN, through TLMNPlayer.layoutHand with card type 1.
 */
package com.game.bai68.player;

import com.game.bai68.stagegame.base.CasinoStage;

public class XamPlayer extends ABSUser {

	public XamPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		TLMNPlayer.layoutHand(this, 1);
	}
}
