/*
 * Base stage for the card-table screens: it builds the shared layout (background, table sprite,
 * rule and table labels, top and side buttons, turn timer bar, focus arrow, reaction group),
 * places the seats and turns server messages into seat updates. Seat 0 holds the local player, and
 * every other player is rotated into a seat by server position relative to the local one. Most
 * handlers find a seat by nick through getPlayer. Subclasses supply initPlayer,
 * onJoinTableSuccess(String) and setMasterSecond, and override the empty per-game hooks. A round
 * goes through join (onJoinTableSuccess), start (startTableOk), turns (setTurn, onFireCard) and
 * finish (onFinishGame), which then leaves the table if the player asked to leave.
 */
package com.game.bai68.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.InfoWin;
import com.game.bai68.components.InfoWinTo;
import com.game.bai68.components.PlayerInfo;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.HistoryChat;
import com.game.bai68.group.VatPham;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.player.groups.React;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.casino.ChanStage4;
import com.game.bai68.stagegame.casino.Joker17Stage;
import com.game.bai68.stagegame.casino.MauBinhStage;
import com.game.bai68.stagegame.casino.PhomStage;
import com.game.bai68.stagegame.casino.PhomStage2;
import com.game.bai68.stagegame.casino.TLMNStage;
import com.game.bai68.stagegame.casino.TLMNStage2;
import com.game.bai68.stagegame.casino.XamStage;
import com.game.bai68.stagegame.casino.XamStage2;
import com.game.bai68.stagegame.casino.XocDiaStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.BrigdeToLogic;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.ScreenshotFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public abstract class CasinoStage extends GameStage {
	/**
	 * One seat per table position, indexed like posPlayer. Index 0 is the local player, and most
	 * loops here assume every entry up to nUsers is non-null.
	 */
	public ABSUser players[];
	/**
	 * Screen anchor for each seat, filled by initPos according to nUsers and the concrete stage
	 * type.
	 */
	public Vector2[] posPlayer;
	public float xCenter;
	/**
	 * Seat count, which sets the size of posPlayer and the bound of most seat loops. The layouts
	 * in initPos cover 2, 4, 5, 6 and 9.
	 */
	public int nUsers = 4;
	public boolean isPlaying = false;
	/**
	 * Indexed by the rule byte from the server through setLuatChoi, so only 0 and 1 are valid
	 * indices.
	 */
	protected String rules[] = new String[] { "TẬP SỰ", "NÂNG CAO", };
	protected String nameGame = "gameicon/icon_tlmn";

	protected Label lblTableName;
	public Label lableOtherPlayer;
	public MyButton otherPlayer;
	protected Label luatChoi;
 /**
  * Countdown bar and its background, created hidden in addButton and shown only by
  * onTimeAuToStart.
  */
 protected Image timeBar, timeBarBg;
 protected int turntime = 30;
 protected String turnName = "";
 /**
  * Nick of the table master, set on join and by setMaster, and passed back to
  * onJoinTableSuccess(String) when a game finishes.
  */
 public String masterID;
 public byte rule;
 protected boolean isReceiveInFoWinPlayer = false;
 /**
  * Reset to -1 at start and finish of each game.
  */
 public int preCard = -1;
 public int prevPlayer = -1;
 /**
  * In setTurn this briefly holds a clock time in milliseconds for the seat's timer and is then
  * overwritten with the table's turn length.
  */
 public long timeReceiveTurn;
 public ArrayCard cardTable;
 public boolean isStart;
 public boolean isExit;
 public Sprite table;

 public int[] tableArrCard;
 public ArrayCard tableArrCard1;
 public ArrayCard tableArrCard2;


	/**
	 * Nick of the last player who fired cards, cleared by onFinishGame.
	 */
	protected String nickFire = "";
	protected int count = 1;
	protected boolean finishTurn;

	/**
	 * Runs before the constructor body, so the constructor can still resize it or replace it for
	 * XocDiaStage.
	 */
	public Sprite sp_background = new Sprite(ResourceManager.shared().background2);

	public CasinoStage(MainScreen screen) {
		super(screen);
		sp_background.setSize(MainGame._WIDGTH, MainGame._HEIGHT);

		// XocDiaStage gets its own atlas background, which needs the same full-screen resize as
		// the default one.
		if (this instanceof XocDiaStage) {
			sp_background = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoc_bg"));
			sp_background.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		}


		// //////table
		initBan();
		// Used only as a position reference for the two labels. It is never added to the stage
		// itself.
		Image bkg_muccuoc = new Image(ResourceManager.shared().atlasMain.findRegion("gameplay_muccuoc_bg"));
		bkg_muccuoc.setPosition(60, MainGame._HEIGHT - bkg_muccuoc.getHeight() - 10);
		bkg_muccuoc.setTouchable(Touchable.disabled);
		// //////label game name
		lblTableName = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lblTableName.setPosition(bkg_muccuoc.getX() + 10, bkg_muccuoc.getY() + 25);
		lblTableName.setTouchable(Touchable.disabled);
		lblTableName.setFontScale(.7f);
		addActor(lblTableName);
		// //////label luat choi
		luatChoi = new Label(rules[0], new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		luatChoi.setPosition(bkg_muccuoc.getX() + 10, bkg_muccuoc.getY() - 30);
		luatChoi.setAlignment(Align.left);
		luatChoi.setTouchable(Touchable.disabled);
		luatChoi.setFontScale(.8f);
		// Only ChanStage4 shows the rule label, but setLuatChoi still updates its text for every
		// stage.
		if(this instanceof ChanStage4) addActor(luatChoi);

		btnNapxu = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_naptien")) {
			@Override
			public void precessClicked() {
				screen.dialogNapTien.onShow();
			}
		};
		// Promotion badge pinned over the top-right corner of the top-up button, sticking out by a
		// quarter of its size. act and onJoinTableSuccess show it while InfoGame.inChargingEvent
		// is true.
		km = new Image(ResourceManager.shared().atlasMain.findRegion("km"));
		btnNapxu.addActor(km);
		km.setPosition(btnNapxu.getWidth() - (km.getWidth() * 3 / 4), btnNapxu.getHeight() - (km.getHeight() * 3 / 4));

		btn_caption = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_chupanh")) {
			@Override
			public void precessClicked() {
				// The button stays disabled until the screenshot handler reports back, which
				// blocks a second capture while one is in progress.
				btn_caption.setTouchable(Touchable.disabled);
				ScreenshotFactory.saveScreenshot("ID Match", new ScreenshotFactory.ScreenshotHandler() {

					@Override
					public void onComplete(final String location) {
						// The completion callback may arrive off the render thread, so the actor
						// and toast updates are posted back to it.
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								btn_caption.setTouchable(Touchable.enabled);
								screen.toast.showToast("Ảnh được lưu trong thư mục " + location);
							}
						});
						
					}
					
				});
				
			}
		};

  btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
   @Override
   public void precessClicked() {
    screen.dialogSetting.onShow();
   }
  };

  btn_Exit = new MyButton(ResourceManager.shared().atlasMain.findRegion("back")) {
   @Override
   public void precessClicked() {
    // While a round is running and the local seat is in it, a tap only toggles the request to
    // leave and swaps the icon. sendExit acts on that request at the end of the game. Otherwise
    // the player leaves at once.
    if (isPlaying && players[0].isPlaying()) {
     isExit = !isExit;
     if (isExit) {
      changeBackButton((byte) 1);
      screen.toast.showToast("Bạn sẽ rời bàn khi ván đánh kết thúc!");
     } else {
      changeBackButton((byte) 0);
      screen.toast.showToast("Hủy đăng ký rời bàn!");
     }
    } else {
     screen.dialogWaitting.onShow();
     SendData.onOutTable();
    }
   }
  };
  btn_Chat = new MyButton(ResourceManager.shared().atlasMain.findRegion("chat")) {
   @Override
   public void precessClicked() {
    screen.dialogCauThoai.onShow(screen.game.gameID);
   }
  };
  btn_Ketqua = new MyButton(ResourceManager.shared().atlasMain.findRegion("ketqua")) {
   @Override
   public void precessClicked() {
    // CasinoStage.this is needed here because plain this would be the anonymous button.
    if (CasinoStage.this instanceof XocDiaStage) {
     screen.dialogKQXocDia.onShow(BaseInfo.gI().kqXocDia);
    } else {
     screen.dialogKetQua.onShow(BaseInfo.gI().infoWin);
    }
   }
  };
  img_focus = new Image(ResourceManager.shared().atlasMain.findRegion("gameplay_arrow"));
  img_focus.setTouchable(Touchable.disabled);
  img_focus.setVisible(false);
  img_focus.setY(70);

  // The top row is laid out right to left from the settings button, and each button is placed from
  // its neighbour's position. The capture button is offset by the top-up button's width, not its
  // own.
  btn_Exit.setPosition(5, MainGame._HEIGHT - btnNapxu.getHeight() - 5);
  btnSetting.setPosition(MainGame._WIDGTH - btnSetting.getWidth() - 5, btn_Exit.getY());
  btnNapxu.setPosition(btnSetting.getX() - btnNapxu.getWidth() - 5, btn_Exit.getY() + 1);
  btn_caption.setPosition(btnNapxu.getX() - btnNapxu.getWidth() - 5, btn_Exit.getY());

  // Chat sits at the vertical middle of the left edge, and the result button sits directly above
  // it.
  btn_Chat.setPosition(5, MainGame._HEIGHT / 2 - btn_Chat.getHeight() / 2);
  btn_Ketqua.setPosition(btn_Chat.getX(), btn_Chat.getY() + btn_Chat.getHeight());

  addActor(btnNapxu);
  addActor(btnSetting);
  addActor(btn_Exit);
  addActor(btn_Chat);
  addActor(btn_Ketqua);

  // Players and card table are built in the same order for XamStage and TLMNStage as for the
  // default case. Only PhomStage builds the card table first. Keep this order in mind when
  // changing either init method.
  if (this instanceof XamStage || this instanceof TLMNStage) {
   initPlayer();
   initCardTable();
  } else if (this instanceof PhomStage) {
   initCardTable();
   initPlayer();

  } else {
   initPlayer();
   initCardTable();
  }
  addButton();
  initOther();
  addActor(btn_caption);
  addActor(img_focus);

  // Created last. The click catcher from initBan reads this field only when clicked, so the later
  // assignment is in place by then.
  groupReact = new React(this);
  addActor(groupReact);

 }

	/**
	 * Chat history is owned by the chat dialog, not by the stage.
	 */
	public HistoryChat getHistoryChat() {
		return screen.dialogCauThoai.getHistoryChat();
	}

	protected void initOther() {

	}

	protected void addButton() {
		// The bar and its background are nine-patches, so resizing keeps their ends intact. The
		// background is 20% of the screen wide and centred 100 px above the middle.
		timeBar = new Image(ResourceManager.shared().atlasMain.createPatch("bar2"));
		timeBarBg = new Image(ResourceManager.shared().atlasMain.createPatch("bar1"));
		timeBarBg.setWidth(.2f * MainGame._WIDGTH);
		timeBarBg.setPosition(MainGame._WIDGTH / 2 - timeBarBg.getWidth() / 2, MainGame._HEIGHT / 2 + 100);
		timeBar.setPosition(timeBarBg.getX(), timeBarBg.getY());
		addActor(timeBarBg);
		addActor(timeBar);
		timeBar.setVisible(false);
		timeBarBg.setVisible(false);


	}

	// The stage's move buttons (MoveButton).
	private final ArrayList<MyButton> moves = new ArrayList<MyButton>();

	/**
	 * A move button ("Đánh", "Bốc"…) at the bottom right: row 0 at the lowest spot, each next row
	 * above. It is hidden until the stage shows it on the player's turn (showMoves), and
	 * disableAllBtnTable hides it again.
	 */
	protected abstract class MoveButton extends MyButton {
		/**
		 * Each button adds itself to the stage and to moves on construction, so creating one is
		 * enough for disableAllBtnTable to hide it. For example, with a button 60 px high, row 0
		 * sits at y 10 and row 1 at y 80.
		 */
		public MoveButton(String text, int row) {
			super(ResourceManager.shared().atlasMain.findRegion("button1"), text.toUpperCase(), ResourceManager.shared().fontbutton,
					Color.WHITE, 0.9f);
			setPosition(MainGame._WIDGTH - 10 - getWidth(), 10 + row * (getHeight() + 10));
			setVisible(false);
			CasinoStage.this.addActor(this);
			moves.add(this);
		}
	}

	/** Shows the moves the turn allows, with the arrow over the first, the likely one. */
	protected void showMoves(MyButton... buttons) {
		// Visibility has to be set before setFocus, which ignores invisible buttons. At least one
		// button must be passed, or buttons[0] throws.
		for (MyButton button : buttons) {
			button.setVisible(true);
		}
		setFocus(buttons[0]);
	}

	/** Hides the move buttons and the arrow. */
	public void disableAllBtnTable() {
		for (MyButton move : moves) {
			move.setVisible(false);
		}
		setFocus(null);
	}

	protected void initCardTable() {

	}

	/**
	 * Only the first seat whose name matches is cleared, and null seats are skipped.
	 */
	public void removePlayer(String nick) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i] != null && players[i].getName().equals(nick)) {
				players[i].setExit();
				break;
			}
		}
	}

	/**
	 * The name has to match a seated player. If none does, the first empty seat is returned, and 0
	 * (the local seat) if every seat is full. For example, with seats 0 and 1 taken and nick not
	 * found, it returns 2. So an unknown nick never causes an index error, but it can point at the
	 * wrong seat.
	 */
	public int getPlayer(String nick) {
		int i;
		for (i = 0; i < nUsers; i++) {
			if (players[i].isSit() && players[i].getName().equals(nick)) {
				return i;
			}
		}
		for (i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				return i;
			}
		}
		return 0;
	}

	public abstract void initPlayer();

	public abstract void onJoinTableSuccess(String masterName);

	public React groupReact;

 /**
  * The message fields are read in a fixed order: rule byte, master nick, player count byte, turn
  * timer int, playing flag, min and max money ints. Then each player has name, server position,
  * money, gender, ready, follow money, full name and avatar URL. Any change on the server side
  * must keep this exact order.
  */
 public void onJoinTableSuccess(Message message) {

  try {
   if (InfoGame.inChargingEvent) {
    km.setVisible(true);
   } else {
    km.setVisible(false);
   }
   resetData();
   for (int i = 0; i < players.length; i++) {
    players[i].setExit(); // reset bàn
   }
   // setLuatChoi indexes rules directly, so a rule byte other than 0 or 1 throws here and is not
   // caught by the IOException handler.
   rule = message.reader().readByte();
   setLuatChoi(rule);
   String master = message.reader().readUTF();
   masterID = master;
   int len = message.reader().readByte();
   BaseInfo.gI().timerTurnTable = message.reader().readInt();
   isPlaying = message.reader().readBoolean();
   BaseInfo.gI().currentMinMoney = message.reader().readInt();
   BaseInfo.gI().currentMaxMoney = message.reader().readInt();

   PlayerInfo pl[] = new PlayerInfo[len];
   String name;
   int posServer;
   int money;
   byte gender;// nam hay nữ
   boolean ready;
   int folowMoney;
   String full_name;
   String url_avatar;
   // Stays 0 if the local player is not in the list, and then every other player is rotated as if
   // the local server position were 0.
   int indexmy = 0;
   int i;
   for (i = 0; i < len; i++) {
    name = message.reader().readUTF();
    posServer = message.reader().readByte();
    money = message.reader().readInt();
    gender = message.reader().readByte();
    ready = message.reader().readBoolean();

    folowMoney = message.reader().readInt();
    full_name = message.reader().readUTF();
    url_avatar = message.reader().readUTF();

    pl[i] = new PlayerInfo();
    pl[i].name = name;
    pl[i].posServer = posServer;
    pl[i].money = money;
    pl[i].gender = gender;
    pl[i].folowMoney = folowMoney;
    pl[i].full_name = full_name;
    pl[i].url_avatar = url_avatar;
    // The master is never marked ready. Only the master who is also the local player would get the
    // invite flag, but the check below clears it again for the local player.
    if (pl[i].name.equals(master)) {
     pl[i].isMaster = true;
     if (pl[i].name.equals(BaseInfo.gI().mainInfo.idPlayer)) {
      pl[i].isVisibleInvite = true;// tao xem moi
     } else {
      pl[i].isVisibleInvite = false;// tao xem mới
     }
    } else {
     pl[i].isReady = ready;
    }

    // The local player always goes to seat 0, and their server position becomes the base for
    // rotating every other player.
    if (pl[i].name.equals(BaseInfo.gI().mainInfo.idPlayer)) {
     pl[i].isVisibleInvite = false;
     players[0].CreateInfoPlayer(pl[i]);
     indexmy = pl[i].posServer;
    }
   }
   // Every empty non-local seat shows an invite first. setPlayerInfo then turns the invite off for
   // each seat it fills, so this loop must run before that one.
   for (i = 1; i < nUsers; i++) {
    if (!players[i].isSit()) {
     players[i].setInvite(true);
    }
   }
   for (i = 0; i < len; i++) {
    if (pl[i].posServer == indexmy) {
     continue;
    }
    setPlayerInfo(pl[i], indexmy);
   }

   // Subclass hook, run after all seats are filled so it can rely on seat contents.
   onJoinTableSuccess(master);
   setTableName(BaseInfo.gI().nameTale, BaseInfo.gI().idTable, BaseInfo.gI().moneyTable);
   screen.dialogWaitting.onHide(); // tat dialog cho
  } catch (IOException ex) {
   ex.printStackTrace();
  }
 }

 /**
  * Clears seats and round visuals (move buttons, timer, arrow, leave request, reactions) but keeps
  * masterID, rule and the player count.
  */
 public void resetData() {
  for (int i = 0; i < players.length; i++) {
   players[i].setExit(); // reset bàn
  }
  disableAllBtnTable();
  timeBar.setVisible(false);
  timeBarBg.setVisible(false);
  img_focus.setVisible(false);
  changeBackButton((byte) 0);
  isExit = false;
  groupReact.setVisible(false);
 }

 /**
  * Maps a server position to a local seat by rotating around the local player's position start,
  * wrapping by nUsers. For example, with 4 seats and start 2, server position 1 gives -1 + 4 = 3
  * and position 3 gives 1.
  */
 public void setPlayerInfo(PlayerInfo pl, int start) {
  if (players == null) {
   return;
  } else {
   int pos = pl.posServer - start;
   if (pos < 0) {
    pos += nUsers;
   }
   players[pos].CreateInfoPlayer(pl);
   players[pos].setInvite(false);
  }
 }

 /**
  * masterID is updated even when no seats exist yet. When the named master is the local player,
  * seats 1 and up show invites. Otherwise all invites are hidden. The master's ready flag is
  * cleared.
  */
 public void setMaster(String nick) {

  masterID = nick;
  if (players == null) {
   return;
  } else {
   for (int i = 0; i < nUsers; i++) {
    if (players[i] == null)
     continue;
    if (players[i].getName().equals(nick)) {
     players[i].setMaster(true);
     if (players[i].getName().equals(BaseInfo.gI().mainInfo.idPlayer)) {
      for (int j = 1; j < nUsers; j++) {
       players[j].setInvite(true);
      }
     } else {
      for (int j = 1; j < nUsers; j++) {
       players[j].setInvite(false);
      }
     }
     players[i].setReady(false);
    } else {
     players[i].setMaster(false);
    }
   }
  }
  setMasterSecond(nick);

 }

 /**
  * Game-specific follow-up to setMaster, called after the shared seat flags are set.
  */
 public abstract void setMasterSecond(String nick);

	protected void initBan() {
		table = new Sprite(ResourceManager.shared().banphom);
		table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2, MainGame._HEIGHT / 2 - table.getHeight() / 2 - 30);
		Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("dialog_bkg"));
		bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		// Fully transparent but still touchable, so a tap on any empty area of the table reaches
		// it and closes the reaction group.
		bkg.setColor(1, 1, 1, 0);
		bkg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				groupReact.hide();
			}

		});
		addActor(bkg);
	}

	/**
	 * Positions are anchors around the screen centre. The fixed sizes are those of the bottom bar,
	 * the avatar and the table area. Each seat-count branch sets a base layout, and specific stage
	 * types then override some seats.
	 */
	public void initPos() {
		posPlayer = new Vector2[nUsers];
		float hBar = 64;// chiều cao của bar dưới
		float hAva = 122;// chiều cao avatar
		float wAva = 82;// chiều rộng avatar
		xCenter = MainGame._WIDGTH / 2;
		float wTable = 580;
		float hTable = 270;
		if (nUsers == 2) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, 30);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2 + 20);
			// These second versions move the local seat to the left edge and nudge the opposite
			// seat 10 px lower than the base layout.
			if (this instanceof TLMNStage2 || this instanceof XamStage2 || this instanceof PhomStage2) {// cho ver 2
				posPlayer[0] = new Vector2(wAva, 30);
				posPlayer[1] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2 + 10);
			}
			if (this instanceof Joker17Stage) {
				posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 200, hAva / 3 + hBar);
				posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + 300, MainGame._HEIGHT / 2 + 50);
			}

		} else if (nUsers == 4) {
			posPlayer[0] = new Vector2(wAva, 30);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + wAva / 2, MainGame._HEIGHT / 2);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2 + 10);
			posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - wAva / 2, MainGame._HEIGHT / 2);
			// ChanStage4 centres the local seat and pulls the side seats 20 px closer than a full
			// avatar width from the table edge.
			if (this instanceof ChanStage4) {
				posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, 30);
				posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + wAva - 20, MainGame._HEIGHT / 2);
				posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - wAva + 20, MainGame._HEIGHT / 2);

			}
			if (this instanceof MauBinhStage) {
				posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 170, 30);
			}
		} 
	  else if (nUsers == 5) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, 30);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 50);
			posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 50);
			posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);

		} else if (nUsers == 6) {
			// With six seats the local player is not bottom centre. Seats 0 and 1 sit below the
			// table 170 px either side of the centre, and seats 4 and 3 mirror them above.
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 170, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + 170, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - 30);
			posPlayer[3] = new Vector2(posPlayer[1].x, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[4] = new Vector2(posPlayer[0].x, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - 30);
		} else if (nUsers == 9) {

			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, 30);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 4 + 25, MainGame._HEIGHT / 2 - hTable / 2 - 20);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + 20, MainGame._HEIGHT / 2 - hTable / 2 + 20);

			posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 + wTable / 4 + 25, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + 20, MainGame._HEIGHT / 2 + hTable / 2 - 50);
			posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - wTable / 4 - 25, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[6] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - 20, MainGame._HEIGHT / 2 + hTable / 2 - 50);
			posPlayer[8] = new Vector2(MainGame._WIDGTH / 2 - wTable / 4 - 25, MainGame._HEIGHT / 2 - hTable / 2 - 20);
			posPlayer[7] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - 20, MainGame._HEIGHT / 2 - hTable / 2 + 20);
		}

		// CHO XOC DIA
		if (this instanceof XocDiaStage) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 2 * wAva + 5, hAva / 2 - 40);
			posPlayer[1] = new Vector2(MainGame._WIDGTH - wAva / 2 - 75, posPlayer[0].y + hAva + 30);
			posPlayer[2] = new Vector2(posPlayer[1].x, posPlayer[1].y + hAva + 10);
			posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 + 130 + wAva / 2, MainGame._HEIGHT / 2 + hTable / 2 + 40);
			posPlayer[3] = new Vector2(posPlayer[4].x + wAva + 30, posPlayer[4].y);
			posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - 90 - wAva / 2, posPlayer[3].y);
			posPlayer[6] = new Vector2(posPlayer[5].x - wAva - 30, posPlayer[3].y);
			posPlayer[7] = new Vector2(75 + wAva / 2, posPlayer[2].y);
			posPlayer[8] = new Vector2(posPlayer[7].x, posPlayer[2].y - 10 - hAva);
			for (int i = 9; i < nUsers; i++) {
				posPlayer[i] = new Vector2(MainGame._WIDGTH - 50, MainGame._HEIGHT - 110);
			}
		}

	}

	public void initGhe() {
	};

	/*
	 * đặt lại tên bàn và tiền cược
	 */
	public void setTableName(String name, int id, int money) {
		// Two lines, the table name and the bet, both upper-cased. The rule label is refreshed
		// too, because this runs after rule has been read.
		lblTableName.setText((name + "\n" + "CƯỢC "+BaseInfo.formatMoneyDetailWithIcon(money)).toUpperCase());
		setLuatChoi(rule);
	}

	public void setLuatChoi(byte index) {
		luatChoi.setText(rules[index]);
	}


 @Override
 public void draw() {
  getBatch().begin();
  sp_background.draw(getBatch());
  drawGhe(getBatch());
  drawBan(getBatch());
  getBatch().end();
  super.draw();
 }

 protected void drawBkgCuoc() {

 };

	public void drawGhe(Batch batch) {
	};

	// vẽ bàn
	protected void drawBan(Batch batch) {
		if (table != null)
			table.draw(batch);
	}

 /**
  * Resets turn state and the leave request. Every seated player is cleared, then only the nicks
  * listed in nickPlay are marked as playing. clearActions cancels a delayed leave that sendExit
  * may still have pending on the exit button.
  */
 public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
  /**
   * startPlay [usrNames];//Phần xác nhận người chơi trong ván
   */
  isReceiveInFoWinPlayer = false;
  preCard = -1;
  prevPlayer = -1;
  turnName = "";
  turntime = 30;
  timeReceiveTurn = 0;
  isStart = true;
  disableAllBtnTable();
  int i;
  for (i = 0; i < players.length; i++) {
   if (players[i].isSit()) {
    players[i].setReady(false);
    players[i].resetData();
    players[i].setPlaying(false);
   }
  }
  for (i = 0; i < nickPlay.length; i++) {
   players[getPlayer(nickPlay[i])].setPlaying(true);
  }
  timeBar.setVisible(false);
  timeBarBg.setVisible(false);
  isExit = false;
  btn_Exit.clearActions();
 }

	/**
	 * Unlike startTableOk, a seat is treated as occupied when its name is non-empty rather than by
	 * isSit. Rank badges are hidden on every seat.
	 */
	public void onStartForView(String playingName[], Message message) {
		turnName = "";
		turntime = 30;
		timeReceiveTurn = 0;
		isStart = true;
		int i;
		for (i = 0; i < players.length; i++) {
			players[i].setVisibleRank(false);
		}

		for (i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}
		for (i = 0; i < playingName.length; i++) {
			players[getPlayer(playingName[i])].setPlaying(true);
		}
	}

	/**
	 * The hand is an array of numCard identical entries, so it shows only a count of cards and
	 * reveals no real cards. The count label is hidden while the hand is set, then updated through
	 * setSoBai.
	 */
	protected void addCardHandOtherPlayer(int numCard, int pos) {
		players[pos].soBai.setVisible(false);
		int[] card = new int[numCard];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}
		players[pos].cardHand.setArrCard(card, true, true, false);
		players[pos].setSoBai(numCard);
	}

	/** The own hand face up and as many backs to every other player in the game. */
	protected void dealHands(int[] cardHand) {
		players[0].setCardHand(cardHand, true, false, false);
		// Each other playing seat gets as many cards as the local hand holds.
		for (int i = 1; i < nUsers; i++) {
			if (players[i].isPlaying()) {
				addCardHandOtherPlayer(cardHand.length, i);
			}
		}
	}

	public int getTotalPlayer() {
		int total = 0;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isSit()) {
				total++;
			}
		}
		return total;
	}

	/**
	 * The count starts at one, so with two seated players both ready it returns 3.
	 */
	public int getTotalPlayerReady() {
		int total = 1;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isReady() && players[i].isSit()) {
				total++;
			}
		}
		return total;
	}

	private Image km;
	
	@Override
	public void act() {
		super.act();
		if (InfoGame.inChargingEvent) {
			km.setVisible(true);
		} else {
			km.setVisible(false);
		}
	};

	public int getTotalPlayerPlaying() {
		int total = 0;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isPlaying()) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Last value given to changeBackButton: 1 means the leave request icon is shown.
	 */
	byte typeBack;

	public void chiaBai(int sobai) {
	}

	/**
	 * An empty nick is ignored. Every seat's turn flag is cleared, the named seat gets the current
	 * time as its turn start, and the countdown sound starts only when the turn is the local
	 * player's. The message is not read here.
	 */
	public void setTurn(String nick, Message message) {
		if (!nick.equals("")) {
			timeReceiveTurn = System.currentTimeMillis();
			if (BaseInfo.gI().media_countdown != null) {
				BaseInfo.gI().media_countdown.pause();
			}
			for (int i = 0; i < nUsers; i++) {
				players[i].setTurn(false);
			}
			players[getPlayer(nick)].setReceiveTurnTime(timeReceiveTurn);
			if (this.getPlayer(nick) == 0) {
				BaseInfo.gI().startTimeCountAudio();
			}
			timeReceiveTurn = BaseInfo.gI().timerTurnTable;
			turnName = nick;
		}
	}

	public void setTurn(String nick, int time) {
		if (!nick.equals("")) {
			// Backdates the turn start by the time already used, so the seat timer shows what
			// remains. For example, with a 30 s table timer and 20 s left, the start is set to 10
			// 000 ms ago.
			timeReceiveTurn = System.currentTimeMillis() - (BaseInfo.gI().timerTurnTable - time) * 1000;
			if (BaseInfo.gI().media_countdown != null) {
				BaseInfo.gI().media_countdown.pause();
			}
			for (int i = 0; i < nUsers; i++) {
				players[i].setTurn(false);
			}
			players[getPlayer(nick)].setReceiveTurnTime(timeReceiveTurn);
			turnName = nick;
			timeReceiveTurn = BaseInfo.gI().timerTurnTable;
		}
	}

	/**
	 * setAction(1) marks the skip on that seat. nextTurnName is not used here, so the next turn
	 * comes from a separate setTurn.
	 */
	public void onNickSkip(String nick, String nextTurnName) {
		players[getPlayer(nick)].setAction(1);
		players[getPlayer(nick)].setTurn(false);
		if (BaseInfo.gI().media_countdown != null) {
			BaseInfo.gI().media_countdown.pause();
		}

	}

	public void onNickSkip(String nick, Message msg) {

	}

	/**
	 * The local hand is followed through cardHand, so only other seats have their card count label
	 * reduced. For example, a label of 13 and 3 fired cards gives 10. The result is clamped at 0,
	 * and a label that is not a number throws NumberFormatException.
	 */
	public void onFireCard(String nick, String turnName, int[] card) {
		BaseInfo.gI().startchiabaiAudio();

		nickFire = nick;
		finishTurn = false;
		players[getPlayer(nick)].cardHand.onfireCard(card);
		players[getPlayer(nick)].setTurn(false);
		if (getPlayer(nick) != 0) {
			int sobai = Integer.parseInt(players[getPlayer(nick)].soBai.getText().toString()) - card.length;

			if (sobai < 0) {
				sobai = 0;
			}
			players[getPlayer(nick)].setSoBai(sobai);
		}
		// Passes turn to the next player with no message, which setTurn(String, Message) does not
		// read anyway.
		setTurn(turnName, null);

	}

	public void onFireCardFail() {
		screen.toast.showToast("Không thể đánh!");
	}

	/**
	 * Reads a count, then for each player a nick, rank byte and money int, plus a boolean for
	 * TLMNStage and XamStage only. The win list is rebuilt in the order received, numbered from 1,
	 * and the local player's entry is flagged. Afterwards seats leave playing state, the join hook
	 * runs again with the stored master, and a pending leave request is acted on.
	 */
	public void onFinishGame(Message message) {
		try {
			isPlaying = false;
			prevPlayer = -1;
			preCard = -1;
			isStart = false;
			int total = message.reader().readByte();
			String nick;
			int rank;
			int money;
			BaseInfo.gI().infoWin.clear();
			int i;
			for (i = 0; i < nUsers; i++) {
				players[i].setMoneyChip(0);
			}

			for (i = 0; i < total; i++) {
				nick = message.reader().readUTF();
				rank = message.reader().readByte();
				money = message.reader().readInt();
				if (this instanceof TLMNStage || this instanceof XamStage) {
					boolean isThoi = message.reader().readBoolean();
					if (isThoi) {
						players[getPlayer(nick)].setThoi();
					}
				}

				if (getPlayer(nick) == 0) {
					BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", players[getPlayer(nick)].full_name, money, true, players[getPlayer(nick)].cardHand.getArrCardAll()));
				} else {
					BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", players[getPlayer(nick)].full_name, money, false, players[getPlayer(nick)].cardHand.getArrCardAll()));
				}
				nickFire = "";
				// Rank and ready are set only on a seat that is still playing and matches the
				// nick. The first match ends the loop.
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying() && players[j].getName().equals(nick)) {
						players[j].setRank(rank);
						players[j].setReady(false);
						break;
					}
				}

			}
			disableAllBtnTable();
			onJoinTableSuccess(masterID);
			for (int j = 0; j < nUsers; j++) {
				if (players[j].isPlaying()) {
					players[j].setPlaying(false);
				}
				players[j].setTurn(false);
			}
			if (BaseInfo.gI().media_countdown != null) {
				BaseInfo.gI().media_countdown.pause();
			}
			BaseInfo.gI().startVibrate();
			// Must follow the reset above, because the leave is only scheduled and runs 1.5 s
			// later.
			sendExit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onMsgChat(String nick, String msg) {
		players[getPlayer(nick)].setTextChat(msg);
	}

	/**
	 * Reads the turn nick, time and player count, then passes the rest of the message to the
	 * overload. Read errors are silently dropped.
	 */
	public void InfoCardPlayerInTbl(Message message) {
		try {
			String turnName = message.reader().readUTF();
			int time = message.reader().readInt();
			byte numP = message.reader().readByte();
			InfoCardPlayerInTbl(message, turnName, time, numP);
		} catch (Exception e) {
		}
	}

	/**
	 * The base version only clears every seat's playing flag. Subclasses read the rest of the
	 * message.
	 */
	public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
		for (int i = 0; i < players.length; i++) {
			players[i].setPlaying(false);
		}
	}

	/**
	 * Each entry carries name, money and follow money. The seat shows the follow money, while the
	 * money value is stored in the account info only for the local seat.
	 */
	public void onUpdateMoneyTbl(Message message) {
		try {
			int size = message.reader().readByte();
			String name;
			int money;
			int folowMoney;
			int pos;
			for (int i = 0; i < size; i++) {
				name = message.reader().readUTF();
				money = message.reader().readInt();
				folowMoney = message.reader().readInt();
				pos = getPlayer(name);
				players[pos].setMoney(folowMoney);
				if (pos == 0) {
					BaseInfo.gI().mainInfo.money = money;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Single-player form of onUpdateMoneyTbl with the same fields, using setMoneyNonEff for the
	 * seat display.
	 */
	public void onUpdateMoneyTblNonEff(Message message) {
		try {
			String name = message.reader().readUTF();
			int money = message.reader().readInt();
			int folowMoney = message.reader().readInt();
			int pos = getPlayer(name);
			players[pos].setMoneyNonEff(folowMoney);
			if (pos == 0) {
				BaseInfo.gI().mainInfo.money = money;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void flyMoney() {
		for (int i = 0; i < nUsers; i++) {
			players[i].flyMoney();
		}
	}

	public void allCardFinish(String nick, int[] card) {
		// The final hand is sorted by BrigdeToLogic before it is shown.
		players[getPlayer(nick)].setCardHandInFinishGame(BrigdeToLogic.sort(card));
	}

	/**
	 * Does nothing unless a leave was requested during play. The delay is attached to the exit
	 * button, so startTableOk can cancel it with clearActions.
	 */
	public void sendExit() {
		if (isExit) {
			btn_Exit.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {

				@Override
				public void run() {
					isExit = false;
					screen.dialogWaitting.onShow();
					SendData.onOutTable();
				}
			})));
		}

	}

	public void onInfome(Message message) {
		try {
			changeBackButton(message.reader().readByte());
		} catch (Exception e) {
		}

	}

	public void onInfoWinPlayer(Vector<InfoWinTo> infoWin) {
	}

 /**
  * The bar starts at the background's full width (20% of the screen) and shrinks to 20 px over
  * time seconds, then both bars hide. For example, time 10 on an 800 px wide screen goes from 160
  * px to 20 px in 10 s.
  */
 public void onTimeAuToStart(byte time) {
  float wTime = .2f * MainGame._WIDGTH;
  disableAllBtnTable();
  timeBar.setWidth(wTime);
  timeBar.addAction(Actions.sequence(Actions.sizeTo(20, timeBar.getHeight(), time), Actions.run(new Runnable() {

   @Override
   public void run() {
    timeBar.setVisible(false);
    timeBarBg.setVisible(false);
   }
  })));
  timeBar.setVisible(true);
  timeBarBg.setVisible(true);
 }

 public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa, String nick, Message message) {

 }

 public MyButton btnNapxu;

 public void onHaveNickTheo(int money, String nick, Message message) {

 }

 public void onInfo(Message msg) {

 }

 public void onAddCardTbl(Message message) {

 }

 /**
  * Linear search. A null array gives false.
  */
 protected boolean CheckInArr(int value, int[] arr) {
  if (arr != null) {
   for (int i = 0; i < arr.length; i++) {
    if (value == arr[i]) {
     return true;
    }
   }
   return false;
  }
  return false;

 }

 public MyButton btn_caption, btnSetting, btn_Exit;
 public MyButton btn_Chat, btn_Ketqua;
 public Image img_focus;

 public void onGetCardNoc(String nick, int card) {

 }

 public void startFlip(byte time, long timeReceiveTurnChonBai) {
 }

 public void onCardFlip(byte card) {
 }

 public void onBeginRiseBacay(Message message) {

 }

 public void onCuoc3Cay(Message message) {

 }

	/** Phom **/
	public void onEatCardSuccess(String from, String to, int card) {
	};

	public void onAttachCardFailed(String mess) {
	};

	public void onAttachCard(byte card, String toPlayer, byte indexCard) {
	};

	public void onDropPhomSuccess(String nick, byte[][] arrayPhom) {
	};

	public void onDropPhomChanSuccess(String nick, int[] arrayPhom) {
	};

	/** Xam **/
	public void onBalanceCard(String from, String to, int card) {

	};

	/** MauBinh **/
	public void onSapBaChi(String namePlayer, int moneyEarn) {
	};

	public void onLung(String namePlayer, int moneyEarn) {
	};

	public void reSetTypeCard(int pos) {
	};

	/**
	 * Counts the seated seats in front of the named player's seat. When the name is not found,
	 * getPlayer's fallback seat is used as the stop point.
	 */
	private int getIndex(String namePlayer) {
		int index = 0;
		for (int i = 0; i < players.length; i++) {
			if (getPlayer(namePlayer) == i) {
				break;
			}
			if (players[i].isSit()) {
				index++;
			}
		}
		return index;
	}

 /**
  * earn is zeroed when the named seat's loaibai is -1, and m is zeroed for the local player's own
  * entries. The hook receives m, and the local seat then shows m with its sign flipped. For
  * example, m = -500 shows "+500" and m = 500 shows "-500".
  */
 public void onRankMauBinh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi, int index) {
  getIndex(namePlayer);
  float dur = 0;
  // moneyEarn and dur are both set to 0 here, and dur is already 0. earn below is computed
  // separately from the named seat.
  if (players[0].loaibai == -1) {
   moneyEarn = 0;
   dur = 0;
  }
  int earn = (players[getPlayer(namePlayer)].loaibai == -1) ? 0 : moneyEarn;
  int m = (namePlayer.equals(players[0].getName())) ? 0 : earn;
  // The lambda captures chi, namePlayer, typeCard, m and cardChi, so none of them may be
  // reassigned in this method.
  Action actions = Actions.sequence(Actions.delay(dur), Actions.run(new Runnable() {

   @Override
   public void run() {
    onRankMauBinh(chi, namePlayer, typeCard, m, cardChi);
    if (players[0].isPlaying()) {
     if (-m > 0) {
      players[0].setTextMDSmall("+" + BaseInfo.formatMoneyDetail(-m), false);
     } else if (-m < 0) {
      players[0].setTextMDSmall("-" + BaseInfo.formatMoneyDetail(m), true);
     }
    }

   }
  }));
  addAction(actions);
 }

	public void onRankMauBinhNhanh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {
	};
	

 public void onRankMauBinh(byte chi, String namePlayer, byte typeCard, int moneyEarn, int[] cardChi) {

 }

 /**
  * For chi 4 or 5 each entry is a name and a money int, passed to onSapBaChi or onLung. For other
  * chi values each entry also carries a card type byte and a byte-sized list of cards. index
  * counts only other players, while the local player always gets 0. Read errors are silently
  * dropped.
  */
 public void onRankMauBinh(Message message) {
  try {
   byte chi = message.reader().readByte();
   /**
    * 0 chi đầu 1 chi giữa 2 chi cuối 4 sập 3 chi sau, 5 lủng mậu binh
    */
   if (chi == 4 || chi == 5) {
    if (chi == 4) {
     byte size = message.reader().readByte();
     for (int i = 0; i < size; i++) {
      String namePlayer = message.reader().readUTF();
      players[getPlayer(namePlayer)].setXepXong(0);
      int moneyEarn = message.reader().readInt();
      onSapBaChi(namePlayer, moneyEarn);
     }
    } else if (chi == 5) {
     byte size = message.reader().readByte();
     for (int i = 0; i < size; i++) {
      String namePlayer = message.reader().readUTF();
      players[getPlayer(namePlayer)].setXepXong(0);
      int moneyEarn = message.reader().readInt();
      onLung(namePlayer, moneyEarn);
     }
     // When as many players are listed as are playing, a draw toast is shown.
     if (size == getTotalPlayerPlaying()) {
      screen.toast.showToast("Hòa cả làng");
     }

    }
   } else {
    byte size = message.reader().readByte();
    int index = 0;
    for (int i = 0; i < size; i++) {
     String namePlayer = message.reader().readUTF();
     players[getPlayer(namePlayer)].setXepXong(0);
     byte typeCard = message.reader().readByte();
     int moneyEarn = message.reader().readInt();
     byte size2 = message.reader().readByte();
     int[] cardChi = new int[size2];
     for (int k = 0; k < size2; k++) {
      cardChi[k] = message.reader().readByte();
     }
     if (!namePlayer.equals(players[0].getName())) {
      onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi, index);
      index++;
     } else {
      onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi, 0);
     }

    }
   }

  } catch (Exception e) {
  }
 }

	public void onFinalMauBinh(String name) {

	}

	public void onWinMauBinh(String name, byte typeCard, byte[] cards) {

	}

 public void onHoiBaoXam(byte time) {

 }

 public void onNickBaoXam(String name) {

 }

 public void onFinishTurn() {

 }

 public void onEatCardFail(String mess) {

 }

 /**
  * Same message layout as onRankMauBinh(Message), but it does not reset each seat's arranged state
  * and goes straight to onRankMauBinhNhanh with no delay or seat index.
  */
 public void onRankMauBinhNhanh(Message message) {
  try {
   byte chi = message.reader().readByte();
   /**
    * 0 chi đầu 1 chi giữa 2 chi cuối 4 sập 3 chi sau, 5 lủng mậu binh
    */
   if (chi == 4 || chi == 5) {
    if (chi == 4) {
     byte size = message.reader().readByte();
     for (int i = 0; i < size; i++) {
      String namePlayer = message.reader().readUTF();
      int moneyEarn = message.reader().readInt();
      onSapBaChi(namePlayer, moneyEarn);
     }
    } else if (chi == 5) {
     byte size = message.reader().readByte();
     for (int i = 0; i < size; i++) {
      String namePlayer = message.reader().readUTF();
      int moneyEarn = message.reader().readInt();
      onLung(namePlayer, moneyEarn);
     }
    }
   } else {
    byte size = message.reader().readByte();
    for (int i = 0; i < size; i++) {
     String namePlayer = message.reader().readUTF();
     byte typeCard = message.reader().readByte();
     int moneyEarn = message.reader().readInt();
     byte size2 = message.reader().readByte();
     int[] cardChi = new int[size2];
     for (int k = 0; k < size2; k++) {
      cardChi[k] = message.reader().readByte();
     }
     onRankMauBinhNhanh(chi, namePlayer, typeCard, moneyEarn, cardChi);
    }
   }

  } catch (Exception e) {
  }
 }

 /**
  * Closes the waiting dialog and updates the exit icon to the type the server returns.
  */
 public void onResponseExit(byte type, String mess) {
  screen.dialogWaitting.onHide();
  screen.toast.showToast(mess);
  changeBackButton(type);
 }

	/**
	 * Type 1 shows the leave request icon. Any other value restores the normal back icon.
	 */
	private void changeBackButton(byte type) {
		typeBack = type;
		if (type == 1) {
			btn_Exit.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("back2")));
		}else{
			btn_Exit.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("back")));
		}
	}

	/**
	 * Runs the auto-start countdown with a fixed 10 seconds.
	 */
	protected void testCommand() {
		onTimeAuToStart((byte) 10);
	}

	/**
	 * null hides the arrow, and an invisible button leaves it unchanged. Otherwise the arrow is
	 * centred over the button and bobs 10 px up and down every 0.3 s, with clearActions stopping
	 * the previous bob first.
	 */
	public void setFocus(MyButton button) {
		if (button == null) {
			img_focus.setVisible(false);
		} else if (button.isVisible()) {
			img_focus.setVisible(true);
			img_focus.clearActions();
			img_focus.setX(button.getX() + button.getWidth() / 2 - img_focus.getWidth() / 2);
			img_focus.setY(button.getY() + button.getHeight() - 10);
			img_focus.addAction(Actions.forever(Actions.sequence(
					Actions.moveTo(img_focus.getX(), button.getY() + button.getHeight(), .3f),
					Actions.moveTo(img_focus.getX(), button.getY() + button.getHeight() - 10, .3f))));
		}

	}

	/**
	 * Both seats come from getPlayer, so an unknown nick resolves to its fallback seat instead of
	 * failing.
	 */
	public void onUseItem(byte idItem, String fromPlayer, String toPlayer) {
		VatPham vatpham = new VatPham(players[getPlayer(fromPlayer)], players[getPlayer(toPlayer)], idItem);
		addActor(vatpham);
		vatpham.startEff();

	}

	/**
	 * Inherits getPlayer's fallback, so an unknown nick returns an empty seat or seat 0, never
	 * null.
	 */
	public ABSUser getPlayerObject(String nick) {
		return players[getPlayer(nick)];
	}
}
