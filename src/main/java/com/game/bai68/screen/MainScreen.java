/*
 * Runs the whole client UI as one libGDX screen: it builds the login, menu, room and table stages
 * plus the dialogs up front, and keeps one stage as the active one. Each frame draws the
 * background sprite, then the active stage, then the dialog stage, then the keyboard stage, so
 * later layers cover earlier ones, and actors are updated in the same order. Navigation goes
 * through setStage(StateGame), which records the previous state, opens the matching stage and
 * rebuilds the input chain with this screen first. setCasino maps a game id and a type flag to a
 * table state and keeps curentCasino on the opened table. keyUp turns the back key into closing
 * one open dialog or, failing that, stepping back by state.
 */
package com.game.bai68.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.dialogs.doithuong.DialogDoiThuong;
import com.game.bai68.dialog.dialogs.event.DialogEvent;
import com.game.bai68.dialog.minigame.DialogBXH;
import com.game.bai68.dialog.minigame.DialogLichSu;
import com.game.bai68.dialog.minigame.minipoker.DialogMiniPoker;
import com.game.bai68.dialog.minigame.quayso.DialogQuaySo;
import com.game.bai68.dialog.minigame.slot3row.DialogSlot;
import com.game.bai68.dialog.minigame.taixiu.DialogTaiXiu;
import com.game.bai68.dialog.napxu.DialogNapTien;
import com.game.bai68.dialogs.DialogCauThoai;
import com.game.bai68.dialogs.DialogChangeAvatar;
import com.game.bai68.dialogs.DialogChangePass;
import com.game.bai68.dialogs.DialogChonDongPhucSinh;
import com.game.bai68.dialogs.DialogChuyenTien;
import com.game.bai68.dialogs.DialogConfirm;
import com.game.bai68.dialogs.DialogForgetPass;
import com.game.bai68.dialogs.DialogHomThu;
import com.game.bai68.dialogs.DialogHuongDan;
import com.game.bai68.dialogs.DialogKM;
import com.game.bai68.dialogs.DialogKQXocDia;
import com.game.bai68.dialogs.DialogKetQua;
import com.game.bai68.dialogs.DialogLSGD;
import com.game.bai68.dialogs.DialogMoiBan;
import com.game.bai68.dialogs.DialogOtherPlayer;
import com.game.bai68.dialogs.DialogQuest;
import com.game.bai68.dialogs.DialogRutTien;
import com.game.bai68.dialogs.DialogSMS9029;
import com.game.bai68.dialogs.DialogSetting;
import com.game.bai68.dialogs.DialogSupport;
import com.game.bai68.dialogs.DialogThongTin;
import com.game.bai68.dialogs.DialogWaiting;
import com.game.bai68.dialogs.DialogDocThu;
import com.game.bai68.group.MiniGame;
import com.game.bai68.group.SlotGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.NetworkUtil;
import com.game.bai68.player.groups.Toast;
import com.game.bai68.stagegame.LoginStage;
import com.game.bai68.stagegame.MenuStage;
import com.game.bai68.stagegame.RoomStage;
import com.game.bai68.stagegame.base.CasinoStage;
import com.game.bai68.stagegame.base.GameStage;
import com.game.bai68.stagegame.casino.BaCayStage5;
import com.game.bai68.stagegame.casino.BaCayStage9;
import com.game.bai68.stagegame.casino.ChanStage2;
import com.game.bai68.stagegame.casino.ChanStage4;
import com.game.bai68.stagegame.casino.Joker17Stage;
import com.game.bai68.stagegame.casino.LiengStage5;
import com.game.bai68.stagegame.casino.LiengStage9;
import com.game.bai68.stagegame.casino.MauBinhStage;
import com.game.bai68.stagegame.casino.PhomStage;
import com.game.bai68.stagegame.casino.PhomStage2;
import com.game.bai68.stagegame.casino.PokerStage5;
import com.game.bai68.stagegame.casino.PokerStage9;
import com.game.bai68.stagegame.casino.TLMNStage;
import com.game.bai68.stagegame.casino.TLMNStage2;
import com.game.bai68.stagegame.casino.XamStage;
import com.game.bai68.stagegame.casino.XamStage2;
import com.game.bai68.stagegame.casino.XitoStage;
import com.game.bai68.stagegame.casino.XocDiaStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.InfoGame;

