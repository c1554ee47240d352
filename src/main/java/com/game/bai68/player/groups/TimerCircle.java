/*
 * Round countdown shown over a seat. The group wraps a ProgressCircle drawn from the "time" region
 * with its own PolygonSpriteBatch. The group's size follows the circle's size, with the origin at
 * the centre. setSize and setPercentage are passed on to the circle so the two stay in step.
 */
package com.game.bai68.player.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.bai68.manager.ResourceManager;

public class TimerCircle extends Group {

	ProgressCircle circle;

	public TimerCircle(int pos) {
		circle = new ProgressCircle(ResourceManager.shared().atlasMain.findRegion("time"),
				new PolygonSpriteBatch());

		addActor(circle);
		// setSize is overridden to resize circle as well, so circle has to be assigned before this
		// call or it would throw.
		setSize(circle.getWidth(), circle.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		circle.setSize(width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	public void setPercentage(float percentage) {
		circle.setPercentage(percentage);
	}

}
