/*
 * Runs the client side of a round-based table game with six betting gates, indexed 0 to 5, where a
 * result of boolean flags decides which gates win. Server messages reach the public handlers
 * (startTableOk, infoXocDia, onRiseXocDia, onRefundMoneyXD, onResultXD, onFinishGame,
 * InfoCardPlayerInTbl and the gate-sale callbacks). These handlers update the shared per-gate
 * arrays, the dealer nick and which buttons, arrows and highlights are visible, while button
 * clicks go out through SendData. Seat 0 is the local player: each getPlayer(...) == 0 check
 * decides what only that player sees or owns. Seats 9 and up count as overflow, listed behind a
 * separate button, and initPosPlayerXocDia repacks seated players into seats 0 to 8 after seating
 * or dealer changes.
 */
package com.game.bai68.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.InProfile;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.PlayerInfo;
import com.game.bai68.components.SubMaster;
import com.game.bai68.group.BatDia;
import com.game.bai68.group.ChipsXocDia;
import com.game.bai68.group.GroupMuaCua;
import com.game.bai68.group.LichSuXocDia;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.Message;
import com.game.bai68.player.XocDiaPlayer;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.MyColor;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

public class XocDiaStage extends CasinoStage {

    /**
     * Gives each seat a fresh PlayerInfo once the base constructor has run; the loop needs players
     * to be filled by then.
     */
    public XocDiaStage(MainScreen screen) {
        super(screen);
        for (int i = 0; i < players.length; i++) {
            players[i].CreateInfoPlayer(new PlayerInfo());
        }
    }

    /**
     * Left empty: nothing here reacts to the nick-only join callback, and joining is handled by
     * onJoinTableSuccess(Message) below.
     */
    @Override
    public void onJoinTableSuccess(String master) {

    }

    /**
     * focus rings the selected chip denomination; focusBet highlights gate 0 or 1 once it is sold
     * or bought; light holds one spinning win highlight per gate; arrow marks gates 0 and 1 while
     * the local dealer may sell them.
     */
    Image focus, focusBet;
    Image[] light;
    Image[] arrow;
    public MyButton[] buttonBet;
    /**
     * Table total per gate as last reported by the server, indexed like buttonBet; the sale phase
     * and onFinishGame read it.
     */
    private int[] moneyBet = new int[6];
    /**
     * The local player's own stake per gate; it grows in onRiseXocDia, shrinks on refunds and is
     * copied into oldBet when a round finishes.
     */
    private int[] moneyMyBet = new int[6];

    ChipsXocDia allChip;
    BatDia batDia;

    public LichSuXocDia lichSuXocDia;

    MyButton buttonNhaCai, buttonHuyNhaCai;
    MyButton buttonHuyBanCua;
    MyButton buttonX2, buttonDatLai;
    public Label[] labelBet, labelMyBet;
    GroupMuaCua grMuaCua;

    /**
     * Fixes the table at 30 seats and stores that count in nUsers and BaseInfo before initPos and
     * initGhe are called, then fills every seat with a XocDiaPlayer added to the stage.
     */
    @Override
    public void initPlayer() {
        nUsers = 30;
        BaseInfo.gI().numberPlayer = nUsers;
        initPos();
        initGhe();
        players = new XocDiaPlayer[nUsers];
        for (int i = 0; i < players.length; i++) {
            players[i] = new XocDiaPlayer(i, XocDiaStage.this);
            addActor(players[i]);
        }
    }

    /**
     * Shows how many seated players sit beyond the visible seats; initPosPlayerXocDia passes that
     * count after each layout pass.
     */
    public void setOtherPlayer(int otherP) {
        lableOtherPlayer.setText(otherP + "");
    }

    /**
     * Stores and shows a gate's table total; a zero total blanks the label instead of showing a
     * formatted zero, e.g. setBet(2, 0) leaves labelBet[2] empty and moneyBet[2] at 0.
     */
    public void setBet(int idBet, int money) {
        labelBet[idBet].setText(BaseInfo.formatMoneyNoUnit(money));
        moneyBet[idBet] = money;
        if (money == 0) {
            labelBet[idBet].setText("");
        }
    }

    /**
     * Adds to the stored number rather than to the label text, e.g. 3000 stored plus 500 stores
     * and shows 3500.
     */
    public void addBet(int idBet, int money) {
        setBet(idBet, moneyBet[idBet] + money);
    }

    /**
     * Same as setBet but for the local player's own stake, kept apart so a gate can show both the
     * table total and the player's share.
     */
    public void setMyBet(int idBet, int money) {
        labelMyBet[idBet].setText(BaseInfo.formatMoneyNoUnit(money));
        moneyMyBet[idBet] = money;
        if (money == 0) {
            labelMyBet[idBet].setText("");
        }
    }

    /**
     * Used when the local stake on a gate rises; refunds go through setMyBet with the reduced
     * value instead.
     */
    public void addMyBet(int idBet, int money) {
        setMyBet(idBet, moneyMyBet[idBet] + money);
    }

    /**
     * Adds a full-screen background with alpha 0, invisible yet still touchable, whose click hides
     * groupReact, so a tap on empty table space closes it.
     */
    @Override
    protected void initBan() {
        this.nameGame = "gameicon/icon_xocdia";
        Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("dialog_bkg"));
        bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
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
     * Left empty; the dealer is set through setMasterXD and the owners of gates 0 and 1 through
     * masterChan and masterLe.
     */
    @Override
    public void setMasterSecond(String master) {

    }

