/*
 * Builds the top-up panel with four tabs: scratch card, SMS 9029, SMS and in-app purchase. Each
 * tab is a Group placed over the same two white panels, and setFocus shows one at a time.
 * initGroup lays out the widgets and must run first, because initTyGia, init9029, initSMS and
 * initIAP clear and refill tables that it creates. The fields typeCard, infoSMS and chosen9029
 * link the chosen network to the SMS 9029 packages and to the syntax label. setTypeCard re-filters
 * the packages and rewrites that label each time the network changes.
 */
package com.game.bai68.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.components.Product;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.components.TyGia;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.MyTab;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.HttpImageNew;
import com.game.bai68.utils.MyButton;

import java.util.ArrayList;

import static com.game.bai68.statics.BaseInfo.formatMoney;
import static com.game.bai68.statics.BaseInfo.formatMoneyDetail;
import static com.game.bai68.statics.BaseInfo.formatMoneyDetailNoUnit;
import static com.game.bai68.statics.BaseInfo.formatMoneyNoUnit;
import static com.game.bai68.statics.BaseInfo.gI;

/**
 * Holds the widget fields that initGroup creates and the data setters later refill; the widgets
 * are built in initGroup, not in the constructor.
 */
public class GroupNapTien extends BaseGroup {

    public Image bkgTab, bkg_white1, bkg_white2;
    private Group gr_thecao, gr_sms9029, gr_iap, gr_sms;
    private Table tableTyGia, table9029, tableTypeCard, tableSMS, tableTyGiaIAP;
    private ScrollPane scrollPane, scrollSMS9029, scrollPaneTypeCard, scrollSMS;
    private MyButton btn_thecao, btn_sms9029, btn_iap, btn_sms;
    private Label lb_cuphap, lb_cuphap9029;
    private GroupTheCao groupNapThe;
    ArrayList<SMSInfo> info = new ArrayList<>();
    /**
     * Starts as an empty list, not null, so setTypeCard can run in initGroup before any package
     * data arrives and build an empty 9029 table.
     */
    private ArrayList<SMSInfo> infoSMS = new ArrayList<>();
    /**
     * Holds the current network index from the Res constants. The 9029 click handlers read it at
     * click time, so a network switch changes the message that existing buttons send.
     */
    public int typeCard;
    /**
     * These product groups are added straight to gr_iap rather than to a table. The array is kept
     * so the next initIAP can remove them before adding the new ones.
     */
    private Group[] productIAP;
    private MyTab tab;
    /**
     * Holds the last 9029 package the user clicked. setTypeCard keeps it and rebuilds the syntax
     * label for the new network.
     */
    private SMSInfo chosen9029;
    /**
     * Nine tiles are created, but initCard puts only giftcode, vietel, vina and mobi into the
     * visible strip.
     */
    GroupTypeCard vietel, vina, fpt, mega, ongame, mobi, sms10, sms15, giftcode;
    Label labelTitle;

