/*
 * Base for the content panel of a BaseDialog. The constructor calls initGroup to build the
 * children. show scales the panel in from zero over 0.2 seconds at full opacity. hide fades it out
 * over 0.2 seconds and then clears the owning dialog's isShowing flag.
 */
package com.game.bai68.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.bai68.MainGame;
import com.game.bai68.utils.MyButton;

public abstract class BaseGroup extends Group {
	public MainGame mainGame;
	public BaseDialog dialog;

	public BaseGroup(MainGame mainGame, final BaseDialog dialog) {
		this.mainGame = mainGame;
		this.dialog = dialog;
		// Runs before subclass field initializers, so values a subclass sets here can be reset by
		// its field declarations afterwards.
		initGroup();
	}

	public abstract void initGroup();

	public void show() {
		// Stops a running hide, so a fade-out cannot finish after the panel is shown again.
		clearActions();
		// Restores full opacity, because an earlier hide left the alpha at 0.
		setColor(1, 1, 1, 1);
		setScale(0);
		
		addAction(Actions.scaleTo(1, 1, 0.2f));
	}

	public void hide() {
		// Stops a running scale-in, so only the fade-out plays.
		clearActions();
		addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				dialog.isShowing = false;
			}
		})));
	}

	protected void initLabelPos(Label label) {
		label.setPosition(15, getHeight() - 50);
	}

	protected void initCancelPos(MyButton button) {
		// Puts the button 20 from the right edge with its top at height minus half a button height
		// plus 5; with height 400 and a 40-high button, y is 345 and the top sits at 385.
		button.setPosition(getWidth() - button.getWidth() - 20,
				getHeight() - button.getHeight() * 3 / 2 + 5);
	}
}
