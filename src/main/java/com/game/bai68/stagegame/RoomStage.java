/*
 * Shows the room list for the current game: a header row, a vertically scrolling table of rows
 * built from TableItem lists, a quick-join button, a bet-level picker button and a game icon
 * chosen in openStage. createScollPane rebuilds everything that depends on the list. It puts
 * occupied tables first, filters them by the chosen stake muccuoc, adds one clickable row per
 * shown table, and builds a new ChonMucCuoc picker from the distinct stakes. A row click checks
 * the player's balance, then offers a top-up, opens a buy-in dialog for some games, or sends a
 * join request. setMucCuoc stores a stake choice and asks the server for a fresh room list.
 */
package com.game.bai68.stagegame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.TableItem;
import com.game.bai68.group.ChonMucCuoc;
import com.game.bai68.group.CommonGroup;
import com.game.bai68.group.NumberPlayer;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.GameStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.MyColor;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class RoomStage extends GameStage {
	BitmapFont font;

	Music music_bg;
	byte nextScreen;

	/**
	 * Only a starting value; the constructor overwrites it once the background's height is known.
	 */
	float ybkgListroom = 0.15f * MainGame._HEIGHT;
	float hlblTable = 0.16f * MainGame._HEIGHT;
	private ChonMucCuoc chonmuccuoc;
	/**
	 * -1 means no stake filter; any other value keeps only tables whose money equals it.
	 */
	public int muccuoc = -1;
	/**
	 * Created at field initialisation with this stage, and moved to the end of the child list on
	 * every refresh so it stays on top.
	 */
	public CommonGroup commonGroup = new CommonGroup(RoomStage.this);

	/**
	 * Starts with the phom icon; openStage swaps the drawable for the current game.
	 */
	private Image imageNameGame = new Image(ResourceManager.shared().atlasMain
			.findRegion("gameicon/phom"));

	private Image bkgListroom;
	float xbkgListroom, hListroom;
	Table table;
	ScrollPane scrollPane;
	/**
	 * Rows alternate between these two styles by visible-row count; both use the same up and down
	 * drawables.
	 */
	private TextButton.TextButtonStyle[] rowStyles;
	private Label lblTable, lblCuoc, lblPlayerNumber, lb_status;

	private Sprite sp_sangtren, sp_sangduoi;
	public MyButton btn_lammoi, btn_chonmuccuoc;
	public MyButton btn_choingay;

	public RoomStage(final MainScreen screen) {
		super(screen);

		imageNameGame.setPosition(10, MainGame._HEIGHT / 2 - imageNameGame.getHeight()
				/ 2);
		addActor(imageNameGame);

		// The nine-patch keeps the top 50 and bottom 10 pixels unstretched when the height is
		// changed below.
		bkgListroom = new Image(new NinePatch(
				ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
		// The panel is 160 shorter than the screen, and centring it leaves 80 above and below:
		// with _HEIGHT 720 it is 560 tall at y = 360 - 280 = 80.
		bkgListroom.setSize(bkgListroom.getWidth(), MainGame._HEIGHT - 160);
		// Right-aligned with a 10-pixel margin.
		xbkgListroom = MainGame._WIDGTH - bkgListroom.getWidth() - 10;
		ybkgListroom = MainGame._HEIGHT / 2 - bkgListroom.getHeight() / 2;
		bkgListroom.setPosition(xbkgListroom, ybkgListroom);
		addActor(bkgListroom);

		// The scroll area is 80 shorter than the panel and starts 25 above its bottom, so its top
		// is 55 below the panel's top. That leaves room for the header labels at top - 45.
		hListroom = bkgListroom.getHeight() - 80f;
		table = new Table();
		scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Horizontal scrolling is off, so rows only scroll vertically.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(bkgListroom.getWidth(), hListroom);
		scrollPane.setPosition(xbkgListroom, ybkgListroom + 25);
		addActor(scrollPane);

		rowStyles = new TextButton.TextButtonStyle[2];
		TextButton.TextButtonStyle _textStyle1 = new TextButton.TextButtonStyle();
		_textStyle1.font = ResourceManager.shared().font;
		_textStyle1.down = new TextureRegionDrawable(
				ResourceManager.shared().bkgrow2);
		_textStyle1.up = new TextureRegionDrawable(
				ResourceManager.shared().bkgrow1);
		rowStyles[0] = _textStyle1;

		TextButton.TextButtonStyle _textStyle2 = new TextButton.TextButtonStyle();
		_textStyle2.font = ResourceManager.shared().font;
		_textStyle2.down = new TextureRegionDrawable(
				ResourceManager.shared().bkgrow2);
		_textStyle2.up = new TextureRegionDrawable(
				ResourceManager.shared().bkgrow1);
		rowStyles[1] = _textStyle2;

		// Five equal header columns across the panel width minus 40; the player column takes two
		// of them. A panel 840 wide gives wLb = 160.
		float wLb = (bkgListroom.getWidth() - 40) / 5;
		float yLb = ybkgListroom + bkgListroom.getHeight() - 45;

		Label.LabelStyle labelStyle = new Label.LabelStyle(
				ResourceManager.shared().font_blue, Color.WHITE);

		// This label is never added to the stage. Its position and width anchor the next header
		// label, the first divider and the bet picker button.
		lblTable = new Label("Chọn cược", labelStyle);
		lblTable.setPosition(bkgListroom.getX() + 25, yLb);
		lblTable.setWidth(wLb);

		lblCuoc = new Label("Cần", labelStyle);
		lblCuoc.setPosition(lblTable.getX() + lblTable.getWidth(), yLb);
		lblCuoc.setWidth(wLb);
		lblCuoc.setAlignment(Align.center);
		addActor(lblCuoc);

		lblPlayerNumber = new Label("Người chơi", labelStyle);
		lblPlayerNumber.setPosition(lblCuoc.getX() + lblCuoc.getWidth(), yLb);
		lblPlayerNumber.setWidth(wLb * 2);
		lblPlayerNumber.setAlignment(Align.center);
		addActor(lblPlayerNumber);

		lb_status = new Label("Tình trạng", labelStyle);
		lb_status.setPosition(
				lblPlayerNumber.getX() + lblPlayerNumber.getWidth(), yLb);
		lb_status.setWidth(wLb);
		lb_status.setAlignment(Align.center);
		addActor(lb_status);

		// Each divider sits 10 right of a header column's end and 5 below the label line.
		Image image = new Image(ResourceManager.shared().atlasMain
				.findRegion("line3"));
		image.setPosition(lblTable.getX() + lblTable.getWidth() + 10,
				lblTable.getY() - 5);
		image.setHeight(37);
		addActor(image);

		Image image_1 = new Image(ResourceManager.shared().atlasMain
				.findRegion("line3"));
		image_1.setPosition(lblCuoc.getX() + lblCuoc.getWidth() + 10,
				lblCuoc.getY() - 5);
		image_1.setHeight(37);
		addActor(image_1);

		Image image_2 = new Image(ResourceManager.shared().atlasMain
				.findRegion("line3"));
		image_2.setPosition(lblPlayerNumber.getX()
				+ lblPlayerNumber.getWidth() + 10, lblPlayerNumber.getY() - 5);
		image_2.setHeight(37);
		addActor(image_2);

		sp_sangtren = new Sprite(ResourceManager.shared().atlasMain
				.findRegion("home_top"));
		sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight());
		sp_sangduoi = new Sprite(ResourceManager.shared().atlasMain
				.findRegion("home_bottom"));
		sp_sangduoi.setPosition(0, 0);

		btn_lammoi = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("btn_reload")) {

			@Override
			public void precessClicked() {
				// The waiting dialog goes up before the room list is requested.
				screen.dialogWaitting.onShow();
				SendData.onUpdateRoom();

			}
		};

		btn_chonmuccuoc = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("chonmuccuoc"),
				"Chọn cược", ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {

				chonmuccuoc.appear();
			}
		};
		// Moving the label to x = -130 puts the text to the left of the button image. It gets its
		// own listener so a click on the text also opens the picker.
		btn_chonmuccuoc.label.setWidth(wLb);
		btn_chonmuccuoc.label.setPosition(-130, 0);
		btn_chonmuccuoc.label.setTouchable(Touchable.enabled);
		btn_chonmuccuoc.label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				chonmuccuoc.appear();
			}
		});

		btn_choingay = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("choingay"), "", ResourceManager.shared().fontbutton,
				Color.WHITE) {
			@Override
			public void precessClicked() {
				// Quick join sends the request with no local balance check.
				SendData.onAutoJoinTable();
			}
		};

		btn_lammoi.setPosition(MainGame._WIDGTH - btn_lammoi.getWidth() - 10, 0);
		btn_choingay.setPosition(MainGame._WIDGTH / 2 - btn_choingay.getWidth() / 2, 0);
		// x = lblTable.x + 130 - 10, so the shifted label starts 10 left of the first header
		// column.
		btn_chonmuccuoc.setPosition(
				lblTable.getX() - btn_chonmuccuoc.label.getX() - 10,
				lblTable.getY() + 5);
		addActor(btn_choingay);
		addActor(btn_chonmuccuoc);
		addActor(commonGroup);
	}

	// Occupied tables first, then empty ones
	private ArrayList<TableItem> sortList(ArrayList<TableItem> listTable) {
		ArrayList<TableItem> _listTable = new ArrayList<TableItem>();
		int i;
		for (i = 0; i < listTable.size(); i++) {
			if (listTable.get(i).nUser > 0) {
				_listTable.add(listTable.get(i));
			}
		}
		// Order within each group is kept, so nUser [0,3,0,1] becomes [3,1,0,0]; a negative nUser
		// matches neither loop and is dropped.
		for (i = 0; i < listTable.size(); i++) {
			if (listTable.get(i).nUser == 0) {
				_listTable.add(listTable.get(i));
			}
		}

		return _listTable;
	}

	public void createScollPane(ArrayList<TableItem> listTable) {
		ArrayList<TableItem> list = sortList(listTable);
		ArrayList<TableItem> listTableTemp = new ArrayList<TableItem>();

		// If the chosen stake appears on no table (muccuoc 500 while the stakes are 100 and 200),
		// every table is shown and the filter and button text are reset.
		if (muccuoc != -1) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).money == muccuoc) {
					listTableTemp.add(list.get(i));
				}
			}
			if (listTableTemp.isEmpty()) {
				listTableTemp.addAll(list);
				muccuoc = -1;
				btn_chonmuccuoc.setText("Chọn cược");
			}
		} else {
			listTableTemp.addAll(list);
		}

		// Clearing removes the previous refresh's rows before new ones are added.
		table.clear();
		table.align(Align.top);
		// count counts only rows actually shown, so skipped full tables do not break the style
		// alternation. The row name i still indexes listTableTemp.
		int count = 0;
		int i = 0;

		// An exception stops row building at that table, but the picker and common group below are
		// still rebuilt.
		try {
			for (i = 0; i < listTableTemp.size(); i++) {

				final TableItem tableItem = listTableTemp.get(i);

				// Optionally hide full tables
				if (InfoGame.isAnBanFull
						&& (tableItem.nUser == tableItem.maxUser)) {
					continue;
				}
				table.row();
				final Group group0 = new Group();

				TextButton bkgRow = new TextButton("", rowStyles[count % 2]);
				bkgRow.setName(i + "");

				bkgRow.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						// When the balance is short, the listener passed to the confirm dialog
						// opens dialogNapTien when its dismiss callback fires.
						if (BaseInfo.gI().mainInfo.money < tableItem.needMoney) {
							screen.dialogConfirm
									.onShow(
											"Bạn cần có ít nhât "
													+ BaseInfo
															.formatMoney(tableItem.needMoney)
													+ " để vào bàn! Bạn muốn nạp thêm?",
											new ChildScrListener() {
												@Override
												public void onChildScrDismiss() {
													screen.dialogNapTien.onShow();
												}
											});
						} else {
							// Seat count and entry money are stored globally before any join path
							// runs.
							BaseInfo.gI().numberPlayer = tableItem.maxUser;
							BaseInfo.gI().moneyNeedTable = tableItem.needMoney;
							// For these four game IDs a buy-in dialog opens with needMoney,
							// maxMoney and the table id; every other game sends the join directly
							// with the player name and the table id.
							if (screen.game.gameID == GameID.POKER
									|| screen.game.gameID == GameID.XITO
									|| screen.game.gameID == GameID.LIENG
									|| screen.game.gameID == GameID.JOKER17) {
								screen.dialogRutTien
										.onShow(tableItem.needMoney,
												tableItem.maxMoney, 0,
												tableItem.id, 0, 0);

							} else {
								SendData.onJoinTable(
										BaseInfo.gI().mainInfo.namePlayer,
										tableItem.id, "", -1);
							}
						}

					}
				});

				group0.addActor(bkgRow);

				// The row is narrowed by 10, and the group takes the row's final size so the
				// labels align to it.
				bkgRow.setWidth(bkgRow.getWidth() - 10);
				group0.setSize(bkgRow.getWidth(), bkgRow.getHeight());
				Label lblTableName = null;
				// Label bottoms sit 15 below the row's vertical middle.
				float yLabel = bkgRow.getHeight() / 2 - 15;
				// In game 9, maxMoney and maxUser pick the label suffix. A table that matches none
				// of the three cases, like every other game's, shows its stake alone.
				if (screen.game.gameID == GameID.CHAN) {
					if (tableItem.maxMoney == 0) {
						lblTableName = new Label(
								BaseInfo.formatMoneyWithIcon(tableItem.money)
										+ " Tập sự",
								ResourceManager.shared().skinMain);
					}
					if (tableItem.maxMoney == 1 && tableItem.maxUser == 4) {
						lblTableName = new Label(
								BaseInfo.formatMoneyWithIcon(tableItem.money)
										+ " Nâng cao",
								ResourceManager.shared().skinMain);
					}
					if (tableItem.maxMoney == 1 && tableItem.maxUser == 2) {
						lblTableName = new Label(
								BaseInfo.formatMoneyWithIcon(tableItem.money)
										+ " Solo - NC",
								ResourceManager.shared().skinMain);
					}
				}
				if (lblTableName == null) {
					lblTableName = new Label(""
							+ BaseInfo.formatMoneyWithIcon(tableItem.money),
							ResourceManager.shared().skinMain);
				}
				lblTableName.setTouchable(Touchable.disabled);
				// Each row has five columns: stake at x 10, needed money at 10 + wlb, and player
				// count centred near the middle of the two-column player area.
				float wlb = bkgRow.getWidth() / 5;
				lblTableName.setPosition(10, yLabel);
				lblTableName.setAlignment(Align.center);
				lblTableName.setWidth(wlb);
				group0.addActor(lblTableName);

				Label lblMucCuoc = new Label("" + BaseInfo.formatMoneyWithIcon(tableItem.needMoney),
						ResourceManager.shared().skinMain);
				lblMucCuoc.setTouchable(Touchable.disabled);
				lblMucCuoc.setWidth(wlb);
				lblMucCuoc.setPosition(lblTableName.getX()
						+ lblTableName.getWidth(), yLabel);
				lblMucCuoc.setAlignment(Align.center);

				lblTableName.setAlignment(Align.center);
				group0.addActor(lblMucCuoc);

				NumberPlayer status = new NumberPlayer(tableItem.nUser,
						tableItem.maxUser);
				status.setPosition(
						lblMucCuoc.getX() + lblMucCuoc.getWidth() + wlb
								- status.getWidth() / 2 + 10,
						group0.getHeight() / 2);
				group0.addActor(status);

				Label lblStatus = new Label("Tình trạng",
						ResourceManager.shared().skinMain);
				lblStatus.setTouchable(Touchable.disabled);
				// The status column starts at 4 * wlb, without the 10 offset the stake and money
				// columns use.
				lblStatus.setPosition(4 * wlb, yLabel);
				lblStatus.setWidth(wlb);
				lblStatus.setAlignment(Align.center);
				group0.addActor(lblStatus);
				// A lock value of 1 takes precedence over status; otherwise status 0 shows the
				// playing text and any other value shows the not-started text.
				if (tableItem.lock == 1) {
					lblStatus.setText("KHÓA");
					lblStatus.setColor(MyColor.BLUE);

				} else {
					if (tableItem.status == 0) {
						lblStatus.setText("Đang chơi");

					} else {
						lblStatus.setText("Chưa chơi");
					}
				}
				table.add(group0);
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new bet picker is created and added on every refresh, in place of the earlier one.
		if (chonmuccuoc != null) {
			chonmuccuoc.remove();
		}
		chonmuccuoc = new ChonMucCuoc(RoomStage.this);
		// The picker is centred 15 right of the button's origin and hangs directly below it.
		chonmuccuoc.setPosition(btn_chonmuccuoc.getX() + 15 - chonmuccuoc.getW()
				/ 2, btn_chonmuccuoc.getY() - chonmuccuoc.getH());
		chonmuccuoc.setVisible(false);
		addActor(chonmuccuoc);

		// -1 comes first as the no-filter choice, then each distinct stake from the full sorted
		// list (not the filtered one) in first-seen order. Stakes 100, 200, 100 give [-1, 100,
		// 200].
		ArrayList<Integer> muccuocs = new ArrayList<Integer>();
		muccuocs.add(-1);
		for (i = 0; i < list.size(); i++) {
			if (!muccuocs.contains(list.get(i).money)) {
				muccuocs.add(list.get(i).money);
			}
		}

		chonmuccuoc.setInfo(muccuocs, muccuoc);

		// Removing and re-adding the group makes it the last child again, so it draws above the
		// new picker.
		commonGroup.remove();
		addActor(commonGroup);

		// Scroll position 0 shows the top of the rebuilt list.
		scrollPane.setScrollY(0);
	}

	public void setMucCuoc(int muccuoc) {
		// Only the stored filter changes here; the shown rows change the next time createScollPane
		// runs.
		this.muccuoc = muccuoc;
		if (muccuoc == -1) {
			btn_chonmuccuoc.setText("Chọn cược");
		} else {
			btn_chonmuccuoc.setText("" + BaseInfo.formatMoneyDetail(muccuoc));
		}
		screen.dialogWaitting.onShow();
		SendData.onUpdateRoom();

	}

	@Override
	public void draw() {
		// As in the menu, the two sprites are drawn in their own batch pass before the actors.
		getBatch().begin();
		sp_sangduoi.draw(getBatch());
		sp_sangtren.draw(getBatch());
		getBatch().end();
		super.draw();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void openStage() {
		super.openStage();
		// Game IDs with no case keep the phom icon; both Mau Binh variants use the same icon.
		String name = "gameicon/phom";
		switch (screen.game.gameID) {
		case GameID.PHOM:
			name = "gameicon/phom";
			break;
		case GameID.TLMN:
			name = "gameicon/tlmn";
			break;
		case GameID.XITO:
			name = "gameicon/xito";
			break;
		case GameID.NEW_MAUBINH:
			name = "gameicon/maubinh";
			break;
		case GameID.BACAY:
			name = "gameicon/bacay";
			break;
		case GameID.LIENG:
			name = "gameicon/lieng";
			break;
		case GameID.XAM:
			name = "gameicon/xam";
			break;
		case GameID.XOCDIA:
			name = "gameicon/xocdia";
			break;
		case GameID.POKER:
			name = "gameicon/poker";
			break;
		case GameID.CHAN:
			name = "gameicon/gamechan";
			break;
		case GameID.MAUBINHNHANH:
			name = "gameicon/maubinh";
			break;

		}
		imageNameGame.setDrawable(new TextureRegionDrawable(ResourceManager
				.shared().atlasMain.findRegion(name)));
	}

	public void initIOSReview() {
		// Only the common group reacts to review mode on this stage.
		commonGroup.initReview();
	}

}
