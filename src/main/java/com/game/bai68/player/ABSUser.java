/*
 * Draws one seat at a card table as a scene2d Group: an avatar frame, name and money labels, a
 * turn timer ring, host and ready badges, an invite button, a chat bubble, a chip stack and the
 * hand of cards, all placed relative to the seat point taken from the stage's posPlayer table. The
 * constructor builds every actor and picks the card hand and drawing order from the runtime
 * subclass and the seat index. It then calls setExit, so a new seat starts empty until
 * CreateInfoPlayer fills it. Setters for master, ready, invite and money write through to the
 * stored PlayerInfo while a player is seated. act drives the turn countdown, result methods run
 * timed actions that hide their images afterwards, and static helpers crop a texture to a circle.
 */
package com.game.bai68.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.PlayerInfo;
import com.game.bai68.group.ArrayCard;
import com.game.bai68.group.Card;
import com.game.bai68.group.ChanArrayCard;
import com.game.bai68.group.ChanCard;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.player.groups.Chat;
import com.game.bai68.player.groups.Chip;
import com.game.bai68.player.groups.ProgressCircle;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.BrigdeToLogic;
import com.game.bai68.utils.MyButton;

/**
 * Base seat actor for the game-specific players; subclasses hook in through initPlayer,
 * initCardHand and the empty card methods, and the constructor tests instanceof against them to
 * choose layout and drawing order.
 */
public class ABSUser extends Group {
	
	public byte[][] allCardPhom;
	public Image ani_thangtrang;
	public ArrayCard cardHand;
	public ArrayCard cardHand3Cay;
	public ChanArrayCard cardHandChan;
	public ArrayCard[] cardMauBinh;
	public Card cardMauBinhTouch;
	public ArrayCard[] cardPhom;
	/**
	 * Last balance shown on the money label; setMoney subtracts it from the new value to decide
	 * whether a gain or a loss floater appears.
	 */
	private int folowMoney;
	public byte gender;
	public Group groupCardMauBinh;
	public Image img_hand;
	protected boolean isBoLuot;
	protected boolean isMaster;
	private boolean isPlaying;
	private boolean isReady;
	protected boolean isSit;
	protected boolean isTurn;
	public boolean isVisibleXoay;
	public Label lb_chip;
	public Label lb_diemBacay;
	public int loaibai;
	public PlayerInfo playerInfo;
	/**
	 * Seat index on this client's screen; 0 is the local player, who gets the info dialog on tap,
	 * the countdown and win/loss sounds and a differently built hand.
	 */
	public int pos;
	public Image sp_typeCard;

	public int[][] cardhand_xepbai = null;

	/**
	 * ID so bai tren tay dang xep
	 */
	public int id_xepbai = 0;
	/**
	 * Nguoi dang xep bai: true
	 */
	public boolean isUserXepbai = false;
	
	/**
	 * 3 chi bai ben, giua, ben
	 */
	public int[] card_win = new int[3];

	/**
	 * Seconds spent in the current turn, accumulated in act and reset to 0 when the turn ends or
	 * setReceiveTurnTime starts a new one.
	 */
	private float dura = 0;
	
	/**
	 * Short name returned by getName; full_name keeps the untruncated display name, which is also
	 * used in chat history.
	 */
	String st_name = "";	
	public String full_name = "";

	protected CasinoStage casinoStage;
	/**
	 * Seat index as the server numbers it; it starts equal to pos and is replaced by
	 * PlayerInfo.posServer in CreateInfoPlayer.
	 */
	public int serverPos;

	public Image avatar, khung_avatar;
	private ProgressCircle timer;
	public MyButton btn_invite;
	public Image master, ready;
	public Image khung_ten;
	private Label name, money;

	public Label soBai;
	public Image img_xepxong;
	/**
	 * setMoney passes isAM true for a negative change, so the am label shows losses in
	 * fontMoneyVang and the duong label shows gains in fontMoneyDo.
	 */
	public Label text_MD_small_duong, text_MD_small_am;
	protected Image action;

	public Image img_xoay;
	
	public Image ani_thang;

	private Chat chat;
	public Chip chip;
	
	
	public Image img_sap3chi;
	Image imageThoi;

	/**
	 * Resting position of the chip, captured after construction so flyMoney can put the chip back
	 * after it flies to the table centre.
	 */
	protected float xChip, yChip;

