/*
 * Builds a transfer form with three text fields, for a recipient ID, a code and an amount, each
 * stacked beside its label. On confirm, the fields are parsed and sent through
 * SendData.chuyenTienToUser. Any failure shows a toast instead, and nothing else happens. show()
 * clears all three fields, so each opening starts blank.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

public class GroupChuyenTien extends BaseGroup {

    private MyButton btnOK, btnCancel;

    private Label lblID, lblKey, lblMoney;
    private MyTextField txtID, txtKey, txtMoney;

    public GroupChuyenTien(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // The background keeps its natural nine-patch width, its height is grown by 30, and the
        // group size then follows the background.
        bkg.setHeight(bkg.getHeight() + 30);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

        // title
        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label = new Label("CHUYỂN TIỀN", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label.setWidth(getWidth() - 30.0f);
        label.setAlignment(Align.center);
        addActor(label);

        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lblID = new Label("ID nhận:", style);
        // The label rows sit at getHeight() - 120, - 190 and - 260, each 70 pixels below the one
        // before.
        lblID.setPosition(50, getHeight() - 120);
        addActor(lblID);

        lblKey = new Label("Mã bảo mật:", style);
        lblKey.setPosition(lblID.getX(), lblID.getY() - 70);
        addActor(lblKey);

        lblMoney = new Label("Số tiền:", style);
        lblMoney.setPosition(lblID.getX(), lblKey.getY() - 70);
        addActor(lblMoney);

        // TEXTFIELD
        txtID = new MyTextField("", ResourceManager.shared().tfStyle);
        // Each field starts at x = 220, 10 pixels below its label's y, so the label sits inside
        // the field's 55-pixel height.
        txtID.setPosition(220, lblID.getY() - 10);
        txtID.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtID);

        txtKey = new MyTextField("", ResourceManager.shared().tfStyle);
        txtKey.setPosition(txtID.getX(), lblKey.getY() - 10);
        txtKey.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtKey);

        txtMoney = new MyTextField("", ResourceManager.shared().tfStyle);
        txtMoney.setPosition(txtID.getX(), lblMoney.getY() - 10);
        txtMoney.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtMoney);

        // Sizes are applied after positions. Since position is the bottom-left corner, resizing to
        // half the group width by 55 does not shift the fields.
        txtID.setSize(getWidth()/2, 55);
        txtKey.setSize(txtID.getWidth(), txtID.getHeight());
        txtMoney.setSize(txtID.getWidth(), txtID.getHeight());

        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "CHUYỂN", ResourceManager.shared().fontbutton, Color.WHITE) {

            @Override
            public void precessClicked() {
                // The recipient ID is parsed as a long, and the code and amount as int. Empty
                // text, non-digit text, or a value beyond int range such as "3000000000" throws
                // before anything is sent. The broad catch also covers exceptions thrown by the
                // send call itself.
                try {
                    long userID = Long.parseLong(txtID.getText());
                    int keyID = Integer.parseInt(txtKey.getText());
                    int money = Integer.parseInt(txtMoney.getText());
                    SendData.chuyenTienToUser(userID, keyID, money);
                }catch (Exception exception){
                    mainGame.mainScreen.toast.showToast("Thông tin không phù hợp");
                }
            }
        };
        // The confirm button is centered horizontally, 20 pixels above the bottom.
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth()/2, 20);
        addActor(btnOK);

        // The close button only hides the dialog and sends nothing.
        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        initLabelPos(label);
        initCancelPos(btnCancel);
    }

    @Override
    public void show() {
        // The fields are cleared after the base show, so values typed in a previous opening are
        // not carried over.
        super.show();
        txtKey.setText("");
        txtMoney.setText("");
        txtID.setText("");
    }
}
