package com.game.bai68.player;

import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoStage;

public class MauBinhPlayer extends ABSUser {

	public MauBinhPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	/**
	 * The hand as in TLMN, plus the three chi rows (3, 5 and 5 cards, chi 1 on top) at the hand's
	 * place: rising from it for the local seat, around it for the others.
	 */
	@Override
	protected void initPlayer() {
		super.initPlayer();
		TLMNPlayer.layoutHand(this, 1);
		cardMauBinh = new ArrayCard[3];
		float rowHeight = Card._H() * 0.44f + 4;
		for (int i = 0; i < cardMauBinh.length; i++) {
			cardMauBinh[i] = new ArrayCard(1, 150, true, i == 0 ? 3 : 5, false, false, casinoStage.screen.game,
					MainScreen.getTypeCard(1));
			float y = pos == 0 ? (2 - i) * rowHeight : (1 - i) * rowHeight;
			cardMauBinh[i].setPosition(cardHand.getX(), cardHand.getY() + y);
			addActor(cardMauBinh[i]);
		}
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
		for (int i = 0; i < cardMauBinh.length; i++) {
			cardMauBinh[i].setAllMo(false);
			cardMauBinh[i].removeAllCard();
		}
	}
}
