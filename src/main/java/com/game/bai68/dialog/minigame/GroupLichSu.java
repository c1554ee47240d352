package com.game.bai68.dialog.minigame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.minigame.minipoker.HistoryMiniPokerInfo;
import com.game.bai68.dialog.minigame.slot3row.HistorySlot;
import com.game.bai68.dialog.minigame.taixiu.HistoryTXInfo;
import com.game.bai68.statics.BaseInfo;

import java.util.ArrayList;

/**
 * The player's own mini game history, kept on the device for the session: one list per game,
 * newest first, shown one game at a time. The dialog's backdrop is hidden, so the close button
 * here is the only way out.
 */
public class GroupLichSu extends GroupBXH {
	/**
	 * Values of showType's t and of type. Any value other than TX or MINIPOKER falls through to
	 * the slot layout.
	 */
	public static final byte TX = 0, MINIPOKER = 1, SLOT = 2;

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
		// These three lists hold the history of every game, and their order is the order of the
		// rows: index 0 is drawn first.
		listTX = new ArrayList<>();
		listMiniPoker = new ArrayList<>();
		listSlot = new ArrayList<>();
		type = -1;

		super.initGroup();
		labelTitle.setText("LỊCH SỬ");
	}

	/** Drops every game's history; the next login starts empty. */
	public void resetData() {
		listTX.clear();
		listMiniPoker.clear();
		listSlot.clear();
		// Before the first show there is no open view to redraw, and showType(-1) would fall into
		// the slot branch.
		if (type != -1)
			showType(type);
	}

	public void addItemTX(HistoryTXInfo info) {
		// Inserting at index 0 keeps the list newest first, so a new result lands at the top of
		// the table.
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
		// Rows for a game that is not on screen wait in their list until the next showType.
		if (dialog.isShowing && type == t)
			showType(t);
	}

	/** Rebuilds the title, header and rows for the game t (TX, MINIPOKER or SLOT). */
	public void showType(byte t) {
		type = t;
		if (t == TX) {
			// The weights array has one width share per header label, in the same order, so the
			// two arrays must stay the same length.
			setHeader("LỊCH SỬ TÀI XỈU", new String[] { "PHIÊN", "THỜI GIAN", "KẾT QUẢ", "CỬA ĐẶT", "ĐẶT", "TRẢ LẠI", "NHẬN" },
					new float[] { 0.8f, 1.8f, 1.4f, 0.8f, 1, 1, 1 });
			for (int i = 0; i < listTX.size(); i++) {
				HistoryTXInfo info = listTX.get(i);
				Group row = newRow(i, 0);
				addCell(row, 0, "#" + info.id, Color.WHITE);
				addCell(row, 1, info.time, Color.WHITE);
				addCell(row, 2, info.result.face1 + "-" + info.result.face2 + "-" + info.result.face3 + " = "
						+ info.result.getRs() + " " + info.result.getTypeSt(), Color.YELLOW);
				// Only 1 reads as Tài. Every other value, 0 included, shows Xỉu.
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
		// After a rebuild the view goes back to the top, where the newest row is.
		scroll.setScrollY(0);
	}
}
