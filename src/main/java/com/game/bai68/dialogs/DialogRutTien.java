/*
 * Stores tienMin and tienMax as the current minimum and maximum in the shared BaseInfo singleton.
 * It then either calls SendData.onJoinTable with the player's name and full money or fills a
 * GroupRutTien with all six arguments and shows the dialog.
 */
package com.game.bai68.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.groups.GroupRutTien;
import com.game.bai68.statics.BaseInfo;

public class DialogRutTien extends BaseDialog {

    public DialogRutTien(Window.WindowStyle windowStyle, MainGame game) {
        super(windowStyle, game);
    }

    @Override
    public void initGroup(){
        groupDialog = new GroupRutTien(mainGame,this);
    }

    public void onShow(int tienMin,int tienMax,int type,int idTable,int roomID,int gameID) {
        // Set before the branch so both paths update them; e.g. tienMin 1000 with money 800 skips
        // the dialog and joins with 800.
        BaseInfo.gI().currentMinMoney = tienMin;
        BaseInfo.gI().currentMaxMoney = tienMax;
        // Below the table minimum: join directly with the whole balance instead of showing the dialog
        if(tienMin > BaseInfo.gI().mainInfo.money){
            SendData.onJoinTable(BaseInfo.gI().mainInfo.namePlayer,idTable,"",
                    BaseInfo.gI().mainInfo.money);
        }
        else {
            ((GroupRutTien)groupDialog).show(tienMin,tienMax,type,idTable,roomID,gameID);
            super.onShow();
        }
    }
}