import java.util.ArrayList;

/**
 * Implements InputProcessor so it can sit first in the input chain and see the back key before any
 * stage does; every input method returns false, so events still reach the stages behind it.
 */
public class MainScreen extends DefaultScreen implements InputProcessor {

    /**
     * Built at the end of initDialog, so it is null until the constructor has finished.
     */
    public Toast toast;

    /**
     * Set by setStage(StateGame) before the stage switch; keyUp reads it to decide what the back
     * key does when no listed dialog is open.
     */
    public StateGame stateGame;

    /**
     * Used only for the background sprite; its projection is refreshed in resize.
     */
    private SpriteBatch batch = new SpriteBatch();
    /**
     * Drawn and updated every frame, so it must be set before the first frame; the constructor
     * sets it to the login stage.
     */
    public GameStage currenStage;
    /**
     * Shares the screen viewport and holds the miniGame and slotGame actors, so they draw above
     * whichever stage is active.
     */
    public Stage stageDialog = new Stage(viewport);
    /**
     * Drawn last and placed right after this screen in the input chain, so it sits on top of the
     * dialogs for both drawing and input.
     */
    public Stage stageKeyboard = new Stage(viewport);
    /**
     * These stages are created as fields, so they exist before the constructor body runs its first
     * setStage call; each receives this screen.
     */
    public LoginStage login = new LoginStage(this);
    public MenuStage menu = new MenuStage(this);
    public RoomStage room = new RoomStage(this);

    /**
     * One instance per table variant is created here and reused on every visit, so anything a
     * stage holds carries over between visits unless openStage resets it.
     */
    public TLMNStage tlmnStage = new TLMNStage(this);
    public PokerStage5 pokerStage5 = new PokerStage5(this);
    public PokerStage9 pokerStage9 = new PokerStage9(this);
    public PhomStage phomStage = new PhomStage(this);
    public XitoStage xitoStage = new XitoStage(this);
    public LiengStage5 liengStage5 = new LiengStage5(this);
    public LiengStage9 liengStage9 = new LiengStage9(this);
    public BaCayStage5 bacayStage5 = new BaCayStage5(this);
    public BaCayStage9 bacayStage9 = new BaCayStage9(this);
    public MauBinhStage maubinhStage = new MauBinhStage(this);
    public XamStage xamStage = new XamStage(this);
    public Joker17Stage joker17Stage = new Joker17Stage(this);
    public ChanStage4 chanStage4 = new ChanStage4(this);
    public ChanStage2 chanStage2 = new ChanStage2(this);
    public TLMNStage2 tlmnStage2 = new TLMNStage2(this);
    public XamStage2 xamStage2 = new XamStage2(this);
    public PhomStage2 phomStage2 = new PhomStage2(this);

    public XocDiaStage xocDiaStage = new XocDiaStage(this);

    /**
     * Built in the constructor from the login background and sized to the game's design width and
     * height.
     */
    private Sprite sp_background;
    /**
     * Starts as tlmnStage so it is non-null before any table has been opened; setCasino replaces
     * it with the stage it opens.
     */
    public CasinoStage curentCasino = tlmnStage;
    /**
     * The state that was active before the latest setStage(StateGame) call; it is null after the
     * constructor's first call.
     */
    public StateGame backState;
    //dialog

