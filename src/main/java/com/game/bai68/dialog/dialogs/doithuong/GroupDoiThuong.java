/*
 * Builds and drives a reward-exchange panel with four tabbed views: card gifts, item gifts,
 * history and money transfer. initGroup lays out every actor once, and the tab callbacks and
 * setFocus switch which groups and scroll panes are visible. show resets the panel to the first
 * tab and fills the gift rows from BaseInfo lists the first time they are empty. setSelectedGift
 * feeds the shared detail area, which the redeem button reads. setInfoTrans, setInfoAG and
 * resetInfoAG receive data from outside, and act polls every frame to refresh the ID and balance
 * and to look up the receiver ID.
 */
package com.game.bai68.dialog.dialogs.doithuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.ChildScrListener;
import com.game.bai68.MainGame;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.GiftInfo;
import com.game.bai68.components.RewardItem;
import com.game.bai68.components.TransactionItem;
import com.game.bai68.dialog.BaseDialog;
import com.game.bai68.dialog.BaseGroup;
import com.game.bai68.group.MyTab;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.utils.HttpImageNew;
import com.game.bai68.utils.MyButton;
import com.game.bai68.utils.MyTextField;

import java.util.ArrayList;

public class GroupDoiThuong extends BaseGroup {
    /**
     * bkgTab is the inner frame that most other actors and scroll panes take their position and
     * size from.
     */
    Image bkgTab, bkgDetail, bkgTypeGift;
    /**
     * Cached item rows; an empty list is how show decides the rows have not been built yet, and
     * setSelectedGift walks these lists to move the highlight.
     */
    private ArrayList<TheCaoItem> listTheCao;
    private ArrayList<PhanQuaItem> listPhanQua;

    private MyButton btn_thecao, btn_lichsu;
    private MyButton btn_chuyentien, btn_phanqua,btn_doi,buttonThongTin;
    private Table table_thecao, table_phanqua;

    private ScrollPane scrollTheCao;
    private ScrollPane scrollPhanQua;
    /**
     * Holds the history pane while one is attached and null otherwise; it is added directly to
     * this group, not to bkg_lichsu, so each tab switch must remove it separately.
     */
    private ScrollPane scrollLichSu;
    private Label lb_name, lb_des ,lb_sodu;
    private Label labelID, lbMoney,labelDescription,lbSDT,lbTen;
    private Image imageLager;
    /**
     * Written only by setSelectedGift and read by the redeem button and its confirm callback.
     */
    private GiftInfo selectedGift;
    private MyTextField tfIDNhan,tfXuChuyen;
    public Group groupChuyenTien,groupDoi,groupThongTin;

