/*
 * A mailbox popup that splits a list of MessInfo into two tabs. Type-1 entries go to the "Nhận
 * thưởng" (rewards) tab and everything else to the "Tin nhắn" (messages) tab. show and
 * createScollPane rebuild both scroll panes from the list passed in, and setFocus keeps the MyTab
 * highlight and the visible pane in step. Each row shows a shortened message, its sender and its
 * time, dimmed once read. Clicking a row marks it read and opens dialogDocThu. Deleting a read
 * message goes through a confirmation, updates BaseInfo's allMess and soTinNhan, and reopens this
 * mailbox with the remaining list.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.MessInfo;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.MyTab;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class GroupHomThu extends BaseGroup {

	Image bkgTab;
	private ScrollPane scrollPaneDT;
	private ScrollPane scrollPaneTN;
	private MyTab tab;

	public GroupHomThu(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	private MyButton btnNhanThuong;
	private MyButton buttonTinNhan;

	public void show(ArrayList<MessInfo> homThu) {
		createScollPane(homThu);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain
				.findRegion("big_popup"), 20, 20, 100, 20));
		// The popup spans the full game width at a fixed height of 540.
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		bkgTab = new Image(new NinePatch(ResourceManager.shared().atlasMain
				.findRegion("bkgtab"), 10, 10, 10, 10));
		// The tab background is inset 30 on each side and 20 at the bottom, leaving the top 115
		// pixels for the tab buttons and the title.
		bkgTab.setSize(bkg.getWidth() - 60, bkg.getHeight() - 135);
		bkgTab.setPosition(30, 20);
		addActor(bkgTab);

		Image img_title = new Image(ResourceManager.shared().atlasMain
				.findRegion("top_popup"));
		img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2,
				getHeight() - img_title.getHeight() + 5);
		img_title.setTouchable(Touchable.disabled);
		addActor(img_title);

		Label label1 = new Label("HÒM THƯ",
				new Label.LabelStyle(ResourceManager.shared().font_title,
						Color.WHITE));
		label1.setWidth(getWidth() - 30);
		label1.setAlignment(Align.center);
		addActor(label1);

		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		addActor(btnCancel);

		btnNhanThuong = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("button"), "Nhận thưởng", ResourceManager.shared().font,
				Color.WHITE) {

			@Override
			public void precessClicked() {

				setFocus(0);
			}

		};

		buttonTinNhan = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("button"), "Tin nhắn", ResourceManager.shared().font,
				Color.WHITE) {

			@Override
			public void precessClicked() {

				setFocus(1);
			}

		};

		tab = new MyTab(btnNhanThuong, buttonTinNhan);
		tab.setWTab(bkgTab.getWidth() - 2);

		addActor(btnNhanThuong);
		addActor(buttonTinNhan);

		// The tab buttons sit on the top edge of the tab background, overlapping it by 10 pixels,
		// with the second button 1 pixel to the right of the first.
		btnNhanThuong
				.setPosition(bkgTab.getX(), bkgTab.getY() + bkgTab.getHeight() - 10);
		buttonTinNhan.setPosition(btnNhanThuong.getX()
				+ btnNhanThuong.getWidth() + 1, btnNhanThuong.getY());
		
		initCancelPos(btnCancel);
		initLabelPos(label1);
	}

	/**
	 * The null checks cover the time before createScollPane has built any panes, for example when
	 * a tab is clicked before show.
	 */
	private void setFocus(int id) {
		tab.setFocus(id);
		if (id == 0) {
			if (scrollPaneDT != null)
				scrollPaneDT.setVisible(true);
			if (scrollPaneTN != null)
				scrollPaneTN.setVisible(false);

		} else {
			if (scrollPaneDT != null)
				scrollPaneDT.setVisible(false);
			if (scrollPaneTN != null)
				scrollPaneTN.setVisible(true);
		}
	}

	/**
	 * Removes the old panes first, so repeated show calls replace the lists instead of stacking
	 * them. An empty list returns right after removal, with no panes built and the button captions
	 * unchanged.
	 */
	public void createScollPane(ArrayList<MessInfo> homThu) {
		if (scrollPaneDT != null)
			removeActor(scrollPaneDT);

		if (scrollPaneTN != null)
			removeActor(scrollPaneTN);
		
		if(homThu.size() == 0){
			return;
		}

		Table tableDT = new Table();
		tableDT.align(Align.top);
		// These count unread entries (isread == 0) per tab, for the captions on the tab buttons.
		int countDT = 0;
		int countTN = 0;
		Table tableTN = new Table();
		tableTN.align(Align.top);
		for (int i = 0; i < homThu.size(); i++) {
			if (homThu.get(i).type == 1) {
				tableDT.add(createGroup(homThu.get(i)));
				tableDT.row();
				if (homThu.get(i).isread == 0)
					countDT++;

			} else {
				tableTN.add(createGroup(homThu.get(i)));
				tableTN.row();
				if (homThu.get(i).isread == 0)
					countTN++;
			}
		}

		scrollPaneDT = new ScrollPane(tableDT, ResourceManager.shared().skinMain);
		scrollPaneDT.setScrollingDisabled(true, false);
		scrollPaneDT.setSize(bkgTab.getWidth() - 20,
				bkgTab.getHeight() - 20);
		scrollPaneDT.setPosition(bkgTab.getX() + 10, bkgTab.getY() + 10);
		addActor(scrollPaneDT);

		scrollPaneTN = new ScrollPane(tableTN, ResourceManager.shared().skinMain);
		scrollPaneTN.setScrollingDisabled(true, false);
		scrollPaneTN.setSize(bkgTab.getWidth() - 20,
				bkgTab.getHeight() - 20);
		scrollPaneTN.setPosition(bkgTab.getX() + 10, bkgTab.getY() + 10);
		addActor(scrollPaneTN);

		// The focus order gives unread rewards priority over unread messages, and both over the
		// default. With countTN=2 and countDT=0, the messages tab opens with the caption "Tin nhắn
		// (2)". With countTN=2 and countDT=1, the later setFocus(0) wins and the rewards tab
		// opens.
		setFocus(0);

		if (countTN != 0) {
			buttonTinNhan.setText("Tin nhắn (" + countTN + ")");
			setFocus(1);
		} else {
			buttonTinNhan.setText("Tin nhắn");
		}

		if (countDT != 0) {
			btnNhanThuong.setText("Nhận thưởng (" + countDT + ")");
			setFocus(0);
		} else {
			btnNhanThuong.setText("Nhận thưởng");
		}
	}

	private Group createGroup(final MessInfo message) {
		Group group0 = new Group();
		Image bkgRow = new Image(new NinePatch(ResourceManager.shared().atlasMain
				.findRegion("bkg_item2"), 10, 10, 10, 10));
		bkgRow.setWidth(bkgTab.getWidth() - 20);
		bkgRow.setHeight(80);
		group0.addActor(bkgRow);

		String noidung;
		// Messages longer than 40 characters are cut to their first 40 characters plus "...". A
		// 55-character message therefore shows as 43 characters, and the full text is left for
		// dialogDocThu.
		if (message.noiDung.length() > 40)
			noidung = message.noiDung.substring(0, 40) + "...";
		else
			noidung = message.noiDung;

		final Label.LabelStyle style = new Label.LabelStyle(
				ResourceManager.shared().font, Color.WHITE);

		final Label lblContent = new Label(noidung, style);
		group0.addActor(lblContent);
		lblContent.setWidth(getWidth() / 2 - 60);
		lblContent.setHeight(bkgRow.getHeight());
		lblContent.setPosition(30, 0);
		lblContent.setAlignment(Align.left | Align.center);
		lblContent.setTouchable(Touchable.disabled);
		lblContent.setFontScale(0.8f);

		// Sender and time are stacked to the right of the content, at 6% and 1.5% of the screen
		// height from the row's bottom.
		final Label lblFrom = new Label("Từ:  " + message.guitu, style);
		group0.addActor(lblFrom);
		lblFrom.setPosition(lblContent.getX() + lblContent.getWidth() + 10,
				0.06f * MainGame._HEIGHT);
		lblFrom.setFontScale(0.8f);
		lblFrom.setTouchable(Touchable.disabled);

		final Label lblTime = new Label("Lúc: " + message.guiLuc, style);
		group0.addActor(lblTime);
		lblTime.setPosition(lblFrom.getX(),
				0.015f * MainGame._HEIGHT);
		lblTime.setTouchable(Touchable.disabled);
		lblTime.setFontScale(0.8f);

		// The listener sits on the row background, and the labels are set non-touchable, so a
		// click anywhere on the row reaches it.
		bkgRow.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				dialog.onHide();

				lblContent.setColor(1, 1, 1, 0.5f);
				lblFrom.setColor(1, 1, 1, 0.5f);
				lblTime.setColor(1, 1, 1, 0.5f);

				// onReadMessage is sent only for unread messages, and isread is then set to 1
				// locally. A second click on the same row therefore sends nothing.
				if (message.isread == 0)
					SendData.onReadMessage(message.id);
				message.isread = 1;

				mainGame.mainScreen.dialogDocThu.onShow(message);
			}
		});

		// Read rows are drawn at half alpha and unread rows in opaque cyan, matching the dimming
		// applied on click.
		if (message.isread == 1) {
			lblContent.setColor(1, 1, 1, 0.5f);
			lblFrom.setColor(1, 1, 1, 0.5f);
			lblTime.setColor(1, 1, 1, 0.5f);
		} else {
			lblContent.setColor(0, 255, 255, 1);
			lblFrom.setColor(0, 255, 255, 1);
			lblTime.setColor(0, 255, 255, 1);
		}

		MyButton btnXoa = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("trash")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
				mainGame.mainScreen.dialogConfirm.onShow(
						"Bạn muốn xóa tin nhắn này?", new ChildScrListener() {
					
					@Override
					public void onChildScrDismiss() {
						// soTinNhan is decremented only for an unread message and never below
						// zero. Reopening dialogHomThu with allMess rebuilds the panes without the
						// deleted row.
						if (message.isread == 0) {
							if (BaseInfo.gI().soTinNhan > 0)
								BaseInfo.gI().soTinNhan--;
						}
						SendData.onDelMessage(message.id);
						BaseInfo.gI().allMess.remove(message);
						mainGame.mainScreen.dialogHomThu
								.onShow(BaseInfo.gI().allMess);
					}
				});
			}
		};

		// The extra 2 pixels of height leave a gap between rows in the table.
		group0.setSize(bkgRow.getWidth(), bkgRow.getHeight() + 2);
		btnXoa.setPosition(group0.getWidth() - btnXoa.getWidth() - 30,
				group0.getHeight() / 2 - btnXoa.getHeight() / 2 - 5);

		// The delete button is shown only on rows that are already read.
		if (message.isread == 1)
			group0.addActor(btnXoa);

		MyButton btnXem = new MyButton(new NinePatch(
				ResourceManager.shared().atlasMain.findRegion("button1"), 20, 20,
				20, 20), "Xem", ResourceManager.shared().font, Color.WHITE) {

			@Override
			public void precessClicked() {

				lblContent.setColor(1, 1, 1, 0.5f);
				lblFrom.setColor(1, 1, 1, 0.5f);
				lblTime.setColor(1, 1, 1, 0.5f);

				if (message.isread == 0)
					SendData.onReadMessage(message.id);
				mainGame.mainScreen.dialogDocThu.onShow(message);

			}
		};
		btnXem.setWidth(100);
		btnXem.setPosition(btnXoa.getX() - btnXoa.getWidth() + 5, group0
				.getHeight() / 2 - btnXem.getHeight() / 2 - 5);

		return group0;

	}

}
