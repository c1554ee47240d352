/*
 * Builds one 160x124 card tile with the same layout as PhanQuaItem. It differs in three ways: the
 * label keeps the third and fourth words of the name, a click reports the item with the card flag
 * set, and a picture is always requested from the link GroupDoiThuong.getLinkGift derives for this
 * gift.
 */
package com.game.bai68.dialog.dialogs.doithuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.components.GiftInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.utils.HttpImageNew;
import com.game.bai68.utils.MyButton;

public class TheCaoItem extends Group {
    public GiftInfo info;
    MyButton mybutton = null;

    public TheCaoItem(final GroupDoiThuong doithuong, final GiftInfo info) {
        setSize(160, 124);
        this.info = info;
        // The split words are picked by position when the label text is shortened.
        String[] name = info.name.split(" ");
        Image img_bkg = new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
        img_bkg.setPosition(getWidth() / 2 - img_bkg.getWidth() / 2, 0);
        Label label = new Label(info.name, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        label.setSize(img_bkg.getWidth(), img_bkg.getHeight());
        label.setAlignment(Align.center);
        label.setFontScale(0.7f);
        label.setPosition(img_bkg.getX(), img_bkg.getY());
        addActor(img_bkg);
        addActor(label);
        // "a b c d e" shows "c d". A name with fewer than four words throws here and is caught, so
        // the label keeps the full name.
        try {
            label.setText(name[2] + " " + name[3]);
        } catch (Exception e) {
        }
        mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
            @Override
            public void precessClicked() {
                // true marks this item as a card for setSelectedGift.
                doithuong.setSelectedGift(info, true);
            }
        };
        // Unlike PhanQuaItem there is no length check, and the link comes from
        // GroupDoiThuong.getLinkGift rather than info.links.
        new HttpImageNew().requestImage(GroupDoiThuong.getLinkGift(info), mybutton.image, false);
        mybutton.setPosition(getWidth() / 2 - mybutton.getWidth() / 2, getHeight() / 2 - mybutton.getHeight() / 2 + 10);
        addActor(mybutton);
        setFocus(false);
    }

    public void setFocus(boolean isFocus) {
    }
}