    private MyTab tab;
    private Group bkg_lichsu;
    public GroupDoiThuong(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("big_popup"), 20, 20, 100, 20));
        // Full width, with height capped at 540: a 600-high screen gives 540, while a 480-high
        // screen gives 480.
        bkg.setSize(MainGame._WIDGTH,MainGame._HEIGHT<540?MainGame._HEIGHT:540f);
        addActor(bkg);
        setSize(bkg.getWidth(),bkg.getHeight());

        bkgTab = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkgtab"), 10, 10, 10, 10));
        // Insets of 30 on each side; the extra 135 in height leaves room for the tab row and the
        // title strip above.
        bkgTab.setSize(bkg.getWidth() - 60,bkg.getHeight() - 135);
        bkgTab.setPosition(30,20);
        addActor(bkgTab);

        Image img_title=new Image(ResourceManager.shared().atlasMain.findRegion("top_popup"));
        img_title.setPosition(getWidth()/2-img_title.getWidth()/2,getHeight()-img_title.getHeight());
        img_title.setTouchable(Touchable.disabled);
        addActor(img_title);

        Label labelTitle = new Label("ĐỔI THƯỞNG", new Label.LabelStyle(ResourceManager.shared().font_title, Color.WHITE));
        labelTitle.setWidth(getWidth()-30);
        labelTitle.setAlignment(Align.center);
        addActor(labelTitle);

        groupDoi = new Group();
        addActor(groupDoi);
        bkgDetail = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        bkgDetail.setSize(bkgTab.getWidth() - 20, 220);
        bkgDetail.setPosition(bkgTab.getX() + 10, 30);
        groupDoi.addActor(bkgDetail);

        bkgTypeGift = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
        bkgTypeGift.setSize(bkgTab.getWidth() - 20, 140);
        bkgTypeGift.setPosition(bkgDetail.getX(), bkgDetail.getY() + bkgDetail.getHeight() + 5);
        groupDoi.addActor(bkgTypeGift);
        // A centre origin makes any scale or rotation applied to the panel pivot around its
        // middle.
        setOrigin(getWidth()/2,getHeight()/2);

        bkg_lichsu = new Group();
        // The column header strip for the history view starts hidden and is only shown by the
        // history tab.
        bkg_lichsu.setVisible(false);
        addActor(bkg_lichsu);
        Image bkg1 = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_top"));
        bkg1.setPosition(bkgTab.getX()+10, bkgTab.getY()+bkgTab.getHeight()-bkg1.getHeight()-5);
        bkg_lichsu.addActor(bkg1);

        // Header labels sit 15 above the strip's bottom edge at fixed absolute x positions; each
        // divider image is offset from its label rather than from the strip.
        float y=bkg1.getY()+15;
        Label.LabelStyle style =new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        Label label=new Label("Vật phẩm".toUpperCase(),style);
        label.setPosition(100,y);
        label.setFontScale(0.9f);
        bkg_lichsu.addActor(label);

        Image image=new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
        image.setPosition(label.getX()+200,label.getY()-9);
        bkg_lichsu.addActor(image);

        Label label1=new Label("Trạng thái".toUpperCase(),style);
        label1.setPosition(350,y);
        label1.setFontScale(0.9f);
        bkg_lichsu.addActor(label1);

        Image image1=new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
        image1.setPosition(label1.getX()+150,label1.getY()-9);
        bkg_lichsu.addActor(image1);

        Label label2=new Label("Thời gian".toUpperCase(),style);
        label2.setPosition(550,y);
        label2.setFontScale(0.9f);
        bkg_lichsu.addActor(label2);

        Image image2=new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
        image2.setPosition(label2.getX()+150,label2.getY()-9);
        bkg_lichsu.addActor(image2);

        Label label3=new Label("Xử lý".toUpperCase(),style);
        label3.setPosition(770,y);
        label3.setFontScale(0.9f);
        bkg_lichsu.addActor(label3);

        groupChuyenTien = new Group();
        groupThongTin = new Group();
        addActor(groupChuyenTien);
        // groupThongTin is nested inside the transfer group, so hiding the transfer view also
        // hides the agent details whatever their own visibility.
        groupChuyenTien.addActor(groupThongTin);

        Label.LabelStyle styleYellow = new Label.LabelStyle(ResourceManager.shared().fontBold, new Color(1,1,159/255f,1));
        Label.LabelStyle styleNormal =new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        Label.LabelStyle styleBold =new Label.LabelStyle(ResourceManager.shared().fontBold, Color.WHITE);

        Label _lbID=new Label("ID :",styleYellow);
        _lbID.setPosition(bkgTab.getX()+50,bkgTab.getY()+bkgTab.getHeight()-60);
        groupChuyenTien.addActor(_lbID);

        labelID =new Label("id",styleNormal);
        labelID.setPosition(_lbID.getX()+100,_lbID.getY());
        groupChuyenTien.addActor(labelID);

        Label _lbMoney = new Label("Số dư :",styleYellow);
        _lbMoney.setPosition(_lbID.getX(),_lbID.getY()-35);
        groupChuyenTien.addActor(_lbMoney);

        lbMoney = new Label("10000",styleNormal);
        lbMoney.setPosition(labelID.getX(),_lbMoney.getY());
        groupChuyenTien.addActor(lbMoney);

        Label _lbXuChuyen = new Label("Xu chuyển",styleBold);
        _lbXuChuyen.setPosition(bkgTab.getX()+100,bkgTab.getY()+bkgTab.getHeight()-160);
        groupChuyenTien.addActor(_lbXuChuyen);

        tfXuChuyen = new MyTextField("",ResourceManager.shared().tfStyle);
        tfXuChuyen.setPosition(_lbXuChuyen.getX()+150,_lbXuChuyen.getY()-10);
        tfXuChuyen.setSize(300,50);
        groupChuyenTien.addActor(tfXuChuyen);

        Label _lbIDNhan = new Label("ID nhận",styleBold);
        _lbIDNhan.setPosition(_lbXuChuyen.getX(),_lbXuChuyen.getY()-60);
        groupChuyenTien.addActor(_lbIDNhan);

        tfIDNhan = new MyTextField("",ResourceManager.shared().tfStyle);
        tfIDNhan.setPosition(tfXuChuyen.getX(),_lbIDNhan.getY()-10);
        tfIDNhan.setSize(300,50);
        groupChuyenTien.addActor(tfIDNhan);
        // Clicking the receiver field swaps the agent details back for the check button, so
        // details for a previous ID are not left showing while the user edits.
        tfIDNhan.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                groupThongTin.setVisible(false);
                buttonThongTin.setVisible(true);
            }
        });

        Label _lbThongTin = new Label("Thông tin người nhận",styleBold);
        _lbThongTin.setPosition(_lbXuChuyen.getX(),_lbIDNhan.getY()-60);
        groupThongTin.addActor(_lbThongTin);

        Label _lbSDT = new Label("SĐT :",styleYellow);
        _lbSDT.setPosition(_lbXuChuyen.getX(),_lbThongTin.getY()-40);
        groupThongTin.addActor(_lbSDT);

        lbSDT = new Label("0900000000",styleNormal);
        lbSDT.setPosition(_lbSDT.getX()+80,_lbSDT.getY());
        groupThongTin.addActor(lbSDT);

        Label _lbName = new Label("Tên :",styleYellow);
        _lbName.setPosition(_lbXuChuyen.getX(),_lbSDT.getY()-40);
        groupThongTin.addActor(_lbName);

        lbTen = new Label("Nguyễn Văn A",styleNormal);
        lbTen.setPosition(lbSDT.getX(),_lbName.getY());
        groupThongTin.addActor(lbTen);

        buttonThongTin = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "KIỂM TRA ĐẠI LÝ", ResourceManager.shared().fontbutton, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                try {
                    // An empty or non-numeric ID makes parseLong throw, which skips the waiting
                    // dialog and shows the toast instead.
                    SendData.checkDaiLy(Long.parseLong(tfIDNhan.getText()));
                    mainGame.mainScreen.dialogWaitting.onShow();
                } catch (Exception e) {
                    mainGame.mainScreen.toast.showToast("ID đại lý không phù hợp");
                }
            }
        };
        // The check button sits on the same row as the phone label, so it occupies the space the
        // agent details fill once they are shown.
        buttonThongTin.setPosition(_lbXuChuyen.getX()-2,_lbSDT.getY());
        groupChuyenTien.addActor(buttonThongTin);
        groupThongTin.setVisible(false);

        MyButton btn_chuyen = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
                "CHUYỂN TIỀN", ResourceManager.shared().fontbutton, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                try {
                    // Both fields must parse; the amount uses Integer.parseInt, so text beyond the
                    // int range fails the same way as non-numeric text and only the toast appears.
                    SendData.chuyenTienToAG(Long.parseLong(tfIDNhan.getText()), Integer.parseInt(tfXuChuyen.getText()));
                    mainGame.mainScreen.dialogWaitting.onShow();
                } catch (Exception e) {
                    mainGame.mainScreen.toast.showToast("Thông tin không phù hợp");
                }
            }
        };
        // Right-aligns the transfer button with the amount field's right edge (the extra 2 nudges
        // it outward) and puts it on the check button's row.
        btn_chuyen.setPosition(tfXuChuyen.getX()+tfXuChuyen.getWidth()-btn_chuyen.getWidth()+2,buttonThongTin.getY());
        groupChuyenTien.addActor(btn_chuyen);

        Image bkg_white = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_white"), 10,10,10,10));
        // The rate box takes a third of the frame width and is pinned to its right edge with a 20
        // margin.
        bkg_white.setSize(bkgTab.getWidth()/3,bkgTab.getHeight()-60);
        bkg_white.setPosition(bkgTab.getX()+bkgTab.getWidth()-bkg_white.getWidth()-20,bkgTab.getY()+30);
        groupChuyenTien.addActor(bkg_white);

        Image line_white=new Image(ResourceManager.shared().atlasMain.findRegion("line_white"));
        line_white.setWidth(bkg_white.getWidth());
        line_white.setPosition(bkg_white.getX(),bkg_white.getY()+bkg_white.getHeight()-60);
        groupChuyenTien.addActor(line_white);

        Label lblRate = new Label("TỈ LỆ QUY ĐỔI", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblRate.setWidth(bkg_white.getWidth());
        lblRate.setPosition(bkg_white.getX(),bkg_white.getY()+bkg_white.getHeight()-45);
        lblRate.setTouchable(Touchable.disabled);
        lblRate.setAlignment(Align.center);
        groupChuyenTien.addActor(lblRate);

        labelDescription=new Label("",styleNormal);
        labelDescription.setAlignment(Align.topLeft);
        labelDescription.setSize(bkg_white.getWidth() - 20,bkg_white.getHeight() - 80);
        labelDescription.setPosition(bkg_white.getX() + 10,bkg_white.getY() + 10);
        labelDescription.setWrap(true);
        labelDescription.setFontScale(0.9f);
        groupChuyenTien.addActor(labelDescription);

        // One button region is shared by all four tab buttons.
        TextureRegion region = ResourceManager.shared().atlasMain.findRegion("button");

        btn_thecao = new MyButton(region, "THẺ CÀO", ResourceManager.shared().fontBold, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Each tab callback sets the tab focus first, which also selects the first gift
                // for the gift tabs, then sets the visibility of every view so only one is shown,
                // and drops any history pane.
                setFocus(0);
                scrollTheCao.setVisible(true);
                scrollPhanQua.setVisible(false);
                bkg_lichsu.setVisible(false);
                groupChuyenTien.setVisible(false);
                if (scrollLichSu != null){
                    scrollLichSu.remove();
                    scrollLichSu = null;
                }
            }
        };

        btn_phanqua = new MyButton(region, "PHẦN QUÀ", ResourceManager.shared().fontBold, Color.WHITE) {
            @Override
            public void precessClicked() {
                setFocus(1);
                scrollTheCao.setVisible(false);
                scrollPhanQua.setVisible(true);
                bkg_lichsu.setVisible(false);
                groupChuyenTien.setVisible(false);
                if (scrollLichSu != null){
                    scrollLichSu.remove();
                    scrollLichSu = null;
                }
            }
        };

        btn_lichsu = new MyButton(region, "LỊCH SỬ", ResourceManager.shared().fontBold, Color.WHITE) {
            @Override
            public void precessClicked() {
                if (scrollLichSu != null){
                    scrollLichSu.remove();
                    scrollLichSu = null;
                }
                // The old pane is removed first; a new one only appears when setInfoTrans is
                // called with the requested list, so the header strip is shown over an empty area
                // until then.
                mainGame.mainScreen.dialogWaitting.onShow();
                SendData.onGetListTrans();

                setFocus(2);
                scrollTheCao.setVisible(false);
                scrollPhanQua.setVisible(false);
                bkg_lichsu.setVisible(true);
                groupChuyenTien.setVisible(false);
            }
        };

        btn_chuyentien = new MyButton(region, "CHUYỂN TIỀN", ResourceManager.shared().fontBold, Color.WHITE) {
            @Override
            public void precessClicked() {
                if (scrollLichSu != null){
                    scrollLichSu.remove();
                    scrollLichSu = null;
                }
                setFocus(3);
                // Clearing the receiver field also changes the text act compares against; if it
                // held an ID before, act records the empty text and the failed parse is ignored.
                labelDescription.setText("");
                tfIDNhan.setText("");
                tfXuChuyen.setText("");
                buttonThongTin.setVisible(true);
                groupThongTin.setVisible(false);
                scrollTheCao.setVisible(false);
                scrollPhanQua.setVisible(false);
                bkg_lichsu.setVisible(false);
                groupChuyenTien.setVisible(true);
            }
        };
        // The order of the buttons here defines the indices 0 to 3 that setFocus and the tab
        // callbacks pass to the tab.
        tab = new MyTab(btn_thecao, btn_phanqua, btn_lichsu, btn_chuyentien);
        tab.setWTab(bkgTab.getWidth());
        // The tab row is placed on the frame's top edge and overlaps it by 5; each button follows
        // the previous one with a 1-pixel gap.
        btn_thecao.setPosition(bkgTab.getX(), bkgTab.getY() + bkgTab.getHeight() - 5);
        btn_phanqua.setPosition(btn_thecao.getX() + btn_thecao.getWidth() + 1, btn_thecao.getY());
        btn_lichsu.setPosition(btn_phanqua.getX() + btn_phanqua.getWidth() + 1, btn_thecao.getY());
        btn_chuyentien.setPosition(btn_lichsu.getX() + btn_lichsu.getWidth() + 1, btn_thecao.getY());

        addActor(btn_thecao);
        addActor(btn_phanqua);
        addActor(btn_lichsu);
        addActor(btn_chuyentien);

        MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);
        // setFocus(0) runs before the scroll panes exist; setSelectedGift throws because lb_name is
        // still null, and the try in setFocus swallows that.
        setFocus(0);
        listTheCao = new ArrayList<>();
        listPhanQua = new ArrayList<>();
        initTheCao();
        initPhanQua();
        // Only the item-gift pane stays visible after construction; show switches to the card
        // pane.
        scrollTheCao.setVisible(false);

        imageLager = new Image(ResourceManager.shared().atlasMain.findRegion("typecardfocus"));
        imageLager.setSize(200, 150);
        imageLager.setPosition(70, 65);
        groupDoi.addActor(imageLager);

        lb_name = new Label("Tên Vật Phẩm", new Label.LabelStyle(ResourceManager.shared().fontBold, Color.WHITE));
        lb_name.setPosition(350, 180);
        lb_name.setWidth(550);
        lb_name.setWrap(true);
        groupDoi.addActor(lb_name);

        lb_des = new Label("Giá $2000", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_des.setPosition(350, 120);
        lb_sodu = new Label("Số dư tối thiểu: 10000", new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN));
        lb_sodu.setPosition(350, 80);
        groupDoi.addActor(lb_des);
        groupDoi.addActor(lb_sodu);

        // đổi thưởng
        btn_doi = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "ĐỔI THƯỞNG", ResourceManager.shared().fontbutton, Color.WHITE) {
            @Override
            public void precessClicked() {

                // The balance must exceed price plus reqMoney. With reqMoney 10000 and price 2000,
                // a balance of 12000 gives 2000 <= 2000 and is refused, while 12001 goes on to the
                // confirm dialog.
                if (BaseInfo.gI().mainInfo.money - selectedGift.reqMoney <= selectedGift.price) {
                    int money = selectedGift.price + selectedGift.reqMoney;
                    mainGame.mainScreen.dialogConfirm.onShow("Số dư bạn không đủ để đổi phần quà này (cần phải có ít nhất " + BaseInfo.formatMoney(money) + ") vui lòng chọn quà khác hoặc chơi tiếp.");
                } else {
                    // The request is sent only from the confirm callback, and it uses whatever
                    // gift selectedGift holds when the dialog is dismissed, not when the button was
                    // pressed.
                    mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn đổi " + BaseInfo.formatMoney(selectedGift.price) + " lấy " + selectedGift.name, new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            //request
                            SendData.onSendGift(selectedGift.id);
                            mainGame.mainScreen.dialogWaitting.onShow();
                        }
                    });
                }
            }
        };

        // bkg is never moved, so its y is 0 and the redeem button sits 70 above the panel's
        // bottom, right-aligned 20 inside the frame.
        btn_doi.setPosition(bkgTab.getX() + bkgTab.getWidth() - 20 - btn_doi.getWidth(), bkg.getY() + 70);
        groupDoi.addActor(btn_doi);
        // Placement of the title and close button is left to BaseGroup helpers, which run last,
        // once the panel size is final.
        initLabelPos(labelTitle);
        initCancelPos(btnCancel);
    }

    /**
     * Builds the card-gift pane; it must run after bkgTypeGift exists because it copies that
     * image's bounds with a 10 horizontal and 5 vertical inset.
     */
    private void initTheCao() {
        table_thecao = new Table();
        scrollTheCao = new ScrollPane(table_thecao, ResourceManager.shared().skinMain);
        // Scrolling is horizontal only, so the single table row of items can extend sideways.
        scrollTheCao.setScrollingDisabled(false, true);
        scrollTheCao.setSize(bkgTypeGift.getWidth() - 20, bkgTypeGift.getHeight() - 10);
        scrollTheCao.setPosition(bkgTypeGift.getX() + 10, bkgTypeGift.getY() + 5);
        addActor(scrollTheCao);
    }

    /**
     * Builds the item-gift pane with the same bounds and scrolling as the card pane; the two
     * overlap and only visibility decides which is seen.
     */
    private void initPhanQua() {
        table_phanqua = new Table();
        scrollPhanQua = new ScrollPane(table_phanqua, ResourceManager.shared().skinMain);
        scrollPhanQua.setScrollingDisabled(false, true);
        scrollPhanQua.setSize(bkgTypeGift.getWidth() - 20, bkgTypeGift.getHeight() - 10);
        scrollPhanQua.setPosition(bkgTypeGift.getX() + 10, bkgTypeGift.getY() + 5);
        addActor(scrollPhanQua);
    }

    @Override
    public void show() {
        super.show();
        try {
            // The transfer tab button is hidden on every show, so its view can only be reached
            // through code that shows the button again.
            btn_chuyentien.setVisible(false);
            tab.init();
            setFocus(0);
            scrollTheCao.setVisible(true);
            scrollPhanQua.setVisible(false);
            bkg_lichsu.setVisible(false);
            groupChuyenTien.setVisible(false);
            if (scrollLichSu != null){
                scrollLichSu.remove();
                scrollLichSu = null;
            }
            // Cards are built only on the first show; later shows reuse the same items, so later
            // changes to giftTheCao are not reflected here.
            // With no card gifts the card list stays empty and the gift items are still built.
            if (listTheCao.isEmpty() && !BaseInfo.gI().giftTheCao.isEmpty()) {
                // The first card gift is selected before the rows exist, so the highlight loop in
                // setSelectedGift finds nothing, and focus is set on the first row explicitly once
                // they are built.
                setSelectedGift(BaseInfo.gI().giftTheCao.get(0),true);
                for (int i = 0; i < BaseInfo.gI().giftTheCao.size(); i++) {
                    TheCaoItem item = new TheCaoItem(this, BaseInfo.gI().giftTheCao.get(i));
                    table_thecao.add(item);
                    listTheCao.add(item);
                }
                listTheCao.get(0).setFocus(true);

            }
            // Item rows are built whenever the cached list is empty, so an empty giftPhanQua
            // leaves it empty and the loop runs again on the next show.
            if (listPhanQua.isEmpty()) {
                for (int i = 0; i < BaseInfo.gI().giftPhanQua.size(); i++) {
                    PhanQuaItem item = new PhanQuaItem(this, BaseInfo.gI().giftPhanQua.get(i));
                    table_phanqua.add(item);
                    listPhanQua.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the detail labels and image for the given gift and moves the highlight to every row
     * in the matching list whose gift id equals it, clearing all others; a gift absent from the
     * list leaves no row focused.
     */
    public void setSelectedGift(GiftInfo gift,boolean isTheCao) {
        this.selectedGift = gift;
        lb_name.setText(gift.name.toUpperCase());
        lb_des.setText("Giá: " + (BaseInfo.formatMoneyDetail(gift.price)));
        lb_sodu.setText("Số dư tối thiểu: " + (BaseInfo.formatMoneyDetail(gift.reqMoney)));
        float h = imageLager.getHeight();
        // Since h is taken from the same image, w works out to its current width: 200 by 150 gives
        // 200 * 150 / 150 = 200.
        float w = (imageLager.getWidth() * h / imageLager.getHeight());
        if (isTheCao) {
            // Card gifts first get the operator image chosen by getLinkGift, loaded into the
            // shared detail image.
            new HttpImageNew().requestImage(getLinkGift(gift),imageLager,false);
            for (int i = 0; i < listTheCao.size(); i++) {
                if (listTheCao.get(i).info.id == gift.id) {
                    listTheCao.get(i).setFocus(true);
                } else {
                    listTheCao.get(i).setFocus(false);
                }
            }
        } else {
            for (int i = 0; i < listPhanQua.size(); i++) {
                if (listPhanQua.get(i).info.id == gift.id) {
                    listPhanQua.get(i).setFocus(true);
                } else {
                    listPhanQua.get(i).setFocus(false);
                }
            }
        }
        imageLager.setSize(w, h);
        // A links value longer than 5 characters starts a second request into the same image, for
        // card and item gifts alike.
        if (gift.links.length() > 5) {
            new HttpImageNew().requestImage(gift.links,imageLager,false);
        }
    }

    /**
     * Uses the same balance rule as the redeem button but for the gift passed in, which the
     * confirm callback captures, so a later change to selectedGift does not affect the request.
     */
    public void Doi(GiftInfo gift) {
        if (BaseInfo.gI().mainInfo.money - gift.reqMoney <= gift.price) {
            int money = gift.price + gift.reqMoney;
            mainGame.mainScreen.dialogConfirm.onShow("Bạn cần phải có ít nhất " + BaseInfo.formatMoney(money) + " để đổi lấy phần quà này");
        } else {
            mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn đổi " + BaseInfo.formatMoney(gift.price) + " lấy " + gift.name, new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    //request
                    SendData.onSendGift(gift.id);
                }
            });
        }
    }

    /**
     * Matches the trimmed telco code exactly and case-sensitively against a fixed set of codes;
     * any other code returns an empty string, and a null telco throws on trim.
     */
    public static String getLinkGift(GiftInfo gift)
    {
        String url="";
        if(gift.telco.trim().equals("VMS"))
        {
            url="http://cdn.gift-images.example/file/image/mobifone.png";
        }
        else if(gift.telco.trim().equals("VNP"))
        {
            url="http://cdn.gift-images.example/file/image/vinaphone.png";

        }
        else if(gift.telco.trim().equals("VTT"))
        {
            url="http://cdn.gift-images.example/file/image/viettel.png";
        }
        else if(gift.telco.trim().equals("VTC"))
        {
            url="http://cdn.gift-images.example/file/image/vtc.png";
        }
        else if(gift.telco.trim().equals("FPT"))
        {
            url="http://cdn.gift-images.example/file/image/fpt.png";
        }
        else if(gift.telco.trim().equals("MGC"))
        {
            url="http://cdn.gift-images.example/file/image/megacard.png";
        }
        else if(gift.telco.trim().equals("ONC"))
        {
            url="http://cdn.gift-images.example/file/image/ongame.png";
        }
        return url;

    }


    /**
     * Rebuilds the history pane from scratch for each call: any previous pane is detached, one
     * table row is built per transaction, and the new pane is attached in its place.
     */
    public void setInfoTrans(ArrayList<TransactionItem> listTrans) {
        if (scrollLichSu != null){
            scrollLichSu.remove();
        }
        Table table=new Table();
        table.align(Align.top);
        for (int i = 0; i < listTrans.size(); i++) {
            final TransactionItem item=listTrans.get(i);
            // Entries with status -1 get no row.
            if(item.status ==-1)
                continue;
            table.row();
            Group group0 = new Group();
            Image bkgRow;
            // The stripe colour follows the index in listTrans, so skipped entries still shift the
            // alternation.
            if (i%2==0){
                bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_bg2"));
            }else {
                bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("doithuong_ds_bg1"));
            }
            group0.setSize(bkgRow.getWidth(),bkgRow.getHeight());
            group0.addActor(bkgRow);

            Label.LabelStyle style=new Label.LabelStyle(ResourceManager.shared().font,Color.WHITE);

            Label label_name=new Label(item.giftname,style);
            label_name.setWidth(280);
            label_name.setWrap(true);
            // The name is vertically centred using the label's height before wrapping is laid out,
            // so a name that wraps onto more lines extends past that centre.
            label_name.setPosition(30,group0.getHeight()/2-label_name.getHeight()/2);
            label_name.setTouchable(Touchable.disabled);
            label_name.setFontScale(0.8f);
            group0.addActor(label_name);

            String stt="";
            Label.LabelStyle style2=new Label.LabelStyle(ResourceManager.shared().font,Color.GREEN);
            // Status 1, 3 and 5 map to their own text and colour; any other status shows empty
            // text in the default green style.
            if(item.status == 1){
                stt="chờ duyệt";
            }else
            if(item.status == 3){
                style2=new Label.LabelStyle(ResourceManager.shared().font,new Color(0,255,255,1));
                stt="đang duyệt";
            }else
            if(item.status == 5){
                style2=new Label.LabelStyle(ResourceManager.shared().font,Color.ORANGE);
                stt="thành công";
            }
            Label label_status = new Label(""+stt , style2);
            label_status.setFontScale(0.8f);
            label_status.setPosition(320, label_name.getY());
            label_status.setTouchable(Touchable.disabled);
            group0.addActor(label_status);

            Label label_time = new Label(""+item.request_time, style);
            label_time.setFontScale(0.8f);
            label_time.setPosition(480, label_name.getY());
            label_time.setWidth(200);
            label_time.setWrap(true);
            label_time.setTouchable(Touchable.disabled);
            group0.addActor(label_time);
            // The cancel request is sent only after the confirm dialog, using the trans_id of the
            // row captured in item.
            MyButton btnXoa=new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_huygiaodich"),
                    "HỦY GIAO DỊCH",ResourceManager.shared().font,Color.WHITE,0.7f) {
                @Override
                public void precessClicked() {
                    mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn hủy giao dịch này?", new ChildScrListener()
                    {
                        @Override
                        public void onChildScrDismiss()
                        {
                            SendData.onRejectTrans(item.trans_id);
                            mainGame.mainScreen.dialogWaitting.onShow();
                        }
                    });
                }
            };
            btnXoa.setPosition(group0.getWidth()-btnXoa.getWidth()-20,group0.getHeight()/2-btnXoa.getHeight()/2+2);
            // The button is built for every row but only added for status 1, so only those rows
            // can be cancelled.
            if(item.status == 1){
                group0.addActor(btnXoa);
            }
            table.add(group0);
        }
        scrollLichSu=new ScrollPane(table,ResourceManager.shared().skinMain);
        // Vertical scrolling only; the pane fills the frame inset by 13 at the sides, with 100
        // taken from its height for the tabs and header strip.
        scrollLichSu.setScrollingDisabled(true,false);
        scrollLichSu.setSize(bkgTab.getWidth() - 26,bkgTab.getHeight() - 100);
        scrollLichSu.setPosition(bkgTab.getX() + 13,bkgTab.getY() + 25);
        addActor(scrollLichSu);
    }

    public void setInfoReward(ArrayList<RewardItem> listReward) {

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // ID and balance labels are refreshed from BaseInfo on every frame rather than when the
        // data changes.
        labelID.setText(BaseInfo.gI().mainInfo.idPlayer);
        lbMoney.setText(BaseInfo.formatMoneyDetail(BaseInfo.gI().mainInfo.money));
        // look up the agent whenever the receiver ID text changes
        if (!text.equals(tfIDNhan.getText().toString())) {
            text = tfIDNhan.getText().toString();
            try {
                SendData.checkDaiLy(Long.parseLong(tfIDNhan.getText()));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Last receiver ID text seen by act; it starts empty, so nothing is sent until the field first
     * changes.
     */
    String text = "";

    /**
     * Focuses tab index type and updates the detail area: 0 and 1 select the first gift of their
     * list and show the detail group, while 2 and 3 hide it. An empty list makes get(0) throw,
     * which is swallowed, and the detail group is shown with its previous contents.
     */
    public void setFocus(int type) {
        tab.setFocus(type);
        switch (type) {
            case 0: {
                try {
                    setSelectedGift(BaseInfo.gI().giftTheCao.get(0),true);
                }catch (Exception e){}
                groupDoi.setVisible(true);
                break;
            }
            case 1: {
                try {
                    setSelectedGift(BaseInfo.gI().giftPhanQua.get(0),false);
                }catch (Exception e){}
                groupDoi.setVisible(true);
                break;
            }
            case 2: {
                groupDoi.setVisible(false);
                break;
            }
            case 3: {
                groupDoi.setVisible(false);
                break;
            }
        }
    }

    /**
     * Shows the agent's name and phone in place of the check button and puts the description into
     * the rate box; level is not used.
     */
    public void setInfoAG(String name,String phone,String des,byte level) {
        buttonThongTin.setVisible(false);
        groupThongTin.setVisible(true);
        labelDescription.setText(des);
        lbTen.setText(name);
        lbSDT.setText(phone);
    }

    /**
     * Reverses setInfoAG: the check button returns, the details are hidden and the rate box is
     * cleared, while the name and phone labels keep their last text.
     */
    public void resetInfoAG(){
        buttonThongTin.setVisible(true);
        groupThongTin.setVisible(false);
        labelDescription.setText("");
    }
}
