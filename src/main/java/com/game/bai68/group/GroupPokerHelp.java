/*
 * Builds a full-screen help panel that lists hand types, one row per hand, each pairing a sample
 * five-card hand with its name. The game type picks which of two data sets is shown: one of eight
 * hands or, for GameID.POKER, one of nine hands with a tighter row height. Each row is a Group
 * that holds an ArrayCard and a Label, stacked in a Table over a nine-patch background. A click
 * anywhere on the panel hides it.
 */
package com.game.bai68.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.MainGame;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.statics.GameID;

public class GroupPokerHelp extends Group{
    public GroupPokerHelp(MainGame mainGame,int type) {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("dialog_bkg"),2,2,2,2));
        bkg.setSize(350,540);
        addActor(bkg);
        // The group covers the whole screen, while the background is only 350x540. Y puts the
        // background's middle on the screen's middle: the group's Y is _HEIGHT/2 minus 270.
        setSize(MainGame._WIDGTH,MainGame._HEIGHT);
        setY(MainGame._HEIGHT/2-bkg.getHeight()/2);
        // The table and the background are not touchable, so clicks fall through to the
        // full-screen group itself, and this listener hides the panel on any click.
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setVisible(false);
                super.clicked(event, x, y);
            }
        });
        Table table = new Table();
        table.setTouchable(Touchable.disabled);
        bkg.setTouchable(Touchable.disabled);
        // Each row holds five indexes for one sample hand and is passed whole to
        // ArrayCard.setArrCard. Row k goes with typeCard[k].
        int[][] cardIndexes = new int[][]{
                {10,23,11,25,0},
                {11,24,12,25,0},
                {10,23,37,51,116},
                {10,24,38,39,116},
                {10,23,37,50,116},
                {12,25,38,0,116},
                {49,50,51,39,116},
                {0,13,26,39,116}
        };
        String[] typeCard = new String[]{
                "Đôi",
                "Thú",
                "Sám cô",
                "Sảnh",
                "Cù lũ",
                "Tứ quý",
                "Thùng phá sảnh",
                "Ngũ quý"
        };
        int[][] cardIndexesP = new int[][]{
                {10,22,11,25,0},
                {10,23,11,25,0},
                {11,24,12,25,0},
                {10,23,36,37,51},
                {11,25,0,27,41},
                {0,4,8,10,11},
                {10,23,37,50,11},
                {11,24,37,50,10},
                {46,47,48,49,50}
        };
        String[] typeCardP = new String[]{
                "Mậu thầu",
                "Đôi",
                "Thú",
                "Sám cô",
                "Sảnh",
                "Thùng",
                "Cù lũ",
                "Tứ quý",
                "Thùng phá sảnh"
        };
        // Row heights keep every set inside the 540-high background: 8 rows of 65 take 520, and 9
        // rows of 59 take 531.
        float height = 65;
        if (type == GameID.POKER){
            cardIndexes = cardIndexesP;
            typeCard = typeCardP;
            height = 59;
        }
        // rows are listed from the strongest hand down
        for (int i = 0; i < typeCard.length ; i++) {
            table.row();

            Group gr = new Group();
            ArrayCard arr = new ArrayCard(1,300,true,5,false,false,mainGame, MainScreen.getTypeCard(type));
            // The index runs from the end of the arrays. For the nine poker hands, i=0 reads entry
            // 8 and i=8 reads entry 0, so the last-listed hand lands in the top table row.
            arr.setArrCard(cardIndexes[typeCard.length - i - 1]);
            arr.setScale(0.9f);
            gr.addActor(arr);
            gr.setHeight(height);
            table.add(gr);
            Label lb = new Label(typeCard[typeCard.length - i - 1], new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
            // The label sits at x=210 inside the row group, to the right of the cards, which are
            // drawn at 0.9 scale.
            lb.setPosition(210,15);
            lb.setFontScale(0.8f);
            gr.addActor(lb);
        }
        addActor(table);
        table.setY(10);
        table.align(Align.bottomLeft);

    }
}
