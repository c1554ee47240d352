package com.game.bai68.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.BaseInfo;

/**
 * Chan table for two players (CHAN2), with ChanStage4's seats and events, plus the "ga" pot that
 * the players feed.
 */
public class ChanStage2 extends ChanStage4 {

    public ChanStage2(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // Two seats, set before super.initPlayer sizes the seat array from nUsers.
        nUsers = 2;
        super.initPlayer();
    }

    // Built in initOther, which runs inside the CasinoStage constructor, so no initializer.
    Label lb_ga;

    @Override
    protected void initOther() {
        super.initOther();
        lb_ga = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        // Untouchable, so taps fall through to the table below.
        lb_ga.setTouchable(Touchable.disabled);
        lb_ga.setWidth(300);
        lb_ga.setAlignment(Align.center);
        lb_ga.setPosition(MainGame._WIDGTH / 2 - lb_ga.getWidth() / 2, MainGame._HEIGHT / 2 + 90);
        lb_ga.setVisible(false);
        addActor(lb_ga);
    }

    @Override
    public void resetData() {
        super.resetData();
        lb_ga.setVisible(false);
    }

    /**
     * money is the ga pot; type -1 carries no players, any other type names the players it
     * concerns, who are listed with the amount.
     */
    public void onGaChan(int type, int money, String[] names) {
        lb_ga.setText("GÀ: " + BaseInfo.formatMoney(money));
        // The label hides while the pot is 0.
        lb_ga.setVisible(money > 0);
        // The type is not read here; only a list of names brings the toast.
        if (names != null && names.length > 0) {
            String list = "";
            for (int i = 0; i < names.length; i++) {
                if (i > 0) {
                    list += ", ";
                }
                // Each name is looked up among the seats and shown by its full name.
                list += players[getPlayer(names[i])].full_name;
            }
            screen.toast.showToast("Gà " + BaseInfo.formatMoney(money) + ": " + list);
        }
    }
}
