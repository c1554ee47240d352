/*
 * Slide-up panel that lets the player pick an amount on a slider and sends it, with the byte cua,
 * through SendData.muaCua. show stores cua, sets the slider range and starts a 0.5 s slide from
 * below the screen to y 0. hide slides it back below, then makes it invisible. The slider's change
 * listener keeps currentMoney showing the formatted value, and setMoneyMax can reset the range
 * while the panel is open.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.MyButton;

public class GroupMuaCua extends Group {

    /**
     * Set by show and read by the OK click; it keeps its last value after the panel hides.
     */
    byte cua;
    MyButton buttonOK, buttonCancel;
    Label label;

    private Slider slider;

    Label currentMoney;

    public GroupMuaCua() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("khung_sotien_taixiu"), 20, 20, 20, 20));
        bkg.setSize(600, 170);
        addActor(bkg);

        setSize(bkg.getWidth(), bkg.getHeight());

        // The group itself takes no hits; only its child actors do.
        setTouchable(Touchable.childrenOnly);

        buttonOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Đồng ý".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE, 0.9f) {

            @Override
            public void precessClicked() {
                // The slider value is truncated to int, so 1234.7 sends 1234. A value of 0 sends
                // nothing, yet the panel hides in both cases.
                if (slider.getValue() > 0) {
                    SendData.muaCua(cua, (int) slider.getValue());
                }
                hide();
            }
        };

        buttonCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "Hủy".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE, 0.9f) {

            @Override
            public void precessClicked() {
                hide();
            }
        };

        label = new Label("abc", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        label.setPosition(0, getHeight() - 40);
        label.setWidth(getWidth());
        label.setAlignment(Align.center);
        label.setFontScale(0.9f);

        buttonOK.setSize(110, 50);
        buttonCancel.setSize(110, 50);

        buttonOK.setPosition(getWidth() - buttonOK.getWidth() - 20, 20);
        buttonCancel.setPosition(buttonOK.getX(), buttonOK.getY() + buttonOK.getHeight() + 5);

        addActor(buttonOK);
        addActor(buttonCancel);
        addActor(label);

        // Starts with a 0..0 range and a 0.1 step; the real range comes from show or setMoneyMax.
        slider = new Slider(0, 0, 0.1f, false, ResourceManager.shared().skinMain);
        slider.setWidth(400);
        slider.setPosition(40, 60);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                currentMoney.setText(BaseInfo.formatMoneyDetail((int) slider.getValue()));
            }
        });
        addActor(slider);

        currentMoney = new Label("1000", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        currentMoney.setPosition(0, 10);
        currentMoney.setTouchable(Touchable.disabled);
        currentMoney.setAlignment(Align.center);
        currentMoney.setWidth(getWidth());
        currentMoney.setFontScale(0.7f);

        addActor(currentMoney);

        setVisible(false);
    }

    public void hide() {
        // Moves below the bottom edge over 0.5 s and only then turns invisible.
        addAction(Actions.sequence(Actions.moveTo(getX(), -getHeight(), 0.5f), Actions.visible(false)));
    }

    /**
     * Resets the range to 0..moneyMax with the value at the maximum. A moneyMax of 0 gives a 0..0
     * slider and hides the panel, and a negative value makes setRange throw.
     */
    public void setMoneyMax(int moneyMax) {
        slider.setRange(0, moneyMax);
        slider.setValue(moneyMax);
        currentMoney.setText(BaseInfo.formatMoneyDetail((int) slider.getValue()));
        if (moneyMax == 0) {
            hide();
        }
    }

    public void show(int moneyMin, int moneyMax, String content, byte cua) {
        // A zero moneyMax leaves the panel and its stored cua untouched.
        if (moneyMax != 0) {
            this.cua = cua;
            // Dropping a running hide keeps its trailing visible(false) from hiding the panel
            // after it has been shown.
            clearActions();
            setY(-getHeight());
            addAction(Actions.moveTo(getX(), 0, 0.5f));
            setVisible(true);
            label.setText(content);
            // moneyMin must not exceed moneyMax or setRange throws. The value starts at the
            // maximum, so show(1000, 50000, ...) displays 50000 formatted.
            slider.setRange(moneyMin, moneyMax);
            slider.setValue(moneyMax);
            currentMoney.setText(BaseInfo.formatMoneyDetail((int) slider.getValue()));
        }
    }
}
