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
import com.game.bai68.dialog.minigame.minipoker.HistoryMiniPokerInfo;
import com.game.bai68.dialog.minigame.minipoker.MiniPokerCard;
import com.game.bai68.dialog.minigame.slot3row.HistorySlot;
import com.game.bai68.dialog.minigame.taixiu.HistoryTXInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

/**
 * The player's own mini game history, kept on the device for the session: one list per game,
 * newest first, shown one game at a time. The dialog's backdrop is hidden, so the close button
 * here is the only way out.
 */
public class GroupLichSu extends BaseGroup {
	public static final byte TX = 0, MINIPOKER = 1, SLOT = 2;

	private Label labelTitle;
	private Image bkgDetail;
	private Group header;
	private ScrollPane scroll;
	private Table table;
	private float[] weights;

	// Created in initGroup and given no initialiser, since initGroup runs before field
	// initialisers would.
	private ArrayList<HistoryTXInfo> listTX;
	private ArrayList<HistoryMiniPokerInfo> listMiniPoker;
	private ArrayList<HistorySlot> listSlot;
	// The game whose rows are shown, or -1 before the first show.
	private byte type;

	public GroupLichSu(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		listTX = new ArrayList<>();
		listMiniPoker = new ArrayList<>();
		listSlot = new ArrayList<>();
		type = -1;

		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 440);
		addActor(bkg);

		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		labelTitle = new Label("LỊCH SỬ", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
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
		bkgDetail.setWidth(getWidth() - 80);
		bkgDetail.setPosition(40, getHeight() - 120);
		addActor(bkgDetail);

		header = new Group();
		header.setTouchable(Touchable.disabled);
		addActor(header);

		table = new Table();
		scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
		scroll.setScrollingDisabled(true, false);
		scroll.setSize(bkgDetail.getWidth() - 10, getHeight() - 135);
		scroll.setPosition(bkgDetail.getX() + 5, 20);
		addActor(scroll);
	}

	/** Drops every game's history; the next login starts empty. */
	public void resetData() {
		listTX.clear();
		listMiniPoker.clear();
		listSlot.clear();
		if (type != -1)
			showType(type);
	}

	public void addItemTX(HistoryTXInfo info) {
		listTX.add(0, info);
		refresh(TX);
	}

	public void addItemMiniPoker(HistoryMiniPokerInfo info) {
		listMiniPoker.add(0, info);
		refresh(MINIPOKER);
	}

	public void addItemSlot(HistorySlot info) {
		listSlot.add(0, info);
		refresh(SLOT);
	}

	/** A row that arrives while its game's history is open shows at once. */
	private void refresh(byte t) {
		if (dialog.isShowing && type == t)
			showType(t);
	}

