/*
 * Builds one 160x124 gift tile. It has a background strip along the bottom with a centred,
 * shortened name label, and a button above it that reports this gift to the owning GroupDoiThuong
 * as a non-card selection. The button can optionally show a remote picture in place of its atlas
 * image.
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

public class PhanQuaItem extends Group {
    public GiftInfo info;
    MyButton mybutton;

    public PhanQuaItem(final GroupDoiThuong doithuong, final GiftInfo info) {
        this.info = info;
        setSize(160, 124);
        // The words of the name are used to shorten the label text further down.
        final String[] name = info.name.split(" ");
        Image img_bkg = new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
        img_bkg.setPosition(getWidth() / 2 - img_bkg.getWidth() / 2, 0);
        Label label = new Label(info.name,
                new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        label.setSize(img_bkg.getWidth(), img_bkg.getHeight());
        label.setAlignment(Align.center);
        label.setFontScale(0.7f);
        label.setPosition(img_bkg.getX(), img_bkg.getY());
        // Keeps only the first two words, so "a b c" shows "a b". A one-word name throws on
        // name[1] and is caught, which leaves the full name set above.
        try {
            label.setText(name[0] + " " + name[1]);
        } catch (Exception e) {
        }
        addActor(img_bkg);
        addActor(label);
        mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
            @Override
            public void precessClicked() {
                // false marks this as a gift rather than a card, in contrast to TheCaoItem.
                doithuong.setSelectedGift(info, false);
            }
        };
        // A remote picture is fetched only when links has more than five characters. Otherwise the
        // button keeps its typecardfocus region.
        if (info.links.length() > 5) {
            new HttpImageNew().requestImage(info.links, mybutton.image, false);
        }
        // Centred in the tile, then raised 10 px so it sits clear of the bottom name strip.
        mybutton.setPosition(getWidth() / 2 - mybutton.getWidth() / 2, getHeight() / 2 - mybutton.getHeight() / 2 + 10);
        addActor(mybutton);
        setFocus(false);
    }

    public void setFocus(boolean isFocus) {
    }
}
