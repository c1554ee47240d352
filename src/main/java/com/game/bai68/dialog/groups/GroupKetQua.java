/*
 * Shows an end-of-round result list in a fixed frame with a title and a close button. initGroup
 * builds the frame; setInfo passes a Vector of InfoWin to createScollPane, which builds one row
 * per entry and replaces any earlier list. Each row shows the name, the cards when present, and a
 * signed, coloured money amount.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.components.InfoWin;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.Vector;

public class GroupKetQua extends BaseGroup {

	public GroupKetQua(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	/**
	 * Holds the list currently shown so the next createScollPane call can remove it before adding
	 * a new one.
	 */
	private ScrollPane scrollPane;
	private MyButton btnClose;

	public void setInfo(Vector<InfoWin> info) {
		createScollPane(info);
	}

	@Override
	public void initGroup() {

		Image bkg = new Image(
				new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		addActor(bkg);

		// Same width rule as the other result panel but 540 px tall, leaving room for a scrolling
		// list.
		bkg.setSize(MainGame._WIDGTH * 2 / 3 + 30, 540);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight());
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);

		// title
		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE);
		Label label_title = new Label("KẾT QUẢ", labelStyle);
		label_title.setWidth(getWidth() - 30);
		label_title.setTouchable(Touchable.disabled);
		label_title.setAlignment(Align.center);
		addActor(label_title);

		btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		addActor(btnClose);
		initLabelPos(label_title);
		initCancelPos(btnClose);

	}

	/**
	 * Needs initGroup first, since row widths come from getWidth(). An empty Vector still adds an
	 * empty scroll pane.
	 */
	public void createScollPane(Vector<InfoWin> info) {
		if (scrollPane != null)
			removeActor(scrollPane);

		Table table = new Table();
		table.align(Align.topLeft);
		for (int i = 0; i < info.size(); i++) {
			InfoWin item = info.get(i);
			table.row();
			Group group = new Group();

			Image bkgRow = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
			bkgRow.setWidth(getWidth() - 80);
			bkgRow.setHeight(80);
			group.addActor(bkgRow);
			// The row group is 10 px taller than its 80 px background, giving a 10 px gap between
			// table rows.
			group.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 10);
			// stt is joined to the name directly, with no separator, and the marker suffix is
			// added for the local player's entry.
			String name = item.stt + item.name;
			if (item.isMe)
				name += " (Tôi)";
			Label lblName = new Label(name, ResourceManager.shared().skinMain);
			group.addActor(lblName);

			lblName.setHeight(group.getHeight());
			lblName.setAlignment(Align.left);
			lblName.setPosition(20, -5);
			lblName.setWidth(160);
			lblName.setWrap(true);

			// Card display is optional; entries with null cardsHand show only name and money.
			if (item.cardsHand != null) {
				// The cast binds to getWidth() before the division, so half the row width is taken
				// with integer division before 60 is subtracted.
				ArrayCard arrCard = new ArrayCard(1, (int) group.getWidth() / 2 - 60, true, 13, false, false, mainGame,
						MainScreen.getTypeCard(mainGame.gameID));
				arrCard.setArrCard(item.cardsHand);

				arrCard.setPosition(180, 12);
				group.addActor(arrCard);
			}

			Label lblMoney = new Label(BaseInfo.formatMoneyDetail(item.money), ResourceManager.shared().skinMain);
			// Zero or more shows yellow with a plus sign; a negative amount shows white and is
			// negated before formatting, so -300 formats 300 after a minus sign.
			if (item.money >= 0) {
				lblMoney.setColor(Color.YELLOW);
				lblMoney.setText("+" + BaseInfo.formatMoneyDetail(item.money));
			} else {
				lblMoney.setColor(Color.WHITE);
				lblMoney.setText("-" + BaseInfo.formatMoneyDetail(-item.money));
			}
			group.addActor(lblMoney);
			lblMoney.setHeight(group.getHeight());
			lblMoney.setPosition((group.getWidth() / 2) + 160, -5);

			table.add(group);
		}

		scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Only vertical scrolling is allowed; the pane is 80 px narrower than the frame, sits 10
		// px from the bottom and leaves 100 px at the top for the title.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(getWidth() - 80, getHeight() - 100);
		scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 10);
		addActor(scrollPane);
	}
}
