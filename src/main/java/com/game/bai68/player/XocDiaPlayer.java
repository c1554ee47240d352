/*
 * Seat for Xoc Dia. Seats numbered above 8 stay in the stage but are never drawn, never updated
 * and never touched. Every seat except 0 is shrunk to 0.8, and the master marker is centred on the
 * avatar's height. setTextMDSmall floats one of two labels up from the avatar and hides it after a
 * delay.
 */
package com.game.bai68.player;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.bai68.stagegame.base.CasinoStage;

public class XocDiaPlayer extends ABSUser {

	public XocDiaPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		if (pos > 8) {
			setTouchable(Touchable.disabled);
		}
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		master.setY(khung_avatar.getY() + khung_avatar.getHeight() / 2);
		if (pos != 0) {
			setScale(0.8f);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Skipping act for seats above 8 also freezes any actions queued on them.
		if (pos <= 8)
			super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		if (pos <= 8)
			super.act(delta);
	}

	@Override
	public void setTextMDSmall(String text, boolean isAM) {
		// isAM picks text_MD_small_am, and the other label is hidden so only one shows. The chosen
		// label rises from y = -30 to 90 in 0.5 s, holds for 3 s, then hides itself.
		if (isAM) {
			text_MD_small_duong.setVisible(false);
			text_MD_small_am.setVisible(true);
			text_MD_small_am.clearActions();
			text_MD_small_am.setText(text);
			text_MD_small_am.setPosition(khung_avatar.getX(), -30);
			text_MD_small_am.addAction(Actions.sequence(Actions.moveTo(
					text_MD_small_am.getX(), 90, 0.5f), Actions.delay(3f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							text_MD_small_am.setVisible(false);

						}
					})));
		} else {
			text_MD_small_am.setVisible(false);
			// clearActions drops a pending hide from an earlier call so that the new text stays up
			// for its full 3 s.
			text_MD_small_duong.clearActions();
			text_MD_small_duong.setText(text);
			text_MD_small_duong.setVisible(true);
			text_MD_small_duong.setPosition(khung_avatar.getX(), -30);
			text_MD_small_duong.addAction(Actions.sequence(Actions.moveTo(
					text_MD_small_duong.getX(), 90, 0.5f), Actions.delay(3f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							text_MD_small_duong.setVisible(false);

						}
					})));
		}
	}

}
