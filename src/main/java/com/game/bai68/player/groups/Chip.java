/*
 * Chip badge showing a seat's bet. A coin icon sits on the left of a framed money label.
 * setMoneyChip picks the coin picture by comparing the amount with BaseInfo's table stake, updates
 * the label and hides the badge when the amount is zero. The stored amount is read back through
 * getMoneyChip.
 */
package com.game.bai68.player.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;

public class Chip extends Group {
	private Image image_chip = new Image( ResourceManager.shared().atlasMain.findRegion("coin1"));
	private Label lb_sochip;
	private int soChip;

	public Chip() {

		Image bkg = new Image( ResourceManager.shared().atlasMain.createPatch("khungten"));

		bkg.setSize(80, 25);
		lb_sochip = new Label("100k", new Label.LabelStyle( ResourceManager.shared().font, Color.WHITE));
		lb_sochip.setFontScale(0.6f);
		lb_sochip.setSize(bkg.getWidth() - 15, bkg.getHeight());
		lb_sochip.setAlignment(Align.center);
		setSize(bkg.getWidth(), bkg.getHeight());

		// The frame is shifted left by half its width, so the badge is centred on its own x. The
		// label starts 20 in, to leave room for the coin.
		bkg.setPosition(-bkg.getWidth() / 2 + 3, getHeight() / 2 - lb_sochip.getHeight() / 2);
		lb_sochip.setPosition(bkg.getX() + 20, bkg.getY());
		image_chip.setPosition(bkg.getX() - 3, getHeight() / 2 - image_chip.getHeight() / 2 - 2);

		setTouchable(Touchable.disabled);

		addActor(bkg);
		addActor(lb_sochip);
		addActor(image_chip);

	}

	/**
	 * This stores the amount only, leaving the coin, label and visibility unchanged.
	 */
	public void setSoChip(int soChip) {
		this.soChip = soChip;
	}

	public void setMoneyChip(int money) {
		soChip = money;
		String name;
		// All comparisons are strict. With a stake of 1000, 25000 and 15000 both get coin5, 7000
		// gets coin4, exactly 5000 gets coin3, and 1000 or less, including negatives, gets coin2.
		if (money > BaseInfo.gI().moneyTable * 20) {
			name = "coin5";
		} else if (money > BaseInfo.gI().moneyTable * 10) {
			name = "coin5";
		} else if (money > BaseInfo.gI().moneyTable * 5) {
			name = "coin4";
		} else if (money > BaseInfo.gI().moneyTable * 1) {
			name = "coin3";
		} else {
			name = "coin2";
		}
		image_chip.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion(name)));

		// At zero the coin picture is still swapped but the label keeps its old text, hidden along
		// with the badge.
		if (money == 0) {
			setVisible(false);
		} else {
			setVisible(true);
			lb_sochip.setText("" + BaseInfo.formatMoney(money));
		}
	}

	public int getMoneyChip() {
		return soChip;
	}
}