	/**
	 * Builds all actors and positions them around this group's origin, which is the seat point. It
	 * then adds them in a type-dependent order, since later children draw on top, and finishes
	 * with setExit so the seat shows nothing until CreateInfoPlayer.
	 */
	public ABSUser(final int pos, final CasinoStage casinoStage) {
		
		// casinoStage.posPlayer must have an entry at pos; because the origin is the seat centre,
		// children use negative x to centre themselves on it.
		setPosition(casinoStage.posPlayer[pos].x, casinoStage.posPlayer[pos].y);

		setPos(pos);
		this.casinoStage = casinoStage;

		this.serverPos = pos;
		
		avatar = new Image(ResourceManager.shared().atlasMain.findRegion("men_head1"));
		avatar.setTouchable(Touchable.disabled);
		khung_avatar = new Image(ResourceManager.shared().atlasMain.findRegion("ava_bg"));
		// Both sides come from the frame width, a few pixels smaller, so the frame border stays
		// visible around a square avatar.
		avatar.setSize(khung_avatar.getWidth() - 3, khung_avatar.getWidth() - 2);
		khung_avatar.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Tapping another seat opens the reaction panel with true when the local player is
				// the room master, tapping seat 0 opens the local player's own info dialog, and
				// any other case opens the panel with false.
				if (ABSUser.this.pos != 0 && BaseInfo.gI().mainInfo.idPlayer.equals(casinoStage.masterID)) {
					casinoStage.groupReact.show(true, ABSUser.this);
				}else if(ABSUser.this.pos == 0) {
					casinoStage.screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
				} else {
					casinoStage.groupReact.show(false, ABSUser.this);
				}
			}
		});
		timer = new ProgressCircle(ResourceManager.shared().atlasMain.findRegion("time"), new PolygonSpriteBatch());
		timer.setTouchable(Touchable.disabled);
		btn_invite = new MyButton(ResourceManager.shared().atlasMain.findRegion("invite")) {
			@Override
			public void precessClicked() {
				casinoStage.screen.dialogWaitting.onShow();
				SendData.onGetListInvite();
			};
		};
		
		if(this instanceof XocDiaPlayer) {
			master = new Image(ResourceManager.shared().atlasMain.findRegion("chuban_xocdia"));
		}else {
			master = new Image(ResourceManager.shared().atlasMain.findRegion("master"));
		}
		master.setTouchable(Touchable.disabled);
		ready = new Image(ResourceManager.shared().atlasMain.findRegion("ready"));
		ready.setTouchable(Touchable.disabled);

		khung_ten = new Image(ResourceManager.shared().atlasMain.findRegion("khung_ten"));
		khung_ten.setTouchable(Touchable.disabled);
		LabelStyle style = new LabelStyle(ResourceManager.shared().font, Color.WHITE);
		name = new Label("", style);
		name.setSize(khung_ten.getWidth(), khung_ten.getHeight());
		name.setAlignment(Align.center);
		name.setFontScale(0.7f);
		name.setTouchable(Touchable.disabled);

		money = new Label("", new LabelStyle(ResourceManager.shared().fontMoneyPlayer, Color.WHITE));
		money.setWidth(khung_avatar.getWidth());
		money.setAlignment(Align.center);
		money.setFontScale(0.9f);
		money.setTouchable(Touchable.disabled);

		// initCardHand and later initPlayer are overridable calls made from this constructor, so a
		// subclass override runs before that subclass's own field initializers and constructor
		// body and must not rely on them.
		initCardHand();
		
		
		soBai = new Label("", new LabelStyle(ResourceManager.shared().font, Color.WHITE));
		soBai.setTouchable(Touchable.disabled);
		soBai.setSize(Card._W() * 0.8f, Card._H() * 0.8f);
		soBai.setAlignment(Align.center);

		img_xepxong = new Image(ResourceManager.shared().atlasMain.findRegion("xepxong"));
		img_xepxong.setOrigin(img_xepxong.getWidth() / 2, img_xepxong.getHeight() / 2);
		img_xepxong.setTouchable(Touchable.disabled);
		img_xepxong.setScale(0.7f);
		setXepXong(0);

		text_MD_small_duong = new Label("", new LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
		text_MD_small_am = new Label("", new LabelStyle(ResourceManager.shared().fontMoneyVang, Color.WHITE));
		text_MD_small_am.setFontScale(0.8f);
		text_MD_small_duong.setFontScale(0.8f);
		text_MD_small_duong.setWidth(khung_avatar.getWidth());
		text_MD_small_am.setWidth(khung_avatar.getWidth());
		text_MD_small_duong.setAlignment(Align.center);
		text_MD_small_am.setAlignment(Align.center);
		text_MD_small_duong.setTouchable(Touchable.disabled);
		text_MD_small_am.setTouchable(Touchable.disabled);

		action = new Image(ResourceManager.shared().actionRegions[0]);
		action.setTouchable(Touchable.disabled);

		img_xoay = new Image(ResourceManager.shared().atlasMain.findRegion("xoay"));
		// Turns 3600 degrees every 30 seconds, forever, which is 120 degrees a second; only its
		// visibility decides when the halo is seen.
		img_xoay.addAction(Actions.forever(Actions.rotateBy(360 * 10, 30)));
		img_xoay.setTouchable(Touchable.disabled);
		img_xoay.setOrigin(img_xoay.getWidth() / 2, img_xoay.getHeight() / 2);

		ani_thang = new Image(ResourceManager.shared().thangRegions[0]);
		ani_thang.setTouchable(Touchable.disabled);
		
		
		 chat = new Chat();
		 
		 chip = new Chip();
		 
		 img_sap3chi = new Image(ResourceManager.shared().sap3ChiRegion);
		 img_sap3chi.setOrigin(img_sap3chi.getWidth()/2, img_sap3chi.getHeight()/2);
		 img_sap3chi.setScale(0.7f);
		 imageThoi = new Image(ResourceManager.shared().atlasMain.findRegion("thoi"));

		// avatar
		avatar.setPosition(-avatar.getWidth() / 2 - 1, 3);
		// The frame is centred on the origin and moved down by half the height difference, so the
		// avatar placed at y 3 sits roughly centred inside it.
		khung_avatar.setPosition(-khung_avatar.getWidth() / 2, -(khung_avatar.getHeight() - avatar.getHeight()) / 2);
		money.setPosition(khung_avatar.getX(), khung_avatar.getY() - 20);
		// khung_ten
		khung_ten.setPosition(khung_avatar.getX() + khung_avatar.getWidth() / 2 - khung_ten.getWidth() / 2, khung_avatar.getY());
		name.setPosition(khung_ten.getX(), khung_ten.getY());
		
		// ready is placed using master's size so both badges share the top-right corner of the
		// frame, and master then copies ready's position.
		ready.setPosition(khung_avatar.getX() + khung_avatar.getWidth()-master.getWidth(), khung_avatar.getY() + khung_avatar.getHeight() - master.getHeight() - 10);
		master.setPosition(ready.getX(), ready.getY());

		timer.setPosition(khung_avatar.getX() + khung_avatar.getWidth() / 2 - timer.getWidth() / 2,
				khung_avatar.getY() + khung_avatar.getHeight() / 2 - timer.getHeight() / 2 + 2);

		img_xoay.setPosition(-img_xoay.getWidth() / 2, khung_avatar.getHeight() / 2 - img_xoay.getHeight() / 2);

		action.setPosition(-action.getWidth() / 2, -action.getHeight() / 2);

		btn_invite.setPosition(-btn_invite.getWidth() / 2, khung_avatar.getY() + khung_avatar.getHeight() / 2 - btn_invite.getHeight() / 2);

		chat.setPosition(-chat.getWidth() / 2, 65);
		
		img_xepxong.setPosition(-img_xepxong.getWidth() / 2, 0);
		img_sap3chi.setPosition(-img_sap3chi.getWidth()/2, 20);
		imageThoi.setPosition(-imageThoi.getWidth() / 2, khung_avatar.getHeight() / 2 - imageThoi.getHeight() / 2);

		// Added first so the win halo draws behind the avatar and cards.
		addActor(img_xoay);

		// For most games the hand is added after the avatar block so cards cover it; only the
		// local PokerPlayer5 hand is added before, so the avatar draws over those cards.
		if (!(this instanceof ChanPlayer4)) {
			if (pos == 0 && this instanceof PokerPlayer5) {
				addActor(cardHand);
			}
			addActor(avatar);
			addActor(khung_avatar);
			addActor(timer);
			addActor(khung_ten);
			addActor(money);
			addActor(name);
			addActor(btn_invite);
			addActor(master);
			addActor(ready);
			initPlayer();
			if (!(pos == 0 && this instanceof PokerPlayer5)) {
				addActor(cardHand);
			}
			if(lb_diemBacay != null) {
				addActor(lb_diemBacay);
			}
			if (img_hand != null) {
				addActor(img_hand);
			}
		} else {
			// Chan seats use cardHandChan instead of cardHand: at seat 0 it goes under the frame
			// and badges, at other seats on top of them.
			if (pos == 0) {
				initPlayer();
				addActor(cardHandChan);
				addActor(khung_avatar);
				addActor(avatar);
				addActor(timer);
				addActor(khung_ten);
				addActor(money);
				addActor(name);
				addActor(btn_invite);
				addActor(master);
				addActor(ready);
			} else {
				addActor(khung_avatar);
				addActor(avatar);
				addActor(timer);
				addActor(khung_ten);
				addActor(money);
				addActor(name);
				addActor(btn_invite);
				addActor(master);
				addActor(ready);
				initPlayer();
				addActor(cardHandChan);
			}
		}
		// PhomPlayer seats never get the count label as a child, although soBai is still created
		// and positioned.
		if (!(this instanceof PhomPlayer)) {
			addActor(soBai);
		}
		addActor(chip);
		addActor(img_xepxong);
		addActor(action);
		addActor(ani_thang);
		addActor(img_sap3chi);
		addActor(imageThoi);
		addActor(text_MD_small_am);
		addActor(text_MD_small_duong);
		addActor(chat);
		
		soBai.setPosition(cardHand.getX(), cardHand.getY());
		
		// Read after all actors are added, so this is the chip's laid-out resting spot.
		xChip = chip.getX();
		yChip = chip.getY();
		
		// resetData, reached through setExit, touches cardHand3Cay inside a try block, so seats
		// that never create it still finish construction.
		setExit();
	}

	public boolean isTurn() {
		return isTurn;
	}

	public void setTurn(boolean isTurn) {
		this.isTurn = isTurn;
	}

	@Override
	public String getName() {
		return st_name;
	}

	/**
	 * Stores both names, then shows at most 10 characters of the full name followed by two dots;
	 * only the label is shortened, so full_name keeps the whole text. Example: a 12-character name
	 * shows its first 10 then "..". full_name must not be null.
	 */
	public void setName(String name, String full_name) {
		st_name = name;

		this.full_name = full_name;
		
		if (full_name.length() > 10) {
			full_name = full_name.substring(0, 10)+"..";
		}
		this.name.setText(full_name);
	}

	/**
	 * Sets the balance without a floater, formats it with formatMoney and copies it into
	 * playerInfo when a player is seated.
	 */
	public void setMoneyNonEff(int folowMoney) {
		this.folowMoney = folowMoney;
		money.setText("" + BaseInfo.formatMoney(folowMoney));
		if (playerInfo != null) {
			playerInfo.folowMoney = (folowMoney);
		}
	}

	/**
	 * Shows the change against the previous balance before storing the new one; for example 5000
	 * to 3500 gives diff -1500 and the "-" text on the loss label, while a diff of 0 shows
	 * nothing. Unlike setMoneyNonEff, it formats with formatMoneyDetailNoUnit and leaves
	 * playerInfo as it is.
	 */
	public void setMoney(int folowMoney) {
		int diff = folowMoney - this.folowMoney;
		if (diff > 0) {
			setTextMDSmall("+" + BaseInfo.formatMoney(diff), false);
		} else if (diff < 0) {
			setTextMDSmall("-" + BaseInfo.formatMoney(-diff), true);
		}

		this.folowMoney = folowMoney;
		money.setText("" + BaseInfo.formatMoneyDetailNoUnit(folowMoney));
	}

	public int getFolowMoney() {
		return folowMoney;
	}

	/**
	 * TLMN, MauBinh, PokerPlayer5 and Xam seats use card face type 1 and the rest type 0; seat 0
	 * gets a hand built with different flags from the other seats. pos is already set when the
	 * constructor calls this.
	 */
	protected void initCardHand() {
		byte typeCard = MainScreen.getTypeCard(0);
		if (this instanceof TLMNPlayer || this instanceof MauBinhPlayer || this instanceof PokerPlayer5
				|| this instanceof XamPlayer) {
			typeCard = MainScreen.getTypeCard(1);
		}
		
		if(pos == 0) {
			cardHand = new ArrayCard(1, 550, false, 13, false, true, casinoStage.screen.game, typeCard);
		}else {
			cardHand = new ArrayCard(1, 550, true, 13, false, false, casinoStage.screen.game, typeCard);
		}
	}

	/**
	 * Each frame while isTurn is set, adds delta to dura and, while dura is below BaseInfo
	 * timerTurnTable, fills the ring by dura as a percentage of casinoStage.timeReceiveTurn; off
	 * turn it resets dura and hides the ring.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (isTurn) {
			timer.setVisible(true);
			dura += delta;
			
			if (dura < BaseInfo.gI().timerTurnTable) {
				float percent;
				// Avoids dividing by zero: with no turn length the ring is drawn at 1 percent.
				if (casinoStage.timeReceiveTurn == 0) {
					percent = 1f;
				}else {
					// Example: a turn length of 20 and dura of 16 give 80, which is above 75, so
					// seat 0 starts the countdown sound if the game has started.
					percent = dura * 100 / casinoStage.timeReceiveTurn;
				}
				
				
				// Only the band above 75 percent starts the countdown sound for the local seat;
				// every lower band pauses it, so the sound plays only in the last quarter of the
				// turn.
				if (percent > 75) {
					if (pos == 0 && casinoStage.isStart) {
						BaseInfo.gI().startCountDownAudio();
					}
				} else if (percent > 50) {
					if (pos == 0 && BaseInfo.gI().media_countdown!= null) {
						BaseInfo.gI().media_countdown.pause();
					}
				} else if (percent > 25) {
					if (pos == 0 && BaseInfo.gI().media_countdown!= null) {
						BaseInfo.gI().media_countdown.pause();
					}
				} else {
					if (pos == 0 && BaseInfo.gI().media_countdown!= null) {
						BaseInfo.gI().media_countdown.pause();
					}
				}
				timer.setPercentage(percent);
			}
			
			// From the table limit on, the percentage above is no longer updated, so the ring
			// keeps its last value and the local countdown sound is paused.
			if (dura >= BaseInfo.gI().timerTurnTable) {
				if (pos == 0 && BaseInfo.gI().media_countdown!= null) {
					BaseInfo.gI().media_countdown.pause();
				}
				
			}
			
		} else {
			dura = 0;
			if (pos == 0 && BaseInfo.gI().media_countdown!= null) {
				BaseInfo.gI().media_countdown.pause();
			}
			timer.setVisible(false);
		}
	}

	protected void initPlayer() {

	}

	public void setSitPlayer(String Name, String Money) {

		khung_avatar.setVisible(true);
	}

	/**
	 * Switches to the built-in picture for the gender, then puts back the earlier width on both
	 * sides so the new region cannot resize the avatar; gender and url are also recorded in
	 * playerInfo. url must not be null.
	 */
	public void setavatar(byte gender, String url) {
		float w = avatar.getWidth();
		avatar.setDrawable(ResourceManager.shared().getAvatar(gender));
		if (!url.equals("")) {
		}
		avatar.setSize(w, w);
		if (playerInfo != null) {
			playerInfo.gender = gender;
			playerInfo.url_avatar = url;
		}
	}

	/**
	 * Shows a floating amount. isAM picks the loss label and hides the other; the text restarts at
	 * y -30, rises to 110 (140 for seat 0) in 0.5 s, waits 1.5 s and hides. Clearing actions first
	 * makes a quick second call restart the motion instead of stacking two.
	 */
	public void setTextMDSmall(final String text, final boolean isAM) {
		if (isAM) {
			text_MD_small_duong.setVisible(false);
			text_MD_small_am.setVisible(true);
			text_MD_small_am.clearActions();
			text_MD_small_am.setText(text);
			text_MD_small_am.setPosition(khung_avatar.getX(), -30);
			float y = 110;
			if (pos == 0) {
				y = 140;
			}

			text_MD_small_am.addAction(Actions.sequence(Actions.moveTo(text_MD_small_am.getX(), y, 0.5f),
					Actions.delay(1.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							text_MD_small_am.setVisible(false);
						}
					})));

		} else {
			text_MD_small_am.setVisible(false);
			text_MD_small_duong.clearActions();
			text_MD_small_duong.setText(text);
			text_MD_small_duong.setVisible(true);
			text_MD_small_duong.setPosition(khung_avatar.getX(), -30);

			float y = 110;
			if (pos == 0) {
				y = 140;
			}

			text_MD_small_duong.addAction(Actions.sequence(Actions.moveTo(text_MD_small_duong.getX(), y, 0.5f),
					Actions.delay(1.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							text_MD_small_duong.setVisible(false);
						}
					})));
		}
	}

	/**
	 * Ids 0 to 8 index actionRegions and any other id is ignored; the badge takes its region's
	 * size, starts at y -30 and rises to 70 over 1.2 s before hiding.
	 */
	public void setAction(int id) {
		if (id >= 0 && id <= 8) {
			action.clearActions();
			action.setVisible(true);

			TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().actionRegions[id]);
			action.setDrawable(textDraw);
			action.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			action.setPosition(-action.getWidth() / 2, -30);
			action.addAction(
					Actions.sequence(Actions.moveTo(action.getX(), 70, 1.2f), Actions.run(new Runnable() {
						@Override
						public void run() {
							action.setVisible(false);
						}
					})));
		}
	}

	/**
	 * Returns the seat to its empty state by hiding every seat actor and clearing names, chips,
	 * cards, flags and phom groups. playerInfo is dropped last, so setMaster and setReady above
	 * still write into the old record.
	 */
	public void setExit() {
		// khung ten
		khung_ten.setVisible(false);
		img_sap3chi.setVisible(false);
		// avatar
		khung_avatar.setVisible(false);
		timer.setVisible(false);
		setName("", "");
		name.setVisible(false);
		action.setVisible(false);
		money.setVisible(false);
		master.setVisible(false);
		ready.setVisible(false);
		avatar.setVisible(false);
		img_xoay.setVisible(false);
		ani_thang.setVisible(false);
		action.setVisible(false);
		chip.setMoneyChip(0);
		chat.setVisible(false);
		setSit(false);

		cardHand.removeAllCard();
		setSoBai(0);

		isPlaying = false;
		cardHand.setAllMo(false);
		cardHand.removeAllCard();
		setMaster(false);
		setReady(false);
		setMoneyChip(0);
		// cardPhom exists only for games that create it, and each of its entries must be non-null.
		if (cardPhom != null) {
			for (int i = 0; i < cardPhom.length; i++) {
				cardPhom[i].setAllMo(false);
				cardPhom[i].removeAllCard();
			}
		}
		resetData();
		playerInfo = null;
	}

	/**
	 * A null player goes through setExit. Otherwise pl.clone() is stored as playerInfo, and name,
	 * avatar, money, host, ready and invite state are read from pl.
	 */
	public void CreateInfoPlayer(PlayerInfo pl) {
		if (pl == null) {
			setExit();
		} else {
			playerInfo = pl.clone();
			// khung_avatar
			khung_avatar.setVisible(true);
			// avatar
			avatar.setVisible(true);
			// money
			money.setVisible(true);
			// khung_ten
			khung_ten.setVisible(true);
			
			img_sap3chi.setVisible(false);

			
			setMoneyChip(0);

			gender = pl.gender;
			setavatar(gender, pl.url_avatar);

			setName(pl.name, pl.full_name);
			name.setVisible(true);
			action.setVisible(false);

			// Written directly instead of through setMoney, so joining a seat shows no gain or
			// loss floater.
			folowMoney = pl.folowMoney;
			money.setText("" + BaseInfo.formatMoneyDetailNoUnit(folowMoney));

			setMaster(pl.isMaster);

			// A master never shows the ready badge; for a master, isReady keeps whatever value it
			// had before.
			if (!isMaster()) {
				setReady(pl.isReady);
			}

			setInvite(pl.isVisibleInvite);

			serverPos = pl.posServer;

			setSit(true);

			cardHand.removeAllCard();

			setSoBai(0);
			isSit = true;
			isPlaying = false;
			img_xoay.setVisible(false);
			ani_thang.setVisible(false);
			text_MD_small_am.setVisible(false);
			text_MD_small_duong.setVisible(false);
			text_MD_small_am.clearActions();
			text_MD_small_duong.clearActions();
			
			text_MD_small_am.setVisible(false);
			text_MD_small_duong.setVisible(false);
			cardHand.clearActions();
			text_MD_small_am.clearActions();
			text_MD_small_duong.clearActions();
		}
	}

	/**
	 * Zero clears the hand and hides the count; any other value only shows the number and leaves
	 * the cards alone.
	 */
	public void setSoBai(int soBai) {
		if(soBai == 0) {
			cardHand.removeAllCard();
			this.soBai.setVisible(false);
			this.soBai.setText("");
		}else {
			this.soBai.setText("" + soBai);
			this.soBai.setVisible(true); 
		}
	}

	public boolean isMaster() {
		return isMaster;
	}

	/**
	 * Badge visibility follows the flag, and the flag is written through to playerInfo while a
	 * player is seated.
	 */
	public void setMaster(boolean isMaster) {
		this.isMaster = isMaster;
		master.setVisible(isMaster);

		if (playerInfo != null) {
			playerInfo.isMaster = (isMaster);
		}
	}

	public void setInvite(boolean isInvite) {
		btn_invite.setVisible(isInvite);
		if (playerInfo != null) {
			playerInfo.isVisibleInvite = (isInvite);
		}
	}

	public boolean isReady() {
		return isReady;
	}

	public void setReady(boolean isReady) {
		this.isReady = isReady;
		ready.setVisible(isReady);
		if (playerInfo != null) {
			playerInfo.isReady = (isReady);
		}
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public boolean isSit() {
		return isSit;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setSit(boolean isSit) {
		this.isSit = isSit;
	}

	/**
	 * For a seated player at game end, stops pending card animations and schedules resetData for 5
	 * s later, which is skipped if a new game has started by then. It lays out the given ids and
	 * slides each found card from the hand origin to its laid-out spot in 0.3 s; ids not in the
	 * hand are skipped.
	 */
	public void setCardHandInFinishGame(final int[] cards) {
		
		if(isSit) {
			
			Vector2[] posNew = new Vector2[cards.length];
			
			
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).clearActions();
			}
			cardHand.clearActions();
			cardHand.addAction(Actions.sequence(Actions.delay(5),Actions.run(new Runnable() {
				@Override
				public void run() {
					if(!casinoStage.isStart) {
						resetData();
					}
				}
			})));
			
			cardHand.setArrCard(cards, false, false,false);
			soBai.setVisible(false);
			
			// All target positions are read before any card is moved to (0,0), so each target is
			// the laid-out place and not the origin.
			for (int i = 0; i < cards.length; i++) {
				
				if (cardHand.getCardbyID(cards[i]) != null) {
					posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(), cardHand.getCardbyID(cards[i]).getY()); 
				}else {
					posNew[i] = new Vector2(0, 0);
				}
			}
			
			for (int i = 0; i < cards.length; i++) {
				if (cardHand.getCardbyID(cards[i]) != null) {
					cardHand.getCardbyID(cards[i]).setPosition(0, 0);
					cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x, posNew[i].y, 0.3f));	
				}
				
			}
		}
	}

	/**
	 * The count label shows card.length only when not dealing and inone is true, and is hidden
	 * otherwise; for example 13 ids with isDearling false and inone true show "13".
	 */
	public void setCardHand(final int[] card, boolean isDearling,boolean inone, final boolean isFlipCard) {
		if (isDearling) {
			soBai.setVisible(false);
		}else {
			if (!inone) {
				soBai.setVisible(false);
				
			}else {
				soBai.setVisible(true);
				soBai.setText(""+card.length);
			}
		}
		
		cardHand.setArrCard(card, isDearling, inone, isFlipCard);
		
	}
	
	/**
	 * Starts a new turn for act, which counts from zero again and takes the turn length from
	 * casinoStage.timeReceiveTurn.
	 */
	public void setReceiveTurnTime(long timeReceiveTurn) {
		isTurn = true;
		dura = 0;
	}
	
	
	/**
	 * Maps a result code to a thangRegions index and hand state: 0 calls setAllMo(true) and shows
	 * image 3, 1 shows image 1 with the halo, 2 to 4 call setAllMo(true) with no image, and 5
	 * shows image 0 with the halo. Seat 0 also hears the win or loss sound.
	 */
	public void setRank(int rank) {
		int idTR = -1;
		
		switch (rank) {
		case 0:
			idTR = 3;
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}	
			cardHand.setAllMo(true);
			break;
		
		case 1://Win
			idTR = 1;
			img_xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			
			cardHand.setAllMo(false);
			break;
			
		case 2://THua
		case 3://THua
		case 4://THua
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			
			cardHand.setAllMo(true);
			break;
		
		case 5:
			idTR = 0;
			img_xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;

		default:
			break;
		}
		
		// idTR stays -1 for codes 2 to 4 and for unknown codes, and _setRank does nothing for
		// negative values.
		_setRank(idTR);
		// Each call adds another delayed hide: the halo after 10 s and the result image after 2.5
		// s.
		img_xoay.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {
			@Override
			public void run() {
				img_xoay.setVisible(false);
			}
		})));
		
		ani_thang.addAction(Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				ani_thang.setVisible(false);
			}
		})));
	}


	/**
	 * A non-negative index into thangRegions. Seat 0 draws the region at full size and other seats
	 * at 75 percent, centred on the frame with the origin in the middle.
	 */
	public void _setRank(int rank) {
		if (rank >= 0) {
			TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().thangRegions[rank]);
			ani_thang.setDrawable(textDraw);
			if (pos == 0) {
				ani_thang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			} else {
				ani_thang.setSize(textDraw.getRegion().getRegionWidth() * 0.75f,
						textDraw.getRegion().getRegionHeight() * 0.75f);
			}
			ani_thang.setOrigin(ani_thang.getWidth() / 2, ani_thang.getHeight() / 2);
			ani_thang.setPosition(-ani_thang.getWidth() / 2, khung_avatar.getHeight() / 2 - ani_thang.getHeight() / 2);
			ani_thang.setVisible(true);
		}
	}

	/**
	 * Hiding also calls setAllMo(false) on the hand; showing leaves the hand alone.
	 */
	public void setVisibleRank(boolean isVi) {
		ani_thang.setVisible(isVi);
		img_xoay.setVisible(isVi);

		if (!isVi) {
			ani_thang.setVisible(false);
			img_xoay.setVisible(false);
			cardHand.setAllMo(false);
		}
	}

	/**
	 * Adds idCard to arrC. With isSort, the ids of cardHand are sorted through BrigdeToLogic and
	 * re-laid only at seat 0. When dealing, it plays the deal sound and slides the card from the
	 * screen centre to its slot at Res.speedCard, then calls reAddAllCard.
	 */
	public void addToCard(final ArrayCard arrC, int idCard, final boolean isDearling, boolean isTouch,
			boolean isSort) {
		arrC.addCard(idCard);
		if (isSort) {
			int[] sorted = BrigdeToLogic.sort(cardHand.getArrCardAll());
			if (pos == 0) {
				cardHand.setArrCard(sorted);
			}
		}
		// When the lookup by id fails, the last slot of arrC is used instead.
		Card card = arrC.getCardbyID(idCard);
		if (card == null) {
			card = arrC.getCardbyPos(arrC.getSize() - 1);
		}
		card.setVisible(true);
		
		if (isDearling) {
			BaseInfo.gI().startchiabaiAudio();
			card.clearActions();

			float xEnd = card.getX();
			float yEnd = card.getY();
			// Subtracting the parent's x and y turns the screen centre into the parent's local
			// coordinates, which holds when that parent sits directly in stage space.
			card.setPosition(MainGame._WIDGTH / 2 - card.getWidth() / 2 - arrC.getParent().getX(),
					MainGame._HEIGHT / 2 - card.getHeight() / 2 - arrC.getParent().getY());

			card.addAction(Actions.sequence(Actions.moveTo(xEnd, yEnd, Res.speedCard), Actions.run(new Runnable() {
				@Override
				public void run() {
					arrC.reAddAllCard();

				}
			})));
		} else {
			card.setVisible(true);
		}

	}

	/**
	 * Moves a card between two Chan hands. It records the card's start, removes it from the
	 * source, adds it to the destination, converts the start into the destination parent's space
	 * and slides it to the new slot. An empty source returns at once, and an unknown id takes its
	 * start from the first card.
	 */
	public void addToCardFromCard(final ChanArrayCard arrCFrom, final ChanArrayCard arrCTo, int idCard,
			boolean isTouch) {
		ChanCard cardFrom = arrCFrom.getCardbyID(idCard);
		if (arrCFrom.getSize() == 0) {
			return;
		}
		if (cardFrom == null) {
			cardFrom = arrCFrom.getCardbyPos(0);
		}

		// Adding this seat's offset gives the start in the space this group lives in, assuming the
		// source hand is a direct child of this group.
		float xBegin = getX() + cardFrom.getX();
		float yBegin = getY() + cardFrom.getY();

		arrCFrom.removeCardByID(idCard);
		arrCTo.addCard(idCard);

		ChanCard card = arrCTo.getCardbyID(idCard);
		if (card == null) {
			card = arrCTo.getCardbyPos(arrCTo.getSize() - 1);
		}

		xBegin -= card.getParent().getX();
		yBegin -= card.getParent().getY();
		float xEnd = card.getX();
		float yEnd = card.getY();
		card.setPosition(xBegin, yBegin);
		card.addAction(Actions.moveTo(xEnd, yEnd, Res.speedCard));

	}

	public void addToCardHand(final int card, boolean isTouch) {
	}

	/**
	 * Clears the round state but keeps the seat, name, money and badges; setExit and the delayed
	 * end-of-game action both call it.
	 */
	public void resetData() {
		cardHand.reSet();
		img_sap3chi.setVisible(false);
		cardHand.setAllMo(false);
		cardHand.removeAllCard();
		ani_thang.setVisible(false);
		img_xoay.setVisible(false);
		setTurn(false);
		if(sp_typeCard != null) {
			sp_typeCard.setVisible(false);			
		}
		
		// cardHand3Cay exists only for some games, and the catch lets every other seat pass this
		// step.
		try {
			cardHand3Cay.setAllMo(false);
			cardHand3Cay.removeAllCard();
		} catch (Exception e) {}
		
		action.setVisible(false);

		if (img_hand != null) {
			img_hand.setVisible(false);
		}

		if (lb_diemBacay != null) {
			lb_diemBacay.setVisible(false);
		}
		imageThoi.setVisible(false);
	}
	

	/**
	 * Empty text is ignored. Otherwise the bubble shows the message and the stage's chat history
	 * records it under full_name, flagged as the local player's own when at seat 0.
	 */
	public void setTextChat(String mess) {
		if(!mess.equals("")) {
			chat.setText(mess);
			boolean isMe = false;
			if (pos == 0) {
				isMe = true;
			}
			casinoStage.getHistoryChat().addChat(full_name, mess, isMe);	
		}	
	}

	public void onEatCard(int card) {

	}

	public int[] getEatCard() {
		return null;
	}

	public void setCardPhom(byte[][] phom) {

	}

	public byte[][] getAllCardPhom() {
		return null;
	}

	public void addCardPhom(byte[][] phom) {

	}

	public void setLoaiBai(int type) {

	}

	public void setThangTrang(int type) {

	}

	public int getMoneyChip() {
		return chip.getMoneyChip();
	}

	public void setSoChip(int money) {
		chip.setSoChip(money);
	}
	
	public void setMoneyChip(int money) {
		chip.setMoneyChip(money);
	}

	/**
	 * Runs only while the chip is shown: it zeroes the count, flies the chip to the screen centre
	 * in this seat's coordinates over 0.6 s, then puts it back at xChip, yChip with zero money.
	 */
	public void flyMoney() {
		if (chip.isVisible()) {
			setSoChip(0);
			chip.clearActions();
			chip.addAction(Actions.sequence(
					Actions.moveTo(MainGame._WIDGTH / 2 - getX(), MainGame._HEIGHT / 2 - getY(),
							0.6f), Actions.run(new Runnable() {
								@Override
								public void run() {
									chip.setPosition(xChip, yChip);
									setMoneyChip(0);
								}
							})));
		}
	}

	/**
	 * Types 0 and 1 hide the marker, 2 shows it, and any other value leaves it as it is.
	 */
	public void setXepXong(int type) {
		if (type == 0) {
			img_xepxong.setVisible(false);
		} else if (type == 1) {
			img_xepxong.setVisible(false);
		} else if (type == 2) {
			img_xepxong.setVisible(true);
		}
	}
	
	/**
	 * Works only for seats that create lb_diemBacay; it shows the text for 4 s, and clearing
	 * actions restarts that timer on a repeated call.
	 */
	public void setDiem(String p) {
		if(lb_diemBacay != null) {
			lb_diemBacay.setText(p);
			lb_diemBacay.setVisible(true);
			
			lb_diemBacay.clearActions();
			lb_diemBacay.addAction(Actions.sequence(Actions.delay(4), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					lb_diemBacay.setVisible(false);
				}
			})));
		}
	}
	
	/**
	 * Shows the marker for 4 s, and a repeated call restarts the timer.
	 */
	public void setThoi() {
		imageThoi.setVisible(true);
		imageThoi.clearActions();
		imageThoi.addAction(Actions.sequence(Actions.delay(4), Actions.visible(false)));
	}
	
	/**
	 * Same result as setMoneyNonEff, but playerInfo is written before the field and label.
	 */
	public void setMoneyNoEff(int folowMoney) {
		if (playerInfo != null) {
			playerInfo.folowMoney = (folowMoney);
		}
		this.folowMoney = folowMoney;
		money.setText("" + BaseInfo.formatMoney(folowMoney));
	}
	
	// Keeps the pixels inside the circle of half the width; the rest becomes transparent.
	public static Pixmap roundPixmap( Pixmap pixmap ){
        int w = pixmap.getWidth();
        int h = pixmap.getHeight();
        Pixmap round = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888); 
        // The circle is centred at (w/2, w/2) with radius w/2, so it fits the width. Example: with
        // w 100, pixel (0,0) is about 70.7 from the centre and becomes transparent, while pixel
        // (50,50) is kept.
        double radius = w/2.0;
        for (int y=0;y<h;y++){
            for(int x=0; x<w; x++){
                double dist_x = radius - x;
                double dist_y = radius - y;
                double dist = Math.sqrt( dist_x * dist_x + dist_y * dist_y );
                if (dist<radius){
                    round.drawPixel(x,y,pixmap.getPixel(x,y));
                }
                else {
                    // In RGBA8888 the value 0 has zero alpha, so the pixel is fully transparent.
                    round.drawPixel(x, y, 0); 
                }
            }
        }
        return round;
    }
    
    /**
     * Reads the texture's pixels, builds a circular copy with roundPixmap and wraps it in a new
     * linear-filtered Texture. If any exception occurs, the input texture is returned instead. On
     * success the caller gets a separate texture to manage alongside the input.
     */
    public static Texture roundTexture( Texture texture )
    {
        Texture round_texture = texture;
        try {
            
            // TextureData requires prepare before consumePixmap.
            texture.getTextureData().prepare();
            Pixmap pmap = texture.getTextureData().consumePixmap();
            Pixmap round_pmap = roundPixmap(pmap); 
            round_texture = new Texture(round_pmap); 
            round_texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            // The texture holds its own copy of the pixels, so both pixmaps can go.
            round_pmap.dispose();
            // disposePixmap reports whether the consumer must free the pixmap, so pmap is disposed
            // only in that case.
            if (texture.getTextureData().disposePixmap()) {
                pmap.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
            round_texture = texture;
        }
        
        return round_texture;
    }
}