    public DialogWaiting dialogWaitting;
    /**
     * The dialogs from here down are created in initDialog. dialogWaitting, dialogConfirmSMS,
     * dialogSupport, dialogChangeAvatar, dialogSMS9029 and dialogChonDongPhucSinh are not included
     * in disableAllDialog or the back-key chain.
     */
    public DialogConfirm dialogConfirm;
    /**
     * A second, separate DialogConfirm instance, so it can be shown without sharing state with
     * dialogConfirm.
     */
    public DialogConfirm dialogConfirmSMS;
    public DialogForgetPass dialogForgetPass;
    public DialogSetting dialogSetting;
    public DialogNapTien dialogNapTien;
    public DialogChangePass dialogChangePass;
    public DialogHuongDan dialogHuongDan;
    public DialogThongTin dialogThongTin;
    public DialogDoiThuong dialogDoiThuong;
    public DialogHomThu dialogHomThu;
    public DialogRutTien dialogRutTien;
    public DialogKetQua dialogKetQua;
    public DialogMoiBan dialogMoiBan;
    public DialogEvent dialogEvent;
    public DialogTaiXiu dialogTaiXiu;
    public DialogMiniPoker dialogMinipoker;
    public DialogChuyenTien dialogChuyenTien;
    public DialogQuaySo dialogQuayso;
    public DialogSlot dialogSlot;
    public DialogCauThoai dialogCauThoai;
    public DialogSupport dialogSupport;
    public DialogDocThu dialogDocThu;
    public DialogChangeAvatar dialogChangeAvatar;
    public DialogBXH dialogBXH;
    public DialogLichSu dialogLichSu;
    public DialogSMS9029 dialogSMS9029;
    public DialogQuest dialogQuest;
    public DialogChonDongPhucSinh dialogChonDongPhucSinh;
    public DialogKM dialogKM;
    public DialogOtherPlayer dialogOtherPlayer;
    public DialogKQXocDia dialogKQXocDia;
    public DialogLSGD dialogLSGD;

    /**
     * Floating entry points on stageDialog; setStage shows them on each change, hides both at
     * login, and hides slotGame when InfoGame.isOpenMiniGame is false.
     */
    public MiniGame miniGame;
    public SlotGame slotGame;

    /**
     * The order matters: setStage(LOGIN) runs before miniGame, slotGame and the dialogs exist. The
     * miniGame null check inside setStage is what lets that first call skip the dialog and
     * visibility work.
     */
    public MainScreen(final MainGame game) {
        super(game);
        setStage(StateGame.LOGIN);
        sp_background = new Sprite(ResourceManager.shared().bkglogin);
        sp_background.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        miniGame = new MiniGame(game);
        stageDialog.addActor(miniGame);
        miniGame.setVisible(false);
        slotGame = new SlotGame(game);
        slotGame.setVisible(false);
        stageDialog.addActor(slotGame);
        // slotGame is placed 50 units in from the right edge and 120 below the top. miniGame is
        // then placed 50 in from the left at the same height.
        slotGame.setPosition(MainGame._WIDGTH - 50, MainGame._HEIGHT - 120);
        miniGame.setPosition(50, slotGame.getY());
        // Dialogs are created last, so dialog fields are null during the earlier setStage call.
        initDialog();
    }

