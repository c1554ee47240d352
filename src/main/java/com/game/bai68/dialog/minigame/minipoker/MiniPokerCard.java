/*
 * One card actor that picks a sharp or blurred card image by card id and draws it at the actor's
 * position, size, scale and rotation. setId clamps the id and maps it through the cardPaint table
 * to a texture index, then setBlur chooses between the cardBlur and card arrays. The size
 * overrides keep the origin at the centre, so scaling and rotation pivot around the middle of the
 * card.
 */
package com.game.bai68.dialog.minigame.minipoker;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.manager.ResourceManager;

public class MiniPokerCard extends Actor {

	/**
	 * Lookup from card id 0 to 52 into the texture arrays; setId keeps every id inside its 53
	 * entries.
	 */
	static int cardPaint[] = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 15, 16, 17, 18, 19, 20, 21,
			22, 23, 24, 25, 13, 14, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26, 27, 41, 42, 43, 44,
			45, 46, 47, 48, 49, 50, 51, 39, 40,52 };
	private int id;

	private TextureRegion regionCard;
	private TextureRegion regionCardMo;
	private boolean isBlur;
	private boolean isCardMo;

	/**
	 * Size of the first unblurred card image, independent of any actor's own size.
	 */
	public static float _H() {
		return ResourceManager.shared().card[0].getRegionHeight();
	}

	public static float _W() {
		return ResourceManager.shared().card[0].getRegionWidth();
	}

	public MiniPokerCard() {
		regionCard = ResourceManager.shared().cardBlur[52];
		regionCardMo = ResourceManager.shared().atlasMain.findRegion("cardmo");
		this.setWidth(regionCard.getRegionWidth());
		this.setHeight(regionCard.getRegionHeight());
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		// The actor is drawn 10% larger than the texture region, and the override re-centres the
		// origin for the new size.
		this.setSize(this.getWidth() * 1.1f, this.getHeight() * 1.1f);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		batch.draw(regionCard, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		if (isCardMo) {
			batch.draw(regionCardMo, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
		}

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		// Ids above 52 or below 0 both become 52, so a bad value shows card slot 52 instead of
		// failing.
		if (id > 52) id = 52;
		if (id < 0) id = 52;
		this.id = id;
		regionCard = ResourceManager.shared().cardBlur[cardPaint[id]];
		// The region set above is always blurred; calling setBlur with the stored flag swaps in
		// the sharp image when the card is not blurred.
		setBlur(isBlur);
	}

	public void setBlur(boolean isBlur) {
		this.isBlur = isBlur;
		if (isBlur) {
			this.isCardMo = false;
			regionCard = ResourceManager.shared().cardBlur[cardPaint[id]];
		} else {
			this.isCardMo = false;
			regionCard = ResourceManager.shared().card[cardPaint[id]];
		}
	}
}
