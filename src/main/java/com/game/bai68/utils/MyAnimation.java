package com.game.bai68.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Looping frame animation from the atlas regions named name (name_0, name_1, ... in atlas index
 * order). It starts stopped on its first frame; its size is that of the first frame.
 */
public class MyAnimation extends Actor {
	private Animation<TextureRegion> animation;
	private float stateTime;
	private boolean isPlaying;

	public MyAnimation(TextureAtlas atlas, String name, float frameDuration) {
		// findRegions gives name's regions in atlas index order; LOOP wraps stateTime around the
		// frames.
		animation = new Animation<TextureRegion>(frameDuration, atlas.findRegions(name), Animation.PlayMode.LOOP);
		TextureRegion first = animation.getKeyFrame(0);
		// Later frames of another size are stretched to this size.
		setSize(first.getRegionWidth(), first.getRegionHeight());
	}

	/**
	 * true loops the frames; false stops and shows the first frame. Calling it again with the
	 * same value changes nothing, so it can be called every frame.
	 */
	public void setAnimation(boolean play) {
		// Stopping resets to the first frame; playing keeps stateTime, so it goes on from where it
		// is.
		if (!play)
			stateTime = 0;
		isPlaying = play;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Time counts only while playing, so a stopped animation stays on its frame.
		if (isPlaying)
			stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Tints with the actor's colour times the parent's alpha, so fades on parents reach the
		// frames.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
