/*
 * A dialog whose content group is a GroupNapTien. Each init method forwards a server-supplied list
 * (SMS info, rates or products) to that group by casting groupDialog.
 */
package com.game.bai68.dialog.napxu;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.bai68.MainGame;
import com.game.bai68.components.Product;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.components.TyGia;
import com.game.bai68.dialog.BaseDialog;

import java.util.ArrayList;

public class DialogNapTien extends BaseDialog {

    public DialogNapTien(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        // The init methods below all cast groupDialog to GroupNapTien, so this must stay that
        // type.
        groupDialog = new GroupNapTien(mainGame, this);
    }

    public void init9029(ArrayList<SMSInfo> smsInfo) {
        ((GroupNapTien)groupDialog).init9029(smsInfo);
    }
    public void initSMS(ArrayList<SMSInfo> smsInfo) {
        ((GroupNapTien)groupDialog).initSMS(smsInfo);
    }
    public void initTyGia(ArrayList<TyGia> tyGia) {
        ((GroupNapTien)groupDialog).initTyGia(tyGia);
    }

    public void initIAP(ArrayList<Product> product) {
        ((GroupNapTien)groupDialog).initIAP(product);
    }
}
