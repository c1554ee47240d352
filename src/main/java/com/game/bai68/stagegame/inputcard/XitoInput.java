package com.game.bai68.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.stagegame.casino.XitoStage;
import com.game.bai68.statics.BaseInfo;

/**
 * Touch listener on one card of the local Xì tố hand: while a game is running, a tap raises this
 * card alone (the other cards of the hand are lowered), in the time to choose as the card to
 * show; a tap on the raised card lowers it.
 */
public class XitoInput extends ClickListener {

	private final XitoStage stage;
	private final ArrayCard arrayCard;
	private final Card card;

	public XitoInput(XitoStage stage, ArrayCard arrayCard, Card card) {
		this.stage = stage;
		this.arrayCard = arrayCard;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (stage.isStart) {
			// Read before the loop, which lowers this card too.
			boolean choose = !card.isChoose;
			for (int i = 0; i < arrayCard.getSize(); i++) {
				arrayCard.getCardbyPos(i).setChoose(false);
			}
			card.setChoose(choose);
			if (choose) {
				// Only raising sends; a tap that lowers the card sends nothing.
				stage.chooseFlip(card.getId());
			}
			BaseInfo.gI().startMoveAudio();
		}
	}
}
