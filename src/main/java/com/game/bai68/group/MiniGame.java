/*
 * A draggable floating launcher whose central button calls mainScreen.dialogTaiXiu.onShow().
 * show3Button(true) fans four child groups out around it (above, left, below, right) over a
 * background, and show3Button(false) collapses them back into the centre. Every child is laid out
 * around the group's own (0,0), so the group's position is the launcher's centre. While visible,
 * act asks for info every 2 seconds and counts down from the last value passed to onInfo, showing
 * the time under the button and on the left group. onWin swaps the countdown for a result badge
 * until reset hides it.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.minigame.taixiu.TaiXiuInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.TimeUtil;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class MiniGame extends Group {

    float timeQuay = 0;
    float timeQuaySlot = 0;
    /**
     * Seconds of frame time since the last info request in act; set back to 0 at each 2-second
     * send.
     */
    float timeSend = 0;
    private MainGame mainGame;
    /**
     * Set while the main button is dragged so its click handler skips opening the dialog;
     * touchDown and touchUp clear it.
     */
    private boolean isDrag;
    private Image bkgMinigame;
    private MyButton buttonMiniGame;
    public Group gr_quaySo, gr_taiXiu, gr_miniPoker, gr_trungPhucSinh;
    /**
     * Holds the last argument given to show3Button; false until that is first called.
     */
    public boolean isShow;
    Label  lblNumMess;
    Label lblTimeTX;

    private Group groupTXRS;
    private Image bkgTime;
    private Label lblTimeTX2;
    private Image imageStatus;
    /**
     * timeReceiveRise is the System.currentTimeMillis stamp taken in onInfo, and timeRise the
     * countdown length in milliseconds from that call; act derives the remaining seconds from
     * both.
     */
    long timeReceiveRise;
    int timeRise;

    public MiniGame(final MainGame mainGame) {
        this.mainGame = mainGame;
        isDrag = false;
        bkgMinigame = new Image(ResourceManager.shared().atlasMain.findRegion("popup_minigame2"));
        // Touch is disabled so the background never takes taps meant for the buttons drawn over
        // it.
        bkgMinigame.setTouchable(Touchable.disabled);
        bkgMinigame.setOrigin(Align.center);
        addActor(bkgMinigame);

        buttonMiniGame = new MyButton(ResourceManager.shared().atlasMain.findRegion("icontaixiu")) {
            @Override
            public void precessClicked() {
                // Opening is skipped while the drag listener has isDrag set.
                if (!isDrag) {
                    mainGame.mainScreen.dialogTaiXiu.onShow();
                }
            }
        };
        // Each child is centred on (0,0), which makes the group's position its visual centre; the
        // drag code and rePos move the group by that centre.
        buttonMiniGame.setPosition(-buttonMiniGame.getWidth() / 2, -buttonMiniGame.getHeight() / 2);
        bkgMinigame.setPosition(-bkgMinigame.getWidth() / 2, -bkgMinigame.getHeight() / 2);
        Image img = new Image(ResourceManager.shared().atlasMain.findRegion("btn_minigame_xoay"));
        img.setOrigin(Align.center);
        img.setTouchable(Touchable.disabled);
        img.setPosition(-img.getWidth() / 2, -img.getHeight() / 2);
        // Turns once every 2 seconds. rotateTo(-360) then snaps instantly back to 0, which looks
        // the same, so the loop shows no jump.
        img.addAction(forever(sequence(rotateTo(-360, 2), rotateTo(0))));
        isShow = false;
        // initGR runs before the main button is added because later children draw on top, so the
        // four groups stay under the button as they collapse into it.
        initGR();
        addActor(buttonMiniGame);

        groupTXRS=new Group();
        addActor(groupTXRS);
        bkgTime = new Image(ResourceManager.shared().atlasMain.findRegion("mini_timebg"));
        Label.LabelStyle ls = new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW);
        lblTimeTX2 = new Label("10:00", ls);
        lblTimeTX2.setTouchable(Touchable.disabled);
        lblTimeTX2.setFontScale(0.7f);
        lblTimeTX2.setSize(bkgTime.getWidth(),bkgTime.getHeight());
        lblTimeTX2.setAlignment(Align.center);
        // The timer strip hangs a quarter of its own height below the button's bottom edge, and
        // the label shares its box 2 px lower.
        bkgTime.setPosition(-bkgTime.getWidth()/2,-buttonMiniGame.getHeight()/2-bkgTime.getHeight()/4);
        lblTimeTX2.setPosition(bkgTime.getX(),bkgTime.getY()-2);
        groupTXRS.addActor(bkgTime);
        groupTXRS.addActor(lblTimeTX2);

        imageStatus = new Image(ResourceManager.shared().atlasMain.findRegion("mini_tai"));
        imageStatus.setPosition(-imageStatus.getWidth()/2,-buttonMiniGame.getHeight()/2-imageStatus.getHeight()/4);
        imageStatus.setOrigin(Align.center);
        // Pulses between scale 1.2 and 1 every 0.4 s; stays hidden until onWin.
        imageStatus.addAction(forever(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1f, 1f, 0.2f))));
        imageStatus.setVisible(false);
        groupTXRS.addActor(imageStatus);


        // Added last, so the spinning ring draws above everything; its touch is off so taps reach
        // the button beneath.
        addActor(img);

        setSize(img.getWidth(), img.getHeight());
        setOrigin(Align.center);
        // With childrenOnly, the group's own bounds take no touches and only its buttons do.
        setTouchable(Touchable.childrenOnly);

        buttonMiniGame.addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);
                float xs = event.getStageX();
                float ys = event.getStageY();

                // Clamps the pointer to 50 px inside each screen edge; for example, dragging to
                // stageX 10 puts the launcher centre at x 50.
                if (event.getStageX() < 50) xs = 50;
                if (event.getStageX() > MainGame._WIDGTH - 50) xs = MainGame._WIDGTH - 50;

                if (event.getStageY() < 50) ys = 50;
                if (event.getStageY() > MainGame._HEIGHT - 50) ys = MainGame._HEIGHT - 50;
                setPosition(xs, ys);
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

    /**
     * Expands (true) or collapses (false) the menu. Actions are cleared first so an unfinished
     * animation in the other direction cannot keep running against the new one.
     */
    public void show3Button(boolean show) {
        if (show) {
            // The countdown strip is hidden while the menu is open and shown again on collapse.
            groupTXRS.setVisible(false);
            // rePos first slides the whole launcher inward so the opened background fits on
            // screen.
            rePos();
            bkgMinigame.clearActions();
            gr_quaySo.clearActions();
            gr_taiXiu.clearActions();
            gr_miniPoker.clearActions();
            gr_trungPhucSinh.clearActions();

            bkgMinigame.addAction(parallel(scaleTo(1, 1, 0.2f), alpha(1, 0.2f)));
            // The durations are staggered at 0.2, 0.3, 0.4 and 0.5 s, so the groups land one after
            // another: above, left at -85, below, then right at +85.
            gr_quaySo.addAction(parallel(scaleTo(1, 1, 0.2f), moveTo(0, buttonMiniGame.getHeight() / 2 + 40, 0.2f), rotateTo(0, 0.2f)));
            gr_taiXiu.addAction(parallel(scaleTo(1, 1, 0.3f), moveTo(-85, 0, 0.3f), rotateTo(0, 0.3f)));
            gr_trungPhucSinh.addAction(parallel(scaleTo(1, 1, 0.4f), moveTo(0, -buttonMiniGame.getHeight() / 2 - gr_trungPhucSinh.getHeight() / 2, 0.4f), rotateTo(0, 0.4f)));
            gr_miniPoker.addAction(parallel(scaleTo(1, 1, 0.5f), moveTo(85, 0, 0.5f), rotateTo(0, 0.5f)));
        } else {
            groupTXRS.setVisible(true);
            gr_quaySo.clearActions();
            gr_taiXiu.clearActions();
            gr_miniPoker.clearActions();
            gr_trungPhucSinh.clearActions();
            bkgMinigame.clearActions();
            bkgMinigame.addAction(parallel(scaleTo(0, 0, 0.2f), alpha(0, 0.2f)));

            // Each group shrinks into the centre and turns back to the rotation initGR gave it (0,
            // -90, 180, 90), so the next open spins it to 0 again.
            gr_quaySo.addAction(parallel(scaleTo(0, 0, 0.2f), moveTo(0, 0, 0.2f), rotateTo(0, 0.2f)));
            gr_taiXiu.addAction(parallel(scaleTo(0, 0, 0.2f), moveTo(0, 0, 0.2f), rotateTo(-90, 0.2f)));
            gr_trungPhucSinh.addAction(parallel(scaleTo(0, 0, 0.2f), moveTo(0, 0, 0.2f), rotateTo(180, 0.2f)));
            gr_miniPoker.addAction(parallel(scaleTo(0, 0, 0.2f), moveTo(0, 0, 0.2f), rotateTo(90, 0.2f)));
        }
        // Recorded at once, while the animations are still running.
        isShow = show;
    }

    /**
     * Builds the four menu groups, each a button centred on its group's origin. It then leaves
     * them and the background collapsed (scale 0, background alpha 0), so the first
     * show3Button(true) animates them out.
     */
    private void initGR() {

        gr_quaySo = new Group();
        MyButton btn_quaySo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_quayso")) {
            @Override
            public void precessClicked() {
            }
        };
        // Tinted black at 40% alpha, with a "Coming soon" label laid over it; its click handler
        // does nothing.
        btn_quaySo.setColor(0, 0, 0, 0.4f);
        gr_quaySo.addActor(btn_quaySo);
        gr_quaySo.setSize(btn_quaySo.getWidth(), btn_quaySo.getHeight());
        btn_quaySo.setPosition(-btn_quaySo.getWidth() / 2, -btn_quaySo.getHeight() / 2);
        addActor(gr_quaySo);

        Label.LabelStyle ls = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lblNumMess = new Label("Coming soon", ls);
        lblNumMess.setTouchable(Touchable.disabled);
        lblNumMess.setFontScale(0.6f);
        lblNumMess.setColor(Color.WHITE);
        lblNumMess.setSize(gr_quaySo.getWidth(), gr_quaySo.getHeight());
        lblNumMess.setPosition(btn_quaySo.getX(), btn_quaySo.getY());
        lblNumMess.setAlignment(Align.center);
        gr_quaySo.addActor(lblNumMess);

        gr_taiXiu = new Group();
        MyButton btn_taiXiu = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_taixiu")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogTaiXiu.onShow();
            }
        };
        gr_taiXiu.addActor(btn_taiXiu);
        gr_taiXiu.setSize(btn_taiXiu.getWidth(), btn_taiXiu.getHeight());
        btn_taiXiu.setPosition(-btn_taiXiu.getWidth() / 2, -btn_taiXiu.getHeight() / 2);
        addActor(gr_taiXiu);

        Label.LabelStyle ls2 = new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW);
        lblTimeTX = new Label("1", ls2);
        lblTimeTX.setTouchable(Touchable.disabled);
        lblTimeTX.setFontScale(0.6f);
        lblTimeTX.setColor(Color.WHITE);
        lblTimeTX.setWidth(btn_taiXiu.getWidth());
        lblTimeTX.setAlignment(Align.center);
        // Puts the label's bottom edge 7 px below the button's top edge.
        lblTimeTX.setPosition(btn_taiXiu.getX(), btn_taiXiu.getHeight() / 2 - 7);
        gr_taiXiu.addActor(lblTimeTX);

        gr_miniPoker = new Group();
        MyButton btn_miniPoker = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_minipoker")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogMinipoker.onShow();
            }
        };
        gr_miniPoker.addActor(btn_miniPoker);
        gr_miniPoker.setSize(btn_miniPoker.getWidth(), btn_miniPoker.getHeight());
        btn_miniPoker.setPosition(-btn_miniPoker.getWidth() / 2, -btn_miniPoker.getHeight() / 2);
        addActor(gr_miniPoker);

        gr_trungPhucSinh = new Group();
        MyButton btn_trungPhucSinh = new MyButton(ResourceManager.shared().atlasMain.findRegion("trungphucsinh")) {
            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogSlot.onShow();
            }
        };
        gr_trungPhucSinh.addActor(btn_trungPhucSinh);
        gr_trungPhucSinh.setSize(btn_trungPhucSinh.getWidth(), btn_trungPhucSinh.getHeight());
        btn_trungPhucSinh.setPosition(-btn_trungPhucSinh.getWidth() / 2, -btn_trungPhucSinh.getHeight() / 2);
        addActor(gr_trungPhucSinh);

        // These starting rotations match the angles used for collapsing in show3Button(false).
        gr_quaySo.setScale(0);
        gr_taiXiu.setScale(0);
        gr_miniPoker.setScale(0);
        gr_trungPhucSinh.setScale(0);
        gr_quaySo.setRotation(0);
        gr_taiXiu.setRotation(-90);
        gr_miniPoker.setRotation(90);
        gr_trungPhucSinh.setRotation(180);
        bkgMinigame.setScale(0);
        bkgMinigame.setColor(1, 1, 1, 0);
    }

    /**
     * Clamps the centre so half the background's width fits inside every screen edge, then
     * animates there over 0.3 s. For example, a 300 px wide background with x = 100 moves x to
     * 150. The same half-width margin is applied to y.
     */
    private void rePos() {
        float bkgWidth = bkgMinigame.getWidth();
        float x = getX();
        float y = getY();

        if (getX() < bkgWidth / 2) x = bkgWidth / 2;
        if (getX() > MainGame._WIDGTH - bkgWidth / 2) x = MainGame._WIDGTH - bkgWidth / 2;

        if (getY() < bkgWidth / 2) y = bkgWidth / 2;
        if (getY() > MainGame._HEIGHT - bkgWidth / 2) y = MainGame._HEIGHT - bkgWidth / 2;

        addAction(moveTo(x, y, 0.3f));
    }

    /**
     * While visible, requests info every 2 s of accumulated frame time and refreshes both
     * countdown labels on every frame.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (isVisible()){
            timeSend += delta;
            if (timeSend >= 2) {
                timeSend = 0;
                SendData.onGetInfoTX();
            }
            // Remaining seconds are (timeRise minus ms elapsed since onInfo) / 1000, truncated;
            // for example, timeRise 30000 with 12500 ms elapsed gives 17. Before any onInfo both
            // fields are 0, so the result is negative and the timer is hidden.
            long time=(timeRise-(System.currentTimeMillis()-timeReceiveRise))/1000;
            // At zero the strip and the left group's label are hidden. Any time left, even after
            // onWin has hidden them, shows them again on the next frame.
            if(time<=0){
                time=0;
                lblTimeTX2.setVisible(false);
                bkgTime.setVisible(false);
                lblTimeTX.setVisible(false);
            }else {
                lblTimeTX2.setVisible(true);
                bkgTime.setVisible(true);
                lblTimeTX.setVisible(true);
            }
            lblTimeTX2.setText(TimeUtil.formatTime((int)time));
            lblTimeTX.setText(TimeUtil.formatTime((int)time));
        }

    }

    /**
     * Only stores the new length and the moment it arrived; act does the counting, so the labels
     * change on the next frame.
     */
    public void onInfo(TaiXiuInfo info){
        this.timeRise=info.timeRaise;
        timeReceiveRise=System.currentTimeMillis();
    }

    /**
     * Hides the badge that onWin showed; the countdown comes back through act, not here.
     */
    public void reset() {
        imageStatus.setVisible(false);
    }

    /**
     * Hides the countdown strip and shows the pulsing badge, choosing the region by the sum of the
     * three faces. A sum of 10 or less gives "mini_xiu" at 45x29 and more gives "mini_tai" at
     * 41x27; for example, 2+3+4=9 picks mini_xiu and 4+4+5=13 picks mini_tai.
     */
    public void onWin(byte face1,byte face2,byte face3) {
        lblTimeTX2.setVisible(false);
        bkgTime.setVisible(false);
        imageStatus.setVisible(true);
        if (face1+face2+face3<=10){
            imageStatus.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("mini_xiu")));
            imageStatus.setSize(45,29);
        }else {
            imageStatus.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("mini_tai")));
            imageStatus.setSize(41,27);
        }


    }
}
