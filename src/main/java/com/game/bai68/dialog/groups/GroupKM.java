/*
 * Builds a confirmation panel: a background the size of the bkg_noti texture, a centred title, a
 * wrapping message label, and a confirm and a skip button side by side. Confirm hides the owning
 * dialog and then calls clickOK if one is set. Skip hides the dialog and sets
 * BaseInfo.gI().isTuChoiAll. initGroup must run before setText or setType, because both use actors
 * that initGroup creates.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class GroupKM extends BaseGroup {
	public MyButton btnOK;
	public MyButton btnCancel2;
	public MyButton btnCancel;

	public Label lbl;

	/**
	 * Optional callback run after the dialog hides on confirm; when null, confirm only hides the
	 * dialog.
	 */
	public ChildScrListener clickOK;

	public GroupKM(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	/**
	 * Replaces the message text; the label wraps inside the width set in initGroup.
	 */
	public void setText(String comfirm) {
		lbl.setText(comfirm);
	}

	@Override
	public void initGroup() {

		Image bkg = new Image(ResourceManager.shared().bkg_noti);
		addActor(bkg);

		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		// title
		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE);
		Label label_title = new Label("KÍCH HOẠT", labelStyle);
		label_title.setWidth(getWidth() - 30);
		label_title.setAlignment(Align.center);
		addActor(label_title);

		labelStyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		lbl = new Label("", labelStyle);

		btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "XÁC NHẬN",
				ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// The dialog is hidden before the callback runs, so a callback that opens another
				// dialog does so after this one is gone.
				dialog.onHide();
				if (clickOK != null)
					clickOK.onChildScrDismiss();
			}
		};
		addActor(btnOK);

		btnCancel2 = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "BỎ QUA",
				ResourceManager.shared().fontbutton, Color.WHITE, 0.9f) {
			@Override
			public void precessClicked() {
				dialog.onHide();
				BaseInfo.gI().isTuChoiAll = true;
			}
		};
		// OK takes the skip button's size, so the pair mirror around the centre: for width w, skip
		// starts at W/2 - w - 10 and OK at W/2 + 10, leaving a 20 px gap centred on W/2.
		btnOK.setSize(btnCancel2.getWidth(), btnCancel2.getHeight());
		btnCancel2.setPosition(getWidth() / 2 - btnOK.getWidth() - 10, 30);
		btnOK.setPosition(btnCancel2.getX() + btnCancel2.getWidth() + 20, btnCancel2.getY());

		addActor(btnCancel2);

		// close button is created and positioned but not added to the group
		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());

		// The message starts 80 px from the left edge, is W/2 + 100 wide and has its baseline 20
		// px above the vertical centre.
		lbl.setPosition(80, getHeight() / 2 + 20);
		lbl.setAlignment(Align.left);
		lbl.setWidth(getWidth() / 2 + 100);
		lbl.setWrap(true);
		addActor(lbl);
		initLabelPos(label_title);
	}

	/**
	 * A value of 0 gives a single centred OK button at y 15; any other value shows skip again and
	 * restores the side-by-side layout.
	 */
	public void setType(int t) {
		if (t == 0) {
			btnCancel2.setVisible(false);
			btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 15);
		} else {
			btnCancel2.setVisible(true);
			// OK goes back beside skip, at skip's height, as initGroup places it.
			btnOK.setPosition(getWidth() / 2 + 10, btnCancel2.getY());
		}
	}
}
