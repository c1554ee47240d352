/*
 * Draws one reel symbol from the atlas region "trung" + (id + 1), or "trungblur" + (id + 1) while
 * blurred. setId clamps the id and setBlur picks the region, and the size-setter overrides keep
 * the origin centred so scale and rotation work around the middle.
 */
package com.game.bai68.dialog.minigame.slot3row;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.manager.ResourceManager;

public class SlotItem extends Actor {

	private int id;
	/**
	 * Uses the "trung2" art until setId picks a symbol.
	 */
	private TextureRegion regionItem = ResourceManager.shared().atlasMain.findRegion("trung2");
	private boolean isBlur;

	/**
	 * Static sizes are measured from "trung2", so they match every symbol only if all symbols
	 * share its size.
	 */
	public static float _H() {
		return ResourceManager.shared().atlasMain.findRegion("trung2").getRegionHeight();
	}

	public static float _W() {
		return ResourceManager.shared().atlasMain.findRegion("trung2").getRegionWidth();
	}

	public SlotItem() {
		setWidth(regionItem.getRegionWidth());
		setHeight(regionItem.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Draws with origin, scale and rotation, so transforms on the actor affect the symbol.
		batch.draw(regionItem, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		// Ids are clamped to 0–10; for example, setId(15) stores 10 and loads "trung11".
		if (id > 10)
			id = 10;
		if (id < 0)
			id = 0;
		this.id = id;
		regionItem = ResourceManager.shared().atlasMain.findRegion("trung" + (id + 1));
		// Re-applying the stored blur flag keeps a blurred reel blurred after its symbol changes.
		setBlur(isBlur);
	}

	public void setBlur(boolean isBlur) {
		this.isBlur = isBlur;
		if (isBlur)
			regionItem = ResourceManager.shared().atlasMain.findRegion("trungblur" + (id + 1));
		else
			regionItem = ResourceManager.shared().atlasMain.findRegion("trung" + (id + 1));
	}
}
