/*
 * Draws the five reels of the mini poker machine and animates a spin toward a server result. Each
 * reel has two cards: cardCenter rests in the visible row at y 0, and cardBefore waits one card
 * height above it. The group is one card high and draw clips children to that box, so only the
 * centre row shows at rest. startSpine scrolls blurred random cards through the window and stops
 * reel i after i + 3 steps, leaving result[i] in place. isSpine is true from the start of a spin
 * until the last reel gets its card, and GroupMiniPoker reads it to refuse new spins.
 */
package com.game.bai68.dialog.minigame.minipoker;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.Random;

public class MiniPokerArrayCard extends Group {
	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	MiniPokerCard cardBefore[];
	MiniPokerCard cardCenter[];
	GroupMiniPoker miniPoker;
	float cardHeight;
	float cardSlotWidth;

	public MiniPokerArrayCard(GroupMiniPoker miniPoker) {
		this.miniPoker = miniPoker;
		setTouchable(Touchable.disabled);
		/** khoi tao mang bai */
		cardBefore = new MiniPokerCard[5];
		cardCenter = new MiniPokerCard[5];
		isSpine = false;
		for (int i = 0; i < cardCenter.length; i++) {
			cardCenter[i] = new MiniPokerCard();
			cardCenter[i].setId(52);
			cardCenter[i].setPosition(((cardCenter[i].getWidth() + 4) * i), 0);
			cardCenter[i].setBlur(false);
			addActor(cardCenter[i]);
		}

		for (int i = 0; i < cardBefore.length; i++) {
			cardBefore[i] = new MiniPokerCard();
			cardBefore[i].setId(52);
			cardBefore[i].setPosition(((cardBefore[i].getWidth() + 4) * i), cardBefore[i].getHeight());
			cardBefore[i].setBlur(false);
			addActor(cardBefore[i]);
		}
		cardHeight = cardBefore[0].getHeight();
		cardSlotWidth = cardBefore[0].getWidth() + 4;
		// The group is exactly one card high, which is what makes the clip in draw hide the upper
		// row.
		setSize(cardSlotWidth * 5, cardHeight);

	}

	float timeDL = 0.1f;

	public boolean isSpine = false;

	/**
	 * result must hold at least five card ids, one per reel, read as result[0] to result[4].
	 */
	public void startSpine(final byte[] result) {
		isSpine = true;
		// Clearing all running actions first lets a new spin start cleanly even if the previous
		// one has not finished.
		clearActions();
		for (int i = 0; i < 5; i++) {
			cardBefore[i].clearActions();
			cardCenter[i].clearActions();
		}

		for (int i = 0; i < 5; i++) {
			// Reel i runs i + 3 steps, so reels stop left to right: 0.9 s for reel 0, up to 2.1 s
			// for reel 4 at 0.3 s per step.
			Action actions[] = new Action[i + 3];
			for (int j = 0; j < actions.length; j++) {
				final int cardIndex = i;

				actions[j] = Actions.sequence(Actions.run(new Runnable() {

					@Override
					public void run() {
						cardBefore[cardIndex].setPosition(cardBefore[cardIndex].getX(), cardHeight);
						cardBefore[cardIndex].setBlur(true);
						cardBefore[cardIndex].setId(new Random().nextInt(52));
					}
				}), Actions.moveTo(cardBefore[i].getX(), -cardHeight, 0.3f));
			}
			cardBefore[i].addAction(Actions.sequence(actions));
		}

		for (int i = 0; i < 5; i++) {
			Action actions[] = new Action[i + 3];
			for (int j = 0; j < actions.length; j++) {
				final int actionIndex = j;
				final int cardIndex = i;
				// Each centre step drops out below in 0.15 s, jumps to the top with a new blurred
				// card and slides back to 0 in 0.15 s.
				actions[j] = Actions.sequence(Actions.moveTo(cardCenter[i].getX(), -cardHeight, 0.15f), Actions.run(new Runnable() {

					@Override
					public void run() {
						cardCenter[cardIndex].setPosition(cardCenter[cardIndex].getX(), cardHeight);
						cardCenter[cardIndex].setId(new Random().nextInt(52));
						cardCenter[cardIndex].setBlur(true);

						// The last step of reel i has index i + 2; there the random card is
						// replaced by the server card, shown unblurred.
						if (actionIndex == cardIndex + 2) {
							cardCenter[cardIndex].setId(result[cardIndex]);
							cardCenter[cardIndex].setBlur(false);
						}
						// Only reel 4 has a step with index 6, so the flag clears when the last
						// reel gets its result, 0.15 s before it finishes moving.
						if(actionIndex == 6){
							isSpine = false;
							addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
								
								@Override
								public void run() {
								}
							})));

						}
						
					}
				}), Actions.moveTo(cardCenter[i].getX(), 0, 0.15f));
			}
			cardCenter[i].addAction(Actions.sequence(actions));
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// The clip box is in the group's local space; applying the transform first lets
		// calculateScissors map it to screen space.
		widgetAreaBounds.set(0, 0, getWidth(), getHeight());
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}
		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		// If the clip area is empty, the children are skipped; the flush before popping makes sure
		// buffered draws are clipped.
		if (ScissorStack.pushScissors(scissorBounds)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			ScissorStack.popScissors();
		}
		if (isTransform()) {
			resetTransform(batch);
		}
	}

}