	/** Rebuilds the title, header and rows for the game t (TX, MINIPOKER or SLOT). */
	public void showType(byte t) {
		type = t;
		if (t == TX) {
			setHeader("LỊCH SỬ TÀI XỈU", new String[] { "PHIÊN", "THỜI GIAN", "KẾT QUẢ", "CỬA ĐẶT", "ĐẶT", "TRẢ LẠI", "NHẬN" },
					new float[] { 0.8f, 1.8f, 1.4f, 0.8f, 1, 1, 1 });
			for (int i = 0; i < listTX.size(); i++) {
				HistoryTXInfo info = listTX.get(i);
				Group row = newRow(i, 0);
				addCell(row, 0, "#" + info.id, Color.WHITE);
				addCell(row, 1, info.time, Color.WHITE);
				addCell(row, 2, info.result.face1 + "-" + info.result.face2 + "-" + info.result.face3 + " = "
						+ info.result.getRs() + " " + info.result.getTypeSt(), Color.YELLOW);
				addCell(row, 3, info.cuaDat == 1 ? "Tài" : "Xỉu", Color.WHITE);
				addCell(row, 4, BaseInfo.formatMoneyDetail(info.dat), Color.CYAN);
				addCell(row, 5, BaseInfo.formatMoneyDetail(info.traLai), Color.CYAN);
				addCell(row, 6, BaseInfo.formatMoneyDetail(info.nhan), Color.YELLOW);
				table.add(row);
			}
		} else if (t == MINIPOKER) {
			setHeader("LỊCH SỬ MINI POKER", new String[] { "PHIÊN", "THỜI GIAN", "CƯỢC", "THẮNG", "KẾT QUẢ" },
					new float[] { 1, 1.6f, 1, 1, 2 });
			for (int i = 0; i < listMiniPoker.size(); i++) {
				HistoryMiniPokerInfo info = listMiniPoker.get(i);
				Group row = newRow(i, 60);
				addCell(row, 0, "#" + info.idMatch, Color.WHITE);
				addCell(row, 1, info.time, Color.WHITE);
				addCell(row, 2, BaseInfo.formatMoneyDetail(info.bet), Color.CYAN);
				addCell(row, 3, BaseInfo.formatMoneyDetail(info.win), Color.YELLOW);
				addCards(row, 4, info.result);
				table.add(row);
			}
		} else {
			setHeader("LỊCH SỬ TRỨNG PHỤC SINH", new String[] { "PHIÊN", "THỜI GIAN", "CƯỢC", "SỐ DÒNG", "THẮNG", "DÒNG THẮNG" },
					new float[] { 1, 1.6f, 1, 0.8f, 1, 1.6f });
			for (int i = 0; i < listSlot.size(); i++) {
				HistorySlot info = listSlot.get(i);
				Group row = newRow(i, 0);
				addCell(row, 0, "#" + info.idMatch, Color.WHITE);
				addCell(row, 1, info.time, Color.WHITE);
				addCell(row, 2, BaseInfo.formatMoneyDetail(info.bet), Color.CYAN);
				addCell(row, 3, "" + info.lineBet, Color.WHITE);
				addCell(row, 4, BaseInfo.formatMoneyDetail(info.win), Color.YELLOW);
				// result holds the 0-based indexes of the winning lines; they are shown 1-based.
				String lines = "";
				if (info.result != null) {
					for (int j = 0; j < info.result.length; j++)
						lines += (j > 0 ? ", " : "") + (info.result[j] + 1);
				}
				addCell(row, 5, lines, Color.WHITE);
				table.add(row);
			}
		}
		scroll.setScrollY(0);
	}

	private void setHeader(String title, String[] names, float[] weights) {
		this.weights = weights;
		labelTitle.setText(title);
		header.clear();
		table.clear();
		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().fontBold, Color.WHITE);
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
				line.setPosition(label.getX() + label.getWidth(), label.getY() - 9);
				header.addActor(line);
			}
		}
	}

	private Group newRow(int i, float height) {
		table.row();
		table.align(Align.top);
		Image bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion(i % 2 == 0 ? "doithuong_ds_bg2" : "doithuong_ds_bg1"));
		bkgRow.setWidth(scroll.getWidth());
		if (height > 0)
			bkgRow.setHeight(height);
		Group row = new Group();
		row.setSize(bkgRow.getWidth(), bkgRow.getHeight());
		row.addActor(bkgRow);
		return row;
	}

	private void addCell(Group row, int col, String text, Color color) {
		Label label = new Label(text, new Label.LabelStyle(ResourceManager.shared().font, color));
		label.setWidth(colW(col, row.getWidth()));
		label.setAlignment(Align.center);
		label.setFontScale(0.8f);
		label.setPosition(colX(col, row.getWidth()), row.getHeight() / 2 - label.getHeight() / 2);
		row.addActor(label);
	}

	private void addCards(Group row, int col, int[] cards) {
		if (cards == null)
			return;
		float h = row.getHeight() - 8;
		float w = h * MiniPokerCard._W() / MiniPokerCard._H();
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

	private float colX(int col, float width) {
		float sum = 0, before = 0;
		for (int i = 0; i < weights.length; i++) {
			sum += weights[i];
			if (i < col)
				before += weights[i];
		}
		return width * before / sum;
	}

	private float colW(int col, float width) {
		float sum = 0;
		for (float w : weights)
			sum += w;
		return width * weights[col] / sum;
	}
}
