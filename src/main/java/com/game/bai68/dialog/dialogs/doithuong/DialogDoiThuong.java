/*
 * Wraps a GroupDoiThuong as the dialog's content and forwards data to it. The transaction and
 * reward lists are handed over through Gdx.app.postRunnable, so the group takes them on the render
 * thread on a later frame. The agent-info calls forward at once on the caller's thread.
 */
package com.game.bai68.dialog.dialogs.doithuong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.RewardItem;
import com.game.bai68.components.TransactionItem;
import com.game.bai68.dialog.BaseDialog;

import java.util.ArrayList;

public class DialogDoiThuong extends BaseDialog {
    public DialogDoiThuong(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup() {
        // Every cast to GroupDoiThuong below relies on groupDialog having been set here.
        groupDialog = new GroupDoiThuong(mainGame, this);
    }

    public void setInfoTrans(final ArrayList<TransactionItem> listTrans) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((GroupDoiThuong) groupDialog).setInfoTrans(listTrans);
            }
        });
    }

    public void setInfoReward(final ArrayList<RewardItem> listReward) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((GroupDoiThuong) groupDialog).setInfoReward(listReward);
            }
        });
    }

    /**
     * Unlike the list setters these are not posted, so the group changes immediately on whichever
     * thread calls them.
     */
    public void resetInfoAG() {
        ((GroupDoiThuong) groupDialog).resetInfoAG();
    }

    public void setInfoAG(String name, String phone, String des, byte level) {
        ((GroupDoiThuong) groupDialog).setInfoAG(name, phone, des, level);
    }
}
