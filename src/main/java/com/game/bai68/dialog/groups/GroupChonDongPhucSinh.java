/*
 * Builds a popup of 20 toggle buttons laid out in a 5-column grid, with one boolean per button
 * recording whether that line is selected. All lines start selected. Clicking a button flips its
 * flag, and setChoose swaps its image between the "green" and "blue" atlas regions for that line
 * number. Four bulk buttons rewrite every flag through the same setChoose path. When the popup
 * hides, the flag array is handed to mainGame.mainScreen.dialogSlot.setChooseline.
 */
package com.game.bai68.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.MyButton;

public class GroupChonDongPhucSinh extends BaseGroup {
    private MyButton[] lineButton;
    private boolean[] isChooseLine;

    public GroupChonDongPhucSinh(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The NinePatch borders are left 20, right 20, top 100 and bottom 20, so the tall top band
        // keeps its height when the background is stretched to the screen width minus 350 by 500.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH - 350, 500);
        addActor(bkg);
        // The group takes the background's size, and its origin is set to the middle, so any scale
        // or rotation applied to the group pivots around its center.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

        // bkg trong
        Image bkg_in = new Image(
                new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_in_popup"), 10, 10, 10, 10));
        addActor(bkg_in);
        bkg_in.setSize(bkg.getWidth() - 80, bkg.getHeight() - 185);
        // The inner panel is centered in the group, then raised 10 pixels.
        bkg_in.setPosition(getWidth() / 2 - bkg_in.getWidth() / 2, getHeight() / 2 - bkg_in.getHeight() / 2 + 10);
        // title
        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight() + 5);
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label label = new Label("CHỌN DÒNG CƯỢC",
                new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        label.setWidth(getWidth() - 30.0f);
        label.setAlignment(Align.center);
        addActor(label);


        MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnClose);

        // Both arrays are fixed at 20 entries, and the bulk-button loops below hard-code 20, so
        // all of these must change together.
        lineButton = new MyButton[20];
        isChooseLine = new boolean[20];
        float _x = bkg_in.getX() + 20;
        float _y = bkg_in.getY() + bkg_in.getHeight() - 20;
        for (int i = 0; i < lineButton.length; i++) {
            // Every line starts selected, which matches the "green" image each button is created
            // with.
            isChooseLine[i] = true;
            // The anonymous click handler needs an effectively final copy of the loop index.
            final int k = i;
            lineButton[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("green" + (i+1))) {
                @Override
                public void precessClicked() {
                    setChoose(k, !isChooseLine[k]);
                }
            };
            // Column is i % 5 and row is i / 5, counted downward from the top of the inner panel.
            // Because of the +1, the top edge of row 0 is at _y - 10, which is 30 pixels below the
            // panel top. For example, i = 7 gives column 2 and row 1, so x = _x + 2*(w+10) and y =
            // _y - 2*(h+10).
            lineButton[i].setPosition(_x + (lineButton[i].getWidth() + 10) * (i % 5), _y - (lineButton[i].getHeight() + 10) * (i / 5 + 1));
            addActor(lineButton[i]);
        }


        MyButton btnLe = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_cuoc2"), "Lẻ".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                for (int i = 0; i < 20; i++) {
                    setChoose(i, i % 2 == 0);
                }
            }
        };
        MyButton btnChan = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_cuoc2"), "Chẵn".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                for (int i = 0; i < 20; i++) {
                    setChoose(i, i % 2 != 0);
                }
            }
        };
        MyButton btnAll = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_cuoc2"), "Tất cả".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                for (int i = 0; i < 20; i++) {
                    setChoose(i, true);
                }
            }
        };
        MyButton btnClear = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_cuoc2"), "Bỏ".toUpperCase(), ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {
                for (int i = 0; i < 20; i++) {
                    setChoose(i, false);
                }
            }
        };

        // All four bulk buttons share a width of 125 and sit 5 pixels apart on one row at y = 40,
        // so their x positions are 45, 175, 305 and 435.
        btnLe.setWidth(125);
        btnChan.setWidth(btnLe.getWidth());
        btnAll.setWidth(btnLe.getWidth());
        btnClear.setWidth(btnLe.getWidth());
        float addx = 5;
        btnLe.setPosition(45,40);
        btnChan.setPosition(btnLe.getX() + btnLe.getWidth() + addx, btnLe.getY());
        btnAll.setPosition(btnChan.getX() + btnChan.getWidth() + addx, btnLe.getY());
        btnClear.setPosition(btnAll.getX() + btnAll.getWidth() + addx, btnLe.getY());
        addActor(btnLe);
        addActor(btnChan);
        addActor(btnAll);
        addActor(btnClear);

        initCancelPos(btnClose);
        initLabelPos(label);
    }


    /**
     * The id must be 0 to 19. Each call stores the flag and builds a new drawable from the region
     * numbered id+1: green when selected, blue when not.
     */
    private void setChoose(int id, boolean isChoose){
        isChooseLine[id] = isChoose;
        if (isChoose) {
            lineButton[id].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("green"+(id+1))));
        }else{
            lineButton[id].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("blue"+(id+1))));
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The selection is published after the base hide runs, each time the popup closes, and
        // what is passed is this group's own array field.
        mainGame.mainScreen.dialogSlot.setChooseline(isChooseLine);
    }
}
