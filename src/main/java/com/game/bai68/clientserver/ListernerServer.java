/*
 * Turns decoded server packets into client state and screen updates, through callbacks that
 * ProcessHandler and its second-level handlers call. Constructing the listener registers
 * ProcessHandler with NetworkUtil and installs this object as the listener of four handlers.
 * Parsing callbacks read fields from Message.reader() in the exact order the server writes them,
 * so moving or dropping a single read shifts every later field. They write shared state into the
 * BaseInfo and InfoGame singletons and into mainGame's lists, then drive dialogs or forward to
 * mainScreen.curentCasino, the active game stage. Lobby packets are filtered by the player's money
 * and thinned by rutGon before the room view is rebuilt.
 */
package com.game.bai68.clientserver;

import com.badlogic.gdx.Gdx;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.components.AlertMess;
import com.game.bai68.components.GameInfo;
import com.game.bai68.components.GiftInfo;
import com.game.bai68.components.InfoWinTo;
import com.game.bai68.components.InviteProfile;
import com.game.bai68.components.LSGDItem;
import com.game.bai68.components.MainInfo;
import com.game.bai68.components.MessInfo;
import com.game.bai68.components.MucCuocInfo;
import com.game.bai68.components.MyEvent;
import com.game.bai68.components.MyQuest;
import com.game.bai68.components.PlayerInfo;
import com.game.bai68.components.Product;
import com.game.bai68.components.RewardItem;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.components.TableItem;
import com.game.bai68.components.TransactionItem;
import com.game.bai68.components.TyGia;
import com.game.bai68.dialog.minigame.TopPlayerMiniPokerInfo;
import com.game.bai68.dialog.minigame.TopPlayerSlotInfo;
import com.game.bai68.dialog.minigame.taixiu.ResultTaiXiu;
import com.game.bai68.dialog.minigame.taixiu.TaiXiuInfo;
import com.game.bai68.dialog.minigame.taixiu.TopPlayerTXInfo;
import com.game.bai68.group.RoomInfo;
import com.game.bai68.network.Message;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.screen.LoadingScreen;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.CasinoToStage;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.stagegame.casino.ChanStage2;
import com.game.bai68.stagegame.casino.ChanStage4;
import com.game.bai68.stagegame.casino.Joker17Stage;
import com.game.bai68.stagegame.casino.MauBinhStage;
import com.game.bai68.stagegame.casino.PhomStage;
import com.game.bai68.stagegame.casino.XocDiaStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.BrigdeToLogic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Every callback reaches the UI through mainGame.mainScreen, and most in-table callbacks call
 * curentCasino. Callbacks that cast curentCasino to one concrete stage type are only valid while
 * that kind of stage is current.
 */
public class ListernerServer implements IChatListener {

    /**
     * Shared game object that holds the screens, the room and table lists and the current gameID.
     * Every handler reads or writes through it.
     */
    MainGame mainGame;

    /**
     * Registers ProcessHandler as the network packet handler and points ProcessHandler, PHandler,
     * TLMNHandler and XiToHandler back at this listener. Because all four report here, whichever
     * second handler onGameID later selects still reaches these callbacks.
     */
    public void initConnect() {
        NetworkUtil.GI().registerHandler(ProcessHandler.getInstance());
        ProcessHandler.setListenner(this);
        PHandler.setListenner(this);
        TLMNHandler.setListenner(this);
        XiToHandler.setListenner(this);

    }

    /**
     * mainGame is assigned before initConnect wires up the handlers, because every callback
     * dereferences it.
     */
    public ListernerServer(final MainGame mainGame) {
        this.mainGame = mainGame;
        initConnect();
    }