    /**
     * All dialogs share one WindowStyle: the shared resource font, a white title colour and no
     * background drawable.
     */
    private void initDialog() {
        Window.WindowStyle ws = new Window.WindowStyle(ResourceManager.shared().font, Color.WHITE, null);
        dialogWaitting = new DialogWaiting(ws,game);
        dialogConfirm = new DialogConfirm(ws,game);
        dialogConfirmSMS = new DialogConfirm(ws,game);
        dialogForgetPass = new DialogForgetPass(ws,game);
        dialogSetting = new DialogSetting(ws,game);
        dialogNapTien = new DialogNapTien(ws,game);
        dialogChangePass = new DialogChangePass(ws,game);
        dialogHuongDan = new DialogHuongDan(ws,game);
        dialogThongTin = new DialogThongTin(ws,game);
        dialogDoiThuong = new DialogDoiThuong(ws,game);
        dialogHomThu = new DialogHomThu(ws,game);
        dialogRutTien = new DialogRutTien(ws,game);
        dialogCauThoai = new DialogCauThoai(ws, game);
        dialogKetQua = new DialogKetQua(ws,game);
        dialogMoiBan = new DialogMoiBan(ws,game);
        dialogEvent = new DialogEvent(ws, game);
        dialogDocThu = new DialogDocThu(ws, game);
        dialogChangeAvatar = new DialogChangeAvatar(ws, game);
        dialogTaiXiu = new DialogTaiXiu(ws, game);
        dialogMinipoker = new DialogMiniPoker(ws, game);
        dialogQuayso = new DialogQuaySo(ws, game);
        dialogSlot = new DialogSlot(ws, game);
        dialogLichSu = new DialogLichSu(ws, game);
        dialogBXH = new DialogBXH(ws, game);
        dialogSMS9029 = new DialogSMS9029(ws, game);
        dialogQuest = new DialogQuest(ws,game);
        dialogSupport = new DialogSupport(ws,game);
        dialogChonDongPhucSinh = new DialogChonDongPhucSinh(ws,game);
        dialogKM = new DialogKM(ws,game);
        dialogOtherPlayer = new DialogOtherPlayer(ws,game);
        dialogChuyenTien = new DialogChuyenTien(ws,game);
        dialogKQXocDia = new DialogKQXocDia(ws,game);
        dialogLSGD = new DialogLSGD(ws,game);
        toast = new Toast(game);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Runs after the superclass has handled the resize, so the background batch uses the same
        // camera projection as the stages.
        batch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void show() {
        // A message left in MainGame.pendingMessage is shown once when the screen appears. It is
        // then reset to an empty string, which this check treats as nothing pending, so it does
        // not show again on the next show.
        if (MainGame.pendingMessage != null && !MainGame.pendingMessage.equals("")){
            dialogConfirm.onShow(MainGame.pendingMessage);
            MainGame.pendingMessage = "";
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    protected void draw(float dt) {
        batch.begin();
        sp_background.draw(batch);
        batch.end();
        currenStage.draw();
        stageDialog.draw();
        stageKeyboard.draw();
    }

    @Override
    protected void update(float dt) {
        // The superclass update runs first, then actors act in the same layer order that draw
        // uses.
        super.update(dt);
        currenStage.act(dt);
        stageDialog.act(dt);
        stageKeyboard.act(dt);
    }

    /**
     * Opens the given stage on every switch and installs a fresh input chain. This screen comes
     * first, then the keyboard stage, then the dialog stage, then the active stage. Catching the
     * back key keeps Android from closing the app itself, so keyUp can decide.
     */
    private void setStage(GameStage stage) {
        currenStage = stage;
        currenStage.openStage();
        InputMultiplexer input = new InputMultiplexer(this, stageKeyboard, stageDialog, currenStage);
        Gdx.input.setInputProcessor(input);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * backState is taken from stateGame before stateGame is overwritten, so it always holds the
     * state that was active just before this call. miniGame and slotGame are made visible first
     * and then hidden again for LOGIN.
     */
    public void setStage(StateGame state) {
        backState = stateGame;
        stateGame = state;
        if (miniGame != null) {
            miniGame.setVisible(true);
            slotGame.setVisible(true);
        }
        switch (state) {
            // At login, auto mode is turned off on dialogSlot and dialogMinipoker, and both
            // floating mini game entries are hidden.
            case LOGIN:
                if (miniGame != null) {
                    dialogSlot.setAuTo(false);
                    dialogMinipoker.setAuTo(false);
                    miniGame.setVisible(false);
                    slotGame.setVisible(false);
                }
                setStage(login);
                break;
            case MENU:
                setStage(menu);
                break;
            case ROOM:
                setStage(room);
                break;
            case TLMN:
                setStage(tlmnStage);
                break;
            case TLMN_SOLO:
                setStage(tlmnStage2);
                break;
            case XAM:
                setStage(xamStage);
                break;
            case XAM_SOLO:
                setStage(xamStage2);
                break;
            case POKER5:
                setStage(pokerStage5);
                break;
            case POKER9:
                setStage(pokerStage9);
                break;
            case PHOM:
                setStage(phomStage);
                break;
            case PHOM_SOLO:
                setStage(phomStage2);
                break;
            case XITO:
                setStage(xitoStage);
                break;
            case LIENG5:
                setStage(liengStage5);
                break;
            case LIENG9:
                setStage(liengStage9);
                break;
            case BACAY5:
                setStage(bacayStage5);
                break;
            case BACAY9:
                setStage(bacayStage9);
                break;
            // Both Mau Binh states share one stage instance, so stateGame is what tells them
            // apart.
            case MAUBINH:
            case MAUBINHNHANH:
                setStage(maubinhStage);
                break;
            case JOKER17:
                setStage(joker17Stage);
                break;
            case CHAN4:
                setStage(chanStage4);
                break;
            case CHAN2:
                setStage(chanStage2);
                break;
            case XOCDIA:
                setStage(xocDiaStage);
                break;
        }
        // Runs after the switch, so when mini games are closed this overrides the visibility set
        // above for slotGame only; miniGame keeps its visibility.
        if(!InfoGame.isOpenMiniGame) slotGame.setVisible(false);
    }

    /**
     * type 0 picks the first variant (POKER5, BACAY5, CHAN4 or the regular PHOM, TLMN, XAM and
     * LIENG tables); any other value picks the second. Example: setCasino(GameID.POKER, 1) opens
     * pokerStage9 and stores it in curentCasino. JOKER17, XITO, NEW_MAUBINH, XOCDIA and
     * MAUBINHNHANH ignore type. An unknown id falls to default and leaves both the stage and
     * curentCasino unchanged.
     */
    public void setCasino(int gameID, int type) {
        switch (gameID) {
            case GameID.JOKER17:
                setStage(StateGame.JOKER17);
                // The cast reads currenStage right after setStage replaced it, so curentCasino
                // always points at the table just opened.
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.PHOM:
                if (type == 0) {
                    setStage(StateGame.PHOM);
                    curentCasino = (CasinoStage) currenStage;
                } else{
                    setStage(StateGame.PHOM_SOLO);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.TLMN:
                if (type == 0) {
                    setStage(StateGame.TLMN);
                    curentCasino = (CasinoStage) currenStage;
                } else {
                    setStage(StateGame.TLMN_SOLO);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.XITO:
                setStage(StateGame.XITO);
                curentCasino = (CasinoStage) currenStage;
                break;
            // NEW_MAUBINH opens the same MAUBINH state and stage that MAUBINHNHANH also uses.
            case GameID.NEW_MAUBINH:
                setStage(StateGame.MAUBINH);
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.BACAY:
                if (type == 0) {
                    setStage(StateGame.BACAY5);
                    curentCasino = (CasinoStage) currenStage;
                } else{
                    setStage(StateGame.BACAY9);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.LIENG:
                if (type == 0) {
                    setStage(StateGame.LIENG5);
                    curentCasino = (CasinoStage) currenStage;
                } else {
                    setStage(StateGame.LIENG9);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.XAM:
                if (type == 0) {
                    setStage(StateGame.XAM);
                    curentCasino = (CasinoStage) currenStage;
                } else {
                    setStage(StateGame.XAM_SOLO);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.XOCDIA:
                setStage(StateGame.XOCDIA);
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.POKER:
                if (type == 0) {
                    setStage(StateGame.POKER5);
                    curentCasino = (CasinoStage) currenStage;
                } else {
                    setStage(StateGame.POKER9);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.CHAN:
                if (type == 0) {
                    setStage(StateGame.CHAN4);
                    curentCasino = (CasinoStage) currenStage;
                } else {
                    setStage(StateGame.CHAN2);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.MAUBINHNHANH:
                setStage(StateGame.MAUBINHNHANH);
                curentCasino = (CasinoStage) currenStage;
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 for PHOM, XITO, BACAY, LIENG, CHAN and JOKER17, and 1 for every other id,
     * including TLMN, POKER, XAM and XOCDIA.
     */
    public static byte getTypeCard(int idGame) {
        switch (idGame) {
            case GameID.PHOM:
                return 0;
            case GameID.XITO:
                return 0;
            case GameID.BACAY:
                return 0;
            case GameID.LIENG:
                return 0;
            case GameID.CHAN:
                return 0;
            case GameID.JOKER17:
                return 0;
            default:
                break;
        }
        return 1;
    }
    
    /**
     * Every listed dialog is checked independently, so all of them that are showing get hidden in
     * one call, unlike the back key, which closes only one.
     */
    public void disableAllDialog () {
        if (dialogConfirm.isShowing) dialogConfirm.onHide();
        if (dialogForgetPass.isShowing) dialogForgetPass.onHide();
        if (dialogSetting.isShowing) dialogSetting.onHide();
        if (dialogNapTien.isShowing) dialogNapTien.onHide();
        if (dialogHuongDan.isShowing) dialogHuongDan.onHide();
        if (dialogChangePass.isShowing) dialogChangePass.onHide();
        if (dialogThongTin.isShowing) dialogThongTin.onHide();
        if (dialogDoiThuong.isShowing) dialogDoiThuong.onHide();
        if (dialogHomThu.isShowing) dialogHomThu.onHide();
        if (dialogRutTien.isShowing) dialogRutTien.onHide();
        if (dialogCauThoai.isShowing) dialogCauThoai.onHide();
        if (dialogKetQua.isShowing) dialogKetQua.onHide();
        if (dialogMoiBan.isShowing) dialogMoiBan.onHide();
        if (dialogEvent.isShowing) dialogEvent.onHide();
        if (dialogDocThu.isShowing) dialogDocThu.onHide();
        if (dialogTaiXiu.isShowing) dialogTaiXiu.onHide();
        if (dialogMinipoker.isShowing) dialogMinipoker.onHide();
        if (dialogQuayso.isShowing) dialogQuayso.onHide();
        if (dialogSlot.isShowing) dialogSlot.onHide();
        if (dialogLichSu.isShowing) dialogLichSu.onHide();
        if (dialogBXH.isShowing) dialogBXH.onHide();
        if (dialogQuest.isShowing) dialogQuest.onHide();
        if (dialogKM.isShowing) dialogKM.onHide();
        if (dialogOtherPlayer.isShowing) dialogOtherPlayer.onHide();
        if (dialogChuyenTien.isShowing) dialogChuyenTien.onHide();
        if (dialogKQXocDia.isShowing) dialogKQXocDia.onHide();
        if (dialogLSGD.isShowing) dialogLSGD.onHide();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Only the back key is handled. The else-if chain closes just the first showing dialog in
        // this fixed order, so two open dialogs need two presses; for example, with dialogSetting
        // and dialogKM both open, the first press closes dialogSetting. Only when none of them is
        // showing does the current state decide.
        if (keycode == Input.Keys.BACK) {
            if (dialogConfirm.isShowing) dialogConfirm.onHide();
            else if (dialogForgetPass.isShowing) dialogForgetPass.onHide();
            else if (dialogSetting.isShowing) dialogSetting.onHide();
            else if (dialogNapTien.isShowing) dialogNapTien.onHide();
            else if (dialogHuongDan.isShowing) dialogHuongDan.onHide();
            else if (dialogChangePass.isShowing) dialogChangePass.onHide();
            else if (dialogThongTin.isShowing) dialogThongTin.onHide();
            else if (dialogDoiThuong.isShowing) dialogDoiThuong.onHide();
            else if (dialogHomThu.isShowing) dialogHomThu.onHide();
            else if (dialogRutTien.isShowing) dialogRutTien.onHide();
            else if (dialogCauThoai.isShowing) dialogCauThoai.onHide();
            else if (dialogKetQua.isShowing) dialogKetQua.onHide();
            else if (dialogMoiBan.isShowing) dialogMoiBan.onHide();
            else if (dialogEvent.isShowing) dialogEvent.onHide();
            else if (dialogDocThu.isShowing) dialogDocThu.onHide();
            else if (dialogLichSu.isShowing) dialogLichSu.onHide();
            else if (dialogBXH.isShowing) dialogBXH.onHide();
            else if (dialogTaiXiu.isShowing) dialogTaiXiu.onHide();
            else if (dialogMinipoker.isShowing) dialogMinipoker.onHide();
            else if (dialogQuayso.isShowing) dialogQuayso.onHide();
            else if (dialogSlot.isShowing) dialogSlot.onHide();
            else if (dialogQuest.isShowing) dialogQuest.onHide();
            else if (dialogKM.isShowing) dialogKM.onHide();
            else if (dialogOtherPlayer.isShowing) dialogOtherPlayer.onHide();
            else if (dialogChuyenTien.isShowing) dialogChuyenTien.onHide();
            else if (dialogKQXocDia.isShowing) dialogKQXocDia.onHide();
            else if (dialogLSGD.isShowing) dialogLSGD.onHide();
            else if(stateGame == StateGame.LOGIN) {
                // At login, back exits the app through libGDX and also calls the platform exitGame
                // hook.
                Gdx.app.exit();
                game.ui.exitGame();
            }
            else if(stateGame == StateGame.MENU) {
                // From the menu, back asks for confirmation; the listener closes the network
                // connection and returns to the login state.
                dialogConfirm.onShow("Bạn muốn thoát game?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        NetworkUtil.GI().close();
                        setStage(StateGame.LOGIN);
                    }
                });
            }
            else if(stateGame== StateGame.ROOM){
                // From a room, back goes straight to the menu with no confirmation.
                setStage(StateGame.MENU);
            }
            else{
                // Any table state asks before leaving. The listener only sends the leave-table
                // request and changes no screen itself.
                dialogConfirm.onShow("Bạn có muốn rời bàn không?", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        SendData.onOutTable();
                    }
                });
            }
        }
        // Returns false even when the back key was handled, so processors later in the chain still
        // receive the event.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged (int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved (int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled (float amountX, float amountY) {
        return false;
    }

    /**
     * Counts a label from oldMoney up to newMoney in 20 steps of 0.025 s, which is 0.5 s in total,
     * and ends on the exact value. Example: 1000 to 3000 gives a step of 100, so the label shows
     * 1000, 1100, … 2900 and then 3000. Drops, no change, and gains under 20 make the integer step
     * 0, so the label is set to newMoney at once.
     */
    public static void changeMoney(int oldMoney,final int newMoney, final Label label) {
        // Number of intermediate steps; the step size is the total change divided by this.
        int totalIndex = 20;
        // Any running count is cancelled first, so a new change does not interleave with the text
        // updates from an earlier one, nor does an earlier one overwrite a value set at once.
        label.clearActions();
        // Integer division drops the remainder; for example, 1000 to 1050 gives a step of 2. The
        // final action makes up the remainder by writing newMoney itself.
        int distance = (newMoney - oldMoney) / totalIndex;
        if (distance <= 0)  {
            label.setText(BaseInfo.formatMoneyDetailNoUnit(newMoney));
            return;
        }
        float timeDL = 0.025f;
        ArrayList<Action> acList = new ArrayList<Action>();
        // Step i shows oldMoney plus i steps, so the first update repeats oldMoney and the last
        // intermediate value is 19 steps in. Each text is formatted now and captured by its own
        // Runnable.
        for (int i = 0; i < totalIndex; i++) {
            int money = oldMoney + distance * i;
            final String text = BaseInfo.formatMoneyDetailNoUnit(money);
            // Each step waits before writing, and the steps run in sequence, so the delays add up
            // rather than overlap.
            Action action = Actions.sequence(Actions.delay(timeDL), Actions.run(new Runnable() {
                @Override
                public void run() {
                    label.setText(text);
                }
            }));
            acList.add(action);
        }
        // Runs with no delay right after the last step, so the label always finishes on newMoney
        // whatever the rounding was.
        acList.add(Actions.run(new Runnable() {
            @Override
            public void run() {
                label.setText(BaseInfo.formatMoneyDetailNoUnit(newMoney));
            }
        }));
        // Copied into an array because Actions.sequence takes its actions as varargs.
        Action[] actionArray = new Action[acList.size()];
        for (int i = 0; i < actionArray.length; i++) {
            actionArray[i] = acList.get(i);
        }
        // The whole count is one action on the label, so the clearActions call at the start of a
        // later change cancels it as a unit.
        label.addAction(Actions.sequence(actionArray));
    }

    /**
     * Each value selects one stage in setStage(StateGame); MAUBINH and MAUBINHNHANH both select
     * maubinhStage.
     */
    public enum StateGame{
        LOGIN, MENU, ROOM, TLMN, TLMN_SOLO, XAM, XAM_SOLO, PHOM, PHOM_SOLO, POKER5, POKER9, XITO,
        LIENG5, LIENG9, BACAY5, BACAY9, MAUBINH, JOKER17, CHAN4, CHAN2, MAUBINHNHANH, XOCDIA
    }
}
