/*
 * Builds a lucky-wheel panel: a rotating wheel with a blinking light behind it, a central spin
 * button with a pointer arrow, a spin counter, a close button and a floating win label. The button
 * calls SendData.startQuaySo unless a spin is running, and a result is later passed to spine(),
 * which turns the wheel to that sector over nine seconds and then shows the outcome. While the
 * wheel turns, act() watches its rotation and flicks the arrow. The isSpine flag links all three.
 */
package com.game.bai68.dialog.minigame.quayso;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.HttpImageNew;
import com.game.bai68.utils.MyButton;

public class GroupQuaySo extends BaseGroup {
    private Group group_Circle;
    Image bkg_Circle;
    private Label lb_luotQuayFree;
    private Image img_arrow;
    /**
     * Set by spine() and cleared only in the end runnable of the wheel rotation; while it is true,
     * the spin button shows a wait toast and act() ticks the arrow.
     */
    private boolean isSpine = false;
    private Label lb_eff;

    public GroupQuaySo(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);

    }

    @Override
    public void initGroup() {
        group_Circle = new Group();
        bkg_Circle = new Image(ResourceManager.shared().atlasMain.findRegion("quayso_vongquay"));
        group_Circle.addActor(bkg_Circle);
        group_Circle.setSize(bkg_Circle.getWidth(), bkg_Circle.getHeight());
        // A centered origin makes the wheel's rotation turn about its middle.
        group_Circle.setOrigin(Align.center);
        setSize(bkg_Circle.getWidth(), bkg_Circle.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        group_Circle.setPosition(getWidth() / 2 - group_Circle.getWidth() / 2, 0);
        final Image img_light = new Image(ResourceManager.shared().atlasMain.findRegion("quayso_light1"));
        img_light.setPosition(group_Circle.getX() + group_Circle.getWidth() / 2 - img_light.getWidth() / 2, group_Circle.getY() + group_Circle.getHeight() / 2 - img_light.getHeight() / 2);
        addActor(img_light);
        addActor(group_Circle);
        initVongQuay();

        // Swaps between the two light regions every 0.2 s forever, giving one full blink every 0.4
        // s.
        img_light.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                img_light.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("quayso_light1")));
            }
        }), Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                img_light.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("quayso_light2")));
            }
        }), Actions.delay(0.2f))));

        img_arrow = new Image(ResourceManager.shared().atlasMain.findRegion("arrow"));
        MyButton buttonQuay = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_quay")) {
            @Override
            public void precessClicked() {
                if (!isSpine) {
                    SendData.startQuaySo();
                } else {
                    mainGame.mainScreen.toast.showToast("Xin chờ quay xong!");
                }

            }
        };
        buttonQuay.setPosition(group_Circle.getX() + group_Circle.getWidth() / 2 - buttonQuay.getWidth() / 2, group_Circle.getY() + group_Circle.getHeight() / 2 - buttonQuay.getHeight() / 2);
        img_arrow.setPosition(buttonQuay.getX() + buttonQuay.getWidth() / 2 - img_arrow.getWidth() / 2, buttonQuay.getY() + buttonQuay.getHeight() - 25);
        addActor(img_arrow);
        addActor(buttonQuay);

        lb_luotQuayFree = new Label("10", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_luotQuayFree.setPosition(buttonQuay.getX(), buttonQuay.getY() + buttonQuay.getHeight() / 3 - 7);
        lb_luotQuayFree.setFontScale(0.8f);
        lb_luotQuayFree.setWidth(buttonQuay.getWidth());
        lb_luotQuayFree.setAlignment(Align.center);
        addActor(lb_luotQuayFree);
        MyButton btnInfo = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_info_qs")) {
            @Override
            public void precessClicked() {

            }
        };
        btnInfo.setPosition(group_Circle.getX() + group_Circle.getWidth() - btnInfo.getWidth() / 2 + 50, getHeight() - btnInfo.getHeight() * 3 + 30);
        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnCancel.setPosition(getWidth() - 30, getHeight() - btnCancel.getHeight() - 5);
        addActor(btnCancel);
        lb_eff = new Label("FUCK", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        lb_eff.setWidth(getWidth());
        lb_eff.setAlignment(Align.center);
        addActor(lb_eff);
        lb_eff.setVisible(false);
        // A bottom-center origin makes the arrow swing around its base when act() tilts it.
        img_arrow.setOrigin(Align.center | Align.bottom);

    }

    public void spine(final byte result, final byte type, final int value, final String name) {
        isSpine = true;
        // The shown counter drops at once, because act() copies soLuotQuay into lb_luotQuayFree on
        // the next frame.
        BaseInfo.gI().mainInfo.soLuotQuay--;
        group_Circle.clearActions();
        // Bringing the current angle below 360 before the absolute rotateTo keeps every spin
        // several turns long; for example, 1755 becomes 315.
        group_Circle.setRotation(group_Circle.getRotation() % 360);
        // (11 - result) * 360 / 12 is a multiple of 30, so each result moves the stop angle by one
        // 30-degree sector: result 11 stops at 1785 (345 after full turns) and result 0 at 1455
        // (15). The turn lasts 9 s.
        RotateToAction ac = Actions.rotateTo(1785 - (11 - result) * 360 / 12, 9);
        // Smootherstep curve 6a^5 - 15a^4 + 10a^3, so the wheel starts and stops at zero speed; a
        // = 0.5 gives 0.5, which is halfway through the angle.
        Interpolation in = new com.badlogic.gdx.math.Interpolation() {
            @Override
            public float apply(float alpha) {
                return MathUtils.clamp(alpha * alpha * alpha * ((alpha * 6 - 15) * alpha + 10), 0, 1);
            }
        };
        ac.setInterpolation(in);
        group_Circle.addAction(sequence(ac, run(new Runnable() {
            @Override
            public void run() {
                // Once the wheel stops, pending tilts are dropped and the arrow is brought back
                // upright in 0.15 s.
                img_arrow.clearActions();
                img_arrow.addAction(rotateTo(0, 0.15f));
                // type picks the outcome shown: 2 floats "+value" up 50 px over 1 s from just
                // below the middle, 0 shows a better-luck toast, and 1 shows nothing here.
                if (type == 1) {

                } else if (type == 2) {
                    lb_eff.setText("+" + BaseInfo.formatMoneyDetail(value));
                    lb_eff.setVisible(false);
                    lb_eff.clearActions();
                    lb_eff.setPosition(0, getHeight() / 2 - 30);
                    lb_eff.addAction(sequence(visible(true), moveTo(0, getHeight() / 2 + 20, 1f), visible(false)));


                } else if (type == 0) {
                    mainGame.mainScreen.toast.showToast("Chúc bạn may mắn lần sau!");
                }
                isSpine = false;
            }
        })));
        // Captured after the rotation was brought below 360, so act() counts steps from the
        // wheel's starting 12-degree band; for 315, that band is 26.
        sector = (int) (group_Circle.getRotation() / 12); // mỗi 12 độ quay là một bước của kim
        spinSteps = 0;
    }

    int sector = 0;
    int spinSteps = 0;

    private void initVongQuay() {

    }

    public void act(float delta) {
        super.act(delta);
        lb_luotQuayFree.setText(BaseInfo.gI().mainInfo.soLuotQuay + "");
        if (isSpine) {
            // A step is counted when the wheel's current 12-degree band matches sector, which then
            // moves on to the next band.
            if ((int) (group_Circle.getRotation() / 12) == sector) {
                sector++;
                spinSteps++;
                float t = 1 / spinSteps;
                if (t < 0.05f) t = 0.05f;
                // The arrow tilts to 20 degrees on steps 2, 6, 10 and so on, and returns to 0 on
                // steps 4, 8, 12, so it flicks once every four bands, which is 48 degrees of wheel
                // turn.
                if (spinSteps % 4 == 2) {
                    img_arrow.addAction(rotateTo(20, t));
                } else if (spinSteps % 4 == 0) {
                    img_arrow.addAction(rotateTo(0, t));
                }
            }
        }
    }

    public void setBkg(String linkImage) {
        // Links of three characters or fewer keep the atlas wheel image; longer ones are fetched
        // by HttpImageNew into bkg_Circle.
        if (linkImage.length() > 3) {
            new HttpImageNew().requestImage(linkImage, bkg_Circle, false);
        }
    }
}
