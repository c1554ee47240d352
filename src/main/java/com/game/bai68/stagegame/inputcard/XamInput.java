package com.game.bai68.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.stagegame.casino.XamStage;
import com.game.bai68.statics.BaseInfo;

/**
 * Touch listener on one card of the local Sâm hand: while a game is running, a tap raises the
 * card or lowers it again. Any number of cards can be raised at once.
 */
public class XamInput extends ClickListener {

	private final XamStage stage;
	private final Card card;

	public XamInput(XamStage stage, ArrayCard arrayCard, Card card) {
		this.stage = stage;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (stage.isStart) {
			card.setChoose(!card.isChoose);
			BaseInfo.gI().startMoveAudio();
		}
	}
}
