/*
 * Draws one playing card as a scene2d actor. setId maps a card id through one of two index tables
 * to a face texture, and draw renders that face, or regionCardUp while isUp is set, with optional
 * dim and focus overlays. A chosen card slides up by up to 15 pixels and back down. openCard flips
 * the card over 0.2 s by squeezing its width around the centred origin.
 */
package com.game.bai68.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;

public class Card extends Actor {
	public int[] cardPaint;

	// Card id to texture index, in groups of 13; aNumber moves the first two of each group to its end
	int[] pNumber = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
			13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
			26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
			39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51,
			52, 53
	};
	/**
	 * With this table, id 0 draws texture 2 and id 11 draws texture 0, while 52 and 53 stay the
	 * same.
	 */
	int[] aNumber = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1,
			15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 13, 14,
			28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26, 27,
			41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 39, 40,
			52, 53
	};

	float deltaY = 0;
	private TextureRegion regionCardUp, regionCardMo, regionCard, regionCardFocus;
	private boolean isCardMo;
	public boolean isFocus, isChoose;
	private boolean isUp;

	public Card(byte typeCard) {
		setCardType(typeCard);
		regionCardUp = ResourceManager.shared().card[52];
		regionCardMo = ResourceManager.shared().card[0];
		regionCard = ResourceManager.shared().card[52];
		regionCardFocus = ResourceManager.shared().atlasMain.findRegion("card_select");
		isCardMo = false;
		setWidth(regionCard.getRegionWidth());
		setHeight(regionCard.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		isFocus = false;

	}

	/**
	 * Type 0 uses ids directly as texture indices; any other value selects aNumber.
	 */
	public void setCardType(int type) {
		if (type == 0) {
			cardPaint = pNumber;
		} else {
			cardPaint = aNumber;
		}
	}

	public static float _H() {

		return ResourceManager.shared().card[0].getRegionHeight();
	}

	public static float _W() {
		return ResourceManager.shared().card[0].getRegionWidth();
	}

	/**
	 * Each size setter re-centres the origin, so scaling in openCard and rotation pivot on the
	 * card's middle.
	 */
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void setWidth(float width) {
		super.setWidth(width);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void setHeight(float height) {
		super.setHeight(height);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isChoose) {
			if (deltaY < 15) {

				// This runs in draw, so the time step comes from the graphics delta. At 150 px/s
				// and 60 fps each frame adds 2.5, which reaches 15 after six frames.
				deltaY += (Gdx.app.getGraphics().getDeltaTime() * 150);
			} else
				deltaY = 15;
		} else {
			if (deltaY > 0) {
				deltaY -= (Gdx.app.getGraphics().getDeltaTime() * 150);

			} else
				deltaY = 0;

		}
		// Only the dim overlay changes the batch colour, so only that branch restores the saved
		// value.
		float color = batch.getPackedColor();
		if (isUp) {
			batch.draw(regionCardUp, getX(), getY() + deltaY, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

		} else {
			batch.draw(regionCard, getX(), getY() + deltaY, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

		}
		if (isCardMo) {
			batch.setColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 0.3F);
			batch.draw(regionCardMo, getX(), getY() + deltaY, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

			batch.setPackedColor(color);
		}
		if (isFocus) {
			batch.draw(regionCardFocus, getX() + 1.5f, getY() + deltaY + 2, getOriginX(), getOriginY(), getWidth() - 3, getHeight() - 4, getScaleX(), getScaleY(), getRotation());

		}

	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public int getId() {
		return id;
	}

	public void setFocus(boolean isFocus) {
		this.isFocus = isFocus;

	}

	private int id;

	/**
	 * Clears the lift and isUp so a reused card starts flat and drawn with its face. Id 116 draws
	 * table index 53, and any other id outside 0–51 draws index 52. The field keeps the id as
	 * passed, so setId(-1) makes getId return -1.
	 */
	public void setId(int id) {
		isUp = false;
		this.id = id;

		isChoose = false;
		deltaY = 0;
		if (id == 116) {
			regionCard = ResourceManager.shared().card[cardPaint[53]];

		} else {
			if (id >= 52)
				id = 52;
			if (id < 0)
				id = 52;

			regionCard = ResourceManager.shared().card[cardPaint[id]];
		}

	}

	public void setMo(boolean isCardMo) {
		this.isCardMo = isCardMo;
	}

	public boolean isMo() {
		return isCardMo;
	}

	public void setUp(boolean isUp) {
		this.isUp = isUp;
	}

	/**
	 * Shows regionCardUp while the width shrinks to zero, switches to the face at the edge-on
	 * moment, then widens back.
	 */
	public void openCard() {
		this.isUp = true;
		BaseInfo.gI().startchiabaiAudio();
		addAction(sequence(scaleTo(0, 1, .1f), run(new Runnable() {

			@Override
			public void run() {
				isUp = false;
			}
		}), scaleTo(1, 1, .1f)));
	}

}
