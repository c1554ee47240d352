package com.game.bai68.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.player.ABSUser;
import com.game.bai68.statics.BaseInfo;

/**
 * An item one player throws at another (the React menu): its icon flies from the sender's avatar
 * to the receiver's, plays the item's sound on arrival, then fades and removes itself. Item ids
 * are 1-based in the React order.
 */
public class VatPham extends Image {

	private static final String[] NAME = { "react/icon_tanghoa", "react/icon_cungbia", "react/icon_dog",
			"react/icon_nembom", "react/icon_nemcachua", "react/icon_nemtrung", "react/icon_battay",
			"react/icon_nemgach" };

	private final byte idItem;
	private final Vector2 end;

	public VatPham(ABSUser from, ABSUser to, byte idItem) {
		// The id is clamped into the table. 3 shows NAME[2], while 0 or less shows the first icon
		// and above 8 the last.
		super(ResourceManager.shared().atlasMain.findRegion(NAME[Math.max(0, Math.min(NAME.length - 1, idItem - 1))]));
		this.idItem = idItem;
		setTouchable(Touchable.disabled);
		setSize(45, 45);
		// A centred origin keeps the turn and the bounce around the middle of the icon.
		setOrigin(getWidth() / 2, getHeight() / 2);
		// The stage holds both the seats and this item, so the avatar centres in stage coordinates
		// are the item's coordinates.
		Vector2 start = avatarCentre(from);
		// The target is fixed here, so an avatar that moves during the flight is not followed.
		end = avatarCentre(to);
		setPosition(start.x - getWidth() / 2, start.y - getHeight() / 2);
	}

	private static Vector2 avatarCentre(ABSUser player) {
		return player.khung_avatar.localToStageCoordinates(
				new Vector2(player.khung_avatar.getWidth() / 2, player.khung_avatar.getHeight() / 2));
	}

	/**
	 * 0.8 s flight with a full turn, a 0.3 s bounce with the sound, then a 0.3 s fade after half
	 * a second.
	 */
	public void startEff() {
		// The whole effect takes 0.8 + 0.3 + 0.5 + 0.3 = 1.9 s, after which the item removes
		// itself from its parent.
		addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(end.x - getWidth() / 2, end.y - getHeight() / 2, 0.8f, Interpolation.pow2Out),
						Actions.rotateBy(360, 0.8f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// The raw idItem goes to the sound, not the clamped index used for the
						// icon.
						BaseInfo.gI().startReactAudio(idItem);
					}
				}), Actions.scaleTo(1.4f, 1.4f, 0.15f), Actions.scaleTo(1, 1, 0.15f), Actions.delay(0.5f),
				Actions.fadeOut(0.3f), Actions.removeActor()));
	}
}
