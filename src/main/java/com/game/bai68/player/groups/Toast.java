/*
 * Shows a message panel that slides down from the top edge of the dialog stage, stays for five
 * seconds and slides back up out of view. The constructor builds the stretchable background and a
 * wrapped, centred label once and leaves the group hidden. showToast moves the group onto the main
 * screen's dialog stage, sizes the background to the text and runs the slide-in, wait, slide-out
 * and hide sequence. A touch on the panel, or a call to hide(), ends it early with the same
 * slide-out.
 */
package com.game.bai68.player.groups;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;

public class Toast extends Group {
    MainGame mainGame;
    Image bkg;
    Label lb_thongbao;

    public Toast(MainGame mainGame) {
        this.mainGame = mainGame;
        // The nine-patch keeps 20-pixel borders fixed, so showToast can change the height without
        // stretching the corners.
        bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("toastbkg"), 20, 20, 20, 20));
        lb_thongbao = new Label("Lê Thị Hoa", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        // The label is inset 10 px on each side, which is why its width is the background width
        // minus 20.
        lb_thongbao.setPosition(10, 0);
        lb_thongbao.setSize(bkg.getWidth() - 20, bkg.getHeight());
        lb_thongbao.setAlignment(Align.center);
        lb_thongbao.setWrap(true);
        lb_thongbao.setFontScale(0.9f);
        setSize(bkg.getWidth(), bkg.getHeight());
        // The starting position only matters for x, because showToast keeps x and moves y to the
        // top edge.
        setPosition(MainGame._WIDGTH / 2 - getWidth() / 2, MainGame._HEIGHT / 2 - getHeight() / 2);
        addActor(bkg);
        addActor(lb_thongbao);
        setVisible(false);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Moving to y = _HEIGHT puts the panel's bottom edge at the top of the world, so
                // it is fully off screen before it is hidden.
                addAction(sequence(moveTo(getX(), MainGame._HEIGHT, 0.5f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                setVisible(false);
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    public void hide(){
        // The check means a hidden toast gets no slide action.
        if (isVisible()){
            addAction(sequence(moveTo(getX(), MainGame._HEIGHT, 0.5f),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            setVisible(false);
                        }
                    })));
        }
    }

    public void showToast(String mess) {
        // Removing first and then adding again makes this the last child of the dialog stage, so
        // it draws above the other dialogs.
        remove();
        mainGame.mainScreen.stageDialog.addActor(this);
        lb_thongbao.setText(mess);
        setVisible(true);
        // Clearing first stops an earlier sequence, so its final setVisible(false) cannot hide
        // this new message.
        clearActions();
        // The preferred height is measured at the label width that is already set. For example, 40
        // px of wrapped text gives a 70 px background.
        bkg.setHeight(lb_thongbao.getPrefHeight() + 30);
        lb_thongbao.setSize(bkg.getWidth() - 20, bkg.getHeight());
        setSize(bkg.getWidth(), bkg.getHeight());
        setPosition(getX(), MainGame._HEIGHT);
        // The panel stops 1 px below the top edge. For example, with _HEIGHT 720 and a 70 px
        // background it stops at y = 649.
        addAction(sequence(moveTo(getX(), MainGame._HEIGHT - bkg.getHeight() - 1, 0.5f), delay(5),
                moveTo(getX(), MainGame._HEIGHT, 0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                })));
    }
}
