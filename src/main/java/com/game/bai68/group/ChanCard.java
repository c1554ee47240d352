package com.game.bai68.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.manager.ResourceManager;

/**
 * One card of the Chắn deck, drawn from the atlas region "chan_" + id for the 25 faces (ids 0 to
 * 24); any other id shows the back, "chan_back".
 */
public class ChanCard extends Actor {

	private int id;
	private TextureRegion region;
	/** A chosen card of the own hand, drawn raised. */
	public boolean isChoose;

	public ChanCard() {
		// -1 is outside 0 to 24, so a new card shows the back until an id is set.
		setId(-1);
		setSize(_W(), _H());
	}

	/**
	 * Size of a card, taken from the back; every face has the same size.
	 */
	public static float _W() {
		// The region is looked up on every call, so the atlas must already be loaded by
		// getResource.
		return ResourceManager.shared().atlasMain.findRegion("chan_back").getRegionWidth();
	}

	public static float _H() {
		return ResourceManager.shared().atlasMain.findRegion("chan_back").getRegionHeight();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
		// Ids 0 to 24 name regions chan_0 to chan_24; ids such as 25 or -1 show the back.
		if (id >= 0 && id <= 24) {
			region = ResourceManager.shared().atlasMain.findRegion("chan_" + id);
		} else {
			region = ResourceManager.shared().atlasMain.findRegion("chan_back");
		}
	}

	/**
	 * The size setters recentre the origin so scaling stays around the middle.
	 */
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// A chosen card is only drawn 15 px higher. Its position and bounds stay where layout put
		// them.
		batch.draw(region, getX(), getY() + (isChoose ? 15 : 0), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