    /**
     * Builds every table control in order: the overflow-player button and its count badge, six
     * gate buttons with spinning win lights and two labels each, the dealer, sale-cancel and rebet
     * buttons, the focus images, the sale arrows and five chip buttons. setBetType and setBetFocus
     * come last because they place focus and focusBet against buttons that must already exist.
     */
    @Override
    protected void addButton() {
        super.addButton();
        // The timeBarBg/timeBar actors come from the base class; both are placed at the same spot below
        // the centre of the table.
        timeBarBg.setPosition(MainGame._WIDGTH / 2 - timeBarBg.getWidth() / 2,
                MainGame._HEIGHT / 3 - 45);
        timeBar.setPosition(timeBarBg.getX(), timeBarBg.getY());

        // Lists only occupied seats from 9 up, the same range whose count initPosPlayerXocDia puts
        // on the badge, with money formatted in detail.
        otherPlayer = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_ngchoi")) {
            @Override
            public void precessClicked() {
                ArrayList<InProfile> list = new ArrayList<>();
                for (int i = 9; i < players.length; i++) {
                    if (players[i].isSit()) {
                        InProfile p = new InProfile(players[i].getName(),
                                "" + BaseInfo.formatMoneyDetail(players[i].getFolowMoney()),
                                0, false, players[i].full_name);
                        list.add(p);
                    }
                }

                screen.dialogOtherPlayer.onShow(list);
            }
        };
        otherPlayer.setPosition(btnSetting.getX(), btnSetting.getY() - otherPlayer.getHeight() - 5);
        addActor(otherPlayer);
        Label.LabelStyle style3 = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        style3.background = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("bkg_num"));
        // The badge starts with placeholder text; setOtherPlayer replaces it after each layout
        // pass.
        lableOtherPlayer = new Label("12", style3);
        lableOtherPlayer.setTouchable(Touchable.disabled);
        lableOtherPlayer.setFontScale(0.7f);
        lableOtherPlayer.setColor(Color.WHITE);
        lableOtherPlayer.setSize(27, 27);
        lableOtherPlayer.setAlignment(Align.center);
        lableOtherPlayer.setPosition(otherPlayer.getX() - lableOtherPlayer.getWidth() + 15, otherPlayer.getY() + otherPlayer.getHeight() - lableOtherPlayer.getHeight() + 5);
        addActor(lableOtherPlayer);
        // bet buttons
        buttonBet = new MyButton[6];
        // Gate order is shared by every per-gate array and sent as-is in SendData calls: 0 and 1
        // are decided by parity in setRs, 2 to 5 by exact counts, and only gates 2 to 5 carry a
        // ratio caption.
        String[] nameSprite = {"button_chan", "button_le", "button40", "button04", "button13", "button31"};
        String[] nameLabel = {"", "", "(1x15)", "(1x15)", "(1x3)", "(1x3)"};
        for (int i = 0; i < buttonBet.length; i++) {
            // k is a per-iteration copy of i, so each anonymous button keeps its own gate index.
            int k = i;
            buttonBet[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion(nameSprite[i]), nameLabel[i], ResourceManager.shared().font, MyColor.WHITE80, 0.9f) {
                @Override
                public void precessClicked() {
                    // A visible arrow means the local dealer is in the sale phase for this gate,
                    // so a click offers the gate for sale instead of betting; on confirm both
                    // arrows and the cancel button hide at once, so the other gate can no longer
                    // be picked from them.
                    if ((k == 0 || k == 1) && arrow[k].isVisible()) {
                        screen.dialogConfirm.onShow("Bạn muốn bán cửa " + (k == 0 ? "Chẵn" : "Lẻ") + "?", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                setBetFocus(k);
                                arrow[0].setVisible(false);
                                arrow[1].setVisible(false);
                                buttonHuyBanCua.setVisible(false);
                                SendData.banCua(k);
                            }
                        });
                    } else if (batDia.time > 0 && (getPlayer(masterID) != 0 || masterID.equals(""))) {
                        if (k >= 2 && masterID.equals("")) {
                            screen.toast.showToast("Có người làm cái mới được cược cửa này!");
                        } else {
                            SendData.onCuocXocDia(k, BaseInfo.gI().moneyTable * units[betType]);
                        }
                    }
                }
            };
        }
        // Gates 0 and 1 sit side by side above centre; gates 2 to 5 form a row of four under them,
        // starting two button widths plus gaps left of centre.
        buttonBet[0].setPosition(MainGame._WIDGTH / 2 - buttonBet[0].getWidth() * 3 / 2 - 20, MainGame._HEIGHT / 2 + 10);
        buttonBet[1].setPosition(MainGame._WIDGTH / 2 + buttonBet[1].getWidth() / 2 + 20, buttonBet[0].getY());
        for (int i = 2; i < 6; i++) {
            buttonBet[i].setPosition(MainGame._WIDGTH / 2 - (buttonBet[i].getWidth() + 10) * 2 + (i - 2) * (buttonBet[i].getWidth() + 10), buttonBet[0].getY() - buttonBet[2].getHeight() - 15);
        }

        for (int i = 0; i < buttonBet.length; i++) {
            addActor(buttonBet[i]);
        }

        light = new Image[6];
        for (int i = 0; i < light.length; i++) {
            light[i] = new Image(ResourceManager.shared().atlasMain.findRegion("xoay"));
            // 3600 degrees over 30 seconds is 120 degrees per second, repeated forever; the lights
            // start hidden and setRs shows the winning ones.
            light[i].addAction(Actions.forever(Actions.rotateBy(3600, 30)));
            light[i].setSize(150, 150);
            light[i].setOrigin(light[i].getWidth() / 2, light[i].getHeight() / 2);
            light[i].setTouchable(Touchable.disabled);
            light[i].setPosition(buttonBet[i].getX() + buttonBet[i].getWidth() / 2 - light[i].getWidth() / 2,
                    buttonBet[i].getY() + buttonBet[i].getHeight() / 2 - light[i].getHeight() / 2);
            addActor(light[i]);
            light[i].setVisible(false);
        }

        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN);
        labelBet = new Label[6];
        for (int i = 0; i < labelBet.length; i++) {
            // Labels start with placeholder text until setBet, setMyBet or resetData writes them;
            // the table total sits near the top of each gate and the own stake near the bottom.
            labelBet[i] = new Label("1000", style);
            labelBet[i].setWidth(buttonBet[i].getWidth());
            labelBet[i].setAlignment(Align.center);
            labelBet[i].setPosition(buttonBet[i].getX(), buttonBet[i].getY() + buttonBet[i].getHeight() - 25);
            labelBet[i].setFontScale(0.8f);
            labelBet[i].setTouchable(Touchable.disabled);
            addActor(labelBet[i]);
        }

        Label.LabelStyle style2 = new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW);
        labelMyBet = new Label[6];
        for (int i = 0; i < labelMyBet.length; i++) {
            labelMyBet[i] = new Label("1000", style2);
            labelMyBet[i].setWidth(buttonBet[i].getWidth());
            labelMyBet[i].setAlignment(Align.center);
            labelMyBet[i].setPosition(buttonBet[i].getX(), buttonBet[i].getY() + 3);
            labelMyBet[i].setFontScale(0.7f);
            labelMyBet[i].setTouchable(Touchable.disabled);
            addActor(labelMyBet[i]);
        }

        // Registering as dealer sends 1 and cancelling sends -1; each button hides itself at once,
        // and onFinishGame or setMasterXD shows the one that applies again.
        buttonNhaCai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Làm nhà cái".toUpperCase(), ResourceManager.shared().fontbutton,
                Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                SendData.dangKyLamCai((byte) 1);
                buttonNhaCai.setVisible(false);
            }
        };
        buttonHuyNhaCai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Hủy nhà cái".toUpperCase(), ResourceManager.shared().fontbutton,
                Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                SendData.dangKyLamCai((byte) -1);
                buttonHuyNhaCai.setVisible(false);
            }
        };

        // Sends -1 to decline selling any gate, the same value infoXocDia sends by itself when
        // neither parity gate holds money.
        buttonHuyBanCua = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Cân cửa", ResourceManager.shared().fontBold,
                Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                SendData.banCua(-1);
                buttonHuyBanCua.setVisible(false);
            }
        };

        // Resends the stakes saved in oldBet at double value, skipping empty gates; e.g. oldBet
        // {2000, 0, 0, 0, 500, 0} sends 4000 on gate 0 and 1000 on gate 4. Both rebet buttons hide
        // first, and nothing is sent once the bowl timer reaches 0 or when the local player is the
        // dealer.
        buttonX2 = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Đặt X2".toUpperCase(), ResourceManager.shared().fontbutton,
                Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                buttonX2.setVisible(false);
                buttonDatLai.setVisible(false);
                if (batDia.time > 0) {
                    if (getPlayer(masterID) != 0 || masterID.equals("")) {
                        for (int i = 0; i < oldBet.length; i++) {
                            if (oldBet[i] > 0) {
                                SendData.onCuocXocDia(i, oldBet[i] * 2);
                            }
                        }
                    } else {
                        screen.toast.showToast("Nhà cái không được cược!");
                    }
                }
            }
        };

        // Same as buttonX2 but resends each saved stake unchanged.
        buttonDatLai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Đặt lại".toUpperCase(), ResourceManager.shared().fontbutton,
                Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                buttonX2.setVisible(false);
                buttonDatLai.setVisible(false);
                if (batDia.time > 0) {
                    if (getPlayer(masterID) != 0 || masterID.equals("")) {
                        for (int i = 0; i < oldBet.length; i++) {
                            if (oldBet[i] > 0) {
                                SendData.onCuocXocDia(i, oldBet[i]);
                            }
                        }
                    } else {
                        screen.toast.showToast("Nhà cái không được cược!");
                    }
                }
            }
        };

        buttonX2.setPosition(MainGame._WIDGTH - 10 - buttonX2.getWidth(), 10);
        buttonDatLai.setPosition(buttonX2.getX(), buttonX2.getY() + 5 + buttonX2.getHeight());
        // The dealer, cancel-dealer and cancel-sale buttons share one spot at bottom centre; the
        // round handlers show whichever one applies.
        buttonNhaCai.setPosition(MainGame._WIDGTH / 2 - buttonNhaCai.getWidth() / 2, 5);
        buttonHuyNhaCai.setPosition(buttonNhaCai.getX(), buttonNhaCai.getY());
        buttonHuyBanCua.setPosition(buttonNhaCai.getX(), buttonNhaCai.getY());

        addActor(buttonNhaCai);
        addActor(buttonX2);
        addActor(buttonDatLai);
        addActor(buttonHuyNhaCai);
        addActor(buttonHuyBanCua);

        focus = new Image(ResourceManager.shared().atlasMain.findRegion("chipfocus"));
        addActor(focus);
        focus.setOrigin(Align.center);
        // Rotates to -360 over 1.5 seconds, then snaps back to 0, giving a continuous spin.
        focus.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-360, 1.5f),
                Actions.rotateTo(0))));

        focusBet = new Image(ResourceManager.shared().atlasMain.findRegion("betfocus"));
        addActor(focusBet);
        focusBet.setTouchable(Touchable.disabled);

        arrow = new Image[2];
        for (int i = 0; i < arrow.length; i++) {
            arrow[i] = new Image(ResourceManager.shared().atlasMain.findRegion("arrow2"));
            // Each arrow sits just above the top edge of gate 0 or 1 and bobs 10 units up and
            // back; its base position is captured when the action is built, so moving the arrow
            // later would be undone by the next cycle.
            arrow[i].setPosition(buttonBet[i].getX() + buttonBet[i].getWidth() / 2
                            - arrow[i].getWidth() / 2,
                    buttonBet[i].getY() + buttonBet[i].getHeight() - 5);
            arrow[i]
                    .addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrow[i].getX(),
                            arrow[i].getY(), 0.5f),
                            Actions.moveTo(arrow[i].getX(), arrow[i].getY() + 10, 0.2f))));
            addActor(arrow[i]);
        }
        buttonTypeBet = new MyButton[5];
        for (int i = 0; i < buttonTypeBet.length; i++) {
            int k = i;
            // Chip captions start as the index and become money amounts in
            // onJoinTableSuccess(Message).
            buttonTypeBet[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("chipxd" + (i + 1)), "" + i, ResourceManager.shared().fontBold, Color.WHITE, 0.7f) {
                @Override
                public void precessClicked() {
                    setBetType(k);
                }
            };
            buttonTypeBet[i].label.setY(5);
            // Five chips in a row starting 60 units left of centre, 10 units from the bottom.
            buttonTypeBet[i]
                    .setPosition(
                            MainGame._WIDGTH / 2
                                    - 60
                                    + (buttonTypeBet[i].getWidth() + 10) * (i)
                            , 10);
            addActor(buttonTypeBet[i]);
        }
        setBetType(0);
        setBetFocus(0);
    }

    /**
     * betType indexes both units and buttonTypeBet; it picks the denomination used by gate clicks.
     */
    MyButton[] buttonTypeBet;
    public int betType;

    /**
     * Records the denomination and centres the focus ring on its chip, nudged 3 units up.
     */
    private void setBetType(int type) {
        betType = type;
        focus.setPosition(buttonTypeBet[type].getX() + buttonTypeBet[type].getWidth() / 2 - focus.getWidth() / 2,
                buttonTypeBet[type].getY() + buttonTypeBet[type].getHeight() / 2 - focus.getHeight() / 2 + 3);
    }

    /**
     * Chip multipliers of the table stake, one per chip button; with moneyTable 500 the chips
     * stand for 500, 1000, 2500, 5000 and 10000.
     */
    public int[] units = {1, 2, 5, 10, 20};

    @Override
    protected void initOther() {
        super.initOther();
        lichSuXocDia = new LichSuXocDia();
        lichSuXocDia.setPosition(5, 5);
        addActor(lichSuXocDia);

        batDia = new BatDia();
        batDia.setPosition(MainGame._WIDGTH / 2 - batDia.getWidth() / 2, MainGame._HEIGHT / 2 + 30);
        addActor(batDia);

        allChip = new ChipsXocDia(this);
        addActor(allChip);

        grMuaCua = new GroupMuaCua();
        addActor(grMuaCua);
        grMuaCua.setPosition(MainGame._WIDGTH / 2 - grMuaCua.getWidth() / 2, 0);
    }

    /**
     * The local player's stakes from the previous round, filled by onFinishGame or onInfome and
     * cleared on joining a table; the rebet buttons resend them and show only while one is
     * positive.
     */
    private int[] oldBet = new int[6];

    /**
     * Returns the table to an empty state: no dealer or gate buyers, no sale controls, bowl, chips
     * and history reset, every total and own stake zeroed with blank labels, no win light and no
     * gate highlight. oldBet is left as is, so rebet stays possible.
     */
    @Override
    public void resetData() {
        super.resetData();
        isStart = false;
        masterID = "";
        subMaster.clear();
        grMuaCua.hide();
        arrow[0].setVisible(false);
        arrow[1].setVisible(false);
        buttonHuyBanCua.setVisible(false);
        batDia.reset();
        allChip.removeAll();
        buttonNhaCai.setVisible(false);
        lichSuXocDia.reset();
        buttonHuyNhaCai.setVisible(false);
        for (int i = 0; i < moneyBet.length; i++) {
            moneyBet[i] = 0;
            labelBet[i].setText("");
        }
        for (int i = 0; i < moneyMyBet.length; i++) {
            moneyMyBet[i] = 0;
            labelMyBet[i].setText("");
        }
        for (int i = 0; i < light.length; i++) {
            light[i].setVisible(false);
        }
        setBetFocus(-1);
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        buttonDatLai.setVisible(false);
        buttonX2.setVisible(false);
        for (int i = 0; i < buttonTypeBet.length; i++) {
            buttonTypeBet[i].setVisible(false);
        }
        focus.setVisible(false);
    }

    /**
     * Purchase log for the round: onMuaCuaSuccess appends one line per purchase, onFinishGame
     * copies it into kqXocDia.note, and a round start empties it.
     */
    String note = "";

    /**
     * Clears the previous round's dealer and sale controls, then reads the dealer nick and the
     * shaking time in milliseconds, in that order; the bowl gets whole seconds, e.g. 4500 becomes
     * 4. A failed read is printed and skips the remaining steps.
     */
    @Override
    public void startTableOk(int[] cardHand, Message message, String[] nickPlay) {
        super.startTableOk(cardHand, message, nickPlay);
        note = "";
        buttonNhaCai.setVisible(false);
        allChip.removeAll();
        batDia.reset();
        buttonHuyNhaCai.setVisible(false);
        buttonHuyBanCua.setVisible(false);
        arrow[0].setVisible(false);
        arrow[1].setVisible(false);
        try {
            String master = message.reader().readUTF();
            setMasterXD(master);
            int timeXoc = message.reader().readInt();
            batDia.xoc(timeXoc / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartForView(String[] playingName, Message message) {
        super.onStartForView(playingName, message);
        note = "";
        buttonNhaCai.setVisible(false);
        batDia.reset();
        allChip.removeAll();
        buttonHuyNhaCai.setVisible(false);
        arrow[0].setVisible(false);
        arrow[1].setVisible(false);
        buttonHuyBanCua.setVisible(false);
        try {
            String master = message.reader().readUTF();
            setMasterXD(master);
            int timeXoc = message.reader().readInt();
            batDia.xoc(timeXoc / 1000);
        } catch (Exception e) {

        }
    }

    @Override
    public void setPlayerInfo(PlayerInfo pl, int start) {
        for (int i = 0; i < players.length; i++) {
            if (!players[i].isSit()) {
                players[i].CreateInfoPlayer(pl);
                players[i].setInvite(false);
                break;
            }
        }
        initPosPlayerXocDia();
    }

    @Override
    public void setMaster(String nick) {
        initPosPlayerXocDia();
    }

    /**
     * Opens the betting controls: hides the dealer button, shows the chips and their focus ring,
     * and offers rebet only when checkOldBet finds a saved stake.
     */
    private void showNutCuoc() {
        buttonNhaCai.setVisible(false);
        for (int i = 0; i < buttonTypeBet.length; i++) {
            buttonTypeBet[i].setVisible(true);
        }
        focus.setVisible(true);
        if (checkOldBet()) {
            buttonDatLai.setVisible(true);
            buttonX2.setVisible(true);
        } else {
            buttonDatLai.setVisible(false);
            buttonX2.setVisible(false);
        }
    }

    /**
     * Applies a phase update; time arrives in milliseconds and the bowl gets whole seconds. Phase
     * 1 opens betting, with controls only for a non-dealer, 2 closes the sale controls, 3 runs the
     * sale, 4 the buy-back, and 5 and 6 only announce time up; other values do nothing. Each case
     * catches its own exceptions.
     */
    public void infoXocDia(byte type, int time) {
        switch (type) {
            case 1: // đang cược
                try {
                    batDia.setTime(time / 1000, type);
                    dealerSaid("Thời gian đặt cửa!");
                    if (getPlayer(masterID) != 0) {
                        showNutCuoc();
                    }
                } catch (Exception ex) {
                }
                break;
            case 2:
                try {
                    grMuaCua.hide();
                    batDia.setTime(time / 1000, type);
                    arrow[0].setVisible(false);
                    arrow[1].setVisible(false);
                    buttonHuyBanCua.setVisible(false);
                    dealerSaid("Thời gian cân cửa!");
                } catch (Exception ex) {
                }
                break;
            case 3:
                try {
                    // A local dealer with money on either parity gate gets the sale prompt, cancel
                    // button, timer and an arrow over each funded parity gate; with both at 0
                    // there is nothing to sell, so -1 goes out at once. Example: moneyBet[0] =
                    // 3000 and moneyBet[1] = 0 shows only arrow 0.
                    if (getPlayer(masterID) == 0 && !masterID.equals("")) {
                        if (moneyBet[0] != 0 || moneyBet[1] != 0) {
                            dealerSaid("Chọn Chẵn hoặc Lẻ để bán cửa!");
                            buttonHuyBanCua.setVisible(true);
                            batDia.setTime(time / 1000, type);
                            if (moneyBet[0] > 0) {
                                arrow[0].setVisible(true);
                            }
                            if (moneyBet[1] > 0) {
                                arrow[1].setVisible(true);
                            }
                        } else {
                            SendData.banCua(-1);
                        }
                    } else {
                        // Players other than the local dealer see the sale countdown only when a
                        // parity gate holds money.
                        if (moneyBet[0] != 0 || moneyBet[1] != 0) {
                            dealerSaid("Thời gian nhà cái bán cửa!");
                            batDia.setTime(time / 1000, type);
                        }
                    }
                } catch (Exception ex) {
                }
                break;
            case 4: // mua cửa
                try {
                    dealerSaid("Thời gian mua lại cửa!");
                    batDia.setTime(time / 1000, type);
                } catch (Exception ex) {
                }
                break;
            case 5:
                try {
                    dealerSaid("Hết thời gian!");
                } catch (Exception ex) {
                }
                break;
            case 6:
                try {
                    dealerSaid("Hết thời gian!");
                } catch (Exception ex) {
                }
                break;
        }
    }

    @Override
    public void onJoinTableSuccess(Message message) {
        super.onJoinTableSuccess(message);
        for (int i = 0; i < buttonTypeBet.length; i++) {
            buttonTypeBet[i].setText(BaseInfo.formatMoneyNoUnit(units[i] * BaseInfo.gI().moneyTable));
        }
        
        for (int i = 0; i < oldBet.length; i++) {
            oldBet[i] = 0;
        }
    }

    /**
     * Applies one accepted stake: the bettor's balance without animation, the gate total as sent
     * (replaced, not added), a chip from the bettor, and for the local player the stake added to
     * moneyMyBet[type]. Example: a local bet of 500 on gate 1 with pot 4500 shows 4500 and raises
     * the own stake by 500.
     */
    public void onRiseXocDia(String idPlayer, byte type, int moneyPlayerBet,
                             int moneyPlayer, int moneyPot) {
        getPlayerObject(idPlayer).setMoneyNoEff(moneyPlayer);
        setBet(type, moneyPot);
        allChip.playerBet(idPlayer, moneyPlayerBet, type, true);
        if (getPlayer(idPlayer) == 0) {
            addMyBet(type, moneyPlayerBet);
        }
    }

    /**
     * Reads the gate, a count and that many nick and amount pairs, returning each chip and
     * lowering the local own stake, then a final balance. With no dealer that balance goes to both
     * gates 0 and 1, otherwise only to the refunded gate. Reads must follow the message layout in
     * this order.
     */
    public void onRefundMoneyXD(Message message) {
        try {
            byte type = message.reader().readByte();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                String idPlayer = message.reader().readUTF();
                int money = message.reader().readInt();
                allChip.returnChip(idPlayer, type, money);
                if (getPlayer(idPlayer) == 0) {
                    setMyBet(type, moneyMyBet[type] - money);
                }
            }
            int moneyBalance = message.reader().readInt();
            if (masterID.equals("")) {
                setBet(0, moneyBalance);
                setBet(1, moneyBalance);
            } else {
                setBet(type, moneyBalance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a byte count and that many result bytes, where 0 becomes true and any other value
     * false, and hands them to setRs before reading the per-player winnings.
     */
    public void onResultXD(Message message) {
        try {
            byte size = message.reader().readByte();
            boolean[] rs = new boolean[size];
            for (int i = 0; i < rs.length; i++) {
                if (message.reader().readByte() == 0)
                    rs[i] = true;
                else
                    rs[i] = false;
            }
            setRs(rs);
            byte sizePlayer = message.reader().readByte();
            String _rs = "";
            for (int i = 0; i < sizePlayer; i++) {
                String idPlayer = message.reader().readUTF();
                int money = message.reader().readInt();
                _rs += "Người chơi " + idPlayer + " thắng " + money + "\n";
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes all betting and sale controls, stores the flags in kqXocDia.rs and lets the bowl
     * reveal them; the winning gates are worked out only in the callback, after the reveal.
     */
    private void setRs(boolean[] rs) {
        buttonDatLai.setVisible(false);
        buttonX2.setVisible(false);
        for (int i = 0; i < buttonTypeBet.length; i++) {
            buttonTypeBet[i].setVisible(false);
        }
        focus.setVisible(false);
        grMuaCua.hide();
        arrow[0].setVisible(false);
        arrow[1].setVisible(false);
        buttonHuyBanCua.setVisible(false);
        for (int i = 0; i < rs.length; i++) {
            BaseInfo.gI().kqXocDia.rs[i] = rs[i];
        }
        batDia.showKQ(rs, new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                boolean[] _Win = new boolean[6];
                // Counts true flags as red. An even count wins gate 0, plus gate 2 at 4 or gate 3
                // at 0; an odd count wins gate 1, plus gate 4 at 1 or gate 5 at 3. Example: {true,
                // false, true, true} gives 3, so gates 1 and 5 win; a count of 2 wins gate 0 only.
                int red = 0;
                for (int i = 0; i < rs.length; i++) {
                    if (rs[i])
                        red++;
                }
                if (red % 2 == 0) {
                    _Win[0] = true;
                    if (red == 4)
                        _Win[2] = true;
                    else if (red == 0)
                        _Win[3] = true;
                } else {
                    _Win[1] = true;
                    if (red == 1)
                        _Win[4] = true;
                    else if (red == 3)
                        _Win[5] = true;
                }
                // Each winning gate's light shows for 4 seconds, then hides; chips settle with the
                // same flags, and the history records only whether gate 0 won.
                for (int i = 0; i < _Win.length; i++) {
                    if (_Win[i]) {
                        light[i].setVisible(true);
                        light[i].addAction(Actions.sequence(Actions.delay(4),
                                Actions.visible(false)));
                    }
                }
                allChip.onResult(_Win);
                lichSuXocDia.addRS(_Win[0]);
            }
        });
    }

    /**
     * Seat index of the current dealer, or -1 when there is none or the dealer holds no seat; an
     * empty masterID never matches, not even a seat with an empty name.
     */
    public int getPosMaster() {
        for (int i = 0; i < players.length; i++) {
            if (players[i].isSit() && players[i].getName().equals(masterID) && !masterID.equals(""))
                return i;
        }
        return -1;
    }

    @Override
    public void onFinishGame(Message message) {
        batDia.hideChat();
        arrow[0].setVisible(false);
        arrow[1].setVisible(false);
        buttonHuyBanCua.setVisible(false);
        grMuaCua.hide();
        isPlaying = false;
        prevPlayer = -1;
        preCard = -1;
        isStart = false;
        initPosPlayerXocDia();
        setBetFocus(-1);
        BaseInfo.gI().kqXocDia.isMaster = false;
        BaseInfo.gI().kqXocDia.note = note;
        BaseInfo.gI().kqXocDia.win = 0;
        try {
            BaseInfo.gI().kqXocDia.win = message.reader().readInt();
        } catch (Exception ex) {
        }
        // With no dealer the register button shows; a local dealer gets the cancel-dealer button
        // instead.
        if (masterID.equals("")) {
            buttonNhaCai.setVisible(true);
        } else {
            if (getPlayer(masterID) == 0) {
                BaseInfo.gI().kqXocDia.isMaster = true;
                buttonHuyNhaCai.setVisible(true);
            }
        }
        if (BaseInfo.gI().kqXocDia.isMaster) {
            for (int j = 0; j < moneyBet.length; j++) {
                BaseInfo.gI().kqXocDia.bet[j] = moneyBet[j];
            }
        } else {
            for (int j = 0; j < moneyMyBet.length; j++) {
                BaseInfo.gI().kqXocDia.bet[j] = moneyMyBet[j];
            }
        }
        // Own stakes move into oldBet for the next round's rebet before every total and stake is
        // zeroed.
        for (int i = 0; i < labelBet.length; i++) {
            labelBet[i].setText("");
            labelMyBet[i].setText("");
            oldBet[i] = moneyMyBet[i];
            moneyMyBet[i] = 0;
            moneyBet[i] = 0;
        }

        sendExit();
    }

    /**
     * True when any saved stake is positive; all zero or negative means nothing to rebet.
     */
    private boolean checkOldBet() {
        for (int i = 0; i < oldBet.length; i++) {
            if (oldBet[i] > 0)
                return true;
        }
        return false;
    }

    /**
     * Exchanges the info of two seats; both are read, cloned when present, before either seat is
     * written, so the second write does not pick up the first. A null info moves across as null.
     */
    public void swapPlayer(int i, int j) {
        PlayerInfo infoi = players[i].playerInfo
                == null ? null : players[i].playerInfo.clone();
        PlayerInfo infoj = players[j].playerInfo
                == null ? null : players[j].playerInfo.clone();
        players[i].CreateInfoPlayer(infoj);
        players[j].CreateInfoPlayer(infoi);
    }

    /**
     * Packs the table into seats 0 to 8: a seated dealer at any seat above 0 other than 5 swaps
     * into seat 5, then each empty seat 0 to 8 takes the lowest occupied overflow seat, 9 and up.
     * Example: seat 3 empty with seats 12 and 20 occupied moves seat 12 into 3 and leaves 1 on the
     * badge. Every empty seat then shows its invite state.
     */
    public void initPosPlayerXocDia() {
        int n = 9;
        if (getPosMaster() > 0 && getPosMaster() != 5)
            swapPlayer(getPosMaster(), 5);
        ArrayList<Integer> overflowSeats = new ArrayList<>();
        for (int i = n; i < players.length; i++) {
            if (players[i].isSit())
                overflowSeats.add(i);
        }
        for (int j = 0; j < n; j++) {
            if (!players[j].isSit()) {
                if (overflowSeats.size() > 0) {
                    swapPlayer(j, overflowSeats.get(0));
                    overflowSeats.remove(0);
                }
            }
        }
        setOtherPlayer(overflowSeats.size());
        for (int i = 0; i < players.length; i++) {
            if (players[i].isSit())
                players[i].setInvite(false);
            else
                players[i].setInvite(true);
        }
    }

    /**
     * Highlights gate 0 or 1 with focusBet, or hides it for -1; any other id leaves it unchanged.
     */
    private void setBetFocus(int id) {
        if (id == -1)
            focusBet.setVisible(false);
        else if (id == 0) {
            focusBet.setVisible(true);
            focusBet.setPosition(buttonBet[0].getX() + buttonBet[0].getWidth() / 2 - focusBet.getWidth() / 2,
                    buttonBet[0].getY() + buttonBet[0].getHeight() / 2 - focusBet.getHeight() / 2);
        } else if (id == 1) {
            focusBet.setVisible(true);
            focusBet.setPosition(buttonBet[1].getX() + buttonBet[1].getWidth() / 2 - focusBet.getWidth() / 2,
                    buttonBet[1].getY() + buttonBet[1].getHeight() / 2 - focusBet.getHeight() / 2);
        }
    }

    /**
     * Current owners of gates 0 and 1; setMasterXD sets both to the dealer, and a purchase can
     * hand one to the buyer.
     */
    public String masterChan, masterLe;

    /**
     * Owner for gate 0 or 1, or the dealer for any other gate index.
     */
    public String getMasterXD(int type) {
        String _master = masterID;
        if (type == 0)
            _master = masterChan;
        if (type == 1)
            _master = masterLe;
        return _master;
    }

    /**
     * Sets the dealer, clears recorded buyers, hands both parity gates back to the dealer and
     * flags each seat; the dealer's seat also loses its ready state. The register button shows
     * only with no dealer and no round running. Seats are repacked before the dealer's name is
     * looked up for the toast, so the index comes after any swap. The bowl's own dealer marker
     * shows only with no dealer.
     */
    public void setMasterXD(String nick) {
        masterID = nick;
        subMaster.clear();
        masterChan = masterID;
        masterLe = masterID;
        if (players != null) {
            for (int i = 0; i < nUsers; i++) {
                if (players[i] != null) {
                    if (players[i].getName().equals(nick) && !nick.equals("")) {
                        players[i].setMaster(true);
                        players[i].setReady(false);
                    } else {
                        players[i].setMaster(false);
                    }
                }
            }
        }
        if (masterID.equals("") && !isStart) {
            buttonNhaCai.setVisible(true);
        }
        initPosPlayerXocDia();
        if (!masterID.equals("")) {
            batDia.master.setVisible(false);
            screen.toast
                    .showToast(players[getPlayer(masterID)].full_name + " đang làm nhà cái!");
        } else {
            batDia.master.setVisible(true);
        }
    }

    /**
     * Gate purchases of the round, one entry per success; setMasterXD clears it.
     */
    public ArrayList<SubMaster> subMaster = new ArrayList<>();

    /**
     * For a playing local player who is not the dealer, opens the buy panel for the offered gate,
     * capped at the smaller of the offered amount and the player's own money, e.g. 50000 offered
     * against 30000 caps at 30000.
     */
    public void onBanCua(byte cua, int money) {
        String gateName = "CHẴN";
        if (cua == 1)
            gateName = "LẺ";
        if (getPlayer(masterID) != 0) {
            if (players[0].isPlaying()) {
                int maxMoney = money;
                if (maxMoney > players[0].getFolowMoney())
                    maxMoney = players[0].getFolowMoney();
                grMuaCua.show(0, maxMoney,
                        "Nếu bạn muốn mua cửa " + gateName
                                + " hãy chọn mức và đồng ý!",
                        cua);
            }
        }
    }

    /**
     * Records a gate purchase: the buyer becomes owner of that parity gate unless the local player
     * owns it, and a SubMaster entry and a note line are added. The gate is then highlighted and
     * the buy panel's cap is set to the smaller of moneySell and the local player's money.
     */
    public void onMuaCuaSuccess(byte cua, int moneyCheck, String idPlayer, int moneySell) {
        String gateName = "CHẴN";
        if (cua == 1) {
            gateName = "LẺ";
            if (getPlayer(masterLe) != 0)
                masterLe = idPlayer;
        } else {
            if (getPlayer(masterChan) != 0)
                masterChan = idPlayer;
        }

        SubMaster s = new SubMaster();
        s.idPlayer = idPlayer;
        s.money = moneyCheck;
        s.typeBet = cua;
        subMaster.add(s);
        screen.toast.showToast("Người chơi " + players[getPlayer(idPlayer)].full_name
                + " mua thành công cửa " + gateName + " " + BaseInfo.formatMoneyDetail(moneyCheck) + "!");
        setBetFocus(cua);
        note += players[getPlayer(idPlayer)].full_name + " mua " + BaseInfo.formatMoneyDetail(moneyCheck) + " cửa " + gateName
                + " \n";
        int maxMoney = moneySell;
        if (maxMoney > players[0].getFolowMoney())
            maxMoney = players[0].getFolowMoney();
        grMuaCua.setMoneyMax(maxMoney);
        if (getPlayer(idPlayer) == 0) {
            // A buyer's own stake on that gate, and its label, are cleared after the purchase.
            setMyBet(cua, 0);
        }
    }

    @Override
    public void onInfome(Message message) {
        super.onInfome(message);
        players[0].setPlaying(true);
        try {
            for (int i = 0; i < oldBet.length; i++) {
                oldBet[i] = message.reader().readInt();
            }
            showNutCuoc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InfoCardPlayerInTbl(Message message) {
        try {
            isStart = true;
            byte status = message.reader().readByte();
            int time = message.reader().readInt();
            // isStart is set first so setMasterXD does not show the dealer button.
            String master = message.reader().readUTF();
            setMasterXD(master);
            for (int i = 0; i < 6; i++) {
                setBet(i, message.reader().readInt());
            }
            // Replays the current phase for a player joining mid-round, once the dealer and the
            // bets it depends on are known.
            infoXocDia(status, time);
            byte gateSell = message.reader().readByte();
            int moneySell = message.reader().readInt();
            message.reader().readInt();
            int sizePlayer = message.reader().readByte();
            for (int i = 0; i < sizePlayer; i++) {
                String idPlayer = message.reader().readUTF();
                for (int j = 0; j < 6; j++) {
                    int moneyCheck = message.reader().readInt();
                    // false is passed here, while live bets in onRiseXocDia pass true.
                    allChip.playerBet(idPlayer, moneyCheck, j, false);
                }
                int moneyMuaCua = message.reader().readInt();
                // Only a positive amount counts as a purchase; it is replayed through
                // onMuaCuaSuccess with the gate on sale.
                if (moneyMuaCua > 0) {
                    onMuaCuaSuccess(gateSell, moneyMuaCua, idPlayer, moneySell);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides any toast first, so the phase message on the bowl is the only text shown.
     */
    private void dealerSaid(String mess) {
        screen.toast.hide();
        batDia.showChat(mess);
    }
}
