/*
 * A form for paying with a prepaid card: code and serial fields beside a card image, plus a submit
 * button. The button validates the input, then sends a charge request using the card type
 * currently held in GroupNapTien.typeCard. The form's size and position come from the parent's
 * bkg_white2 panel. BaseInfo.gI().isCharing blocks a second request while one is pending; this
 * class sets that flag but never clears it.
 */
package com.game.bai68.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

public class GroupTheCao extends Group {
    public GroupTheCao(final GroupNapTien groupNapTien) {
        final MyTextField txtMaSo = new MyTextField("",ResourceManager.shared().tfStyle);
        final MyTextField txtSeri = new MyTextField("",ResourceManager.shared().tfStyle);
        // The form is 20 px narrower and 100 px shorter than the panel, and sits 10 px in from its
        // left edge.
        setSize(groupNapTien.bkg_white2.getWidth()-20, groupNapTien.bkg_white2.getHeight()-100);
        setPosition(groupNapTien.bkg_white2.getX()+10, groupNapTien.bkg_white2.getY()+5);
        image = new Image(ResourceManager.shared().atlasMain.findRegion("typecardfocus"));
        // The card image is centred vertically and raised 10 px. It ignores touches, so it never
        // takes input meant for the fields.
        image.setPosition(0,getHeight()/2-image.getHeight()/2+10);
        image.setTouchable(Touchable.disabled);
        addActor(image);

        MyButton btn_nap = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),"NẠP TIỀN", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The pending flag is checked first, so a repeated tap shows a wait message
                // instead of sending a second request.
                if (BaseInfo.gI().isCharing) {
                    groupNapTien.mainGame.mainScreen.toast.showToast("Chờ hệ thống thực hiện giao dịch trước đó của bạn!");
                    return;
                }
                // The code must be non-blank and at most 15 characters. For example, a
                // 16-character code is rejected with a toast.
                if (txtMaSo.getText().toString() == null || txtMaSo.getText().toString().trim().equals("") || txtMaSo.getText().toString().length() > 15) {
                    groupNapTien.mainGame.mainScreen.toast.showToast("Mã số thẻ không hợp lệ!");
                    return;
                }
                // Card type 4 (FPT) does not require a serial number
                if (groupNapTien.typeCard != Res.FPT && txtSeri.getText().toString().trim().equals("")) {
                    groupNapTien.mainGame.mainScreen.toast.showToast("Bạn hãy nhập vào số Serial");
                    return;
                }
                // An analytics event is sent before the request itself.
                groupNapTien.mainGame.ui.sendEvent("Nạp Thẻ Cào",""+1);
                // The request carries the player id, the selected card type, the code and the
                // serial. The serial may be empty only for FPT.
                SendData.doRequestChargeMoneySimCard(BaseInfo.gI().mainInfo.idPlayer,groupNapTien.typeCard,txtMaSo.getText().toString(),txtSeri.getText().toString());
                // The flag is set right after sending, so every later tap stops at the first check
                // until some other code clears it.
                BaseInfo.gI().isCharing = true;
                groupNapTien.mainGame.mainScreen.toast.showToast("Hệ thống đang xử lý, xin chờ!");
            }
        };
        btn_nap.setPosition(getWidth()/2-btn_nap.getWidth()/2, 0);
        addActor(btn_nap);
        float space = 10;
        // Both fields fill the width to the right of the image, with a 10 px gap on each side.
        txtMaSo.setWidth(getWidth()-image.getWidth()-space*2);
        txtMaSo.setPosition(image.getX()+image.getWidth()+space,getHeight()/2+space);
        txtMaSo.setMessageText("Mã số thẻ");
        txtMaSo.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        txtSeri.setWidth(getWidth()-image.getWidth()-space*2);
        // The serial field sits just below the midline, and the code field sits 10 px above it.
        txtSeri.setPosition(txtMaSo.getX(),getHeight()/2-txtSeri.getHeight()+5);
        txtSeri.setMessageText("Số Seri");
        txtSeri.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtMaSo);
        addActor(txtSeri);
    }
    public Image image;
}