    /**
     * Shows a confirm dialog, and the session is torn down only in its dismiss callback. That
     * callback closes every dialog, stops the countdown sound, switches to LOGIN and only then
     * closes the connection, so the socket stays open until the player dismisses the dialog.
     */
    @Override
    public void onDisConnect() {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShowDCN("Mất kết nối!", new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                mainGame.mainScreen.disableAllDialog();
                BaseInfo.gI().media_countdown.stop();
                mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
                NetworkUtil.GI().close();
            }
        });
    }

    /**
     * Unlike onDisConnect, this changes neither the stage nor the connection. It only hides the
     * spinner and shows a plain notice.
     */
    @Override
    public void onConnectionFail() {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow("Không thể kết nối đến server!");
    }

    /**
     * Parses the activation block, then performs the session steps after the try. Those steps run
     * even when parsing throws, so a malformed activation block still lands the player in the menu
     * with fresh SMS syntaxes and wheel info requested.
     */
    @Override
    public void onLoginSuccess(Message msg) {
        try {
            // Any user country other than "vn" sets storeConfig.status to -1 before the packet is
            // read. onInfoGame also writes that field from the server.
            if (!mainGame.ui.getUserCountry().toLowerCase().equals("vn")) {
                BaseInfo.gI().storeConfig.status = -1;
            }

            // Stored in InfoGame.typeActive, which onProfile later compares with 9 and 10 to set
            // storeConfig._done.
            byte type = msg.reader().readByte();
            InfoGame.typeActive = type;

            // Types 9 and 10 carry no activation block. For every other type a boolean picks the
            // layout: true means syntax, syntaxVT, port, mess; false means syntax, port, mess with
            // no syntaxVT.
            if (type != 9 && type != 10) {
                InfoGame.isActive9029 = msg.reader().readBoolean();
                if (InfoGame.isActive9029) {
                    String systax = msg.reader().readUTF();
                    String syntaxVT = msg.reader().readUTF();
                    final String port = msg.reader().readUTF();
                    InfoGame.activeSMS.syntax = systax;
                    InfoGame.activeSMS.syntaxVT = syntaxVT;
                    InfoGame.activeSMS.port = port;
                    InfoGame.activeSMS.mess = msg.reader().readUTF();
                } else {
                    final String systax = msg.reader().readUTF();
                    final String port = msg.reader().readUTF();
                    InfoGame.activeSMS.syntax = systax;
                    InfoGame.activeSMS.port = port;
                    InfoGame.activeSMS.mess = msg.reader().readUTF();
                    // The offer dialog is skipped in review mode. Its dismiss callback sends the
                    // SMS with the final locals systax and port captured here, so later writes to
                    // InfoGame.activeSMS do not change what is sent.
                    if (!BaseInfo.gI().storeConfig
                            .inReview()) {
                        mainGame.mainScreen.dialogKM.onShow(InfoGame.activeSMS.mess, new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                mainGame.ui.onSendSMS(systax, port);
                            }
                        });
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isTuChoiAll is cleared on every login, so a blanket invite refusal (checked in onInvite)
        // lasts only one session. isCharing is cleared the same way.
        BaseInfo.gI().isTuChoiAll = false;
        SendData.onSendSmsSyntax();
        SendData.getSMS9029Syntax();
        BaseInfo.gI().isCharing = false;
        mainGame.mainScreen.dialogLichSu.resetData();

        mainGame.mainScreen.dialogMinipoker.resetData();
        mainGame.mainScreen.dialogWaitting.onHide();
        // The stage switches to MENU before menu and room adjust for review mode and before the
        // wheel background is requested.
        mainGame.mainScreen.setStage(MainScreen.StateGame.MENU);
        mainGame.mainScreen.menu.initIOSReview();
        mainGame.mainScreen.room.initIOSReview();
        SendData.getInfoVQMM();
        mainGame.ui.initGCM();
    }

    /**
     * Hides the spinner and shows the server's text. The stage is left where it was, so the login
     * form stays usable.
     */
    @Override
    public void onLoginFail(final int id, final String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow(info);

    }

    /**
     * Reads a byte count, then for each room its name, id, money, needMoney, user count (short)
     * and level. Rooms are bucketed only by their position in the list: 0 to 4 into phongBD, 5 to
     * 9 into phongDG, 10 to 14 into phongQT. A room at index 15 or later is still read, which
     * keeps the stream aligned, but it goes into no list.
     */
    @Override
    public void onListRoom(Message message) {
        try {
            int len = message.reader().readByte();
            // All three lists are cleared up front. An IOException partway through therefore
            // leaves only the rooms read so far, and the join request below is skipped because it
            // sits inside the try.
            mainGame.phongBD.clear();
            mainGame.phongDG.clear();
            mainGame.phongQT.clear();

            for (int i = 0; i < len; i++) {
                RoomInfo r = new RoomInfo();
                r.setName(message.reader().readUTF());
                r.setId(message.reader().readByte());
                r.setMoney(message.reader().readInt());
                r.setNeedMoney(message.reader().readInt());
                r.setnUser(message.reader().readShort());
                r.setLevel(message.reader().readByte());
                if (i >= 0&& i <= 4) {

                    mainGame.phongBD.add(r);

                } else if (i >= 5 && i <= 9) {
                    mainGame.phongDG.add(r);
                } else if (i >= 10 && i <= 14) {
                    mainGame.phongQT.add(r);
                }
            }
            // After the list is built, the client immediately asks to join Res.ROOMTAPSU under the
            // player's name. No room choice is made by the user here.
            SendData.onJoinRoom(BaseInfo.gI().mainInfo.namePlayer,
                    Res.ROOMTAPSU);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a thinned copy of mainGame.listTable (already filtered by money) and leaves listTable
     * itself untouched. Occupied tables are always kept. Empty tables are kept only up to MAX of
     * each kind within a run of consecutive tables with the same stake (money), and every counter
     * resets when the stake changes. Runs are detected only between neighbours, so equal stakes
     * that are not adjacent start separate runs. Any empty list gives an empty result.
     */
    private ArrayList<TableItem> rutGon() {
        ArrayList<TableItem> kept = new ArrayList<>();
        // Xoc dia keeps every table, with no thinning.
        if (mainGame.gameID == GameID.XOCDIA) {
            kept.addAll(mainGame.listTable);
        } else if (mainGame.gameID == GameID.CHAN) {
            // For Chan the kinds are: maxMoney 0 counted by demCoBan; maxMoney 1 with maxUser 4 by
            // demNangCao; maxMoney 1 with maxUser 2 by demSolo. MAX is 1, so at most one empty
            // table of each kind survives per stake run.
            int demCoBan = 0;
            int demNangCao = 0;
            int demSolo = 0;
            int MAX = 1;
            int muccuoc = 0;
            // muccuoc is seeded with the first table's stake, so the first table is compared as
            // part of an existing run rather than triggering a reset.
            if (!mainGame.listTable.isEmpty()) {
                muccuoc = mainGame.listTable.get(0).money;
            }
            for (int i = 0; i < mainGame.listTable.size(); i++) {
                try {
                    // An occupied table is kept without using up any kind's quota. A stake change
                    // still resets the counters, so empty tables that follow at the new stake
                    // start fresh.
                    if (mainGame.listTable.get(i).nUser != 0) {
                        kept.add(mainGame.listTable.get(i));
                        if (mainGame.listTable.get(i).money != muccuoc) {
                            demCoBan = 0;
                            demNangCao = 0;
                            demSolo = 0;
                        }
                        muccuoc = mainGame.listTable.get(i).money;
                    } else if (mainGame.listTable.get(i).money == muccuoc
                            && mainGame.listTable.get(i).maxMoney == 0 && ++demCoBan <= MAX) {
                        kept.add(mainGame.listTable.get(i));
                        muccuoc = mainGame.listTable.get(i).money;
                    } else if (mainGame.listTable.get(i).money == muccuoc
                            && mainGame.listTable.get(i).maxMoney == 1 && mainGame.listTable.get(i).maxUser == 4 && ++demNangCao <= MAX) {
                        kept.add(mainGame.listTable.get(i));
                        muccuoc = mainGame.listTable.get(i).money;
                    } else if (mainGame.listTable.get(i).money == muccuoc
                            && mainGame.listTable.get(i).maxMoney == 1 && mainGame.listTable.get(i).maxUser == 2 && ++demSolo <= MAX) {
                        kept.add(mainGame.listTable.get(i));
                        muccuoc = mainGame.listTable.get(i).money;
                    } else {
                        // With an unchanged stake this is a table over its kind's quota or of no
                        // listed kind (for example maxMoney 2 or maxUser 3). Such a table is not
                        // added and muccuoc stays the same.
                        if (mainGame.listTable.get(i).money != muccuoc) {
                            demCoBan = 0;
                            demNangCao = 0;
                            demSolo = 0;
                            // The new stake starts its run: the first table of each kind at it is
                            // admitted by its kind alone.
                            if (mainGame.listTable.get(i).maxMoney == 0 && ++demCoBan <= MAX) {
                                kept.add(mainGame.listTable.get(i));
                                muccuoc = mainGame.listTable.get(i).money;
                                continue;
                            }
                            if (mainGame.listTable.get(i).maxMoney == 1 && mainGame.listTable.get(i).maxUser == 4 && ++demNangCao <= MAX) {
                                kept.add(mainGame.listTable.get(i));
                                muccuoc = mainGame.listTable.get(i).money;
                                continue;
                            }
                            if (mainGame.listTable.get(i).maxMoney == 1 && mainGame.listTable.get(i).maxUser == 2 && ++demSolo <= MAX) {
                                kept.add(mainGame.listTable.get(i));
                                muccuoc = mainGame.listTable.get(i).money;
                                continue;
                            }
                        }
                        // muccuoc moves to the new stake even when the table is dropped. A
                        // new-stake table of no listed kind therefore still opens the new run, and
                        // the counters it just reset stay at zero.
                        muccuoc = mainGame.listTable.get(i).money;
                    }
                } catch (Exception ex) {
                }
            }

        } else {
            // Other games count empty tables by seat count: dem5 for 3 to 8 seats, dem2 for 2
            // seats, dem9 for 9 seats. An empty table with any other maxUser never matches and is
            // dropped.
            int dem5 = 0;
            int dem9 = 0;
            int dem2 = 0;
            int MAX = 1;
            // The listed games allow two empty tables per kind per stake run. Any other game
            // reaching this branch, such as BACAY, LIENG or POKER, allows one.
            if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.PHOM
                    || mainGame.gameID == GameID.XITO || mainGame.gameID == GameID.NEW_MAUBINH
                    || mainGame.gameID == GameID.MAUBINHNHANH || mainGame.gameID == GameID.JOKER17
                    || mainGame.gameID == GameID.XAM) {
                MAX = 2;
            }

            int muccuoc = 0;
            if (!mainGame.listTable.isEmpty()) {
                muccuoc = mainGame.listTable.get(0).money;
            }
            // Example for TLMN (MAX 2), stakes and seats [100 occupied 4, 100 empty 4, 100 empty
            // 4, 100 empty 4, 200 empty 2]. Table 0 is kept without counting. Tables 1 and 2 take
            // dem5 to 1 and 2 and are kept. Table 3 makes dem5 3, matches no branch and is
            // dropped. Table 4 has a new stake, so the counters reset and dem2 becomes 1: kept.
            // Four of five tables remain.
            for (int i = 0; i < mainGame.listTable.size(); i++) {
                try {
                    if (mainGame.listTable.get(i).nUser != 0) {
                        kept.add(mainGame.listTable.get(i));
                        if (mainGame.listTable.get(i).money != muccuoc) {
                            dem5 = 0;
                            dem9 = 0;
                            dem2 = 0;
                        }
                        muccuoc = mainGame.listTable.get(i).money;
                    } else if (mainGame.listTable.get(i).money == muccuoc
                            && mainGame.listTable.get(i).maxUser < 9 && mainGame.listTable.get(i).maxUser > 2 && ++dem5 <= MAX) {
                        kept.add(mainGame.listTable.get(i));
                        muccuoc = mainGame.listTable.get(i).money;
                    } else if (mainGame.listTable.get(i).money == muccuoc
                            && mainGame.listTable.get(i).maxUser == 2 && ++dem2 <= MAX) {
                        kept.add(mainGame.listTable.get(i));
                        muccuoc = mainGame.listTable.get(i).money;
                    } else if (mainGame.listTable.get(i).money == muccuoc
                            && mainGame.listTable.get(i).maxUser == 9 && ++dem9 <= MAX) {
                        kept.add(mainGame.listTable.get(i));
                        muccuoc = mainGame.listTable.get(i).money;

                    } else {
                        if (mainGame.listTable.get(i).money != muccuoc) {
                            dem5 = 0;
                            dem9 = 0;
                            dem2 = 0;
                            if (mainGame.listTable.get(i).maxUser < 9 && mainGame.listTable.get(i).maxUser > 2 && ++dem5 <= MAX) {
                                kept.add(mainGame.listTable.get(i));
                                muccuoc = mainGame.listTable.get(i).money;
                                continue;
                            }
                            if (mainGame.listTable.get(i).maxUser == 2 && ++dem2 <= MAX) {
                                kept.add(mainGame.listTable.get(i));
                                muccuoc = mainGame.listTable.get(i).money;
                                continue;
                            }
                            if (mainGame.listTable.get(i).maxUser == 9 && ++dem9 <= MAX) {
                                kept.add(mainGame.listTable.get(i));
                                muccuoc = mainGame.listTable.get(i).money;
                                continue;
                            }
                        }
                        muccuoc = mainGame.listTable.get(i).money;
                    }
                } catch (Exception ex) {
                }
            }
        }
        return kept;
    }

    @Override
    public void onListTable(int totalTB, Message message) {
        mainGame.listTable.clear();
        // Each record is read in full before the money filter is applied, so rejected tables still
        // advance the stream. The try is per record, so one failed read does not stop the loop.
        for (int i = 0; i < totalTB; i++) {
            try {
                TableItem ctb = new TableItem();
                ctb.id = message.reader().readShort();
                ctb.status = message.reader().readByte();
                ctb.nUser = message.reader().readByte();
                ctb.lock = message.reader().readByte();
                ctb.money = message.reader().readInt();
                ctb.needMoney = message.reader().readInt();
                ctb.maxMoney = message.reader().readInt();
                ctb.maxUser = message.reader().readByte();
                // The bounds are inclusive and come from InfoGame.getMucCuocInfo for the table's
                // stake. onInfoGame is where this class fills InfoGame.mucCuoc. Example: with a
                // range of 1000 to 50000, a player holding 20000 sees the table and one holding
                // 500 does not.
                if (BaseInfo.gI().mainInfo.money >= InfoGame.getMucCuocInfo(ctb.money).minMoney && BaseInfo.gI().mainInfo.money <= InfoGame.getMucCuocInfo(ctb.money).maxMoney) {
                    mainGame.listTable.add(ctb);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // rutGon reads listTable, so the filtered list must be in place first. Its result then
        // replaces the contents of the same list object that the room view receives.
        ArrayList<TableItem> kept = rutGon();
        mainGame.listTable.clear();
        mainGame.listTable.addAll(kept);
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.setStage(MainScreen.StateGame.ROOM);
        mainGame.mainScreen.room.createScollPane(mainGame.listTable);
    }

    /**
     * The packet holds the game id block followed by the room list. onGameID must run first so the
     * stream sits at the room count, and so the matching second handler is set before any game
     * packets arrive.
     */
    @Override
    public void onJoinGame(Message message) {
        onGameID(message);
        onListRoom(message);
    }

    /**
     * pos and posServer both take the server's seat number. The local player's serverPos (seat 0)
     * is passed alongside, and setPlayerInfo places the newcomer from those two values.
     */
    @Override
    public void onUserJoinTable(int tbid, String nick, byte pos, int money,
                                byte gender, int folowmoney, String full_name, String urlAvatar) {
        PlayerInfo pl = new PlayerInfo();
        pl.url_avatar = urlAvatar;
        pl.name = nick;
        pl.money = money;
        pl.posServer = pos;
        pl.pos = pos;
        pl.gender = gender;
        pl.folowMoney = folowmoney;
        pl.full_name = full_name;
        mainGame.mainScreen.curentCasino.setPlayerInfo(pl,
                mainGame.mainScreen.curentCasino.players[0].serverPos);
    }

    /**
     * If the leaver is this client, the stage is reset and the screen returns to backState. For
     * anyone else the player is removed. A non-Xoc-dia stage adopts the master sent with this
     * packet, while XocDiaStage reapplies its own masterID, which setMasterXd maintains.
     */
    @Override
    public void onUserExitTable(int idTb, String master, String nick) {
        if (nick.equals(BaseInfo.gI().mainInfo.idPlayer)) {
            mainGame.mainScreen.curentCasino.resetData();
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.setStage(mainGame.mainScreen.backState);
        } else {
            try {
                mainGame.mainScreen.curentCasino.removePlayer(nick);
                if (!(mainGame.mainScreen.curentCasino instanceof XocDiaStage)) {
                    mainGame.mainScreen.curentCasino.masterID = master;
                    mainGame.mainScreen.curentCasino.setMaster(master);
                } else {
                    mainGame.mainScreen.curentCasino.setMaster(mainGame.mainScreen.curentCasino.masterID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onJoinRoomFail(final String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow(info);

    }

    /**
     * numberPlayer 9 or 2 selects layout variant 1 for setCasino, and any other count selects 0.
     * The stage is set up before the remaining message is forwarded to curentCasino for parsing.
     */
    @Override
    public void onJoinTableSuccess(Message message) {
        if (BaseInfo.gI().numberPlayer == 9 || BaseInfo.gI().numberPlayer == 2) {
            mainGame.mainScreen.setCasino(mainGame.gameID, 1);
        } else {
            mainGame.mainScreen.setCasino(mainGame.gameID, 0);
        }
        mainGame.mainScreen.curentCasino.onJoinTableSuccess(message);
    }

    @Override
    public void onJoinTableFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow(info);
    }

    /**
     * Fills BaseInfo.gI().mainInfo in place, in wire order, with fourteen fields ending with isAG.
     * The post-parse steps follow the last read, so an IOException skips all of them.
     */
    @Override
    public void onProfile(Message msg) {
        try {
            BaseInfo.gI().mainInfo.idPlayer = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.money = msg.reader().readInt();
            BaseInfo.gI().mainInfo.namePlayer = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.gender = msg.reader().readByte();
            BaseInfo.gI().mainInfo.soLanThang = msg.reader().readInt();
            BaseInfo.gI().mainInfo.soLanThua = msg.reader().readInt();
            BaseInfo.gI().mainInfo.soTienMax = msg.reader().readInt();
            BaseInfo.gI().mainInfo.LanDangNhapCuoi = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.phoneNumber = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.type = msg.reader().readInt();
            BaseInfo.gI().mainInfo.editedName = msg.reader().readBoolean();
            BaseInfo.gI().mainInfo.avt_url = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.useGiftCode = msg.reader().readInt();
            BaseInfo.gI().mainInfo.isAG = msg.reader().readBoolean();
            // soLuotQuay is not part of this packet. It is the value onUpdateNumQS stored, so the
            // buttons appear only if that packet came first with a count above zero.
            if (BaseInfo.gI().mainInfo.soLuotQuay > 0) {
                mainGame.mainScreen.miniGame.show3Button(true);
            }
            // A player whose name has not been edited gets dialogForgetPass in mode 2 instead of
            // the event dialog. onResponseUpdate closes it once a name update succeeds. Events,
            // filled by onNewEvent, show only when the name is edited and the list is non-empty.
            if (!BaseInfo.gI().mainInfo.editedName) {
                mainGame.mainScreen.dialogForgetPass.onShow(2);
            } else if (!BaseInfo.gI().listEvent.isEmpty()) {
                mainGame.mainScreen.dialogEvent.onShow();
            }
            // typeActive comes from onLoginSuccess. 9 or 10 marks storeConfig as done, anything
            // else clears it, and the current stage then reapplies the store config. onUpdateOK
            // and onUpdateStoreConfig set the done state directly.
            if (InfoGame.typeActive == 9 || InfoGame.typeActive == 10) {
                BaseInfo.gI().storeConfig._done = true;
            } else {
                BaseInfo.gI().storeConfig._done = false;
            }
            mainGame.mainScreen.currenStage.initStoreConfig();
            mainGame.mainScreen.menu.commonGroup.setAvatar();
            mainGame.mainScreen.room.commonGroup.setAvatar();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After the error, stages with a master show their start button again so it can be pressed
     * once more.
     */
    @Override
    public void onStartFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow(info);
        if (mainGame.mainScreen.curentCasino instanceof HasMasterStage) {
            ((HasMasterStage) mainGame.mainScreen.curentCasino).btn_batdau
                    .setVisible(true);
        }
    }

    /**
     * Reads an int length and that many card bytes, widening each signed byte to an int with the
     * same value, so -3 stays -3. A byte player count and the names follow. The message, now
     * positioned after the names, goes to startTableOk so the stage can read any game-specific
     * tail.
     */
    @Override
    public void onStartSuccess(Message message) {
        try {
            int size = message.reader().readInt();
            byte[] bytes = new byte[size];
            message.reader().read(bytes, 0, size);
            int[] cardHand = new int[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                cardHand[i] = bytes[i];
            }
            int playerCount = message.reader().readByte();
            String[] playingName = new String[playerCount];
            for (int i = 0; i < playerCount; i++) {
                playingName[i] = message.reader().readUTF();
            }
            mainGame.mainScreen.curentCasino.startTableOk(cardHand, message, playingName);
            // isStart and isPlaying are raised only after startTableOk returns. Code inside
            // startTableOk still sees the earlier values.
            mainGame.mainScreen.curentCasino.isStart = true;
            mainGame.mainScreen.curentCasino.isPlaying = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same name list as onStartSuccess, but with a byte count and no card block before it. Any
     * exception is swallowed, so a short packet leaves the stage without the start.
     */
    @Override
    public void onStartForView(Message message) {
        try {
            int size = message.reader().readByte();
            String[] playingName = new String[size];
            for (int i = 0; i < size; i++) {
                playingName[i] = message.reader().readUTF();
            }
            mainGame.mainScreen.curentCasino.onStartForView(playingName, message);
        } catch (Exception ex) {
        }
    }

    /**
     * Only the nick is read here. The rest of the message is left for the stage's setTurn.
     */
    @Override
    public void onSetTurn(Message message) {
        try {
            String nick = message.reader().readUTF();

            mainGame.mainScreen.curentCasino.setTurn(nick, message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The following forwarders receive arguments the handler has already decoded and pass them
     * unchanged to the active stage.
     */
    @Override
    public void onFireCard(String nick, String turnname, int[] card) {
        mainGame.mainScreen.curentCasino.onFireCard(nick, turnname, card);
    }

    @Override
    public void onFireCardFail() {
        mainGame.mainScreen.curentCasino.onFireCardFail();
    }

    @Override
    public void onGetCardNocSuccess(String nick, int card) {
        mainGame.mainScreen.curentCasino.onGetCardNoc(nick, card);
    }

    @Override
    public void onEatCardSuccess(String from, String to, int card) {
        mainGame.mainScreen.curentCasino.onEatCardSuccess(from, to, card);
    }

    @Override
    public void onBalanceCard(String from, String to, int card) {
        mainGame.mainScreen.curentCasino.onBalanceCard(from, to, card);
    }

    /**
     * The leading short is read and discarded. Each entry is a nick and a ready flag. getPlayer
     * returns -1 for a nick with no seat, and such entries only matter if they are this client.
     */
    @Override
    public void onReady(Message message) {
        try {
            message.reader().readShort();
            int totalReady = message.reader().readByte();
            for (int i = 0; i < totalReady; i++) {
                String nick = message.reader().readUTF();
                boolean ready = message.reader().readBoolean();
                int pl = mainGame.mainScreen.curentCasino.getPlayer(nick);
                if (pl != -1) {
                    mainGame.mainScreen.curentCasino.players[pl].setReady(ready);
                }
                // For this client the button comes from currenStage, not curentCasino. Not ready
                // resets its text, and ready hides it.
                if (nick.equals(BaseInfo.gI().mainInfo.idPlayer)
                        && mainGame.mainScreen.currenStage instanceof HasMasterStage) {
                    if (!ready) {
                        ((HasMasterStage) mainGame.mainScreen.currenStage).btn_sansang.setText("SẴN SÀNG");
                    } else {
                        ((HasMasterStage) mainGame.mainScreen.currenStage).btn_sansang.setVisible(false);
                    }
                }

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A size of -1 is a failure marker followed by a reason string. Otherwise there are size
     * triples of card byte, target player and card index, each forwarded as soon as it is read, so
     * an error partway through leaves the earlier attachments applied.
     */
    @Override
    public void onAttachCard(Message message) {
        try {
            byte size = message.reader().readByte();
            if (size == -1) {
                String reason = message.reader().readUTF();
                mainGame.mainScreen.curentCasino.onAttachCardFailed(reason);
            } else {
                for (int i = 0; i < size; i++) {
                    byte card = message.reader().readByte();
                    String toPlayer = message.reader().readUTF();
                    byte indexCard = message.reader().readByte();
                    mainGame.mainScreen.curentCasino.onAttachCard(card, toPlayer, indexCard);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the nick, then an int-length block of card bytes widened to ints, the same card
     * encoding as onStartSuccess.
     */
    @Override
    public void onAllCardPlayerFinish(Message message) {
        try {
            String nick = message.reader().readUTF();
            int size = message.reader().readInt();
            byte[] bytes = new byte[size];
            message.reader().read(bytes, 0, size);
            int[] card = new int[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                card[i] = bytes[i];
            }
            mainGame.mainScreen.curentCasino.allCardFinish(nick, card);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The whole finish message is parsed by the stage.
     */
    @Override
    public void onFinishGame(Message message) {
        mainGame.mainScreen.curentCasino.onFinishGame(message);
    }

    @Override
    public void onDropPhomSuccess(String nick, byte[][] arrayPhom) {
        mainGame.mainScreen.curentCasino.onDropPhomSuccess(nick, arrayPhom);
    }

    @Override
    public void onDropPhomChanSuccess(String nick, int[] arrayPhom) {
        mainGame.mainScreen.curentCasino.onDropPhomChanSuccess(nick, arrayPhom);
    }

    /**
     * Maps the game id to a display name, and an unlisted id leaves the name empty. The invitation
     * is shown only when invites are accepted (isNhanLoiMoiChoi), blanket refusal is off and none
     * of the six listed dialogs is showing. Otherwise it is dropped without reply.
     */
    @Override
    public void onInvite(final String nickInvite, final byte gameid, final short roomid,
                         final short tblid, final int money, final int minMoney, final int maxMoney) {
        String gameName = "";
        switch (gameid) {
            case GameID.POKER:
                gameName = "Game Poker";
                break;
            case GameID.TLMN:
                gameName = "Game Tiến Lên Miền Nam";
                break;
            case GameID.BACAY:
                gameName = "Game Ba Cây";
                break;
            case GameID.XITO:
                gameName = "Game Xito";
                break;
            case GameID.LIENG:
                gameName = "Game Liêng";
                break;
            case GameID.PHOM:
                gameName = "Game Phỏm";
                break;
            case GameID.JOKER17:
                gameName = "Game Joker 17";
                break;
            case GameID.MAUBINHNHANH:
                gameName = "Mậu Binh";
                break;
            case GameID.NEW_MAUBINH:
                gameName = Res.NEW_MAUBINH;
                break;
            case GameID.XAM:
                gameName = "Game " + Res.SAM;
                break;
            case GameID.CHAN:
                gameName = "Game Chắn";
                break;
            case GameID.XOCDIA:
                gameName = "Game Xóc Đĩa";
                break;
            default:
                break;
        }
        if (BaseInfo.gI().isNhanLoiMoiChoi && !mainGame.mainScreen.dialogNapTien.isShowing
                && !mainGame.mainScreen.dialogDoiThuong.isShowing
                && !mainGame.mainScreen.dialogSetting.isShowing
                && !mainGame.mainScreen.dialogEvent.isShowing
                && !mainGame.mainScreen.dialogConfirmSMS.isShowing
                && !mainGame.mainScreen.dialogConfirm.isShowing
                && !BaseInfo.gI().isTuChoiAll) {
            mainGame.mainScreen.dialogConfirm.onShow(nickInvite
                    + " mời bạn đánh " + gameName + ", mức cược là "
                    + BaseInfo.formatMoneyDetail(money) + ", bạn có đồng ý không?", new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    // minMoney becomes moneyNeedTable, which onGetMoney later compares with the
                    // player's money. A maxMoney of -1 accepts at once with an amount of -1 and
                    // shows the spinner. Any other value opens dialogRutTien with the range, mode
                    // 1 and the table, room and game ids.
                    BaseInfo.gI().moneyNeedTable = minMoney;
                    if (maxMoney == -1) {
                        SendData.onAcceptInviteFriend(gameid, roomid,
                                tblid, -1);
                        mainGame.mainScreen.dialogWaitting.onShow();
                    } else {
                        mainGame.mainScreen.dialogWaitting.onHide();
                        mainGame.mainScreen.dialogRutTien.onShow(minMoney, maxMoney, 1,
                                tblid, roomid, gameid);
                    }

                }
            });
            mainGame.mainScreen.dialogConfirm.setType(1);
        }
    }

    /**
     * Shows the server's text, switches the login view to its login mode and presses its login
     * button in code.
     */
    @Override
    public void onRegSuccess(Message msg) {
        try {
            mainGame.mainScreen.dialogWaitting.onHide();
            String info = msg.reader().readUTF();
            mainGame.mainScreen.dialogConfirm.onShow(info);
            mainGame.mainScreen.login.toLogin();
            mainGame.mainScreen.login.clickButtonLogin();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRegFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow(info);
    }

    @Override
    public void onKickOK() {

    }

    @Override
    public void onSysKick() {

    }

    /**
     * Passes the sender and text to the stage's chat display.
     */
    @Override
    public void onChatMessage(String nick, String msg, boolean out) {
        mainGame.mainScreen.curentCasino.onMsgChat(nick, msg);
    }

    /**
     * The connection is closed and the stage set to LOGIN before the dialog appears, so play
     * cannot go on whether or not the player follows the link. Dismissing the dialog opens it
     * through Gdx.net.openURI.
     */
    @Override
    public void onUpdateVersion(String version, final String link, String decription) {
        NetworkUtil.GI().close();
        mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
        mainGame.mainScreen.dialogConfirm.onShow("Bạn phải cập nhập lên phiên bản "
                + version + "để tiếp tục chơi game?", new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                Gdx.net.openURI(link);
            }
        });
    }

    @Override
    public void onUpdateProfile(int code, String info) {

    }

    /**
     * Each record is typeMess, id, guitu, guiLuc, noiDung, isread, type, cardCode, cardSeri and
     * typeCard, read in that order. The records are collected into an array first so that they can
     * be reordered before display.
     */
    @Override
    public void onInboxMessage(Message message) {
        try {
            int total = message.reader().readByte();
            MessInfo[] homThu0 = new MessInfo[total];
            for (int i = 0; i < total; i++) {
                MessInfo info = new MessInfo();
                info.typeMess = message.reader().readByte();
                info.id = message.reader().readInt();
                info.guitu = message.reader().readUTF();
                info.guiLuc = message.reader().readUTF();
                info.noiDung = message.reader().readUTF();
                info.isread = message.reader().readByte();
                info.type = message.reader().readByte();

                info.cardCode = message.reader().readUTF();
                info.cardSeri = message.reader().readUTF();
                info.typeCard = message.reader().readByte();
                homThu0[i] = info;
            }
            // Each pass i walks j down from the end and swaps any unread entry (isread 0) one step
            // forward. Once found, that entry is carried all the way to index i. Example: read
            // flags a=1, b=0, c=1, d=0 become d, b, a, c. Unread ones lead, read ones keep their
            // order, and here the unread pair comes out reversed.
            for (int i = 0; i < homThu0.length; i++) {
                for (int j = homThu0.length - 1; j > i; j--) {
                    if (homThu0[j].isread == 0) {
                        MessInfo info = homThu0[j];
                        homThu0[j] = homThu0[j - 1];
                        homThu0[j - 1] = info;
                    }
                }
            }
            ArrayList<MessInfo> homThu = new ArrayList<>();
            for (int i = 0; i < homThu0.length; i++) {
                homThu.add(homThu0[i]);
            }
            // In review mode the empty-inbox notice is shown even when messages exist. allMess is
            // replaced with the sorted list in both cases.
            if (homThu.size() > 0 && !BaseInfo.gI().storeConfig.inReview()) {
                mainGame.mainScreen.dialogHomThu.onShow(homThu);
            } else {
                mainGame.mainScreen.dialogConfirm.onShow("Bạn không có thư nào để đọc");
            }
            BaseInfo.gI().allMess.clear();
            BaseInfo.gI().allMess.addAll(homThu);
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDelMessage(Message message) {

    }

    /**
     * Decrements the unread count but never below zero.
     */
    @Override
    public void onReadMessage(Message message) {
        if (BaseInfo.gI().soTinNhan > 0) {
            BaseInfo.gI().soTinNhan--;
        }
    }

    /**
     * Review mode forces the unread count to zero whatever the server sent. A failed read leaves
     * the old count.
     */
    @Override
    public void onUnReadMessage(Message messge) {
        try {
            BaseInfo.gI().soTinNhan = messge.reader().readInt();
            if (BaseInfo.gI().storeConfig.inReview()) {
                BaseInfo.gI().soTinNhan = 0;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * A first byte of -99 is a marker: the real game id follows, then the current room byte
     * (mapped to idRoom 1, 2 or 4 with a room name) and a string that is read and discarded. Every
     * listed game id in the switch below overwrites nameTale, so the room name survives only for
     * an unlisted id.
     */
    @Override
    public void onGameID(Message message) {
        try {
            mainGame.gameID = message.reader().readByte();
            if (mainGame.gameID == -99) {
                mainGame.gameID = message.reader().readByte();
                int currentRoom = message.reader().readByte();
                if (currentRoom == Res.ROOMTAPSU) {
                    BaseInfo.gI().idRoom = 1;
                    BaseInfo.gI().nameTale = "Bình dân";
                } else if (currentRoom == Res.ROOMDAIGIA) {
                    BaseInfo.gI().idRoom = 2;
                    BaseInfo.gI().nameTale = "Đại gia";
                } else if (currentRoom == Res.ROOMVIP) {
                    BaseInfo.gI().idRoom = 4;
                    BaseInfo.gI().nameTale = "VIP";
                }
                message.reader().readUTF();
            }
        } catch (Exception ex) {

        }

        // Picks the second-level packet handler for the game and the display name. Mau binh, Xoc
        // dia and Mau binh nhanh set no handler, so whatever was set before stays.
        switch (mainGame.gameID) {
            case GameID.BACAY:
                BaseInfo.gI().nameTale = "Ba Cây";
                ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
                break;
            case GameID.JOKER17:
                BaseInfo.gI().nameTale = "Joker 17";
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;
            case GameID.PHOM:
                BaseInfo.gI().nameTale = "Phỏm";
                ProcessHandler.setSecondHandler(PHandler.getInstance());
                break;
            case GameID.XAM:
                BaseInfo.gI().nameTale = Res.SAM;
                ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
                break;
            case GameID.XITO:
                BaseInfo.gI().nameTale = "Xì Tố";
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;
            case GameID.LIENG:
                BaseInfo.gI().nameTale = "Liêng";
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;
            case GameID.TLMN:
                BaseInfo.gI().nameTale = "TLMN";
                ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
                break;
            case GameID.NEW_MAUBINH:
                BaseInfo.gI().nameTale = Res.NEW_MAUBINH;
                break;
            case GameID.POKER:
                BaseInfo.gI().nameTale = "Poker";
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;
            case GameID.CHAN:
                BaseInfo.gI().nameTale = "Chắn";
                ProcessHandler.setSecondHandler(PHandler.getInstance());
                break;
            case GameID.XOCDIA:
                BaseInfo.gI().nameTale = "Xóc đĩa";
                break;
            case GameID.MAUBINHNHANH:
                BaseInfo.gI().nameTale = "Mậu Binh";
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 shows a modal confirm, and any other type shows a toast.
     */
    @Override
    public void onMessageServer(final String info, byte type) {
        mainGame.mainScreen.dialogWaitting.onHide();
        if (type == 0) {
            mainGame.mainScreen.dialogConfirm.onShow(info);
        } else {
            mainGame.mainScreen.toast.showToast(info);
        }
    }

    @Override
    public void onMsgChat(String from, String msg) {

    }

    @Override
    public void onSetMoneyTable(int money) {

    }

    /**
     * Builds a new MainInfo for the viewed player, leaving the own profile untouched. Unlike
     * onProfile it reads soLanKich and stops after LanDangNhapCuoi.
     */
    @Override
    public void onDetailUser(Message message) {

        try {
            mainGame.mainScreen.dialogWaitting.onHide();
            MainInfo m = new MainInfo();
            m.idPlayer = message.reader().readUTF();
            m.money = message.reader().readInt();
            m.namePlayer = message.reader().readUTF();
            m.gender = message.reader().readByte();
            m.soLanThang = message.reader().readInt();
            m.soLanThua = message.reader().readInt();
            m.soTienMax = message.reader().readInt();
            m.soLanKich = message.reader().readInt();
            m.LanDangNhapCuoi = message.reader().readUTF();
            mainGame.mainScreen.dialogThongTin.onShow(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is cleared before reading, and each port arrives as a short turned into text by
     * string concatenation. On failure the partial list stays in InfoGame but the dialog is not
     * refreshed.
     */
    @Override
    public void onInfoSMS(Message message) {
        try {
            int len = message.reader().readByte();
            InfoGame.smsInfo.clear();
            for (int i = 0; i < len; i++) {
                SMSInfo sms = new SMSInfo();
                sms.moneyCharge = message.reader().readInt();
                sms.moneyGet = message.reader().readInt();
                sms.syntax = message.reader().readUTF();
                sms.port = message.reader().readShort() + "";
                InfoGame.smsInfo.add(sms);
            }
            mainGame.mainScreen.dialogNapTien.initSMS(InfoGame.smsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The next forwarders pass the master change and betting actions straight to the stage.
     */
    @Override
    public void onSetNewMaster(String nick) {
        mainGame.mainScreen.curentCasino.setMaster(nick);
    }

    @Override
    public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa,
                           String nick, Message msg) {
        mainGame.mainScreen.curentCasino.onNickCuoc(moneyInPot, soTienTo,
                moneyBoRa, nick, msg);
    }

    @Override
    public void onNickTheo(int money, String nick, Message msg) {
        mainGame.mainScreen.curentCasino.onHaveNickTheo(money, nick, msg);
    }

    @Override
    public void onNickSkip(String nick, String turnName) {
        mainGame.mainScreen.curentCasino.onNickSkip(nick, turnName);
    }

    @Override
    public void onNickSkip(String nick, Message msg) {
        mainGame.mainScreen.curentCasino.onNickSkip(nick, msg);

    }

    /**
     * Only this client's id is applied. It updates the global money and players[0], which this
     * class treats as the local player's seat, as onUserJoinTable does.
     */
    @Override
    public void onUpdateMoneyMessage(String idPlayer, int money) {
        if (idPlayer.equals(BaseInfo.gI().mainInfo.idPlayer)) {
            BaseInfo.gI().mainInfo.money = money;
            mainGame.mainScreen.curentCasino.players[0].setMoney(money);
        }
    }

    /**
     * The leading byte is discarded. As in the string variant, the connection closes and the stage
     * returns to LOGIN first. The spinner is hidden and the server's own text is shown with the
     * link.
     */
    @Override
    public void onUpdateVersion(Message message) {
        try {
            NetworkUtil.GI().close();
            mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
            message.reader().readByte();
            final String linkUpdate = message.reader().readUTF();
            String mess = message.reader().readUTF();
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.dialogConfirm.onShow(mess, new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    Gdx.net.openURI(linkUpdate);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Status 1 carries the SMS data in one of two layouts chosen by a boolean, the same layouts
     * onInfoGame reads. Any other status means the username was not accepted and only a toast is
     * shown.
     */
    @Override
    public void onGetPass(Message message) {
        mainGame.mainScreen.dialogWaitting.onHide();
        try {
            byte status = message.reader().readByte();
            if (status == 1) {
                InfoGame.isGetPass9029 = message.reader().readBoolean();
                if (InfoGame.isGetPass9029) {
                    InfoGame.getPassSMS.syntax = message.reader().readUTF();
                    InfoGame.getPassSMS.syntaxVT = message.reader().readUTF();
                    InfoGame.getPassSMS.moneyCharge = message.reader().readInt();
                    InfoGame.getPassSMS.port = message.reader().readUTF();
                } else {
                    InfoGame.getPassSMS.syntax = message.reader().readUTF();
                    InfoGame.getPassSMS.moneyCharge = message.reader().readInt();
                    InfoGame.getPassSMS.port = message.reader().readUTF();
                }
                String mess = "Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu (phí "
                        + BaseInfo.formatMoneyDetailNoUnit(InfoGame.getPassSMS.moneyCharge) + " VNĐ), bạn có đồng ý không?";
                // Unlike onLoginSuccess, the dismiss callback reads InfoGame.getPassSMS when it
                // runs. A later onInfoGame or onGetPass therefore changes what is sent.
                mainGame.mainScreen.dialogConfirmSMS.onShow(mess, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        mainGame.ui.onSendSMS(InfoGame.getPassSMS.syntax, InfoGame.getPassSMS.port);
                    }
                });
            } else {
                mainGame.mainScreen.toast.showToast("Tên đăng nhập không đúng!");
            }
        } catch (Exception e) {

        }
    }

    /**
     * A count of 0 shows a notice, and a negative count shows nothing beyond hiding the spinner.
     * Each entry is a name, money, a discarded byte and a full name, and money is formatted for
     * display before it is stored.
     */
    @Override
    public void onListInvite(Message msg) {
        try {
            short total = msg.reader().readShort();
            ArrayList<InviteProfile> listinfo = new ArrayList<InviteProfile>();
            mainGame.mainScreen.dialogWaitting.onHide();
            if (total == 0) {
                mainGame.mainScreen.dialogConfirm.onShow("Mọi người đều đã vào bàn chơi!");
            } else if (total > 0) {
                for (short i = 0; i < total; i++) {
                    String name = msg.reader().readUTF();
                    int money = msg.reader().readInt();
                    msg.reader().readByte();
                    String full_name = msg.reader().readUTF();
                    listinfo.add(new InviteProfile(name, BaseInfo.formatMoney(money), 0, false, full_name));
                }

                mainGame.mainScreen.dialogMoiBan.onShow(listinfo);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The next callbacks hand the raw message to the stage, which parses it.
     */
    @Override
    public void onInfoPockerTbale(Message message) {
        mainGame.mainScreen.curentCasino.onInfo(message);

    }

    @Override
    public void onAddCardTbl(Message message) {
        mainGame.mainScreen.curentCasino.onAddCardTbl(message);
    }

    @Override
    public void onChangeRuleTbl(byte rule) {
        mainGame.mainScreen.curentCasino.setLuatChoi(rule);
    }

    @Override
    public void onUpdateMoneyTblNonEff(Message message) {
        mainGame.mainScreen.curentCasino.onUpdateMoneyTblNonEff(message);
    }

    @Override
    public void onUpdateMoneyTbl(Message message) {
        mainGame.mainScreen.curentCasino.onUpdateMoneyTbl(message);
    }

    /**
     * Same record layout and money filter as onListTable, but it only rebuilds the scroll pane and
     * leaves the stage as it is. Here one try wraps the whole loop, so a failed read skips rutGon
     * and the rebuild.
     */
    @Override
    public void onUpdateRoom(int totalTB, Message message) {

        try {
            mainGame.listTable.clear();
            for (int i = 0; i < totalTB; i++) {
                TableItem ctb = new TableItem();
                ctb.id = message.reader().readShort();
                ctb.status = message.reader().readByte();
                ctb.nUser = message.reader().readByte();
                ctb.lock = message.reader().readByte();
                ctb.money = message.reader().readInt();
                ctb.needMoney = message.reader().readInt();
                ctb.maxMoney = message.reader().readInt();
                ctb.maxUser = message.reader().readByte();
                if (BaseInfo.gI().mainInfo.money >= InfoGame.getMucCuocInfo(ctb.money).minMoney && BaseInfo.gI().mainInfo.money <= InfoGame.getMucCuocInfo(ctb.money).maxMoney) {
                    mainGame.listTable.add(ctb);
                }
            }
            ArrayList<TableItem> kept = rutGon();
            mainGame.listTable.clear();
            mainGame.listTable.addAll(kept);
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.room.createScollPane(mainGame.listTable);
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onGetPhoneCSKH(Message message) {

    }

    /**
     * Type 0 adds a mail-count alert with an empty link and sets soTinNhan to that count. Type 1
     * adds a title and link alert with newlines flattened to spaces so it fits one line. Other
     * types are ignored.
     */
    @Override
    public void onGetAlertLink(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == 0) {
                int nMail = message.reader().readInt();
                AlertMess al = new AlertMess();
                al.link = "";
                al.mess = " Bạn có" + nMail + " tin nhắn";
                BaseInfo.gI().alertInfo.addMess(al);
                BaseInfo.gI().soTinNhan = nMail;

            } else if (type == 1) {
                String title = message.reader().readUTF();
                String link = message.reader().readUTF();
                AlertMess al = new AlertMess();
                al.mess = title;
                al.link = link;
                if (al.mess.contains("\n")) {
                    al.mess = al.mess.replace("\n", " ");
                }
                BaseInfo.gI().alertInfo.addMess(al);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onGetBoxGift(Message message) {


    }

    /**
     * A record is read for every listed player, but only those with money above 0 are kept. Each
     * rank is the position in the server's list (i + 1), not in the kept list. Example: A loses, B
     * wins, C wins gives B rank 2 and C rank 3, unless the tie check gives C rank 2.
     */
    @Override
    public void infoWinPlayer(Message message) {
        try {
            int len = message.reader().readByte();
            Vector<InfoWinTo> info = new Vector<InfoWinTo>();
            for (int i = 0; i < len; i++) {
                InfoWinTo in = new InfoWinTo();
                in.name = message.reader().readUTF();
                in.rank = i + 1;
                in.money = message.reader().readInt();
                in.type = message.reader().readByte();
                in.typeCard = message.reader().readByte();
                byte len2 = message.reader().readByte();
                in.arrCard = new byte[len2];
                for (int j = 0; j < len2; j++) {
                    in.arrCard[j] = message.reader().readByte();
                }
                if (in.money > 0) {
                    info.add(in);
                    int l = info.size() - 1;
                    // A winner shares the previous winner's rank when the last five cards match by
                    // value (card mod 13). Example: 14 and 1 both give 1. Only hands of at least five
                    // cards are compared; three-card games such as Lieng keep their own ranks.
                    if (info.get(l).arrCard.length >= 5 && l > 0 && info.get(l - 1).arrCard.length >= 5) {
                        // The comparison starts at the current hand's length minus 5 and uses the
                        // same indices on the previous winner's cards. With equal lengths it
                        // compares their last five cards pairwise.
                        int k = in.arrCard.length - 5;
                        boolean isSame = true;

                        for (int j = k; j < in.arrCard.length; j++) {
                            if (info.get(l).arrCard[j] % 13 != info.get(l - 1).arrCard[j] % 13) {
                                isSame = false;
                                break;
                            }
                        }
                        if (isSame) {
                            info.get(l).rank = info.get(l - 1).rank;
                        }
                    }
                }
            }
            mainGame.mainScreen.curentCasino.onInfoWinPlayer(info);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void InfoCardPlayerInTbl(Message message) {
        mainGame.mainScreen.curentCasino.InfoCardPlayerInTbl(message);
    }

    /**
     * Both gift lists are cleared first. Type 1 goes to giftTheCao and every other type to
     * giftPhanQua, and the dialog opens only after the whole list is read.
     */
    @Override
    public void InfoGift(Message message) {
        try {
            BaseInfo.gI().giftTheCao.clear();
            BaseInfo.gI().giftPhanQua.clear();
            int size = message.reader().readInt();
            for (int i = 0; i < size; i++) {
                GiftInfo gift = new GiftInfo();
                gift.id = message.reader().readInt();
                gift.type = message.reader().readInt();
                gift.name = message.reader().readUTF();
                gift.cost = message.reader().readInt();
                gift.telco = message.reader().readUTF();
                gift.price = message.reader().readInt();
                gift.reqMoney = message.reader().readInt();
                gift.links = message.reader().readUTF();

                if (gift.type == 1) {
                    BaseInfo.gI().giftTheCao.add(gift);
                } else {
                    BaseInfo.gI().giftPhanQua.add(gift);
                }
            }
            mainGame.mainScreen.dialogDoiThuong.onShow();
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts curentCasino to CasinoToStage with no type check. With auto-withdraw on it sends the
     * smaller of the player's money and soTienRut, so money 3000 and soTienRut 5000 sends 3000,
     * and hides the button. Otherwise it offers a top-up when money is below moneyNeedTable, or a
     * withdraw dialog with the current range in mode 2.
     */
    @Override
    public void onGetMoney() {
        if (((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien != null) {
            ((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien.setVisible(true);
        }
        if (BaseInfo.gI().tuDongRutTien) {
            if (BaseInfo.gI().mainInfo.money < BaseInfo.gI().soTienRut) {
                SendData.onSendGetMoney(BaseInfo.gI().mainInfo.money);
            } else {
                SendData.onSendGetMoney(BaseInfo.gI().soTienRut);
            }
            if (((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien != null) {
                ((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien.setVisible(false);
            }
        } else {
            if (BaseInfo.gI().mainInfo.money < BaseInfo.gI().moneyNeedTable) {
                mainGame.mainScreen.dialogConfirm.onShow("Không đủ tiền để rút, bạn có muốn nạp thêm?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        mainGame.mainScreen.dialogNapTien.onShow();
                    }
                });
            } else {
                mainGame.mainScreen.dialogConfirm.onShow("Không đủ tiền, bạn có muốn lấy thêm  để tiếp tục chơi?",
                        new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                mainGame.mainScreen.dialogRutTien.onShow(BaseInfo.gI().currentMinMoney,
                                        BaseInfo.gI().currentMaxMoney, 2, 0, 0, 0);
                            }
                        });
            }
        }

    }

    /**
     * The byte countdown goes straight to the stage, and a read failure is swallowed.
     */
    @Override
    public void onTimeAuToStart(Message message) {
        try {
            mainGame.mainScreen.curentCasino.onTimeAuToStart(message.reader().readByte());
        } catch (Exception e) {
        }
    }

    /**
     * The current wall-clock time is passed as the flip's starting reference together with the
     * byte read.
     */
    @Override
    public void startFlip(Message message) {
        try {
            mainGame.mainScreen.curentCasino.startFlip(message.reader().readByte(), System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCardFlip(Message message) {
        try {
            mainGame.mainScreen.curentCasino.onCardFlip(message.reader().readByte());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the two onUpdateVersion callbacks, this keeps the connection open and leaves the
     * stage alone.
     */
    @Override
    public void onUpdateVersionNew(final String link) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogConfirm.onShow("Cập nhập phiên bản?", new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                Gdx.net.openURI(link);
            }
        });
    }

    /**
     * On agreement the SMS body is mess, a newline and link, with an empty recipient.
     */
    @Override
    public void onIntroduceFriend(final String mess, String link) {
        mainGame.mainScreen.dialogConfirm.onShow("Nhập số điện thoại, bạn có đồng ý không?", new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                mainGame.ui.onSendSMS(mess + "\n" + link, "");
            }
        });
        mainGame.mainScreen.dialogWaitting.onHide();
    }

    @Override
    public void onRankMauBinh(Message message) {
        mainGame.mainScreen.curentCasino.onRankMauBinh(message);

    }

    @Override
    public void onFinalMauBinh(String name) {
        mainGame.mainScreen.curentCasino.onFinalMauBinh(name);

    }

    /**
     * Reads the user id, hand type and a byte-length card block, then forwards them. Errors are
     * swallowed.
     */
    @Override
    public void onWinMauBinh(Message message) {
        try {
            String userID = message.reader().readUTF();
            byte typeCard = message.reader().readByte();
            byte size = message.reader().readByte();
            byte[] cards = new byte[size];
            message.reader().read(cards, 0, size);
            mainGame.mainScreen.curentCasino.onWinMauBinh(userID, typeCard, cards);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onInfoMe(Message message) {
        mainGame.mainScreen.curentCasino.onInfome(message);
    }

    @Override
    public void onBeginRiseBacay(Message message) {
        mainGame.mainScreen.curentCasino.onBeginRiseBacay(message);
    }

    @Override
    public void onFlip3Cay(Message message) {

    }

    @Override
    public void onCuoc3Cay(Message message) {
        mainGame.mainScreen.curentCasino.onCuoc3Cay(message);
    }

    /**
     * Type 0 carries a byte time limit for the prompt, and type 1 the nick of the player who
     * declared. Other types are ignored.
     */
    @Override
    public void onBaoXam(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == 0) {
                byte time = message.reader().readByte();
                mainGame.mainScreen.curentCasino.onHoiBaoXam(time);
            } else if (type == 1) {
                String name = message.reader().readUTF();
                mainGame.mainScreen.curentCasino.onNickBaoXam(name);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onFinishTurn() {
        mainGame.mainScreen.curentCasino.onFinishTurn();
    }

    /**
     * Events are read first, then quests. Each list is cleared just before its own loop, so a
     * failure during quests leaves new events and a partial quest list. Only the quest dialog is
     * refreshed here; onProfile decides whether the event dialog opens.
     */
    @Override
    public void onNewEvent(Message message) {
        try {
            byte size = message.reader().readByte();
            BaseInfo.gI().listEvent.clear();
            for (int i = 0; i < size; i++) {
                MyEvent event = new MyEvent();
                event.title = message.reader().readUTF();
                event.content = message.reader().readUTF();
                event.link = message.reader().readUTF();
                event.dateOpen = message.reader().readUTF();
                event.dateEnd = message.reader().readUTF();
                BaseInfo.gI().listEvent.add(event);
            }
            byte sizeQuest = message.reader().readByte();
            BaseInfo.gI().listQuest.clear();
            for (int i = 0; i < sizeQuest; i++) {
                MyQuest quest = new MyQuest();
                quest.id = message.reader().readByte();
                quest.type = message.reader().readByte();
                quest.name = message.reader().readUTF();
                quest.des = message.reader().readUTF();
                quest.money = message.reader().readInt();
                quest.process = message.reader().readInt();
                quest.require = message.reader().readInt();
                quest.status = message.reader().readByte();
                BaseInfo.gI().listQuest.add(quest);
            }
            mainGame.mainScreen.dialogQuest.initQuest(BaseInfo.gI().listQuest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onXetDiem(Message message) {

    }

    @Override
    public void onThangNgay(Message message) {
    }

    /**
     * The card block is always read, but it is applied only when the active stage is a
     * MauBinhStage, as position 0 with false.
     */
    @Override
    public void onCardAllMauBinh(Message message) {
        try {
            int size = message.reader().readInt();
            byte[] bytes = new byte[size];
            message.reader().read(bytes, 0, size);
            int[] cardHand = new int[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                cardHand[i] = bytes[i];
            }
            if (mainGame.mainScreen.curentCasino instanceof MauBinhStage)
                ((MauBinhStage) mainGame.mainScreen.curentCasino).setCardHand(cardHand, 0, false);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onEatCardFail(String mess) {
        mainGame.mainScreen.curentCasino.onEatCardFail(mess);
    }

    /**
     * The following Chan callbacks cast curentCasino to ChanStage4, and any exception, including a
     * failed cast, is swallowed.
     */
    @Override
    public void onBocCaiChan(Message message) {
        try {
            byte type = message.reader().readByte();
            String name = message.reader().readUTF();
            int time = message.reader().readInt();
            ((ChanStage4) mainGame.mainScreen.curentCasino).onBocCaiChan(type, name, time);
        } catch (Exception ex) {
        }
    }

    /**
     * Type 0 carries only a time, with the nick left empty. Type 1 carries nick and time. Type 2
     * adds a trailing string and goes to onBaoUChanUde. Any other type reads nothing more and
     * forwards an empty nick with time 0.
     */
    @Override
    public void onBaoUChan(Message message) {
        try {
            byte type = message.reader().readByte();
            String nick = "";
            int time = 0;
            switch (type) {
                case 0:
                    time = message.reader().readInt();
                    ((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChan(type, nick, time);
                    break;
                case 1:
                    nick = message.reader().readUTF();
                    time = message.reader().readInt();
                    ((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChan(type, nick, time);
                    break;
                case 2:
                    nick = message.reader().readUTF();
                    time = message.reader().readInt();
                    ((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChanUde(nick, time, message.reader().readUTF());
                    break;
                default:
                    ((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChan(type, nick, time);
                    break;
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Two int-length card blocks follow each other, the hand then cardNoc, both widened from bytes
     * to ints.
     */
    @Override
    public void onAllCardFinishChan(Message message) {
        try {
            int len1 = message.reader().readInt();
            byte[] card = new byte[len1];
            message.reader().read(card, 0, len1);
            int[] cardHand = new int[card.length];
            for (int i = 0; i < card.length; i++) {
                cardHand[i] = card[i];
            }

            int len2 = message.reader().readInt();
            byte[] c = new byte[len2];
            message.reader().read(c, 0, len2);
            int[] cardNoc = new int[c.length];
            for (int i = 0; i < c.length; i++) {
                cardNoc[i] = c[i];
            }
            ((ChanStage4) mainGame.mainScreen.curentCasino).onAllCardFinishChan(cardHand, cardNoc);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLoiChan(Message message) {
        try {

            byte type = message.reader().readByte();
            String des = message.reader().readUTF();
            String name = message.reader().readUTF();
            ((ChanStage4) mainGame.mainScreen.curentCasino).onLoiChan(type, des, name);
        } catch (Exception ex) {
        }
    }

    /**
     * A type of -1 carries no player list, and players is passed as null. Other types read a byte
     * count and that many names. This one casts to ChanStage2, not ChanStage4.
     */
    @Override
    public void onGaChan(Message message) {
        try {
            int type = message.reader().readByte();
            int money = message.reader().readInt();
            String[] players = null;
            if (type != -1) {
                players = new String[message.reader().readByte()];
                for (int i = 0; i < players.length; i++) {
                    players[i] = message.reader().readUTF();
                }
            }
            ((ChanStage2) mainGame.mainScreen.curentCasino).onGaChan(type, money, players);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRankMauBinhNhanh(Message message) {
        mainGame.mainScreen.curentCasino.onRankMauBinhNhanh(message);
    }

    @Override
    public void onInfoSMSAppStore(Message message) {
    }

    /**
     * The byte result goes to the login view, and errors are swallowed.
     */
    @Override
    public void onCheckUsername(Message message) {
        try {
            byte type = message.reader().readByte();
            mainGame.mainScreen.login.onCheckUsername(type);

        } catch (Exception e) {
        }
    }

    /**
     * Each reward is a name, full name, gift name, int price and time string, in a list with a
     * byte count.
     */
    @Override
    public void onListReward(Message message) {
        try {
            ArrayList<RewardItem> list = new ArrayList<>();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                RewardItem item = new RewardItem();
                item.name = message.reader().readUTF();
                item.full_name = message.reader().readUTF();
                item.giftname = message.reader().readUTF();
                item.price = message.reader().readInt();
                item.time = message.reader().readUTF();
                list.add(item);
            }
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.dialogDoiThuong.setInfoReward(list);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the reward list, this count is an int. Each record is an id, gift name, int status
     * and request time.
     */
    @Override
    public void onListTrans(Message message) {
        try {
            ArrayList<TransactionItem> list = new ArrayList<>();
            int size = message.reader().readInt();
            for (int i = 0; i < size; i++) {
                TransactionItem item = new TransactionItem();
                item.trans_id = message.reader().readUTF();
                item.giftname = message.reader().readUTF();
                item.status = message.reader().readInt();
                item.request_time = message.reader().readUTF();
                list.add(item);
            }
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.dialogDoiThuong.setInfoTrans(list);
        } catch (Exception e) {
        }
    }

    /**
     * Result 99 also shows the refunded amount. The transaction list is requested again whatever
     * the result.
     */
    @Override
    public void onRejectTrans(Message message) {
        try {
            byte result = message.reader().readByte();
            int money = message.reader().readInt();
            if (result == 99) {
                SendData.onGetListTrans();
                mainGame.mainScreen.dialogConfirm.onShow("Hủy giao dịch thành công, bạn nhận lại "
                        + BaseInfo.formatMoneyDetail(money));
            } else {
                SendData.onGetListTrans();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Status 0 shows the server's text as a failure. Otherwise type 0 stores the new phone number
     * and type 2 refreshes both avatars without storing the value. Any other type is treated as a
     * display-name change: it stores the name, sets editedName and closes the dialog that
     * onProfile opens for unedited names.
     */
    @Override
    public void onResponseUpdate(Message message) {
        mainGame.mainScreen.dialogWaitting.onHide();
        try {
            byte type = message.reader().readByte();
            byte status = message.reader().readByte();
            String value = message.reader().readUTF();
            if (status == 0) {
                mainGame.mainScreen.dialogConfirm.onShow(value);
            } else {
                mainGame.mainScreen.dialogThongTin.onHide();
                if (type == 0) {
                    BaseInfo.gI().mainInfo.phoneNumber = value;
                    mainGame.mainScreen.toast.showToast("Cập nhật số điện thoại thành công");
                } else if (type == 2) {
                    mainGame.mainScreen.toast.showToast("Cập nhật avatar thành công");
                    mainGame.mainScreen.menu.commonGroup.setAvatar();
                    mainGame.mainScreen.room.commonGroup.setAvatar();
                } else {
                    BaseInfo.gI().mainInfo.namePlayer = value;
                    BaseInfo.gI().mainInfo.editedName = true;
                    mainGame.mainScreen.toast.showToast("Cập nhật tên hiển thị thành công");

                    mainGame.mainScreen.dialogForgetPass.onHide();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * The map is cleared, then filled with one list of phrases per game id byte, each list
     * prefixed by its own byte count.
     */
    @Override
    public void onListChat(Message message) {
        try {
            BaseInfo.gI().cauThoais.clear();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                int idGame = message.reader().readByte();
                ArrayList<String> texts = new ArrayList<>();
                byte sizeListText = message.reader().readByte();
                for (byte j = 0; j < sizeListText; j++) {
                    texts.add(message.reader().readUTF());
                }
                BaseInfo.gI().cauThoais.put(idGame, texts);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Casts to PhomStage with no try, so a cast failure reaches the caller.
     */
    @Override
    public void onDropPhomFailed(String info) {
        ((PhomStage) mainGame.mainScreen.curentCasino).dropPhomFailed(info);
    }

    /**
     * Reads a type byte and a message and lets the stage decide how to leave.
     */
    @Override
    public void onResponseExit(Message message) {
        try {
            byte type = message.reader().readByte();
            String mess = message.reader().readUTF();
            mainGame.mainScreen.curentCasino.onResponseExit(type, mess);

        } catch (Exception e) {
        }
    }

    /**
     * The dice dialog gets the betting time and the mini-game widget is reset, in that order.
     */
    @Override
    public void onStartMiniGame(Message message) {
        try {
            int timeRise = message.reader().readInt();
            mainGame.mainScreen.dialogTaiXiu.startMiniGame(timeRise);
            mainGame.mainScreen.miniGame.reset();
        } catch (Exception e) {
        }
    }

    /**
     * Type 1 carries three faces, both sides' totals and both sides' player counts, sent to the
     * dialog and the widget. Type -1 carries a byte wait time. Other types are ignored.
     */
    @Override
    public void onMiniGameFinish(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == 1) {
                byte face1 = message.reader().readByte();
                byte face2 = message.reader().readByte();
                byte face3 = message.reader().readByte();
                int tongTai = message.reader().readInt();
                int tongXiu = message.reader().readInt();
                int playersTai = message.reader().readInt();
                int playersXiu = message.reader().readInt();
                mainGame.mainScreen.dialogTaiXiu.onFinishGame(face1, face2, face3, tongTai, tongXiu, playersTai, playersXiu);
                mainGame.mainScreen.miniGame.onWin(face1, face2, face3);
            } else if (type == -1) {
                int timeWait = message.reader().readByte();
                mainGame.mainScreen.dialogTaiXiu.onWait(timeWait);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onInfoMiniGame(Message message) {
        try {
            TaiXiuInfo info = new TaiXiuInfo();
            info.myMoneyTai = message.reader().readInt();
            info.mymoneyXiu = message.reader().readInt();
            info.moneyTai = message.reader().readInt();
            info.moneyXiu = message.reader().readInt();
            info.playerTai = message.reader().readInt();
            info.playerXiu = message.reader().readInt();
            // Java evaluates arguments left to right, so the three faces reach ResultTaiXiu in
            // stream order.
            info.resultTaiXiu = new ResultTaiXiu(message.reader().readByte(), message.reader().readByte(), message.reader().readByte());
            info.timeRaise = message.reader().readInt();
            info.timeWait = message.reader().readInt();
            byte len = message.reader().readByte();
            // The history array is sized from the byte count before reading. The round id follows
            // it.
            info.history = new byte[len];
            message.reader().read(info.history, 0, len);
            info.id = message.reader().readInt();
            mainGame.mainScreen.dialogTaiXiu.onInfo(info);
            mainGame.mainScreen.miniGame.onInfo(info);
        } catch (Exception e) {
        }
    }

    /**
     * Type -1 is an error shown as a toast. Type 1 confirms a bet with side, amount and the
     * player's resulting money. Other types are ignored.
     */
    @Override
    public void onMiniGameRise(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == -1) {
                String info = message.reader().readUTF();
                mainGame.mainScreen.toast.showToast(info);

            } else if (type == 1) {
                byte typeTX = message.reader().readByte();
                int money = message.reader().readInt();
                int moneyPlayer = message.reader().readInt();
                mainGame.mainScreen.dialogTaiXiu.OnRaise(typeTX, money, moneyPlayer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * First byte 1 is a win, whose amount goes to moneyWin. Anything else is a refund, whose
     * amount goes to moneyRefund. In both, the int between message and amount is read and
     * discarded, and the message is toasted.
     */
    @Override
    public void onAlertGameMini(Message message) {
        try {
            int moneyWin = 0;
            int refund = 0;
            if (message.reader().readByte() == 1) {
                String mess = message.reader().readUTF();
                message.reader().readInt();
                moneyWin = message.reader().readInt();
                mainGame.mainScreen.dialogTaiXiu.getTXInfo().moneyWin = moneyWin;
                mainGame.mainScreen.toast.showToast(mess);
            } else {
                String mess = message.reader().readUTF();
                message.reader().readInt();
                refund = message.reader().readInt();
                mainGame.mainScreen.dialogTaiXiu.getTXInfo().moneyRefund = refund;
                mainGame.mainScreen.toast.showToast(mess);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ranks come from list position, starting at 1. The name is read before the money because
     * arguments are evaluated left to right.
     */
    @Override
    public void onTopTX(Message message) {
        try {
            mainGame.mainScreen.dialogWaitting.onHide();
            ArrayList<TopPlayerTXInfo> infos = new ArrayList<>();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                infos.add(new TopPlayerTXInfo(i + 1, message.reader().readUTF(), message.reader().readInt()));
            }
            mainGame.mainScreen.dialogBXH.onShowTX(infos);
        } catch (Exception e) {
        }
    }

    /**
     * Types -2 and -1 both toast the message and turn auto mode off. Any other type carries a spin
     * result in bet type, match id, card block, hand type, win, balance and message order.
     */
    @Override
    public void onStartMiniPoker(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == -2) {
                String mess = message.reader().readUTF();
                mainGame.mainScreen.toast.showToast(mess);
                mainGame.mainScreen.dialogMinipoker.setAuTo(false);
            } else if (type == -1) {
                String mess = message.reader().readUTF();
                mainGame.mainScreen.toast.showToast(mess);
                mainGame.mainScreen.dialogMinipoker.setAuTo(false);
            } else {
                byte typeBet = message.reader().readByte();
                long idMatch = message.reader().readLong();
                byte size = message.reader().readByte();
                byte[] rs = new byte[size];
                message.reader().read(rs, 0, size);
                byte cardType = message.reader().readByte();
                int moneyWin = message.reader().readInt();
                int moneyPlayer = message.reader().readInt();
                String mess = message.reader().readUTF();
                mainGame.mainScreen.dialogMinipoker.startSpine(rs, cardType, moneyWin, moneyPlayer, mess, typeBet, idMatch);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The same pot amounts go to both the mini poker dialog and slotGame.
     */
    @Override
    public void onInfoMiniPoker(Message message) {
        try {
            byte size = message.reader().readByte();
            int[] moneyPot = new int[size];
            for (int i = 0; i < size; i++) {
                moneyPot[i] = message.reader().readInt();
            }
            mainGame.mainScreen.dialogMinipoker.onInfo(moneyPot);
            mainGame.mainScreen.slotGame.onInfoMiniPoker(moneyPot);
        } catch (Exception e) {
        }
    }

    /**
     * Each entry's card block is converted to ints with BrigdeToLogic before display.
     */
    @Override
    public void onTopMiniPoker(Message message) {
        try {
            mainGame.mainScreen.dialogWaitting.onHide();
            ArrayList<TopPlayerMiniPokerInfo> infos = new ArrayList<>();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                TopPlayerMiniPokerInfo info = new TopPlayerMiniPokerInfo();
                info.name = message.reader().readUTF();
                info.bet = message.reader().readInt();
                info.win = message.reader().readInt();
                info.time = message.reader().readUTF();
                byte cardCount = message.reader().readByte();
                byte[] cards = new byte[cardCount];
                message.reader().read(cards, 0, cardCount);
                info.card = BrigdeToLogic.fromByteArrayToIntArray(cards);
                infos.add(info);
            }
            mainGame.mainScreen.dialogBXH.onShowMiniPoker(infos);
        } catch (Exception e) {
        }
    }

    /**
     * Status -1 is an error toast. Otherwise the slot id arrives 1-based and is passed 0-based, so
     * id 3 becomes index 2. Types 1 and 2 carry an int value, and any other type uses 0.
     */
    @Override
    public void onStartVQMM(Message message) {
        try {
            byte status = message.reader().readByte();
            if (status == -1) {
                mainGame.mainScreen.toast.showToast(message.reader().readUTF());
            } else {
                byte id = message.reader().readByte();
                String name = message.reader().readUTF();
                byte type = message.reader().readByte();
                int value = 0;
                if (type == 1) {
                    value = message.reader().readInt();
                } else if (type == 2) {
                    value = message.reader().readInt();
                }
                mainGame.mainScreen.dialogQuayso.spine((byte) (id - 1), type, value, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the wheel background from a link string, and errors are ignored.
     */
    @Override
    public void getInfoVQMM(Message message) {
        try {
            String linkImage = message.reader().readUTF();
            mainGame.mainScreen.dialogQuayso.setBkg(linkImage);
        } catch (Exception e) {

        }

    }

    /**
     * init9029 is called after the try, even when parsing fails, with whatever entries were read
     * before the error.
     */
    @Override
    public void onSyntax9029(Message message) {
        try {
            int len = message.reader().readByte();
            InfoGame.sms9029Info.clear();
            for (int i = 0; i < len; i++) {
                SMSInfo sms = new SMSInfo();
                sms.moneyCharge = message.reader().readInt();
                sms.moneyGet = message.reader().readInt();
                sms.syntax = message.reader().readUTF();
                sms.syntaxVT = message.reader().readUTF();
                sms.port = message.reader().readShort() + "";
                InfoGame.sms9029Info.add(sms);
            }
        } catch (Exception e) {

        }
        mainGame.mainScreen.dialogNapTien.init9029(InfoGame.sms9029Info);
    }

    /**
     * Reads the full client configuration. When both update flags are true, it marks the loading
     * screen connected, shows the download dialog and returns before reading anything else, so the
     * rest of the configuration keeps its earlier values.
     */
    @Override
    public void onInfoGame(Message message) {
        try {
            Res.Unit = message.reader().readUTF().toLowerCase();
            final boolean isForceUpdate = message.reader().readBoolean();
            final boolean newVersion = message.reader().readBoolean();
            final String linkDownload = message.reader().readUTF();
            if (isForceUpdate && newVersion) {
                LoadingScreen.isConnect = true;
                mainGame.mainScreen.dialogConfirm.onShow("Bạn phải cập nhập lên phiên bản để tiếp tục chơi game?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        Gdx.net.openURI(linkDownload);
                    }
                });
                return;
            }
            InfoGame.linkForum = message.reader().readUTF();
            mainGame.linkShare = message.reader().readUTF();
            BaseInfo.gI().textEarnMoney = message.reader().readUTF();
            boolean is9029 = message.reader().readBoolean();
            InfoGame.isGetPass9029 = is9029;
            InfoGame.chargingConfig.isSMS = message.reader().readBoolean();
            InfoGame.chargingConfig.isSMS9029 = message.reader().readBoolean();
            InfoGame.chargingConfig.isIAP = message.reader().readBoolean();
            // The two layouts match onGetPass: the boolean adds syntaxVT before moneyCharge.
            if (is9029) {
                InfoGame.getPassSMS.syntax = message.reader().readUTF();
                InfoGame.getPassSMS.syntaxVT = message.reader().readUTF();
                InfoGame.getPassSMS.moneyCharge = message.reader().readInt();
                InfoGame.getPassSMS.port = message.reader().readUTF();

            } else {
                InfoGame.getPassSMS.syntax = message.reader().readUTF();
                InfoGame.getPassSMS.moneyCharge = message.reader().readInt();
                InfoGame.getPassSMS.port = message.reader().readUTF();
            }

            BaseInfo.gI().storeConfig.status = message.reader().readByte();
            final int storeConfig = message.reader().readInt();
            BaseInfo.gI().storeConfig.version = storeConfig;


            InfoGame.TXT_PhoneNumber = message.reader().readUTF();
            InfoGame.mucCuoc.clear();

            // These stake ranges are what onListTable and onUpdateRoom filter tables against.
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                MucCuocInfo info = new MucCuocInfo();
                info.money = message.reader().readInt();
                info.minMoney = message.reader().readInt();
                info.maxMoney = message.reader().readInt();
                InfoGame.mucCuoc.add(info);
            }

            // Xoc dia is inserted locally at index 0 before the server list is read, and a server
            // entry for it is never added. A server status of -1 removes that local entry and
            // clears isOpenXocDia, while any other status leaves the local defaults. Other games'
            // indexes arrive 0-based and are stored plus one.
            InfoGame.listGame.clear();
            byte size1 = message.reader().readByte();
            GameInfo xocdia = new GameInfo();
            xocdia.id = GameID.XOCDIA;
            xocdia.status = 1;
            xocdia.index = 1;
            InfoGame.listGame.add(xocdia);
            for (int i = 0; i < size1; i++) {
                GameInfo info = new GameInfo();
                info.id = message.reader().readByte();
                info.status = message.reader().readByte();
                info.timeOpen = message.reader().readUTF();
                info.timeClose = message.reader().readUTF();
                info.index = message.reader().readByte() + 1;
                info.indexWeb = message.reader().readByte();

                if (info.id != GameID.XOCDIA) {
                    InfoGame.listGame.add(info);
                } else {
                    if (info.status == -1) {
                        InfoGame.listGame.remove(0);
                        InfoGame.isOpenXocDia = false;
                    }
                }
            }
            mainGame.mainScreen.menu.initListGame(InfoGame.listGame);
            InfoGame.tygias.clear();
            size1 = message.reader().readByte();
            for (int i = 0; i < size1; i++) {
                // The two ints go into the TyGia constructor in stream order, since arguments are
                // evaluated left to right.
                TyGia tygia = new TyGia(message.reader().readInt(), message.reader().readInt());
                InfoGame.tygias.add(tygia);
            }
            InfoGame.inChargingEvent = message.reader().readBoolean();
            mainGame.mainScreen.dialogNapTien.initTyGia(InfoGame.tygias);

            size1 = message.reader().readByte();
            InfoGame.listProduct.clear();
            for (int i = 0; i < size1; i++) {
                Product prod = new Product();
                prod.key = message.reader().readUTF();
                prod.moneyGet = message.reader().readInt();
                prod.moneyCharge = message.reader().readUTF();
                InfoGame.listProduct.add(prod);

            }
            mainGame.mainScreen.dialogNapTien.initIAP(InfoGame.listProduct);
            // A byte of 0 clears isAnBanFull, and any other value sets it.
            if (message.reader().readByte() == 0) {
                InfoGame.isAnBanFull = false;
            } else {
                InfoGame.isAnBanFull = true;
            }

            Res.linkPrivacy = message.reader().readUTF();
            InfoGame.iosSMS = message.reader().readBoolean();
            InfoGame.androidSMS = message.reader().readBoolean();
            InfoGame.isNoNeedActive = message.reader().readBoolean();
            InfoGame.isOpenMiniGame = message.reader().readBoolean();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try even on a parse failure, so loading proceeds with whatever
        // configuration was read.
        LoadingScreen.isConnect = true;
    }

    /**
     * Casts to Joker17Stage, and any failure is swallowed.
     */
    @Override
    public void OnInTimeChangeCard(Message message) {
        try {
            byte time = message.reader().readByte();
            ((Joker17Stage) mainGame.mainScreen.curentCasino).onTimeChangeCard(time);
        } catch (Exception e) {
        }

    }

    /**
     * Type -1 is an error toast. Types 1 and 2 carry a card block. Type 0 carries only a count and
     * passes null cards. Other types are ignored.
     */
    @Override
    public void onChangeCards(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == -1) {
                String mess = message.reader().readUTF();
                mainGame.mainScreen.toast.showToast(mess);
            } else if (type == 1) {
                byte size = message.reader().readByte();
                byte[] cards = new byte[size];
                message.reader().read(cards, 0, size);
                ((Joker17Stage) mainGame.mainScreen.curentCasino).onChangeCard(type, size, cards);
            } else if (type == 0) {
                byte size = message.reader().readByte();
                ((Joker17Stage) mainGame.mainScreen.curentCasino).onChangeCard(type, size, null);
            } else if (type == 2) {
                byte size = message.reader().readByte();
                byte[] cards = new byte[size];
                message.reader().read(cards, 0, size);
                ((Joker17Stage) mainGame.mainScreen.curentCasino).onChangeCard(type, size, cards);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Stores the spin count that onProfile checks to show the mini-game buttons.
     */
    @Override
    public void onUpdateNumQS(Message message) {
        try {
            BaseInfo.gI().mainInfo.soLuotQuay = message.reader().readByte();
        } catch (Exception ex) {
        }
    }

    /**
     * Sets typeActive to 9 so that a later onProfile also treats the store config as done, then
     * reapplies it now.
     */
    @Override
    public void onUpdateOK(Message message) {
        InfoGame.typeActive = 9;
        BaseInfo.gI().storeConfig._done = true;
        mainGame.mainScreen.currenStage.initStoreConfig();

    }

    @Override
    public void onPassFail(String info) {
        mainGame.mainScreen.toast.showToast(info);
    }

    /**
     * Types -2 and -1 toast and stop auto mode. Otherwise the reels are a jagged array, each row
     * prefixed by its byte length. lineWin stays an empty array rather than null when sizeLine is
     * 0 or less.
     */
    @Override
    public void onStartSlot(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == -2) {
                String mess = message.reader().readUTF();
                mainGame.mainScreen.toast.showToast(mess);
                mainGame.mainScreen.dialogSlot.setAuTo(false);
            } else if (type == -1) {
                String mess = message.reader().readUTF();
                mainGame.mainScreen.toast.showToast(mess);
                mainGame.mainScreen.dialogSlot.setAuTo(false);
            } else {
                byte typeBet = message.reader().readByte();
                long idMatch = message.reader().readLong();
                byte s = message.reader().readByte();
                byte[][] rs = new byte[s][];
                for (int i = 0; i < rs.length; i++) {
                    rs[i] = new byte[message.reader().readByte()];
                    message.reader().read(rs[i], 0, rs[i].length);
                }


                byte sizeLine = message.reader().readByte();
                byte[] lineWin = new byte[0];
                if (sizeLine > 0) {
                    lineWin = new byte[sizeLine];
                    message.reader().read(lineWin, 0, sizeLine);
                }

                byte cardType = message.reader().readByte();
                int moneyWin = message.reader().readInt();
                int moneyPlayer = message.reader().readInt();
                String mess = message.reader().readUTF();
                mainGame.mainScreen.dialogSlot.spine(rs, cardType, moneyWin, moneyPlayer, mess, typeBet, idMatch, lineWin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The same pot amounts go to the slot dialog and slotGame.
     */
    @Override
    public void onInfoSlot(Message message) {
        try {
            byte size = message.reader().readByte();
            int[] moneyPot = new int[size];
            for (int i = 0; i < size; i++) {
                moneyPot[i] = message.reader().readInt();
            }
            mainGame.mainScreen.dialogSlot.onInfo(moneyPot);
            mainGame.mainScreen.slotGame.onInfoSlot(moneyPot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is a name, bet, win and time string, shown on the slot leaderboard.
     */
    @Override
    public void onTopSlot(Message message) {
        try {
            mainGame.mainScreen.dialogWaitting.onHide();
            ArrayList<TopPlayerSlotInfo> infos = new ArrayList<>();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                TopPlayerSlotInfo info = new TopPlayerSlotInfo();
                info.name = message.reader().readUTF();
                info.bet = message.reader().readInt();
                info.win = message.reader().readInt();
                info.time = message.reader().readUTF();
                infos.add(info);
            }
            mainGame.mainScreen.dialogBXH.onShowSlot(infos);
        } catch (Exception e) {
        }
    }

    /**
     * Reads one quest record in the same field order as the quest entries of onNewEvent.
     */
    @Override
    public void onUpdateQuest(Message message) {
        try {
            MyQuest quest = new MyQuest();
            quest.id = message.reader().readByte();
            quest.type = message.reader().readByte();
            quest.name = message.reader().readUTF();
            quest.des = message.reader().readUTF();
            quest.money = message.reader().readInt();
            quest.process = message.reader().readInt();
            quest.require = message.reader().readInt();
            quest.status = message.reader().readByte();
        } catch (Exception e) {
        }
    }

    /**
     * Marks the store config done and has the current stage reapply it, without reading the
     * message.
     */
    @Override
    public void onUpdateStoreConfig(Message message) {
        BaseInfo.gI().storeConfig._done = true;
        mainGame.mainScreen.currenStage.initStoreConfig();

    }

    /**
     * Reads the item id, sender and target, then forwards them to the stage.
     */
    @Override
    public void onUseItem(Message message) {
        try {
            byte idItem = message.reader().readByte();
            String fromPlayer = message.reader().readUTF();
            String toPlayer = message.reader().readUTF();
            mainGame.mainScreen.curentCasino.onUseItem(idItem, fromPlayer, toPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The leading byte is discarded. isCharing is cleared only after the message is shown, and it
     * stays set if the read fails.
     */
    @Override
    public void onCharging(Message message) {
        try {
            message.reader().readByte();
            String mess = message.reader().readUTF();
            mainGame.mainScreen.dialogConfirm.onShow(mess);
            BaseInfo.gI().isCharing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------XOC DIA-------------------
    @Override
    public void onStartSuccessXocDia(Message message) {
        try {
            byte size = message.reader().readByte();
            String[] playingName = new String[size];
            for (int i = 0; i < size; i++) {
                playingName[i] = message.reader().readUTF();
            }
            mainGame.mainScreen.curentCasino.startTableOk(null, message, playingName);
            mainGame.mainScreen.curentCasino.isStart = true;
            mainGame.mainScreen.curentCasino.isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the names, a string and an int are read and discarded before the stage parses the
     * rest.
     */
    @Override
    public void onStartForViewXocDia(Message message) {
        try {
            byte size = message.reader().readByte();
            String[] playingName = new String[size];
            for (int i = 0; i < size; i++) {
                playingName[i] = message.reader().readUTF();
            }
            message.reader().readUTF();
            message.reader().readInt();
            mainGame.mainScreen.curentCasino.onStartForView(playingName, message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The next Xoc dia callbacks cast curentCasino to XocDiaStage.
     */
    @Override
    public void setMasterXd(Message message) {
        try {
            String master = message.reader().readUTF();
            ((XocDiaStage) mainGame.mainScreen.curentCasino).setMasterXD(master);
        } catch (Exception ex) {
        }
    }

    /**
     * The byte and int reach infoXocDia in stream order, since arguments are evaluated left to
     * right.
     */
    @Override
    public void infoXocDia(Message message) {
        try {
            ((XocDiaStage) mainGame.mainScreen.curentCasino).infoXocDia(message.reader().readByte(), message.reader().readInt());
        } catch (Exception ex) {
        }
    }

    /**
     * Reads player id, bet side, bet amount, player's money and pot, then forwards them.
     */
    @Override
    public void onRiseXocDia(Message message) {
        try {
            String idPlayer = message.reader().readUTF();
            byte type = message.reader().readByte();
            int moneyBet = message.reader().readInt();
            int moneyPlayer = message.reader().readInt();
            int moneyPot = message.reader().readInt();
            ((XocDiaStage) mainGame.mainScreen.curentCasino).onRiseXocDia(idPlayer, type, moneyBet, moneyPlayer, moneyPot);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onRefundMoneyXD(Message message) {
        try {
            ((XocDiaStage) mainGame.mainScreen.curentCasino).onRefundMoneyXD(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * No try here, so a failed cast or stage error reaches the caller.
     */
    @Override
    public void onResultXD(Message message) {
        ((XocDiaStage) mainGame.mainScreen.curentCasino).onResultXD(message);
    }

    /**
     * Type 0 is a sell offer with side and amount. Any other type is a completed purchase read as
     * side, moneyCheck, moneySell and buyer id, passed with the buyer id before moneySell.
     */
    @Override
    public void onMuaBanCua(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == 0) {
                byte cua = message.reader().readByte();
                int money = message.reader().readInt();
                ((XocDiaStage) mainGame.mainScreen.curentCasino).onBanCua(cua, money);
            } else {
                byte cua = message.reader().readByte();
                int moneyCheck = message.reader().readInt();
                int moneySell = message.reader().readInt();
                String idPlayer = message.reader().readUTF();
                ((XocDiaStage) mainGame.mainScreen.curentCasino).onMuaCuaSuccess(cua, moneyCheck, idPlayer, moneySell);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The history is reset, then each byte 1 adds addRS(false) and each byte 0 adds addRS(true).
     * Any other byte is skipped.
     */
    @Override
    public void onHistoryXD(Message message) {
        try {
            ((XocDiaStage) mainGame.mainScreen.curentCasino).lichSuXocDia.reset();
            byte size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                byte t = message.reader().readByte();
                if (t == 1) {
                    ((XocDiaStage) mainGame.mainScreen.curentCasino).lichSuXocDia.addRS(false);
                } else if (t == 0) {
                    ((XocDiaStage) mainGame.mainScreen.curentCasino).lichSuXocDia.addRS(true);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Error -1 clears the AG info and shows the message with its link only if the spinner is still
     * showing, which is checked before the final onHide. Otherwise name, phone, description and
     * level fill the exchange dialog.
     */
    @Override
    public void onCheckAG(Message message) {
        try {
            byte error = message.reader().readByte();
            if (error == -1) {
                final String mess = message.reader().readUTF();
                final String url = message.reader().readUTF();
                mainGame.mainScreen.dialogDoiThuong.resetInfoAG();
                if (mainGame.mainScreen.dialogWaitting.isShowing) {
                    mainGame.mainScreen.dialogConfirm.onShow(mess, new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            Gdx.net.openURI(url);
                        }
                    });
                }

            } else {
                String name = message.reader().readUTF();
                String phone = message.reader().readUTF();
                String des = message.reader().readUTF();
                byte level = message.reader().readByte();
                mainGame.mainScreen.dialogDoiThuong.setInfoAG(name, phone, des, level);
            }
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onTranferMoney(Message message) {
    }

    /**
     * Each record is one semicolon-separated string of time, description, moneyEarn and money.
     * Example: "t;d;500;12000" gives moneyEarn 500 and money 12000. A missing or non-numeric field
     * throws, and the whole list is discarded.
     */
    @Override
    public void onLSGD(Message message) {
        mainGame.mainScreen.dialogWaitting.onHide();
        try {
            ArrayList<LSGDItem> data = new ArrayList<>();
            int size = message.reader().readInt();
            for (int i = 0; i < size; i++) {
                String[] fields = message.reader().readUTF().split(";");
                LSGDItem item = new LSGDItem();
                item.time = fields[0];
                item.description = fields[1];
                item.moneyEarn = Integer.parseInt(fields[2]);
                item.money = Integer.parseInt(fields[3]);
                data.add(item);
            }
            mainGame.mainScreen.dialogLSGD.onShow(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts to MauBinhStage and passes the user id. Errors are swallowed.
     */
    @Override
    public void onResortCard(Message message) {
        try {
            String userID = message.reader().readUTF();
            ((MauBinhStage) mainGame.mainScreen.curentCasino).onResortCard(userID);
        } catch (Exception ex) {
        }
    }
}
