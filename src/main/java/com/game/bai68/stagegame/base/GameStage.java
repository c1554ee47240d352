package com.game.bai68.stagegame.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.bai68.screen.MainScreen;

/**
 * Base of every screen of the main screen (login, menu, room and the tables): a stage on the
 * main screen's viewport that keeps a reference to that screen.
 */
public class GameStage extends Stage {
	/**
	 * Set before any subclass code runs; table seats read it while their stage is still being
	 * built.
	 */
	public MainScreen screen;

	public GameStage(MainScreen screen) {
		super(screen.viewport);
		// Assigned straight after super, so subclass constructors and what they build can read it.
		this.screen = screen;
	}

	/**
	 * Called each time the stage becomes the current one. Subclasses refresh what they show.
	 */
	public void openStage() {
	}

	/**
	 * Called on the current stage when the store configuration from the server changes.
	 * Subclasses show or hide what depends on it.
	 */
	public void initStoreConfig() {
	}
}
