/*
 * Draws the shaking-dish table: a dealer figure with a countdown clock, a plate holding four
 * tokens under a lid, a full-screen backdrop, a shaking animation and a speech bubble. Callers
 * drive each round. setTime starts the clock, xoc plays the shake for a given time, and showKQ
 * colours the tokens, lifts the lid and then calls back. reset restores the idle layout. Each
 * frame, act ticks the shared time field to show or hide the clock and to start or pause the
 * countdown and shaking sounds.
 */
package com.game.bai68.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.utils.MyAnimation;

public class BatDia extends Group {
	Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("dialog_bkg60"));
	Image imageBat, imageDia, girl;
	MyAnimation bkgTime;
	Label lbTime;
	Group grBat;
	Image[] bullets;
	/**
	 * Seconds left on the clock. act shows the clock only while this is positive, so 0 or -1 hides
	 * it.
	 */
	public float time;
	MyAnimation aniXoc;
	public Image master;
	Group dealerSaid;
	private Label lblContent;

	public BatDia() {
		bkg.setSize(MainGame._WIDGTH + 100, MainGame._HEIGHT + 100);
		bkg.setTouchable(Touchable.disabled);
		bkg.setVisible(false);
		imageBat = new Image(ResourceManager.shared().atlasMain.findRegion("xoc_bat"));
		imageDia = new Image(ResourceManager.shared().atlasMain.findRegion("xoc_dia"));
		float x = MainGame._WIDGTH / 2 - imageBat.getWidth() / 2;
		float y = MainGame._HEIGHT / 2 + 30;
		// The backdrop is offset by the centred lid's x and y. When the group sits at that point
		// on the stage, the backdrop is centred on the screen with 50 spare pixels on each side.
		bkg.setPosition(MainGame._WIDGTH / 2 - bkg.getWidth() / 2 - x, MainGame._HEIGHT / 2 - bkg.getHeight() / 2 - y);

		girl = new Image(ResourceManager.shared().atlasMain.findRegion("dealer"));
		girl.setPosition(0, 80);

		bkgTime = new MyAnimation(ResourceManager.shared().atlasMain, "clock", 0.1f);
		bkgTime.setPosition(girl.getX() + girl.getWidth() - 10, girl.getY() + 10);
		addActor(bkgTime);
		lbTime = new Label("12", new Label.LabelStyle(ResourceManager.shared().fontMoneyVang, Color.WHITE));
		lbTime.setSize(bkgTime.getWidth(), bkgTime.getHeight());
		lbTime.setAlignment(Align.center);
		lbTime.setPosition(bkgTime.getX(), bkgTime.getY());
		lbTime.setFontScale(0.6f);
		addActor(lbTime);

		addActor(bkg);
		addActor(girl);
		setTouchable(Touchable.disabled);
		grBat = new Group();
		addActor(grBat);
		this.setSize(imageDia.getWidth(), imageBat.getHeight());
		grBat.addActor(imageDia);
		// The tokens are added after the plate and before the lid, so the lid covers them until
		// showKQ slides it away.
		bullets = new Image[4];
		for (int i = 0; i < bullets.length; i++) {
			bullets[i] = new Image(ResourceManager.shared().atlasMain.findRegion("redbullet"));
			grBat.addActor(bullets[i]);
		}
		bullets[0].setPosition(45, 20);
		bullets[1].setPosition(40, 30);
		bullets[2].setPosition(55, 40);
		bullets[3].setPosition(43, 50);
		grBat.addActor(imageBat);
		imageDia.setPosition(getWidth() / 2 - imageDia.getWidth() / 2, this.getHeight() / 2 - imageDia.getHeight() / 2);
		imageBat.setPosition(getWidth() / 2 - imageBat.getWidth() / 2, this.getHeight() / 2 - imageBat.getHeight() / 2);
		time = 10f;
		aniXoc = new MyAnimation(ResourceManager.shared().atlasMain, "xoc", 0.1f);
		aniXoc.setPosition(girl.getX() + girl.getWidth() / 2 - aniXoc.getWidth() / 2, girl.getY() - 150);
		addActor(aniXoc);
		aniXoc.setOrigin(Align.center);
		aniXoc.setVisible(false);
		bkgTime.setAnimation(false);

		master = new Image(ResourceManager.shared().atlasMain.findRegion("chuban_xocdia"));
		master.setPosition(girl.getX() - 5, girl.getY() + girl.getHeight() / 2 - master.getHeight() / 2 + 15);
		addActor(master);

		dealerSaid = new Group();
		addActor(dealerSaid);
		Image image = new Image(ResourceManager.shared().atlasMain.findRegion("dealerchat"));
		dealerSaid.setSize(image.getWidth(), image.getHeight());
		dealerSaid.addActor(image);
		dealerSaid.setPosition(girl.getX() + girl.getWidth() / 2 + 20, girl.getY() + girl.getHeight() - dealerSaid.getHeight());
		// left edge, vertically centered
		dealerSaid.setOrigin(Align.left | Align.center);

		lblContent = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lblContent.setPosition(5, 15);
		lblContent.setSize(image.getWidth() - 10, image.getHeight() - 10);
		lblContent.setWrap(true);
		lblContent.setFontScale(0.75f);
		lblContent.setAlignment(Align.center);
		dealerSaid.addActor(lblContent);
		dealerSaid.setVisible(false);
	}

	/**
	 * Shrinks the bubble to a tenth over 0.2 s and only then hides it. Clearing first stops a
	 * running grow from showChat.
	 */
	public void hideChat() {
		dealerSaid.clearActions();
		dealerSaid.addAction(sequence(Actions.scaleTo(0.1f, 0.1f, 0.2f), Actions.visible(false)));
	}

	/**
	 * Snaps the bubble to a tenth and grows it to full size in 0.2 s from its left-centre origin.
	 * Clearing cancels any pending hide.
	 */
	public void showChat(String mess) {
		lblContent.setText(mess);
		dealerSaid.setVisible(true);
		dealerSaid.clearActions();
		dealerSaid.addAction(sequence(scaleTo(0.1f, 0.1f), scaleTo(1, 1, 0.2f)));
	}

	float timeXoc;

	/**
	 * The shake lasts _time seconds in all: 0.3 s growing from 0.54 while moving down, _time minus
	 * 0.6 s of looping frames, then 0.3 s shrinking to 0.8 while moving back. For example, _time 5
	 * gives a 4.4 s middle wait.
	 */
	public void xoc(int _time) {
		aniXoc.setPosition(girl.getX() + girl.getWidth() / 2 - aniXoc.getWidth() / 2, girl.getY() + girl.getHeight() / 2 - aniXoc.getHeight() / 2);
		aniXoc.setAnimation(false);
		aniXoc.setScale(0.54f);
		girl.setVisible(false);
		aniXoc.setVisible(true);
		grBat.setVisible(false);
		bkg.setVisible(true);
		time = -1;

		timeXoc = 0;
		// Captured so that the last step restores the master image as it was, rather than forcing
		// it on.
		final boolean masterVisible = master.isVisible();
		master.setVisible(false);
		aniXoc.clearActions();
		aniXoc.addAction(sequence(
				parallel(Actions.scaleTo(1, 1, 0.3f), moveTo(aniXoc.getX(), girl.getY() - 150, 0.3f)),
				run(new Runnable() {

					@Override
					public void run() {
						aniXoc.setAnimation(true);
					}
				}), delay(_time - 0.6f),
				parallel(Actions.scaleTo(0.8f, 0.8f, 0.3f), moveTo(aniXoc.getX(), girl.getY() + girl.getHeight() / 2 - aniXoc.getHeight() / 2, .3f)),
				run(new Runnable() {

					@Override
					public void run() {
						bkg.setVisible(false);
						aniXoc.setVisible(false);
						grBat.setVisible(true);
						girl.setVisible(true);
						master.setVisible(masterVisible);
					}
				})));

	}

	/**
	 * After 2 s the lid moves to (-50, -30) over 0.5 s with its sound. The callback fires 0.5 s
	 * later, 2.5 s after the call.
	 */
	public void showKQ(boolean[] kq, final ChildScrListener callback) {
		time = 0;
		showChat("M\u1ede B\u00c1T!");
		addAction(sequence(delay(2f), run(new Runnable() {

			@Override
			public void run() {
				imageBat.addAction(Actions.moveTo(-50, -30, 0.5F));
				BaseInfo.gI().startMoveAudio();

			}
		}), delay(0.5f), run(new Runnable() {

			@Override
			public void run() {
				callback.onChildScrDismiss();
			}
		})));
		// kq must hold at most four entries, one per token, or the index runs past the array. true
		// paints a token red and false paints it white. The tokens change at once, while still
		// under the lid.
		for (int i = 0; i < kq.length; i++) {
			if (kq[i]) {
				bullets[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("redbullet")));
			} else {
				bullets[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("whitebullet")));
			}
		}
	}

	/**
	 * Clears only this group's own actions, which drops a pending showKQ callback, and moves the
	 * lid back to the centre.
	 */
	public void reset() {
		clearActions();
		imageBat.setPosition(getWidth() / 2 - imageBat.getWidth() / 2, this.getHeight() / 2 - imageBat.getHeight() / 2);
		aniXoc.setVisible(false);
		girl.setVisible(true);
		bkg.setVisible(false);
		dealerSaid.setVisible(false);
		time = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The label shows truncated seconds, so 7.9 reads as 7.
		if (time > 0) {
			time -= delta;
			lbTime.setText("" + (int) time);
			lbTime.setVisible(true);
			bkgTime.setVisible(true);
		} else {
			lbTime.setVisible(false);
			bkgTime.setVisible(false);
		}

		// The shaking sound starts only once the grow step lands exactly on scale 1. timeXoc wraps
		// to 0 after 0.2 s, so the sound is started again about every 0.2 s until the shrink moves
		// the scale off 1.
		if (aniXoc.isVisible() && aniXoc.getScaleX() == 1) {
			if (timeXoc == 0) {
				BaseInfo.gI().startShakingAudio();
			}
			timeXoc += delta;
			if (timeXoc > 0.2f) {
				timeXoc = 0;
			}
		}
		// The countdown sound and clock animation run only in the last 8 seconds, for type 1, and
		// not on iOS. Otherwise the clock stops animating and the countdown sound, if any, is
		// paused every frame.
		if (time > 0 && time < 8 && type == 1 && CMDClient.isIOS() == false) {

			BaseInfo.gI().startCountDownAudio();
			bkgTime.setAnimation(true);
		} else {
			bkgTime.setAnimation(false);
			if (BaseInfo.gI().media_countdown != null)
				BaseInfo.gI().media_countdown.pause();
		}
	}

	/**
	 * Written only by setTime and read only by the countdown check in act.
	 */
	int type;

	public void setTime(int newTime, int type) {
		time = newTime;
		this.type = type;

	}

}
