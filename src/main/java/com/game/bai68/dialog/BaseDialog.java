/*
 * Base for full-screen dialogs. The constructor lays a dimmed backdrop over the screen, has the
 * subclass build its content in initGroup, then centers that content group over the dialog.
 * Subclasses must assign groupDialog inside initGroup, because the constructor positions it right
 * after that call. onShow and onHide start the group's scale-in or fade-out and show or hide the
 * dialog on the main screen's dialog stage. A tap on the backdrop hides the dialog, except in
 * three listed subclasses.
 */
package com.game.bai68.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.minigame.DialogLichSu;
import com.game.bai68.dialog.minigame.taixiu.DialogTaiXiu;
import com.game.bai68.dialogs.DialogConfirm;
import com.game.bai68.dialogs.DialogForgetPass;
import com.game.bai68.manager.ResourceManager;

public abstract class BaseDialog extends Dialog {
	protected MainGame mainGame;
	protected BaseGroup groupDialog;
	public boolean isShowing = false;
	protected Image img;

	public BaseDialog(Window.WindowStyle windowStyle, MainGame mainGame) {
		super("", windowStyle);
		this.mainGame = mainGame;

		setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		img = new Image(ResourceManager.shared().atlasMain
				.findRegion("dialog_bkg"));
		// The backdrop is 100 larger than the screen in each dimension and centered, so it
		// overhangs each edge by 50.
		img.setSize(MainGame._WIDGTH + 100, MainGame._HEIGHT + 100);
		// Keeps the image's own tint and sets alpha to 0.7, so the screen behind shows through
		// dimmed.
		img.setColor(img.getColor().r, img.getColor().g, img.getColor().b,
				0.7f);
		img.setPosition(MainGame._WIDGTH / 2 - img.getWidth() / 2, MainGame._HEIGHT / 2 - img.getHeight() / 2);

		// These three dialog types ignore backdrop taps; every other dialog closes when the area
		// outside its content is tapped.
		if (!(this instanceof DialogConfirm) && !(this instanceof DialogTaiXiu) && !(this instanceof DialogForgetPass)) {
			img.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					onHide();
				}
			});
		}
		Group group = new Group();
		group.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		// DialogLichSu keeps the backdrop actor, with its tap listener, but does not draw it.
		if (this instanceof DialogLichSu) 
			img.setVisible(false);
		
		group.addActor(img);
		this.add(group);

		// Runs during this constructor, before the subclass's field initializers, so a subclass
		// field set here that also has an initializer in its declaration is overwritten
		// afterwards.
		initGroup();

		groupDialog
				.setPosition(getWidth() / 2 - groupDialog.getWidth() / 2,
						getHeight() / 2 - groupDialog.getHeight() / 2);
		// Added as a plain child rather than a table cell, so the position set just above is used
		// as is.
		addActor(groupDialog);
	}

	public void onShow() {
		groupDialog.show();
		isShowing = true;
		this.show(mainGame.mainScreen.stageDialog);
	}

	public void onHide() {
		groupDialog.hide();
		// isShowing is cleared here at once and again by the group when its fade-out ends.
		isShowing = false;
		this.hide();
	}

	public abstract void initGroup();
}
