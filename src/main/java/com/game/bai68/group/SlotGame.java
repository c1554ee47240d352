/*
 * Builds a draggable floating icon that opens a panel showing the mini-poker and slot pot amounts
 * for one of three bet tiers. Dragging the icon moves the whole group. A tap toggles the panel
 * through onShow, and opening it calls rePos so the panel stays on screen. While visible, act runs
 * auto-spin for both mini games about every four seconds and calls onGetInfoTX, onGetInfoMiniPoker
 * and onGetInfoSlot every two seconds. The results arrive through onInfo, onInfoMiniPoker and
 * onInfoSlot, which update the labels for the selected tier.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.minigame.taixiu.TaiXiuInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class SlotGame extends Group {

    /**
     * isDrag is set while the icon is being dragged and cleared on touch down and touch up. The
     * icon's click handler toggles the panel only when it is false.
     */
    private boolean isDrag;
    private MainGame mainGame;
    private MyButton buttonSlot;
    public boolean isShow;
    private Group detail;

    private MyButton buttonMinipoker;
    private MyButton buttonTrungPS;
    private Image betFocus;
    private MyButton[] buttonBettype;
    /**
     * These hold the last timeRaise received in onInfo and the local time in milliseconds when it
     * arrived.
     */
    long timeReceiveRise;
    int timeRise;
    private int betType = 0;
    /**
     * Seconds counted toward the next mini-poker auto-spin, the next slot auto-spin and the next
     * info poll.
     */
    float timeQuay = 0;
    float timeQuaySlot =0;

    float timeSend  = 0;
    /**
     * These hold the latest pot values for each tier. The slot array has four entries and its
     * label reads index betType + 1, so tiers 0 to 2 show entries 1 to 3.
     */
    int[] moneyPotMinipoker = {0,0,0};
    int[] moneyPotSlot = {0,0,0,0};
    public SlotGame(MainGame mainGame) {
        this.mainGame = mainGame;
        buttonSlot = new MyButton(ResourceManager.shared().atlasMain.findRegion("hu_icon")) {
            @Override
            public void precessClicked() {
                if(!SlotGame.this.isDrag){
                    SlotGame.this.onShow(!SlotGame.this.isShow);
                }
            }
        };
        isShow = false;
        detail = new Group();
        addActor(detail);

        Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("hu_bkg"));
        bkg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        // The group takes the background's size, and rePos later uses that width in its vertical
        // clamp.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(Align.center);
        detail.addActor(bkg);


        detail.setSize(bkg.getWidth(), bkg.getHeight());

        Image bkgLine = new Image(ResourceManager.shared().atlasMain.findRegion("hu_line"));
        bkgLine.setTouchable(Touchable.disabled);
        bkgLine.setPosition(detail.getWidth() / 2 - bkgLine.getWidth() / 2, bkg.getHeight() - 60);
        detail.addActor(bkgLine);

        // The icon is centred on the group's origin, so the group's position is the icon's centre.
        // The panel hangs below, with its top at the icon's lower edge.
        buttonSlot.setPosition(-buttonSlot.getWidth()/2, -buttonSlot.getHeight()/2);
        detail.setPosition(-detail.getWidth()/2, -detail.getHeight()-buttonSlot.getHeight()/2);
        addActor(buttonSlot);

        buttonMinipoker = new MyButton(ResourceManager.shared().atlasMain.findRegion("hu_minipoker"),
                "10000000",
                ResourceManager.shared().fontbutton,
                Color.YELLOW,
                0.8f){
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogMinipoker.onShow();
            }
        };
        detail.addActor(buttonMinipoker);
        buttonMinipoker.label.setPosition(68, -10);
        buttonMinipoker.label.setAlignment(Align.left);
        buttonMinipoker.setPosition(detail.getWidth()/2 - buttonMinipoker.getWidth()/2,
                bkgLine.getY() - buttonMinipoker.getHeight() - 20);

        buttonTrungPS = new MyButton(ResourceManager.shared().atlasMain.findRegion("hu_trung"),
                "10000000",
                ResourceManager.shared().fontbutton,
                Color.YELLOW,
                0.8f){
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogSlot.onShow();
            }
        };
        detail.addActor(buttonTrungPS);
        buttonTrungPS.label.setPosition(68, -10);
        buttonTrungPS.label.setAlignment(Align.left);
        buttonTrungPS.setPosition(buttonMinipoker.getX(),
                buttonMinipoker.getY() - buttonTrungPS.getHeight() - 20);


        betFocus = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("hu_focus"),5,5,15,5));
        detail.addActor(betFocus);
        // Scaling pivots on the panel's top centre, so the open and close animations grow out of
        // the icon and shrink back toward it.
        detail.setOrigin(Align.center | Align.top);
        buttonBettype = new MyButton[3];
        for(int i = 0; i<buttonBettype.length; i++){
            final int id = i;
            buttonBettype[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("coinhu" + (i + 1))){

                @Override
                public void precessClicked() {
                    SlotGame.this.setBetFocus(id);
                }
            };
            buttonBettype[i].setSize(35,35);
            // The coins sit 49.5 pixels apart, starting 7 pixels in from the line's left edge, at
            // offsets 7, 56.5 and 106.
            buttonBettype[i].setPosition(bkgLine.getX() + 7 + i *49.5f, bkgLine.getY());
            detail.addActor(buttonBettype[i]);
        }

        betFocus.setPosition(buttonBettype[0].getX() + buttonBettype[0].getWidth()/2 - betFocus.getWidth()/2,
                bkgLine.getY() + bkgLine.getHeight());

        // The first call fills the labels. The second call, made after the panel is hidden, leaves
        // tier 2 selected and clears the first call's marker animation, so the marker slides to
        // the third coin.
        setBetFocus(0);
        detail.setVisible(false);
        detail.setScale(0);
        setBetFocus(2);
        // Only the children receive touches; the group itself is never hit.
        setTouchable(Touchable.childrenOnly);
        buttonSlot.addListener(new DragListener(){
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);
                // The pointer's stage position is clamped to a 50-pixel margin inside the screen,
                // and the group moves there so the icon's centre stays under the finger.
                float xs = event.getStageX();
                float ys = event.getStageY();
                if(event.getStageX() < 50){
                    xs = 50;
                }
                if(event.getStageX() > MainGame._WIDGTH - 50){
                    xs = MainGame._WIDGTH - 50;
                }
                if(event.getStageY() < 50){
                    ys = 50;
                }
                if(event.getStageY() > MainGame._HEIGHT - 50){
                    ys = MainGame._HEIGHT - 50;
                }

                setPosition(xs,
                        ys);
                isDrag = true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isDrag = false;
                return super.touchDown(event, x, y, pointer, button);


            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isDrag = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    private void setBetFocus(int id) {
        betType = id;
        // Clearing the actions first stops any earlier slide, so repeated taps end on the latest
        // coin.
        betFocus.clearActions();
        betFocus.addAction(Actions.moveTo(buttonBettype[id].getX() + buttonBettype[id].getWidth()/2 - betFocus.getWidth()/2,
                betFocus.getY(), 0.2f));


        // Any running action on the labels is stopped before the stored pot for the new tier is
        // written directly.
        buttonMinipoker.label.clearActions();
        buttonTrungPS.label.clearActions();

        buttonMinipoker.label.setText(BaseInfo.formatMoneyDetailNoUnit(moneyPotMinipoker[id]));
        buttonTrungPS.label.setText(BaseInfo.formatMoneyDetailNoUnit(moneyPotSlot[id + 1]));
    }

    /**
     * The hide branch squashes the panel to zero height, then hides it.
     */
    public void show(boolean b){
        isShow = b;
        if(isShow){
            detail.setScale(1, 0);
            detail.addAction(Actions.sequence(Actions.visible(true),
                    Actions.scaleTo(1, 1, 0.1f)));
            rePos();
        }else {
            detail.addAction(Actions.sequence(
                    Actions.scaleTo(1, 0, 0.1f),
                    Actions.visible(false)));
        }
    }
    /**
     * Clamps the group horizontally to the range W/2 to _WIDGTH - W/2 so the centred panel fits on
     * screen. It also raises the group to at least H plus half the group's width so the panel's
     * bottom stays above y=0. There is no upper clamp, and the move is animated over 0.3 s.
     */
    private void rePos(){
        float _W = detail.getWidth();
        float _H = detail.getHeight();
        float _x = getX();
        float _y = getY();
        if(getX() < _W/2){
            _x = _W/2;
        }
        if(getX() > MainGame._WIDGTH - _W/2){
            _x = MainGame._WIDGTH - _W/2;
        }
        if(getY() < getWidth()/2 + _H){
            _y = _H + getWidth()/2;
        }
        addAction(Actions.moveTo(_x,_y, 0.3f));
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // The timers advance only while the group is visible. Each resets to zero on the first
        // frame past its limit, so the intervals run slightly longer than four and two seconds.
        if(isVisible()){
            if(mainGame.mainScreen.dialogSlot.isAuTo()){
                timeQuaySlot += delta;
                if(timeQuaySlot > 4){
                    timeQuaySlot = 0;
                    mainGame.mainScreen.dialogSlot.startSlot2();
                }
            }
            if(mainGame.mainScreen.dialogMinipoker.isAuTo()){
                timeQuay += delta;
                if(timeQuay > 4){
                    timeQuay = 0;
                    SendData.startMiniPoker(mainGame.mainScreen.dialogMinipoker.typeBet());
                }
            }

            timeSend += delta;
            if(timeSend >= 2){
                timeSend = 0;
                SendData.onGetInfoTX();
                SendData.onGetInfoMiniPoker();
                SendData.onGetInfoSlot();
            }
        }

    }

    public void onInfo(TaiXiuInfo info) {
        timeRise = info.timeRaise;
        timeReceiveRise = System.currentTimeMillis();
    }

    public void onInfoMiniPoker(int[] moneyPot) {
        // Animates the label from the old pot to the new pot of the selected tier, then keeps the
        // new array for later tier switches.
        MainScreen.changeMoney(moneyPotMinipoker[betType], moneyPot[betType], buttonMinipoker.label);
        moneyPotMinipoker = moneyPot;

    }
    public void onInfoSlot(int[] moneyPot){
        MainScreen.changeMoney(moneyPotSlot[betType+1], moneyPot[betType+1], buttonTrungPS.label);
        moneyPotSlot = moneyPot;
    }
    public void onShow(boolean isShow) {
        // Clearing this group's actions cancels a pending rePos move. Clearing the panel's actions
        // lets a quick second tap reverse an open or close that has not finished.
        clearActions();
        this.isShow = isShow;

        detail.clearActions();
        if(isShow){
            detail.addAction(Actions.sequence(
                    Actions.visible(true)
                    , Actions.scaleTo(1, 1, 0.2f)));
            rePos();
        }else {
            // Unlike show, closing scales both axes to zero over 0.2 s.
            detail.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f),
                    Actions.visible(false)));
        }
    }
}
