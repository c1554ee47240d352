/*
 * Shows a scrollable table with four columns on a full-screen-width frame. initGroup builds the
 * frame, the title, the close button, a header strip with column titles and the empty scroll pane.
 * setData then clears the table and adds one row per LSGDItem, with alternating backgrounds and
 * the same column proportions as the header. initGroup must run before setData, because setData
 * uses table and scroll.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.components.LSGDItem;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class GroupLSGD extends BaseGroup {
	private ScrollPane scroll;
	/**
	 * Content of the scroll pane; setData clears it, so each call replaces the rows rather than
	 * adding to them.
	 */
	Table table;

	public GroupLSGD(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {

		// The nine-patch keeps 100 px at the top unstretched, stretched here to the full screen
		// width and 440 px high.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));

		bkg.setSize(MainGame._WIDGTH, 440);

		addActor(bkg);

		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE);
		Label labelTitle = new Label("LỊCH SỬ GIAO DỊCH", labelStyle);
		labelTitle.setWidth(getWidth() - 30);
		labelTitle.setAlignment(Align.center);
		addActor(labelTitle);

		MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		addActor(btnClose);
		initLabelPos(labelTitle);
		initCancelPos(btnClose);

		Image bkgDetail = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_top"));
		// The header strip sits 120 px below the top, under the title.
		bkgDetail.setPosition(getX() + 40, getHeight() - 120);

		addActor(bkgDetail);

		Label.LabelStyle style;
		float fontScale = 0.8f;
		// Columns split the strip into fifths, with the second column two fifths wide: for a 1000
		// px strip, columns start at 40, 240, 640 and 840 px.
		float _w = bkgDetail.getWidth() / 5;
		float y = bkgDetail.getY() + 13;
		float x = 40;

		style = new Label.LabelStyle(ResourceManager.shared().fontBold, Color.WHITE);
		Label label = new Label("THỜI GIAN", style);
		label.setPosition(x, y);
		label.setWidth(_w);
		label.setAlignment(Align.center);
		label.setFontScale(fontScale);
		addActor(label);
		// Dividers sit at the right edge of each of the first three header columns, 9 px below the
		// label so they line up with the strip.
		Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image.setPosition(label.getX() + label.getWidth(), label.getY() - 9);
		addActor(image);

		Label label1 = new Label("MÔ TẢ", style);
		label1.setPosition(x + _w, y);
		label1.setWidth(2 * _w);
		label1.setAlignment(Align.center);
		label1.setFontScale(fontScale);
		addActor(label1);
		Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image1.setPosition(label1.getX() + label1.getWidth(), label1.getY() - 9);
		addActor(image1);

		Label label2 = new Label("PHÁT SINH", style);
		label2.setPosition((3 * _w) + x, y);
		label2.setWidth(_w);
		label2.setAlignment(Align.center);
		label2.setFontScale(fontScale);
		addActor(label2);
		Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image2.setPosition(label2.getX() + label2.getWidth(), label2.getY() - 9);
		addActor(image2);

		Label label3 = new Label("SỐ DƯ", style);
		label3.setPosition((4 * _w) + x, y);
		label3.setWidth(_w);
		label3.setAlignment(Align.center);
		label3.setFontScale(fontScale);
		addActor(label3);

		// The pane is 10 px narrower than the header strip and inset 5 px, and it fills the space
		// from y 20 up to 135 px below the top.
		table = new Table();
		scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
		scroll.setScrollingDisabled(true, false);
		scroll.setSize(bkgDetail.getWidth() - 10, getHeight() - 135);
		scroll.setPosition(bkgDetail.getX() + 5, 20);
		addActor(scroll);

	}

	/**
	 * Each row is built fresh from data in list order; an empty list leaves the table empty.
	 */
	public void setData(ArrayList<LSGDItem> data) {
		table.clear();
		for (int i = 0; i < data.size(); i++) {
			Group row = new Group();
			table.row();
			table.align(Align.top);
			Image bkgRow;
			// Even and odd indices use different backgrounds so neighbouring rows can be told
			// apart.
			if (i % 2 == 0) {
				bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_bg2"));
			} else {
				bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_bg1"));
			}
			// Rows take the scroll pane's width, so their fifths follow that width rather than the
			// header strip's.
			bkgRow.setWidth(scroll.getWidth());
			row.setSize(bkgRow.getWidth(), bkgRow.getHeight());
			row.addActor(bkgRow);

			Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
			float _w = row.getWidth() / 5;
			float y = 10;
			float x = 0;

			Label label = new Label(data.get(i).time, style);
			label.setPosition(x, y);
			label.setWidth(_w);
			label.setAlignment(Align.center);
			label.setFontScale(0.9f);
			row.addActor(label);

			Label label1 = new Label(data.get(i).description, style);
			label1.setPosition(x + _w, y);
			label1.setWidth(2 * _w);
			label1.setAlignment(Align.center);
			label1.setFontScale(0.9f);
			row.addActor(label1);

			Label.LabelStyle styleCyan = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
			// Change amounts carry an explicit sign; a negative value is negated before
			// formatting, so -200 formats 200 after a minus sign.
			Label label2 = new Label(data.get(i).moneyEarn >= 0 ? "+" + BaseInfo.formatMoneyDetail(data.get(i).moneyEarn)
					: "-" + BaseInfo.formatMoneyDetail(-data.get(i).moneyEarn), styleCyan);
			label2.setPosition((3 * _w) + x, y);
			label2.setWidth(_w);
			label2.setAlignment(Align.center);
			label2.setFontScale(0.9f);
			row.addActor(label2);

			// The balance column is formatted without any added sign.
			Label label3 = new Label(BaseInfo.formatMoneyDetail(data.get(i).money), styleCyan);
			label3.setPosition((4 * _w) + x, y);
			label3.setWidth(_w);
			label3.setAlignment(Align.center);
			label3.setFontScale(0.9f);
			row.addActor(label3);
			table.add(row);
		}
	}
}
