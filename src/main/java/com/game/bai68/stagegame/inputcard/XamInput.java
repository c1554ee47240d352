package com.game.bai68.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;

/**
 * Touch listener on one card of the local hand (Sâm, and the other card games' own hands): while
 * a game is running, a tap raises (chooses) the card or lowers it again. Any number of cards can
 * be raised at once; the raised ones are what a move sends.
 */
public class XamInput extends ClickListener {

	private final CasinoStage stage;
	private final Card card;

	public XamInput(CasinoStage stage, ArrayCard arrayCard, Card card) {
		this.stage = stage;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The super call keeps ClickListener's own click state.
		super.clicked(event, x, y);
		// Taps outside a running game change nothing and play no sound.
		if (stage.isStart) {
			// Only this card changes; the other raised cards stay as they are.
			card.setChoose(!card.isChoose);
			BaseInfo.gI().startMoveAudio();
		}
	}
}
