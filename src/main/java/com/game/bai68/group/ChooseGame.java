/*
 * Builds the horizontal, drag-scrollable row of game buttons on the main screen. Clicking an
 * unlocked button resets the room's bet-level choice, shows the waiting dialog and sends the game
 * id to the server. onFull either stretches the row across the whole width or shifts it 165 px to
 * the right. getNameGame maps game ids to icon region names, and initListGame relies on it to
 * decide which games get a button.
 */
package com.game.bai68.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragScrollListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.GameInfo;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.GameID;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyGameButton;

import java.util.ArrayList;

public class ChooseGame extends Group {
    private MainGame game;
    ScrollPane scroll;
    Table table;
    /**
     * x where the current touch started on the scroll area.
     */
    float _xReference;
    boolean isFull = false;

    public ChooseGame(MainGame game){
        this.game = game;
        table = new Table();

        scroll = new ScrollPane(table, ResourceManager.shared().skinMain);
        scroll.setScrollingDisabled(false,true);
        // Height fits a game icon at 1.2x plus the rules button.
        scroll.setSize(MainGame._WIDGTH,ResourceManager.shared().atlasMain.findRegion("gameicon/phom").getRegionHeight()*1.2f+ResourceManager.shared().atlasMain.findRegion("btn_luatchoi").getRegionHeight());
        // Centred vertically, then lowered 15 px.
        scroll.setPosition(0, MainGame._HEIGHT/2-scroll.getHeight()/2-15);
        addActor(scroll);
        scroll.addListener(new DragScrollListener(scroll){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                _xReference = x;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(x<_xReference)
                {
                    if(!isFull)
                    {
                    }

                }
                super.touchDragged(event, x, y, pointer);
            }
        });
    }

    public void onFull(boolean isFull)
    {
        this.isFull = isFull;
        if(isFull)
        {
            // Slides the row to x 0 at full width over 0.3s; the other branch leaves a 165 px
            // margin on the left.
            scroll.addAction(Actions.parallel(Actions.sizeTo(MainGame._WIDGTH,scroll.getHeight(),0.3f),Actions.moveTo(0,scroll.getY(),0.3f)));
        }
        else
            scroll.addAction(Actions.parallel(Actions.sizeTo(MainGame._WIDGTH-165,scroll.getHeight(),0.3f),Actions.moveTo(165,scroll.getY(),0.3f)));


    }

    /**
     * Rebuilds the buttons, using only the size of infos and looking up ids 1 to size through
     * InfoGame. A game gets a button only when it has an icon name and its status is 0 or more. An
     * exception is printed, and any buttons added before it stay in the table.
     */
    public void initListGame(ArrayList<GameInfo> infos)
    {
        try {
            table.clear();
            for (int i = 0; i < infos.size(); i++) {
                GameInfo info = InfoGame.getGameInfo(i + 1);
                if (info != null) {
                    int id = info.id;
                    if (getNameGame(id).length() != 0 && !getNameGame(id).equals("joker17") && info.status>=0) {
                        MyGameButton gameButton = new MyGameButton(getNameGame(id), info.status) {
                            @Override
                            public void precessClicked() {
                                // Locked games only show a toast.
                                if (isLock) game.mainScreen.toast.showToast("Coming soon!");
                                else {
                                    game.gameID = id;
                                    // -1 is the all-levels value, so entering a game clears any
                                    // earlier bet-level choice and resets the button text.
                                    game.mainScreen.room.muccuoc = -1;
                                    game.mainScreen.room.btn_chonmuccuoc.setText("Chọn cược");
                                    game.mainScreen.dialogWaitting.onShow();
                                    // The id is cast to a byte for sending.
                                    SendData.onSendGameID((byte) game.gameID);
                                }
                            }
                        };
                        table.add(gameButton);
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps a short game name to its GameID constant and returns -1 for an unknown name.
     */
    public static int getIDGame(String name)
    {
        return name.equals("tlmn")?GameID.TLMN
                :name.equals("xam")?GameID.XAM
                :name.equals("maubinh")?GameID.NEW_MAUBINH
                :name.equals("lieng")?GameID.LIENG
                :name.equals("phom")?GameID.PHOM
                :name.equals("poker")?GameID.POKER
                :name.equals("chan")?GameID.CHAN
                :name.equals("xito")?GameID.XITO
                :name.equals("bacay")?GameID.BACAY
                :name.equals("xocdia")?GameID.XOCDIA
                :name.equals("joker17")?GameID.JOKER17
                : -1;
    }

    /**
     * Gives the atlas icon path for a game id. NEW_MAUBINH and MAUBINHNHANH share one icon, and
     * any other id yields an empty string, which initListGame treats as "no button".
     */
    public static String getNameGame(int id)
    {
        String s;
        switch (id) {
            case GameID.PHOM:
                s = "gameicon/phom";
                break;
            case GameID.TLMN:
                s = "gameicon/tlmn";
                break;
            case GameID.XITO:
                s = "gameicon/xito";
                break;
            case GameID.NEW_MAUBINH:
                s = "gameicon/maubinh";
                break;
            case GameID.BACAY:
                s = "gameicon/bacay";
                break;
            case GameID.LIENG:
                s = "gameicon/lieng";
                break;
            case GameID.XAM:
                s = "gameicon/xam";
                break;
            case GameID.XOCDIA:
                s = "gameicon/xocdia";
                break;
            case GameID.POKER:
                s = "gameicon/poker";
                break;
            case GameID.CHAN:
                s = "gameicon/gamechan";
                break;
            case GameID.MAUBINHNHANH:
                s = "gameicon/maubinh";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
}
