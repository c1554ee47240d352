package com.game.bai68.dialog.minigame.slot3row;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import java.util.Random;

/**
 * The slot's reels: ROWS rows of symbols, row 0 at the top, in as many reels as a result row
 * holds (5 until the first result). Each reel is a column group holding its visible symbols plus
 * one spare above them; a spin scrolls the columns down one symbol per step, feeding new symbols
 * in at the top, and draw clips the columns to the group.
 */
public class ThreeRow extends Group {

	/**
	 * A result passed to spine needs at least this many rows, because rs[0] to rs[ROWS - 1] are
	 * read.
	 */
	static final int ROWS = 3;
	// Symbol ids run 0 to 10 (SlotItem clamps to that range).
	private static final int SYMBOLS = 11;
	// Seconds per one-symbol step, and steps of the first reel; each later reel runs 2 more.
	private static final float STEP = 0.12f;
	/**
	 * This must stay at least ROWS + 1. The results are fed in on the last ROWS steps and then
	 * need shifts to reach their rows, so a shorter run would leave the top rows random.
	 */
	private static final int FIRST_STEPS = 6;

	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	private final Random random = new Random();
	private Group[] columns;
	// items[reel][row]; row ROWS is the spare above the top row.
	private SlotItem[][] items;
	private final float itemHeight;

	public boolean isSpine;

	public ThreeRow() {
		setTouchable(Touchable.disabled);
		itemHeight = SlotItem._H();
		buildReels(5);
	}

	private void buildReels(int reels) {
		clearChildren();
		float itemWidth = SlotItem._W();
		columns = new Group[reels];
		items = new SlotItem[reels][ROWS + 1];
		for (int reel = 0; reel < reels; reel++) {
			columns[reel] = new Group();
			columns[reel].setPosition(reel * (itemWidth + 4), 0);
			for (int row = 0; row <= ROWS; row++) {
				SlotItem item = new SlotItem();
				item.setId(random.nextInt(SYMBOLS));
				// Row 0 is the top visible row; the spare (row ROWS) sits above it.
				float y = row == ROWS ? ROWS * itemHeight : (ROWS - 1 - row) * itemHeight;
				item.setPosition(0, y);
				items[reel][row] = item;
				columns[reel].addActor(item);
			}
			addActor(columns[reel]);
		}
		// Reels have a 4 px gap between them and none after the last one, so 5 reels take 5 * (w +
		// 4) - 4.
		setSize(reels * (itemWidth + 4) - 4, ROWS * itemHeight);
	}

	/**
	 * Starts a spin ending on rs[row][reel] (3 rows). Reel i runs FIRST_STEPS + 2 * i steps, so
	 * the reels stop left to right; the last three symbols fed into a reel are its result, bottom
	 * row first, and the reel shows them sharp when it stops. isSpine clears when the last reel
	 * stops.
	 */
	public void spine(final byte[][] rs) {
		isSpine = true;
		// A result with another reel count rebuilds every reel and drops the current symbols.
		// rs[0] must exist.
		if (rs[0].length != columns.length) {
			buildReels(rs[0].length);
		}
		final int reels = columns.length;
		for (int reel = 0; reel < reels; reel++) {
			final int r = reel;
			// Reel 0 runs 6 steps and reel 4 runs 14. At 0.12 s a step, the last reel stops after
			// 1.68 s.
			final int steps = FIRST_STEPS + 2 * reel;
			float x = columns[reel].getX();
			// Dropping any unfinished steps and the offset lets a new spin start from a still,
			// aligned column.
			columns[reel].clearActions();
			columns[reel].setY(0);
			items[reel][ROWS].setId(random.nextInt(SYMBOLS));
			for (int row = 0; row <= ROWS; row++) {
				items[reel][row].setBlur(true);
			}
			Action[] actions = new Action[steps];
			for (int s = 0; s < steps; s++) {
				// This is the number of steps still to come after this one, so it is 0 on the last
				// step.
				final int remaining = steps - s - 1;
				// Each step slides the column down one symbol, then shift snaps it back and moves
				// the ids instead.
				actions[s] = Actions.sequence(Actions.moveTo(x, -itemHeight, STEP), Actions.run(new Runnable() {
					@Override
					public void run() {
						shift(r);
						// The last three symbols fed in are the result: bottom row, middle, top.
						if (remaining >= 1 && remaining <= ROWS) {
							items[r][ROWS].setId(rs[remaining - 1][r]);
						} else {
							items[r][ROWS].setId(random.nextInt(SYMBOLS));
						}
						if (remaining == 0) {
							for (int row = 0; row <= ROWS; row++) {
								items[r][row].setBlur(false);
							}
							if (r == reels - 1) {
								isSpine = false;
							}
						}
					}
				}));
			}
			columns[reel].addAction(Actions.sequence(actions));
		}
	}

	/**
	 * After a column has moved down one symbol: puts it back and moves each symbol down a row, the
	 * spare becoming the top row, so the picture does not jump.
	 */
	private void shift(int reel) {
		columns[reel].setY(0);
		for (int row = ROWS - 1; row >= 0; row--) {
			// The loop goes bottom-up so each row copies the row above it before that row is
			// overwritten. Row 0 takes the spare.
			int above = row == 0 ? ROWS : row - 1;
			items[reel][row].setId(items[reel][above].getId());
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Bounds are local; calculateScissors maps them to the screen with the batch transform.
		widgetAreaBounds.set(0, 0, getWidth(), getHeight());
		// The transform is applied first, so calculateScissors maps the local bounds through it.
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}
		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		// When the clip area is empty nothing is pushed and the reels are not drawn.
		if (ScissorStack.pushScissors(scissorBounds)) {
			drawChildren(batch, parentAlpha);
			// Flushing before the pop makes the batched symbols render while the scissor is still
			// set.
			batch.flush();
			ScissorStack.popScissors();
		}
		if (isTransform()) {
			resetTransform(batch);
		}
	}
}
