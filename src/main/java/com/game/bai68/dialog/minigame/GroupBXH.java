/*
 * Lays out one popup whose title, header labels and rows are rebuilt by each setData method for
 * its game. Column positions come from the weights array, which setHeader stores before any row is
 * made. The header labels, addCell and addCards all go through colX and colW, so header and cells
 * share the same column edges. Each row is a Group with a striped image as its first actor, added
 * to a Table inside a ScrollPane, and the scroll goes back to the top after filling.
 */
package com.game.bai68.dialog.minigame;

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
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.dialog.minigame.minipoker.MiniPokerCard;
import com.game.bai68.dialog.minigame.taixiu.TopPlayerTXInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

/**
 * Leaderboard popup shared by the three mini games: each setData call sets the title and the
 * header columns for its game, then rebuilds the scrollable rows. GroupLichSu lays out its
 * history the same way.
 */
public class GroupBXH extends BaseGroup {
	protected Label labelTitle;
	protected Image bkgDetail;
	protected Group header;
	protected ScrollPane scroll;
	protected Table table;
	// Column layout of the current game, as fractions of a row's width.
	protected float[] weights;

	public GroupBXH(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 440);
		addActor(bkg);

		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		labelTitle = new Label("BẢNG XẾP HẠNG", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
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

		bkgDetail = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_top"));
		// The header strip spans the popup with 40 on each side.
		bkgDetail.setWidth(getWidth() - 80);
		bkgDetail.setPosition(40, getHeight() - 120);
		addActor(bkgDetail);

		header = new Group();
		header.setTouchable(Touchable.disabled);
		addActor(header);

		table = new Table();
		scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Horizontal scrolling is off and vertical is on, so rows as wide as the pane only move up
		// and down.
		scroll.setScrollingDisabled(true, false);
		scroll.setSize(bkgDetail.getWidth() - 10, getHeight() - 135);
		scroll.setPosition(bkgDetail.getX() + 5, 20);
		addActor(scroll);
	}

	public void setDataTX(ArrayList<TopPlayerTXInfo> infos) {
		// Weights 1, 2, 2 sum to 5, so the rank takes a fifth of the width and the name and the
		// winnings take two fifths each.
		setHeader("BẢNG XẾP HẠNG TÀI XỈU", new String[] { "HẠNG", "TÊN", "TIỀN THẮNG" }, new float[] { 1, 2, 2 });
		for (int i = 0; i < infos.size(); i++) {
			TopPlayerTXInfo info = infos.get(i);
			Group row = newRow(i, 0);
			addCell(row, 0, "" + info.rank, Color.YELLOW);
			addCell(row, 1, info.name, Color.WHITE);
			addCell(row, 2, BaseInfo.formatMoneyDetail(info.money), Color.CYAN);
			table.add(row);
		}
		// Back to the top, since the pane may still hold the offset left by a previous list.
		scroll.setScrollY(0);
	}

	public void setDataMiniPoker(ArrayList<TopPlayerMiniPokerInfo> infos) {
		setHeader("BẢNG XẾP HẠNG MINI POKER", new String[] { "THỜI GIAN", "TÊN", "CƯỢC", "THẮNG", "BỘ BÀI" },
				new float[] { 1.6f, 1.4f, 1, 1.2f, 2 });
		for (int i = 0; i < infos.size(); i++) {
			TopPlayerMiniPokerInfo info = infos.get(i);
			// Rows are tall enough for the five small cards of the hand.
			Group row = newRow(i, 60);
			addCell(row, 0, info.time, Color.WHITE);
			addCell(row, 1, info.name, Color.WHITE);
			addCell(row, 2, BaseInfo.formatMoneyDetail(info.bet), Color.CYAN);
			addCell(row, 3, BaseInfo.formatMoneyDetail(info.win), Color.YELLOW);
			addCards(row, 4, info.card);
			table.add(row);
		}
		scroll.setScrollY(0);
	}

	public void setDataSlot(ArrayList<TopPlayerSlotInfo> infos) {
		setHeader("BẢNG XẾP HẠNG TRỨNG PHỤC SINH", new String[] { "THỜI GIAN", "TÊN", "CƯỢC", "THẮNG" },
				new float[] { 1.5f, 1.5f, 1, 1 });
		for (int i = 0; i < infos.size(); i++) {
			TopPlayerSlotInfo info = infos.get(i);
			Group row = newRow(i, 0);
			addCell(row, 0, info.time, Color.WHITE);
			addCell(row, 1, info.name, Color.WHITE);
			addCell(row, 2, BaseInfo.formatMoneyDetail(info.bet), Color.CYAN);
			addCell(row, 3, BaseInfo.formatMoneyDetail(info.win), Color.YELLOW);
			table.add(row);
		}
		scroll.setScrollY(0);
	}