    public GroupNapTien(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        // The NinePatch insets are left 20, right 20, top 100, bottom 20, so the tall top border
        // keeps its shape when stretched. Height is capped at 540: a 600 px screen gives 540, a
        // 480 px screen gives 480.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"),20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT < 540 ? MainGame._HEIGHT : 540);
        addActor(bkg);
        // Matching the group size to the background lets every later position be computed in this
        // group's own coordinates.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        bkgTab = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkgtab"), 10, 10, 10, 10));
        // Leaves 50 px on each side, 20 px below and 135 px above for the title bar and the tab
        // buttons placed on the top edge of bkgTab.
        bkgTab.setSize(bkg.getWidth() - 100, bkg.getHeight() - 155);
        bkgTab.setPosition(50, 20);
        addActor(bkgTab);

        bkg_white1 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_white"), 10, 10, 10, 10));
        // Splits bkgTab into a one-third left panel and a two-thirds right panel with 10 px gaps.
        // For a bkgTab width of 1180, white1 is 383.33 wide from x 60, white2 is 766.67 wide from
        // x 453.33, and it ends at 1220, 10 px inside bkgTab.
        bkg_white1.setSize(bkgTab.getWidth() / 3 - 10, bkgTab.getHeight() - 25);
        bkg_white1.setPosition(bkgTab.getX() + 10, bkgTab.getY() + 10);
        addActor(bkg_white1);

        Image line_white1 = new Image(ResourceManager.shared().atlasMain.findRegion("line_white"));
        line_white1.setWidth(bkg_white1.getWidth());
        // Sits 90 px below the top of the left panel, under the tab titles that are placed 60 px
        // below that top.
        line_white1.setPosition(bkg_white1.getX(), bkg_white1.getY() + bkg_white1.getHeight() - 90);
        addActor(line_white1);

        bkg_white2 = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_white"), 10, 10, 10, 10));
        bkg_white2.setSize(bkgTab.getWidth() * 2 / 3 - 20, bkg_white1.getHeight());
        bkg_white2.setPosition(bkg_white1.getX() + bkg_white1.getWidth() + 10, bkgTab.getY() + 10);
        addActor(bkg_white2);

         /*Khởi tạo hình khung topbar*/
        Image img_title = new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        // Centred horizontally and flush with the top edge; touch is disabled so the decoration
        // does not swallow clicks meant for widgets below it.
        img_title.setPosition(getWidth() / 2 - img_title.getWidth() / 2, getHeight() - img_title.getHeight());
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        //Khởi tạo tiêu đề
        labelTitle = new Label("NẠP TIỀN", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        // Only width and alignment are set here; initLabelPos at the end of initGroup places the
        // title.
        labelTitle.setWidth(getWidth() - 30);
        labelTitle.setAlignment(Align.center);
        addActor(labelTitle);

        // Creates gr_thecao and the type-card strip. The next call and the scroll pane below both
        // add actors to gr_thecao, so this must come first.
        initCard();
        // Must run before setTypeCard(Res.VIETTEL) below, because setTypeCard loads the network
        // logo into groupNapThe.image.
        initGroupNapThe();

        // The rate table fills the left panel minus 120 px, so the "TỈ GIÁ" title and divider
        // above stay visible. Only vertical scrolling is enabled.
        tableTyGia = new Table();
        scrollPane = new ScrollPane(tableTyGia, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(bkg_white1.getWidth() - 20, bkg_white1.getHeight() - 120);
        scrollPane.setPosition(bkg_white1.getX() + 10, bkg_white1.getY() + 15);
        gr_thecao.addActor(scrollPane);

        //Khởi tạo group sms 9029
        gr_sms9029 = new Group();
        addActor(gr_sms9029);
        Label lblCuPhap9029Title = new Label("CÚ PHÁP SMS", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblCuPhap9029Title.setWidth(bkg_white1.getWidth());
        lblCuPhap9029Title.setPosition(bkg_white1.getX(), bkg_white1.getY() + bkg_white1.getHeight() - 60);
        lblCuPhap9029Title.setTouchable(Touchable.disabled);
        lblCuPhap9029Title.setAlignment(Align.center);
        gr_sms9029.addActor(lblCuPhap9029Title);
        // Empty until a 9029 package is clicked, or until setTypeCard runs while chosen9029 is
        // set.
        lb_cuphap9029 = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lb_cuphap9029.setSize(bkg_white1.getWidth(), bkg_white1.getHeight() - 60);
        lb_cuphap9029.setPosition(bkg_white1.getX(), bkg_white1.getY());
        lb_cuphap9029.setTouchable(Touchable.disabled);
        lb_cuphap9029.setAlignment(Align.center);
        lb_cuphap9029.setFontScale(0.9f);
        gr_sms9029.addActor(lb_cuphap9029);

        Label lblNote9029 = new Label("Bạn hãy chọn đúng nhà mạng đang sử dụng", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblNote9029.setWidth(bkg_white2.getWidth());
        // The note and divider sit 140 and 150 px below the right panel's top. This leaves room
        // for the type-card strip, which stays visible on this tab, and is why the scroll below is
        // 160 px shorter.
        lblNote9029.setPosition(bkg_white2.getX(), bkg_white2.getY() + bkg_white2.getHeight() - 140);
        lblNote9029.setTouchable(Touchable.disabled);
        lblNote9029.setColor(Color.YELLOW);
        lblNote9029.setFontScale(0.8f);
        lblNote9029.setAlignment(Align.center);
        gr_sms9029.addActor(lblNote9029);

        Image line_white2 = new Image(ResourceManager.shared().atlasMain.findRegion("line_white"));
        line_white2.setWidth(bkg_white2.getWidth());
        line_white2.setPosition(bkg_white2.getX(), bkg_white2.getY() + bkg_white2.getHeight() - 150);
        gr_sms9029.addActor(line_white2);

        table9029 = new Table();
        scrollSMS9029 = new ScrollPane(table9029, ResourceManager.shared().skinMain);
        scrollSMS9029.setScrollingDisabled(true, false);
        scrollSMS9029.setSize(bkg_white2.getWidth() - 20, bkg_white2.getHeight() - 160);
        scrollSMS9029.setPosition(bkg_white2.getX() + 10, bkg_white2.getY() + 5);
        gr_sms9029.addActor(scrollSMS9029);

        //Khởi tạo group sms
        gr_sms = new Group();
        addActor(gr_sms);
        Label lblCuPhapSmsTitle = new Label("CÚ PHÁP SMS", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblCuPhapSmsTitle.setWidth(bkg_white1.getWidth());
        lblCuPhapSmsTitle.setPosition(bkg_white1.getX(), bkg_white1.getY() + bkg_white1.getHeight() - 60);
        lblCuPhapSmsTitle.setTouchable(Touchable.disabled);
        lblCuPhapSmsTitle.setAlignment(Align.center);
        gr_sms.addActor(lblCuPhapSmsTitle);
        lb_cuphap = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lb_cuphap.setSize(bkg_white1.getWidth(), bkg_white1.getHeight() - 60);
        lb_cuphap.setPosition(bkg_white1.getX(), bkg_white1.getY());
        lb_cuphap.setTouchable(Touchable.disabled);
        lb_cuphap.setAlignment(Align.center);
        lb_cuphap.setFontScale(0.9f);
        gr_sms.addActor(lb_cuphap);

        tableSMS = new Table();
        scrollSMS = new ScrollPane(tableSMS, ResourceManager.shared().skinMain);
        scrollSMS.setScrollingDisabled(true, false);
        // Almost the full right-panel height, because setFocus hides the type-card strip on the
        // SMS tab.
        scrollSMS.setSize(bkg_white2.getWidth() - 20, bkg_white2.getHeight() - 10);
        scrollSMS.setPosition(bkg_white2.getX() + 10, bkg_white2.getY() + 5);
        gr_sms.addActor(scrollSMS);


        //Khởi tạo group IAP
        gr_iap = new Group();
        addActor(gr_iap);
        Label lblTyGiaIapTitle = new Label("TỈ GIÁ", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblTyGiaIapTitle.setWidth(bkg_white1.getWidth());
        lblTyGiaIapTitle.setPosition(bkg_white1.getX(), bkg_white1.getY() + bkg_white1.getHeight() - 60);
        lblTyGiaIapTitle.setTouchable(Touchable.disabled);
        lblTyGiaIapTitle.setAlignment(Align.center);
        gr_iap.addActor(lblTyGiaIapTitle);

        tableTyGiaIAP = new Table();
        // This local pane shadows the scrollPane field. initTyGia and initIAP size their rows from
        // the field, which has the same width and height as this one.
        ScrollPane scrollPane = new ScrollPane(tableTyGiaIAP, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(bkg_white1.getWidth() - 20, bkg_white1.getHeight() - 120);
        scrollPane.setPosition(bkg_white1.getX() + 10, bkg_white1.getY() + 15);
        gr_iap.addActor(scrollPane);

        // One atlas region is shared by all four tab buttons; only their captions differ.
        TextureRegion region = ResourceManager.shared().atlasMain.findRegion("button");
        btn_thecao = new MyButton(region, "THẺ CÀO", ResourceManager.shared().font, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Tab indexes 0 to 3 follow the order the buttons are passed to MyTab, and
                // setFocus uses the same order.
                setFocus(0);
            }
        };

        btn_sms9029 = new MyButton(region, "SMS 9029", ResourceManager.shared().font, Color.WHITE) {
            @Override
            public void precessClicked() {
                setFocus(1);
            }
        };

        btn_sms = new MyButton(region, "SMS", ResourceManager.shared().font, Color.WHITE) {
            @Override
            public void precessClicked() {
                setFocus(2);
            }
        };

        btn_iap = new MyButton(region, "IN APP", ResourceManager.shared().font, Color.WHITE) {
            @Override
            public void precessClicked() {
                setFocus(3);
            }
        };

        // MyTab receives card, 9029, SMS, IAP in that order; setWTab gives it the full bkgTab
        // width to lay the tabs across.
        tab = new MyTab(btn_thecao, btn_sms9029, btn_sms, btn_iap);
        tab.setWTab(bkgTab.getWidth());

        // Needs groupNapThe and table9029 to exist already. At this point infoSMS is still empty
        // and chosen9029 is null, so only the logo request has a visible effect.
        setTypeCard(Res.VIETTEL);

        // The buttons overlap the top edge of bkgTab by 5 px, and each button starts 1 px after
        // the one before it.
        btn_thecao.setPosition(bkgTab.getX(), bkgTab.getY() + bkgTab.getHeight() - 5);
        addActor(btn_thecao);
        btn_sms9029.setPosition(btn_thecao.getX() + btn_thecao.getWidth() + 1, btn_thecao.getY());
        addActor(btn_sms9029);
        btn_sms.setPosition(btn_sms9029.getX() + btn_sms9029.getWidth() + 1, btn_thecao.getY());
        addActor(btn_sms);
        btn_iap.setPosition(btn_sms9029.getX() + btn_sms9029.getWidth() + 1, btn_thecao.getY());
        addActor(btn_iap);

        // Shows the card tab and highlights the Viettel type. This matches the
        // setTypeCard(Res.VIETTEL) call above.
        setFocus(0);
        vietel.setFocus(true);

        // Closes the owning dialog rather than just hiding this group.
        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Added last, so it draws above every panel and, in scene2d hit testing, receives touches
        // before the actors under it.
        addActor(btnCancel);
        initLabelPos(labelTitle);
        initCancelPos(btnCancel);
    }


    /**
     * Builds the card tab and the strip of network tiles. The strip is added to this group, not to
     * gr_thecao, so setFocus can show it on both the card and 9029 tabs.
     */
    private void initCard() {
        gr_thecao = new Group();
        addActor(gr_thecao);
        Label lblName = new Label("TỈ GIÁ", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblName.setWidth(bkg_white1.getWidth());
        lblName.setPosition(bkg_white1.getX(), bkg_white1.getY() + bkg_white1.getHeight() - 60);
        lblName.setTouchable(Touchable.disabled);
        lblName.setAlignment(Align.center);
        gr_thecao.addActor(lblName);

        Image line_white2 = new Image(ResourceManager.shared().atlasMain.findRegion("line_white"));
        line_white2.setWidth(bkg_white2.getWidth());
        line_white2.setPosition(bkg_white2.getX(), bkg_white2.getY() + bkg_white2.getHeight() - 120);
        // Divides the type-card strip at the top of the right panel from the card-entry form below
        // it.
        gr_thecao.addActor(line_white2);

        // Each tile gets this group as a reference, so it can act on the panel's state.
        vietel = new GroupTypeCard(GroupTypeCard.TYPE.vietel, this);
        vina = new GroupTypeCard(GroupTypeCard.TYPE.vina, this);
        fpt = new GroupTypeCard(GroupTypeCard.TYPE.fpt, this);
        mega = new GroupTypeCard(GroupTypeCard.TYPE.mega, this);
        ongame = new GroupTypeCard(GroupTypeCard.TYPE.ongame, this);
        mobi = new GroupTypeCard(GroupTypeCard.TYPE.mobi, this);
        sms10 = new GroupTypeCard(GroupTypeCard.TYPE.sms10, this);
        sms15 = new GroupTypeCard(GroupTypeCard.TYPE.sms15, this);
        giftcode = new GroupTypeCard(GroupTypeCard.TYPE.giftcode, this);

        tableTypeCard = new Table();
        // Tiles appear left to right in this order, giftcode first, in a single row.
        tableTypeCard.add(giftcode);
        tableTypeCard.add(vietel);
        tableTypeCard.add(vina);
        tableTypeCard.add(mobi);

        scrollPaneTypeCard = new ScrollPane(tableTypeCard, ResourceManager.shared().skinMain);
        // Only horizontal scrolling is enabled. The strip is 135 px tall, and its y is chosen so
        // its top lines up with the top of the right panel.
        scrollPaneTypeCard.setScrollingDisabled(false, true);
        scrollPaneTypeCard.setSize(bkg_white2.getWidth() - 20, 135);
        scrollPaneTypeCard.setPosition(bkg_white2.getX() + 10, bkg_white2.getY() + bkg_white2.getHeight() - scrollPaneTypeCard.getHeight());
        addActor(scrollPaneTypeCard);
    }

    /**
     * Clears and rebuilds the card rate list, one TyGia per row: the card value at x 0 and the
     * amount received at x 140, both at 0.8 scale. An empty list leaves the table blank.
     */
    public void initTyGia(ArrayList<TyGia> info) {
        tableTyGia.clear();
        for (int i = 0; i < info.size(); i++) {
            tableTyGia.row();
            Group group = new Group();
            Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
            Label lblName = new Label("Thẻ cào " + formatMoneyNoUnit(info.get(i).nap), style);
            lblName.setTouchable(Touchable.disabled);
            lblName.setPosition(0, 0);
            lblName.setAlignment(Align.center);
            lblName.setFontScale(0.8f);
            group.addActor(lblName);

            Label lblGia = new Label(formatMoneyDetail(info.get(i).nhanduoc), style);
            lblGia.setTouchable(Touchable.disabled);
            lblGia.setPosition(140, lblName.getY());
            lblGia.setAlignment(Align.center);
            group.addActor(lblGia);
            lblGia.setFontScale(0.8f);
            // A plain Group has no preferred size, so the table uses this explicit 30 px height.
            // The width matches the rate scroll pane so each row spans it.
            group.setSize(scrollPane.getWidth(), 30);

            tableTyGia.add(group);
        }
    }

    /**
     * Stores the full list for later network switches, then builds the table for the network that
     * typeCard currently holds.
     */
    public void init9029(ArrayList<SMSInfo> infoSMS) {
        this.infoSMS = infoSMS;
        init9029(this.infoSMS, typeCard);
    }

    /**
     * Copies the list, drops small packages for two networks, then lays out buttons two per row.
     * The first, third and fifth entries start rows, so five packages make rows of 2, 2 and 1. A
     * null list leaves the current table untouched.
     */
    public void init9029(ArrayList<SMSInfo> infoSMS, int type) {
        if (infoSMS != null) {
            // The loop removes from this copy while it walks the original. This avoids a
            // ConcurrentModificationException and leaves this.infoSMS whole for later network
            // switches.
            ArrayList<SMSInfo> _infos = new ArrayList<>();
            _infos.addAll(infoSMS);
            //Mobifone (0) và Vinaphone (1) bỏ các gói dưới 10000
            for (SMSInfo smsInfo : infoSMS) {
                // Example: with charges 5000, 10000 and 20000 and type Res.MOBIFONE, the 5000
                // package is removed. With Res.VIETTEL all three stay.
                if (type == Res.MOBIFONE || type == Res.VINAPHONE) {
                    if (smsInfo.moneyCharge < 10000)
                        _infos.remove(smsInfo);
                }
            }

            table9029.clear();
            for (int i = 0; i < _infos.size(); i++) {
                if (i % 2 == 0)
                    table9029.row();
                // A final local so the anonymous button class can capture this package.
                final SMSInfo _info = _infos.get(i);

                Group group = new Group();
                MyButton buttonNap = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_naptien_sms"),
                        "Nạp " + formatMoney(_info.moneyGet), ResourceManager.shared().font, Color.WHITE, 0.7f) {
                    @Override
                    public void precessClicked() {
                        // Telco text and syntax follow typeCard at click time. Res.VIETTEL
                        // switches to syntaxVT; any other type keeps the default text and syntax.
                        // The player id is appended with no space between it and the syntax.
                        String telco = "VIETTEL";
                        String syntax = _info.syntax + gI().mainInfo.idPlayer;
                        if (typeCard == Res.MOBIFONE){
                            telco = "MOBIFONE";
                        }else if (typeCard == Res.VINAPHONE){
                            telco = "VINAPHONE";
                        }else if(typeCard == Res.VIETTEL){
                            syntax = _info.syntaxVT + gI().mainInfo.idPlayer;
                        }
                        final String _syntax = syntax;
                        // The SMS is only sent from the confirm dialog's dismiss callback.
                        // chosen9029 and the syntax label are updated at click time, whether or
                        // not the user confirms.
                        mainGame.mainScreen.dialogConfirm.onShow("Nạp " + formatMoneyDetail(_info.moneyGet) + " bằng SMS của nhà mạng " + telco + "?", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                mainGame.ui.onSendSMS(_syntax, _info.port);
                            }
                        });
                        chosen9029 = _info;
                        lb_cuphap9029.setText("Soạn tin\n" + _syntax + "\nGửi đến\n" + _info.port);
                    }
                };
                // The caption takes the left half of the button; the price label below fills the
                // right half.
                buttonNap.label.setWidth(buttonNap.getWidth() / 2);
                group.setHeight(buttonNap.getHeight() + 10);
                group.setWidth(buttonNap.getWidth() + 20);
                group.addActor(buttonNap);
                Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
                Label lblGia = new Label(formatMoneyDetailNoUnit(_info.moneyCharge) + "đ", style);
                lblGia.setColor(Color.YELLOW);
                lblGia.setTouchable(Touchable.disabled);
                // The price sits on the right half of the button, 20 px above its bottom, and is
                // yellow to stand out from the caption.
                lblGia.setPosition(buttonNap.getX() + buttonNap.getWidth() / 2, buttonNap.getY() + 20);
                lblGia.setFontScale(0.8f);
                lblGia.setAlignment(Align.center);
                lblGia.setWidth(buttonNap.getWidth() / 2);
                group.addActor(lblGia);

                table9029.add(group);
            }
        }
    }


    /**
     * Placed inside gr_thecao, so the card form shows and hides with the card tab.
     */
    private void initGroupNapThe() {
        groupNapThe = new GroupTheCao(this);
        gr_thecao.addActor(groupNapThe);
    }

    /**
     * Removes focus from the vietel, mobi and vina tiles only; the caller highlights the new tile.
     * The logo for the index is requested into groupNapThe.image, and an index with no case
     * requests nothing.
     */
    public void setTypeCard(int index) {
        vietel.setFocus(false);
        mobi.setFocus(false);
        vina.setFocus(false);
        typeCard = index;
        switch (index) {
            case Res.VIETTEL:
                new HttpImageNew().requestImage(Res.link_vietel, groupNapThe.image, false);
                break;
            case Res.VINAPHONE:
                new HttpImageNew().requestImage(Res.link_vina, groupNapThe.image, false);
                break;
            case Res.MOBIFONE:
                new HttpImageNew().requestImage(Res.link_mobi, groupNapThe.image, false);
                break;
            case Res.FPT:
                new HttpImageNew().requestImage(Res.link_fpt, groupNapThe.image, false);
                break;
            case Res.MEGACARD:
                new HttpImageNew().requestImage(Res.link_mega, groupNapThe.image, false);
                break;
            case Res.ONGAME:
                new HttpImageNew().requestImage(Res.link_ongame, groupNapThe.image, false);
                break;
            case Res.VTC:
                new HttpImageNew().requestImage(Res.link_vtc, groupNapThe.image, false);
                break;
            default:
                break;
        }

        // Only the three SMS-capable networks rebuild the 9029 list. For any other index the table
        // keeps the packages filtered for the previous network.
        switch (index) {
            case Res.MOBIFONE:
                init9029(infoSMS, Res.MOBIFONE);
                break;
            case Res.VINAPHONE:
                init9029(infoSMS, Res.VINAPHONE);
                break;
            case Res.VIETTEL:
                init9029(infoSMS, Res.VIETTEL);
                break;
        }

        // Rebuilds the shown syntax for the already chosen package under the new network: syntaxVT
        // for Res.VIETTEL, syntax for every other type, each followed by the player id.
        if (chosen9029 != null) {
            String syntax = chosen9029.syntax + gI().mainInfo.idPlayer;
            if (typeCard == Res.VIETTEL) {
                syntax = chosen9029.syntaxVT + gI().mainInfo.idPlayer;
            }
            lb_cuphap9029.setText("Soạn tin\n" + syntax + "\nGửi đến\n" + chosen9029.port);
        }
    }


    /**
     * Indexes 0 to 3 show one tab group each. Any other index only moves the tab highlight and
     * leaves visibility as it was. The type-card strip shows on tabs 0 and 1 because both depend
     * on the chosen network.
     */
    public void setFocus(int index) {
        tab.setFocus(index);
        if (index == 0) {
            gr_thecao.setVisible(true);
            gr_sms9029.setVisible(false);
            gr_iap.setVisible(false);
            gr_sms.setVisible(false);
            scrollPaneTypeCard.setVisible(true);
        }
        else if (index == 1) {
            gr_thecao.setVisible(false);
            gr_sms9029.setVisible(true);
            gr_iap.setVisible(false);
            gr_sms.setVisible(false);
            scrollPaneTypeCard.setVisible(true);
        }
        else if (index == 2) {
            gr_thecao.setVisible(false);
            gr_sms9029.setVisible(false);
            gr_iap.setVisible(false);
            gr_sms.setVisible(true);
            scrollPaneTypeCard.setVisible(false);
        }
        else if (index == 3) {
            gr_thecao.setVisible(false);
            gr_sms9029.setVisible(false);
            gr_iap.setVisible(true);
            gr_sms.setVisible(false);
            scrollPaneTypeCard.setVisible(false);
        }
    }

    /**
     * Removes the previous product groups from gr_iap, rebuilds the rate table, then adds one
     * image button per product. The product list's order decides both the row order and the grid
     * position.
     */
    public void initIAP(final ArrayList<Product> info) {
        if (productIAP != null) {
            for (int i = 0; i < productIAP.length; i++) {
                if (productIAP[i] != null)
                    gr_iap.removeActor(productIAP[i]);
            }
        }


        // Sized to the new list, so every slot is filled by the loop below before anything reads
        // it.
        productIAP = new Group[info.size()];
        String image[] = {"product1", "product2", "product3", "product4"};
        tableTyGiaIAP.clear();
        for (int i = 0; i < info.size(); i++) {
            tableTyGiaIAP.row();
            Group group = new Group();
            Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
            Label lblName = new Label( info.get(i).moneyCharge + "$", style);
            lblName.setTouchable(Touchable.disabled);
            lblName.setPosition(30, 0);
            lblName.setAlignment(Align.center);
            lblName.setFontScale(0.8f);
            group.addActor(lblName);

            Label lblGia = new Label( "=      " + formatMoneyDetail(info.get(i).moneyGet), style);
            lblGia.setTouchable(Touchable.disabled);
            lblGia.setPosition(100, lblName.getY());
            lblGia.setAlignment(Align.center);
            group.addActor(lblGia);
            lblGia.setFontScale(0.8f);
            group.setSize(scrollPane.getWidth(), 30);

            tableTyGiaIAP.add(group);
        }




        for (int i = 0; i < info.size(); i++) {
            productIAP[i] = new Group();

            final int k = i;
            // k is a final copy of i for the click handler, which starts payment with that
            // product's key.
            MyButton button = new MyButton(ResourceManager.shared().atlasMain.findRegion(image[i])) {
                @Override
                public void precessClicked() {
                    mainGame.ui.onPayment(info.get(k).key);
                }
            };
            productIAP[i].addActor(button);
            Label lblMoney = new Label(formatMoneyDetailNoUnit(info.get(i).moneyGet), new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
            lblMoney.setWidth(button.getWidth());
            lblMoney.setAlignment(Align.center);
            lblMoney.setPosition(button.getX(), button.getY() + 10);
            lblMoney.setTouchable(Touchable.disabled);
            productIAP[i].addActor(lblMoney);

            productIAP[i].setSize(button.getWidth() + 30, button.getHeight() + 20);
            // Products form a two-column grid that grows downward from the middle of the right
            // panel. For i = 3, the column is 3 % 2 = 1 and the row is 3 / 2 = 1, so x is white2.x
            // + 80 + width and y is the panel's middle minus one height.
            productIAP[i].setPosition(bkg_white2.getX() + 80 + productIAP[i].getWidth() * (i % 2), bkg_white2.getY() + bkg_white2.getHeight() / 2 - productIAP[i].getHeight() * (i / 2));
            gr_iap.addActor(productIAP[i]);
        }
    }

    @Override
    public void show() {
        super.show();
        // In review, or when the exchange feature is off, all tab buttons are hidden and the
        // in-app tab is forced. Otherwise the card tab button always shows, and the others follow
        // the charging config flags.
        if (gI().storeConfig.inReview() || gI().storeConfig.offDoiTHuong()){
            btn_thecao.setVisible(false);
            btn_sms9029.setVisible(false);
            btn_iap.setVisible(false);
            btn_sms.setVisible(false);
            setFocus(3);
        }
        else{
            btn_thecao.setVisible(true);
            btn_sms9029.setVisible(false);
            btn_iap.setVisible(false);
            btn_sms.setVisible(false);
            if (InfoGame.chargingConfig.isSMS)
                btn_sms.setVisible(true);
            if (InfoGame.chargingConfig.isSMS9029)
                btn_sms9029.setVisible(true);
            if (InfoGame.chargingConfig.isIAP)
                btn_iap.setVisible(true);
            // Re-lays the visible tab buttons starting at the card button's position. This branch
            // does not call setFocus, so whichever tab group was shown last stays visible.
            tab.init(btn_thecao.getX(), btn_thecao.getY());
        }


    }

    /**
     * Lists one package per row. Unlike the 9029 tab, a click sends the SMS straight away with no
     * confirmation, and puts a space between the syntax and the player id. A null list leaves the
     * table unchanged.
     */
    public void initSMS(ArrayList<SMSInfo> infoSMS) {
        if (infoSMS != null) {
            tableSMS.clear();
            for (int i = 0; i < infoSMS.size(); i++) {
                tableSMS.row();
                final SMSInfo _info = infoSMS.get(i);

                Group group = new Group();
                MyButton buttonNap = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_naptien_sms"),
                        "Nạp " + formatMoney(_info.moneyGet), ResourceManager.shared().font, Color.WHITE, 0.7f) {
                    @Override
                    public void precessClicked() {
                        // The label and the sent message are built the same way, so the shown
                        // syntax always matches what is sent.
                        lb_cuphap.setText("Soạn tin\n" + _info.syntax + " " + gI().mainInfo.idPlayer + "\nGửi đến\n" + _info.port);
                        mainGame.ui.onSendSMS(_info.syntax + " " + gI().mainInfo.idPlayer, _info.port);
                    }
                };
                buttonNap.label.setWidth(buttonNap.getWidth() / 2);
                group.setHeight(buttonNap.getHeight() + 10);
                group.setWidth(buttonNap.getWidth() + 20);
                group.addActor(buttonNap);
                Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
                Label lblGia = new Label(formatMoneyDetailNoUnit(_info.moneyCharge) + "đ", style);
                lblGia.setColor(Color.YELLOW);
                lblGia.setTouchable(Touchable.disabled);
                lblGia.setPosition(buttonNap.getX() + buttonNap.getWidth() / 2, buttonNap.getY() + 20);
                lblGia.setFontScale(0.8f);
                lblGia.setAlignment(Align.center);
                lblGia.setWidth(buttonNap.getWidth() / 2);
                group.addActor(lblGia);

                tableSMS.add(group);
            }
        }
    }


}
