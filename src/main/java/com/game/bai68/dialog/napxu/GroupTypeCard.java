/*
 * A 145x124 tile for one payment option. It holds a button whose picture is fetched over HTTP from
 * a link per option, a caption on a strip image, and a blinking focus overlay. The TYPE chosen
 * decides the caption and what a click does. giftcode opens dialogForgetPass; sms10 and sms15
 * confirm, then send an SMS built from entries 0 and 1 of InfoGame.smsInfo; every card type stores
 * its code in GroupNapTien and focuses this tile. Tiles start unfocused, with the button at 20%
 * alpha, except the SMS and giftcode tiles, which stay fully opaque.
 */
package com.game.bai68.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.HttpImageNew;
import com.game.bai68.utils.MyButton;

public class GroupTypeCard extends Group {
    /**
     * The constructor's switch sets this button, and setFocus changes its alpha.
     */
    MyButton mybutton = null;
    /**
     * Each constant has its own case in the constructor's switch, so mybutton is always assigned
     * for a non-null type.
     */
    public enum TYPE {sms10,sms15,vietel,mobi,vina,vtc,fpt,mega,ongame,giftcode}
    public GroupTypeCard(TYPE type, final GroupNapTien naptien){
        setSize(145, 124);
        final Image image = new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
        image.setPosition(getWidth()/2-image.getWidth()/2,0);
        // The "123" text is a placeholder that every case in the switch overwrites.
        Label lable =  new Label("123",new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lable.setSize(image.getWidth(),image.getHeight());
        lable.setAlignment(Align.center);
        lable.setFontScale(0.7f);
        lable.setPosition(image.getX(),image.getY());
        switch (type){
            case giftcode:
                lable.setText("Gift code");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        // This tile opens dialogForgetPass with mode 3 instead of selecting a card
                        // type, so it never calls setFocus(true).
                        naptien.mainGame.mainScreen.dialogForgetPass.onShow(3);
                    }
                };
                // The button's picture is replaced by one fetched from the option's link; until
                // that arrives it shows the typecardfocus region.
                new HttpImageNew().requestImage(Res.link_giftcode,mybutton.image,false);
                break;
            case sms10:
                // The caption shows the formatted amount 4000, while the confirm text mentions a
                // 10k fee.
                lable.setText("SMS "+ BaseInfo.formatMoneyDetail(4000));
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        naptien.mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp "+BaseInfo.formatMoneyDetail(4000)+" (phí 10k)?",new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                naptien.mainGame.ui.sendEvent("Nạp SMS",""+"10K");
                                // This runs only when the confirm dialog calls onChildScrDismiss.
                                // It sends the entry's syntax, a space and the player id to that
                                // entry's port, so smsInfo needs at least one entry.
                                naptien.mainGame.ui.onSendSMS(InfoGame.smsInfo.get(0).syntax+" "+BaseInfo.gI().mainInfo.idPlayer, InfoGame.smsInfo.get(0).port);
                            }
                        });
                    }
                };
                new HttpImageNew().requestImage(Res.link_sms,mybutton.image,false);
                break;
            case sms15:
                lable.setText("SMS "+ BaseInfo.formatMoneyDetail(6000));
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        naptien.mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp "+BaseInfo.formatMoneyDetail(6000)+" (phí 15k)?",new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                naptien.mainGame.ui.sendEvent("Nạp SMS",""+"15K");
                                // This uses entry 1, so smsInfo needs at least two entries for the
                                // sms15 tile to work.
                                naptien.mainGame.ui.onSendSMS(InfoGame.smsInfo.get(1).syntax+" "+BaseInfo.gI().mainInfo.idPlayer, InfoGame.smsInfo.get(1).port);
                            }
                        });
                    }
                };
                new HttpImageNew().requestImage(Res.link_sms,mybutton.image,false);
                break;
            case vietel:
                lable.setText("Viettel");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        // The chosen type is stored on the parent, where GroupTheCao reads it at
                        // submit time, and then this tile gets focus. Focus on the other tiles
                        // isn't touched here.
                        naptien.setTypeCard(Res.VIETTEL);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                // The caption repeats the button's action, so a tap on the text selects the card
                // too. Inside this listener, setFocus resolves to the tile's own method.
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.VIETTEL);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_vietel,mybutton.image,false);
                break;
            case mobi:
                lable.setText("Mobifone");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        // This is the same pattern as the other card cases: store Res.MOBIFONE on
                        // the parent, then focus this tile.
                        naptien.setTypeCard(Res.MOBIFONE);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.MOBIFONE);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_mobi,mybutton.image,false);
                break;
            case vina:
                lable.setText("Vinaphone");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        naptien.setTypeCard(Res.VINAPHONE);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.VINAPHONE);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_vina,mybutton.image,false);
                break;
            case fpt:
                lable.setText("FPT");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        // Picking FPT is what lets GroupTheCao accept an empty serial.
                        naptien.setTypeCard(Res.FPT);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.FPT);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_fpt,mybutton.image,false);
                break;
            case vtc:
                lable.setText("VTC");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        naptien.setTypeCard(Res.VTC);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.VTC);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_vtc,mybutton.image,false);
                break;
            case mega:
                lable.setText("Megacard");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        naptien.setTypeCard(Res.MEGACARD);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.MEGACARD);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_mega,mybutton.image,false);
                break;
            case ongame:
                lable.setText("Ongame");
                mybutton = new MyButton(ResourceManager.shared().atlasMain.findRegion("typecardfocus")) {
                    @Override
                    public void precessClicked() {
                        naptien.setTypeCard(Res.ONGAME);
                        GroupTypeCard.this.setFocus(true);
                    }
                };
                lable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        naptien.setTypeCard(Res.ONGAME);
                        setFocus(true);
                    }
                });
                new HttpImageNew().requestImage(Res.link_ongame,mybutton.image,false);
                break;
        }
        // The button is centred horizontally and sits 10 px above the vertical centre, which
        // leaves room for the caption strip below.
        mybutton.setPosition(getWidth()/2-mybutton.getWidth()/2,getHeight()/2-mybutton.getHeight()/2+10);
        addActor(mybutton);
        // Draw order follows addActor order: button, caption strip, label, then the focus overlay
        // on top.
        addActor(image);
        addActor(lable);
        img_Focus = new Image(ResourceManager.shared().atlasMain.findRegion("typecardfocus"));
        // The overlay is placed on the button, 3 px higher.
        img_Focus.setPosition(mybutton.getX(),mybutton.getY()+3);
        // The overlay ignores touches, so taps pass through to the button beneath it.
        img_Focus.setTouchable(Touchable.disabled);
        addActor(img_Focus);
        // The overlay fades in over 0.2 s and out over 0.2 s, repeating forever, so it blinks on a
        // 0.4 s cycle whenever it is visible.
        img_Focus.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.2f),Actions.fadeOut(0.2f))));
        // Every tile starts unfocused, which hides the overlay and dims the button.
        setFocus(false);
        if(type==TYPE.sms10 || type==TYPE.sms15 || type==TYPE.giftcode){
            // The SMS and giftcode tiles never call setFocus(true), so full opacity is restored
            // here to stop them staying dimmed.
            mybutton.setColor(1,1,1,1);
        }
    }
    private Image img_Focus;

    /**
     * When true, this shows the overlay and sets the button to full alpha. When false, it hides
     * the overlay and dims the button to 0.2 alpha. Only this tile changes.
     */
    public void setFocus(boolean isFocus) {
        img_Focus.setVisible(isFocus);
        if(isFocus){
            mybutton.setColor(1,1,1,1);
        }else {
            mybutton.setColor(1,1,1,0.2f);
        }
    }
}
