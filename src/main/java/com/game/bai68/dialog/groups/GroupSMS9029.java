/*
 * Builds the SMS top-up popup once in initGroup and refills it for each package. The caller sets
 * smsInfo, then setText puts up the message and composes the syntax line. Picking a network button
 * stores typeCard and repaints the buttons so only the chosen one uses the "button" region. Both
 * paths end in updateSyntax, which reads smsInfo, typeCard and the player id. OK hides the dialog
 * and hands the same composed syntax and smsInfo.port to mainGame.ui.onSendSMS. typeCard is never
 * reset between shows, so the last network picked stays chosen.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;

/**
 * Top-up by SMS 9029 for one package: a message, the player's network (Viettel uses syntaxVT,
 * the others syntax, as in the 9029 tab of the top-up dialog) and the composed syntax; OK hands
 * the SMS to the device.
 */
public class GroupSMS9029 extends BaseGroup {
	public MyButton btnCancel;
	/**
	 * Package to top up with; until the caller sets it, updateSyntax leaves the syntax line empty.
	 */
	public SMSInfo smsInfo;

	private Label lbl, lblCuPhap;
	/**
	 * Indexed by the network value rather than by screen position, so setTypeCard can compare each
	 * index with the chosen type.
	 */
	private MyButton[] btnNetwork;
	// Network as in GroupNapTien.typeCard: 0 Mobifone, 1 Vinaphone, 2 Viettel.
	private int typeCard;

	public GroupSMS9029(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	/**
	 * smsInfo must be set first; the syntax line is rebuilt from it.
	 */
	public void setText(String mess) {
		lbl.setText(mess);
		updateSyntax();
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(560, 360);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);

		Label label_title = new Label("NẠP TIỀN SMS", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
		label_title.setWidth(getWidth() - 30);
		label_title.setAlignment(Align.center);
		addActor(label_title);
		initLabelPos(label_title);

		lbl = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lbl.setWidth(getWidth() - 80);
		lbl.setWrap(true);
		lbl.setAlignment(Align.center);
		lbl.setPosition(40, getHeight() - 130);
		addActor(lbl);

		// Network choice, Viettel first as the 9029 tab starts on it.
		String[] names = { "MOBIFONE", "VINAPHONE", "VIETTEL" };
		// order gives each network its left-to-right slot i, while names and btnNetwork are
		// indexed by the network value t. With the popup 560 wide, the slots start at x 55, 210
		// and 365, so the 140-wide buttons have 15 between them and leave 55 at each side.
		int[] order = { Res.VIETTEL, Res.VINAPHONE, Res.MOBIFONE };
		btnNetwork = new MyButton[3];
		for (int i = 0; i < order.length; i++) {
			// Each button captures its own network value for its click handler.
			final int t = order[i];
			btnNetwork[t] = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), names[t],
					ResourceManager.shared().fontbutton, Color.WHITE, 0.7f) {
				@Override
				public void precessClicked() {
					setTypeCard(t);
				}
			};
			btnNetwork[t].setSize(140, btnNetwork[t].getHeight());
			btnNetwork[t].setPosition(getWidth() / 2 - 225 + i * 155, getHeight() - 200);
			addActor(btnNetwork[t]);
		}

		lblCuPhap = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
		lblCuPhap.setWidth(getWidth());
		lblCuPhap.setAlignment(Align.center);
		lblCuPhap.setTouchable(Touchable.disabled);
		lblCuPhap.setPosition(0, 105);
		addActor(lblCuPhap);

		MyButton btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "XÁC NHẬN",
				ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				dialog.onHide();
				sendSMS();
			}
		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 25);
		addActor(btnOK);

		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		addActor(btnCancel);
		initCancelPos(btnCancel);

		// Runs before smsInfo is set, so it only highlights Viettel; the syntax line is filled
		// later, when setText is called.
		setTypeCard(Res.VIETTEL);
	}

	private void setTypeCard(int t) {
		typeCard = t;
		for (int i = 0; i < btnNetwork.length; i++) {
			// The chosen index gets the "button" region and every other index gets "button2", so
			// exactly one network looks selected.
			btnNetwork[i].image.setDrawable(new TextureRegionDrawable(
					ResourceManager.shared().atlasMain.findRegion(i == t ? "button" : "button2")));
		}
		updateSyntax();
	}

	/** Viettel takes syntaxVT, the others syntax; the player id follows with no separator. */
	private String getSyntax() {
		return (typeCard == Res.VIETTEL ? smsInfo.syntaxVT : smsInfo.syntax) + BaseInfo.gI().mainInfo.idPlayer;
	}

	private void updateSyntax() {
		if (smsInfo == null)
			return;
		lblCuPhap.setText("Soạn tin " + getSyntax() + " gửi đến " + smsInfo.port);
	}

	private void sendSMS() {
		// Sends the same text that lblCuPhap shows, built with whichever network is selected when
		// OK is pressed.
		mainGame.ui.onSendSMS(getSyntax(), smsInfo.port);
	}
}
