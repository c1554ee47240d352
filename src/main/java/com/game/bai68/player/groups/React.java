/*
 * Popup ring that opens over a clicked player. An info button and a kick button sit in the centre,
 * and eight item icons circle them. show stores the player's name, pops the panel in and keeps it
 * inside the screen. Each button sends its request through SendData for that name and then calls
 * hide, which shrinks the panel away.
 */
package com.game.bai68.player.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.player.ABSUser;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.utils.MyButton;

public class React extends Group {

	private String namePlayer;
	Image bkg = new Image(
			ResourceManager.shared().atlasMain.findRegion("popup_minigame2"));

	MyButton btn_info;
	MyButton btn_duoi;
	MyButton[] buttonsReact;



	CasinoStage casino;

	public React(CasinoStage _casino) {

		// The background ignores touches, so taps on empty parts of the panel do not land on it.
		bkg.setTouchable(Touchable.disabled);
		bkg.setOrigin(Align.center);
		bkg.setSize(210, 210);
		bkg.setPosition(-bkg.getWidth() / 2, -bkg.getHeight() / 2);
		addActor(bkg);
		casino = _casino;

		btn_duoi = new MyButton(ResourceManager.shared().atlasMain.findRegion("react/info_btn2"), "ĐUỔI", ResourceManager.shared().fontbutton, Color.WHITE,0.75f) {
			@Override
			public void precessClicked() {
				SendData.onKick(namePlayer);
				hide();

			}
		};
		btn_info = new MyButton(ResourceManager.shared().atlasMain.findRegion("react/info_btn1"), "THÔNG TIN", ResourceManager.shared().fontBold, Color.WHITE,0.6f) {
			@Override
			public void precessClicked() {
				SendData.onViewInfoFriend(namePlayer);
				hide();
			}
		};

		btn_duoi.setSize(80, 35);
		btn_info.setSize(80, 35);
		addActor(btn_duoi);
		addActor(btn_info);
		btn_duoi.setPosition(-btn_duoi.getWidth() / 2, 2);
		btn_info.setPosition(-btn_info.getWidth() / 2,
				-btn_info.getHeight() - 2);

		final String[] name = { "react/icon_tanghoa", "react/icon_cungbia",
				"react/icon_dog", "react/icon_nembom", "react/icon_nemcachua",
				"react/icon_nemtrung", "react/icon_battay", "react/icon_nemgach"};
		buttonsReact = new MyButton[name.length];
		for (int i = 0; i < name.length; i++) {
			// Each item's id is its index plus one, so the first icon sends 1 and the last sends
			// 8. Reordering the names changes which id each icon sends.
			final byte idItem = (byte) (i + 1);
			buttonsReact[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion(name[i])) {
				@Override
				public void precessClicked() {
					SendData.onUseItem(idItem, namePlayer);
					hide();
				};
			};
			buttonsReact[i].setSize(45, 45);
			addActor(buttonsReact[i]);
			// delta = 210 / 4 = 52.5. Case 0 sits at the left (x = -100, y = -22.5), case 1 at
			// (-73.75, 30), case 2 at the top (-22.5, 55), and so on clockwise to case 7 at the
			// lower left.
			float x = -bkg.getWidth() / 2 + 5;
			float y = -buttonsReact[i].getHeight() / 2;
			float delta = bkg.getWidth() / 4;
			float w = buttonsReact[i].getWidth();
			switch (i) {
			case 0:
				break;
			case 1:
				x += delta / 2;
				y += delta;
				break;
			case 2:
				x = -w / 2;
				y = (bkg.getHeight() / 2 - w - 5);
				break;
			case 3:
				x += 5 * delta / 2;
				y += delta;
				break;
			case 4:
				x = bkg.getWidth() / 2 - 5 - w;
				break;
			case 5:
				x += 5 * delta / 2;
				y -= delta;
				break;
			case 6:
				x = -w / 2;
				y = (-bkg.getHeight() / 2 + 5);
				break;
			case 7:
				x += delta / 2;
				y -= delta;
				break;
			}
			buttonsReact[i].setPosition(x, y);
		}

		setVisible(false);
	}

	public void show(boolean isMaster, ABSUser player) {
		namePlayer = player.getName();
		setVisible(true);
		clearActions();
		
		// The panel starts at scale 0 and grows to full size in 0.2 s.
		setScale(0.0f);
		addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
		if (isMaster) {
			btn_duoi.setVisible(false);
		} else {
			btn_duoi.setVisible(false);
		}
		
		// The panel is placed 40 above the player, then its centre is kept at least 105 from every
		// screen edge. The background is square, so its width also bounds y. A player at x = 30
		// gives x = 105.
		setPosition(player.getX(), player.getY()+40);
		if (getX() < bkg.getWidth() / 2)
			setX(bkg.getWidth() / 2);
		if (getX() > MainGame._WIDGTH - bkg.getWidth() / 2)
			setX(MainGame._WIDGTH - bkg.getWidth() / 2);
		if (getY() < bkg.getWidth() / 2)
			setY(bkg.getWidth() / 2);
		if (getY() > MainGame._HEIGHT - bkg.getWidth() / 2)
			setY(MainGame._HEIGHT - bkg.getWidth() / 2);
	}

	public void hide() {
		// The guard keeps a hidden popup from re-running its shrink, and a popup that is already
		// shrinking simply restarts it.
		if (isVisible()) {
			clearActions();
			addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.2f),
					Actions.visible(false)));
		}
	}
}
