/*
 * Builds the main menu: a game chooser, a logo, a bottom-centred reward button and a shared common
 * group, with two atlas sprites drawn beneath all actors every frame. The reward button opens its
 * dialog at once when both gift lists already hold entries, and otherwise sends a gift-info
 * request while the waiting dialog stays up. initIOSReview and initStoreConfig show or hide that
 * button from the store config flags. initListGame hands the server's game list to the chooser.
 */
package com.game.bai68.stagegame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.GameInfo;
import com.game.bai68.group.ChooseGame;
import com.game.bai68.group.CommonGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.GameStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class MenuStage extends GameStage {
	public ChooseGame chooseGame;

	private Sprite sp_sangtren, sp_sangduoi;
	public MyButton btndoithuong;
	public CommonGroup commonGroup;

	public MenuStage(final MainScreen screen) {
		super(screen);

		// The chooser is added before the logo, button and common group, so the stage draws it
		// beneath them.
		createScollPane();

		sp_sangtren = new Sprite(ResourceManager.shared().atlasMain
				.findRegion("home_top"));
		// The top sprite's top edge meets the screen top: y = _HEIGHT - sprite height.
		sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight());
		sp_sangduoi = new Sprite(ResourceManager.shared().atlasMain
				.findRegion("home_bottom"));
		sp_sangduoi.setPosition(0, 0);

		Image logo = new Image(ResourceManager.shared().atlasMain
				.findRegion("logo2"));
		addActor(logo);

		btndoithuong = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("nhanthuong")) {
			@Override
			public void precessClicked() {
				// The waiting dialog is always shown first; the loaded branch hides it again
				// straight away, and the request branch leaves it up.
				screen.dialogWaitting.onShow();
				// Gift lists already loaded: open the dialog directly, otherwise request them
				if (BaseInfo.gI().giftPhanQua.size() > 0
						&& BaseInfo.gI().giftTheCao.size() > 0) {
					screen.dialogDoiThuong.onShow();
					screen.dialogWaitting.onHide();
				} else {
					SendData.onGetInfoGift();
				}

			}
		};

		// Centred at the bottom edge: with _WIDGTH 1280 and a 200-wide button, x = 640 - 100 =
		// 540.
		btndoithuong.setPosition(MainGame._WIDGTH / 2 - btndoithuong.getWidth() / 2, 0);
		// The logo shares the button's origin and was added first, so it is drawn under the
		// button.
		logo.setPosition(btndoithuong.getX(), btndoithuong.getY());
		addActor(btndoithuong);

		commonGroup = new CommonGroup(this);
		addActor(commonGroup);

	}

	private void createScollPane() {
		chooseGame = new ChooseGame(screen.game);
		addActor(chooseGame);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw() {
		// The sprites get their own begin/end pair before super.draw, which begins the same batch
		// again, so they end up behind every actor.
		getBatch().begin();
		sp_sangduoi.draw(getBatch());
		sp_sangtren.draw(getBatch());
		getBatch().end();
		super.draw();
	}

	public void initListGame(ArrayList<GameInfo> gameInfos) {
		chooseGame.initListGame(gameInfos);
	}

	public void initIOSReview() {
		commonGroup.initReview();
		// Review mode and the store's rewards-off flag both hide the reward button; initStoreConfig
		// applies the same rule, so neither call undoes a hide made by the other.
		if (BaseInfo.gI().storeConfig.inReview() || BaseInfo.gI().storeConfig.offDoiTHuong()) {
			btndoithuong.setVisible(false);
		} else {
			btndoithuong.setVisible(true);
		}
	}

	@Override
	public void initStoreConfig() {
		super.initStoreConfig();
		// Visibility follows the store flag and review mode, as in initIOSReview.
		if (BaseInfo.gI().storeConfig.offDoiTHuong() || BaseInfo.gI().storeConfig.inReview()) {
			btndoithuong.setVisible(false);
		} else {
			btndoithuong.setVisible(true);
		}
	}

}