	/**
	 * Sets the title and rebuilds the header labels, with a divider after every column but the
	 * last, and clears the rows.
	 */
	protected void setHeader(String title, String[] names, float[] weights) {
		this.weights = weights;
		labelTitle.setText(title);
		// Clearing the table here is what drops the previous game's rows, so each setData call
		// goes through setHeader before adding rows. The weights stored just above are read by
		// colX and colW for every cell that follows.
		header.clear();
		table.clear();
		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().fontBold, Color.WHITE);
		// Header labels sit 13 above the bottom edge of the strip.
		float y = bkgDetail.getY() + 13;
		for (int i = 0; i < names.length; i++) {
			Label label = new Label(names[i], style);
			label.setPosition(bkgDetail.getX() + colX(i, bkgDetail.getWidth()), y);
			label.setWidth(colW(i, bkgDetail.getWidth()));
			label.setAlignment(Align.center);
			label.setFontScale(0.8f);
			header.addActor(label);
			if (i < names.length - 1) {
				Image line = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
				// The divider sits at the label's right edge, which is the left edge of the next
				// column, and is dropped 9 to fit the strip.
				line.setPosition(label.getX() + label.getWidth(), label.getY() - 9);
				header.addActor(line);
			}
		}
	}

	/**
	 * A new striped row as wide as the list; a height of 0 keeps the stripe's own height.
	 */
	protected Group newRow(int i, float height) {
		// Each row starts a new table line, so rows stack one per line; top alignment keeps a
		// short list at the top of the scroll instead of centred in it.
		table.row();
		table.align(Align.top);
		// Even indices take bg2 and odd indices take bg1, so the stripes alternate starting from
		// the first row.
		Image bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion(i % 2 == 0 ? "doithuong_ds_bg2" : "doithuong_ds_bg1"));
		bkgRow.setWidth(scroll.getWidth());
		if (height > 0)
			bkgRow.setHeight(height);
		Group row = new Group();
		// The row takes the stripe's size, so anything centred on the row height is also centred
		// on the stripe.
		row.setSize(bkgRow.getWidth(), bkgRow.getHeight());
		row.addActor(bkgRow);
		return row;
	}

	protected void addCell(Group row, int col, String text, Color color) {
		Label label = new Label(text, new Label.LabelStyle(ResourceManager.shared().font, color));
		// Width and x come from the row's own width, using the same weights as the header, so the
		// text sits under its header label.
		label.setWidth(colW(col, row.getWidth()));
		label.setAlignment(Align.center);
		label.setFontScale(0.9f);
		label.setPosition(colX(col, row.getWidth()), row.getHeight() / 2 - label.getHeight() / 2);
		row.addActor(label);
	}

	/**
	 * Draws the hand as small face-up cards centred in the column.
	 */
	protected void addCards(Group row, int col, int[] cards) {
		if (cards == null)
			return;
		// Leaves 4 above and 4 below the cards: in a 60-high row each card is 52 high, and its
		// width follows the card's own width-to-height ratio.
		float h = row.getHeight() - 8;
		float w = h * MiniPokerCard._W() / MiniPokerCard._H();
		// Centres n cards of width w with 2 between them: the run is (w + 2) * n wide, and half of
		// it is taken off the middle of the column.
		float x = colX(col, row.getWidth()) + colW(col, row.getWidth()) / 2 - (w + 2) * cards.length / 2;
		for (int i = 0; i < cards.length; i++) {
			MiniPokerCard card = new MiniPokerCard();
			card.setId(cards[i]);
			card.setBlur(false);
			card.setSize(w, h);
			card.setPosition(x + i * (w + 2), 4);
			row.addActor(card);
		}
	}

	/**
	 * Sums all weights and those left of col, then scales that share to the width: weights 1, 2, 2
	 * and width 500 give col 2 an x of 500 * 3 / 5 = 300.
	 */
	protected float colX(int col, float width) {
		float sum = 0, before = 0;
		for (int i = 0; i < weights.length; i++) {
			sum += weights[i];
			if (i < col)
				before += weights[i];
		}
		return width * before / sum;
	}

	protected float colW(int col, float width) {
		float sum = 0;
		for (float w : weights)
			sum += w;
		// The same share rule gives the width, 500 * 2 / 5 = 200 for col 2 in that layout, so colX
		// plus colW of one column equals colX of the next.
		return width * weights[col] / sum;
	}
}
