package com.game.bai68.player;

import com.game.bai68.group.ChanArrayCard;
import com.game.bai68.stagegame.base.CasinoStage;

public class ChanPlayer4 extends ABSUser {

	public ChanPlayer4(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	/**
	 * The local seat's Chắn hand is a wide row centred on its avatar, which ABSUser draws over
	 * it; another seat's row is small, beside its avatar on the side facing the middle of the
	 * table.
	 */
	@Override
	protected void initPlayer() {
		super.initPlayer();
		if (pos == 0) {
			cardHandChan = new ChanArrayCard(600, false);
			cardHandChan.setPosition(-300, 50);
		} else {
			cardHandChan = new ChanArrayCard(150, true);
			if (casinoStage.posPlayer[pos].x > casinoStage.xCenter) {
				cardHandChan.setPosition(-khung_avatar.getWidth() / 2 - 160, 0);
			} else {
				cardHandChan.setPosition(khung_avatar.getWidth() / 2 + 10, 0);
			}
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		cardHandChan.removeAllCard();
	}
}
