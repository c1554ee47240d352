/*
 * Builds the change-password popup: three labelled fields for the old password, the new password
 * and its confirmation, plus OK and cancel buttons. OK first checks that all three fields are
 * filled, then that the new password and the confirmation match, and shows dialogConfirm with a
 * message when either check fails. When both pass, it hides this dialog, shows the waiting dialog
 * and sends the old and new passwords through SendData.changePass. show() empties every field each
 * time the popup opens.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

public class GroupChangePass extends BaseGroup {

    private Label lblOldPass, lblNewPass, lblConfirm;
    private MyTextField txtOldPass, txtNewPass, txtConfirm;
    private MyButton btnCancel, btnOK;

    public GroupChangePass(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        addActor(bkg);
        // The background keeps the region's natural width and gets 30 px of extra height. The
        // group size is taken from it afterwards, so every position below depends on this step.
        bkg.setHeight(bkg.getHeight() + 30);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label = new Label("ĐỔI MẬT KHẨU", new LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setAlignment(Align.center);
        addActor(label);

        LabelStyle style = new LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lblOldPass = new Label("Mật khẩu cũ:", style);
        // Rows start 130 px below the top edge, and the new-password and confirm labels each step
        // 70 px further down.
        lblOldPass.setPosition(50, getHeight() - 130);
        addActor(lblOldPass);

        lblNewPass = new Label("Mật khẩu mới:", style);
        lblNewPass.setPosition(lblOldPass.getX(), lblOldPass.getY() - 70);
        addActor(lblNewPass);

        lblConfirm = new Label("Nhập lại:", style);
        lblConfirm.setPosition(lblOldPass.getX(), lblNewPass.getY() - 70);
        addActor(lblConfirm);

        txtOldPass = new MyTextField("", ResourceManager.shared().tfStyle);
        // Fields start at x 220 and sit 10 px below their label's y, so each field lines up with
        // its label's row.
        txtOldPass.setPosition(220, lblOldPass.getY() - 10);
        txtOldPass.setMessageText("  Mật khẩu cũ");
        txtOldPass.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtOldPass);

        txtNewPass = new MyTextField("", ResourceManager.shared().tfStyle);
        txtNewPass.setPosition(txtOldPass.getX(), lblNewPass.getY() - 10);
        txtNewPass.setMessageText("  Mật khẩu mới");
        txtNewPass.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtNewPass);

        txtConfirm = new MyTextField("", ResourceManager.shared().tfStyle);
        txtConfirm.setPosition(txtOldPass.getX(), lblConfirm.getY() - 10);
        txtConfirm.setMessageText("  Nhập lại");
        txtConfirm.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(txtConfirm);

        // All three fields get half the popup width and a height of 55 px, and the other two copy
        // txtOldPass's size.
        txtOldPass.setSize(getWidth() / 2, 55);
        txtNewPass.setSize(txtOldPass.getWidth(), txtOldPass.getHeight());
        txtConfirm.setSize(txtOldPass.getWidth(), txtOldPass.getHeight());

        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "ĐỒNG Ý",
                ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The empty-field check comes first, so a blank entry reports missing information
                // even when the other two differ. Only exact text equality is compared after that.
                if (!txtOldPass.getText().toString().equals("") && !txtNewPass.getText().toString().equals("") && !txtConfirm.getText().toString().equals("")) {
                    if (!txtNewPass.getText().toString().equals(txtConfirm.getText().toString())) {
                        mainGame.mainScreen.dialogConfirm.onShow("Mật khẩu không giống nhau!");
                    } else {
                        // This popup is hidden and the waiting dialog shown before the request is
                        // sent; nothing in this class closes the waiting dialog.
                        dialog.onHide();
                        mainGame.mainScreen.dialogWaitting.onShow();
                        SendData.changePass(txtOldPass.getText().toString(), txtNewPass.getText().toString());
                    }
                } else {
                    mainGame.mainScreen.dialogConfirm.onShow("Bạn hãy nhập đủ thông tin");
                }
            }
        };
        // OK is centred horizontally, 30 px above the bottom edge.
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 30);
        addActor(btnOK);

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
        super.show();
        // Clearing on every show keeps earlier passwords from reappearing when the popup is
        // reopened.
        txtNewPass.setText("");
        txtConfirm.setText("");
        txtOldPass.setText("");
    }
}
