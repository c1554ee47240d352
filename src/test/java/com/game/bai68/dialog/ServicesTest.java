/*
 * Drives the menu's service dialogs for a player logged in to a server started per test. Buttons
 * are found by atlas region through ProfileTest.button or by caption through labelled, and notices
 * are closed with confirm. Server-side changes come from AccountServices calls, or in one test
 * from a message handed straight to ProcessHandler. Each balance check reads
 * BaseInfo.gI().mainInfo.money as 100,000 plus or minus that test's change. SMS top-up is checked
 * through the Intent the app starts, read from Robolectric's shadow of the activity.
 */
package com.game.bai68.dialog;

import static com.game.bai68.dialog.ProfileTest.button;
import static com.game.bai68.dialog.ProfileTest.confirm;
import static com.game.bai68.dialog.ProfileTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.bai68.clientserver.ProcessHandler;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.components.SMSInfo;
import com.game.bai68.dialog.napxu.GroupTypeCard;
import com.game.bai68.host.Host;
import com.game.bai68.network.Message;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.InfoGame;
import com.game.bai68.utils.MyButton;

import gameserver.AccountServices;
import gameserver.GameServer;

import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Inbox, events, gift code, gift exchange and top-up, from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ServicesTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void openTopUp(Host host) {
        // the toast of the chosen display name covers the money button for a few seconds
        host.await(() -> !host.screen().toast.isVisible(), 10000);
        host.tap(button(host, "napxu1"));
        host.await(() -> host.screen().dialogNapTien.isShowing, 5000);
    }

    /** The button captioned with the text under the actor. */
    private static MyButton labelled(Actor actor, String text) {
        // The caption must match exactly, and buttons without a label are skipped. Unlike
        // ProfileTest.button, hidden actors are searched too.
        if (actor instanceof MyButton && ((MyButton) actor).label != null
                && text.equals(((MyButton) actor).label.getText().toString())) {
            return (MyButton) actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                MyButton b = labelled(child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The first actor of the class under the actor, in building order. */
    private static Actor first(Actor actor, Class<?> type) {
        // isInstance also matches subclasses. The search is depth-first, so the first match in
        // child order is returned.
        if (type.isInstance(actor)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor a = first(child, type);
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The SMS screen that the app starts next. */
    private static Intent nextActivity(Host host) {
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals. getNextStartedActivity removes the intent it returns, so each
        // call waits for a newly started screen.
        Intent[] next = new Intent[1];
        host.await(() -> (next[0] = shadowOf(host.activity).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    @Test
    public void theInboxListsReadsAndDeletesLetters() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "hopthu01");
        // With no letters, the inbox button only shows the empty-inbox notice.
        host.tap(button(host, "icon_thu_open"));
        host.await(() -> host.find("Bạn không có thư nào để đọc") != null, 5000);
        confirm(host);
        // Two letters sent on the server must raise the menu's unread count to 2 without any tap.
        AccountServices.sendLetter(server, "hopthu01", "BQT", "Thư thứ nhất");
        AccountServices.sendLetter(server, "hopthu01", "BQT", "Thư thứ hai");
        host.await(() -> "2".equals(host.screen().menu.commonGroup.lblNumMess.getText().toString()), 5000);
        host.tap(button(host, "mess1"));
        host.await(() -> host.screen().dialogHomThu.isShowing, 5000);
        host.tap("Thư thứ nhất");
        host.await(() -> host.screen().dialogDocThu.isShowing && host.find("Thư thứ nhất") != null, 5000);
        // Reading the first letter must lower the unread count to 1.
        host.await(() -> "1".equals(host.screen().menu.commonGroup.lblNumMess.getText().toString()), 5000);
        host.tap(button(host, "cancel"));
        host.tap(button(host, "mess1"));
        host.await(() -> host.screen().dialogHomThu.isShowing, 5000);
        List<String> texts = Host.texts(host.screen().dialogHomThu);
        // The second letter was sent last and must be listed above the first.
        assertTrue(texts.toString(), texts.indexOf("Thư thứ hai") >= 0 && texts.indexOf("Thư thứ hai") < texts.indexOf("Thư thứ nhất"));
        // After the delete is confirmed and the inbox reopened, only the second letter must
        // remain.
        host.tap(button(host, "trash"));
        host.await(() -> host.find("Bạn muốn xóa tin nhắn này?") != null, 5000);
        confirm(host);
        host.tap(button(host, "cancel"));
        host.tap(button(host, "mess1"));
        host.await(() -> host.screen().dialogHomThu.isShowing && host.find("Thư thứ hai") != null, 5000);
        assertEquals(null, host.find("Thư thứ nhất"));
    }

    @Test
    public void eventsFromTheServerShowInTheEventDialog() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "sukien01");
        host.tap(button(host, "thongbao"));
        // With no events, the button shows a notice instead of the dialog.
        host.await(() -> host.find("Hiện tại không có thông báo nào!") != null, 5000);
        confirm(host);
        AccountServices.postEvent(server, "Khai trương", "Tặng quà mỗi ngày", 7);
        // Waits until listEvent holds the posted event, so the second tap opens the event dialog
        // rather than the notice.
        host.await(() -> !BaseInfo.gI().listEvent.isEmpty(), 5000);
        host.tap(button(host, "thongbao"));
        host.await(() -> host.screen().dialogEvent.isShowing && host.find("Tặng quà mỗi ngày") != null, 5000);
    }

    @Test
    public void aGiftCodeIsSentAndTheAnswerShown() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "quatang1");
        openTopUp(host);
        // the strip's first tile (its logo comes from the network) is the gift code's
        host.tap(((Group) first(host.screen().dialogNapTien, GroupTypeCard.class)).getChildren().first());
        host.await(() -> host.find("Bạn hãy nhập mã phần thưởng vào bên dưới.") != null, 5000);
        // Submitting with the field empty must give the enter-a-code notice first.
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Hãy nhập vào mã nhận thưởng!") != null, 5000);
        confirm(host);
        fill(host, "TANTHU68");
        host.tap("ĐỒNG Ý");
        host.await(() -> host.find("Bạn nhận được 10000 xu") != null, 5000);
        // 100,000 plus 10,000 from TANTHU68 gives 110,000.
        assertEquals(110000, BaseInfo.gI().mainInfo.money);
    }

    @Test
    public void giftsAreExchangedWithinTheBalanceAndAPendingOneCancelled() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "doiqua01");
        host.tap(host.screen().menu.btndoithuong);
        host.await(() -> host.screen().dialogDoiThuong.isShowing && host.find("THẺ VIETTEL 10K") != null, 5000);
        // On the items tab, labelled returns the first ĐỔI THƯỞNG button in building order. Its
        // exchange is refused for lack of balance.
        host.tap("PHẦN QUÀ");
        host.await(() -> host.find("TAI NGHE") != null, 5000);
        host.tap(labelled(host.screen().dialogDoiThuong, "ĐỔI THƯỞNG"));
        host.await(() -> host.describe().contains("Số dư bạn không đủ để đổi phần quà này"), 5000);
        confirm(host);
        host.tap("THẺ CÀO");
        host.await(() -> host.find("THẺ VIETTEL 10K") != null, 5000);
        host.tap(labelled(host.screen().dialogDoiThuong, "ĐỔI THƯỞNG"));
        host.await(() -> host.describe().contains("lấy Thẻ Viettel 10K"), 5000);
        confirm(host);
        host.await(() -> host.describe().contains("Bạn đã đổi Thẻ Viettel 10K"), 5000);
        // The card costs 12,000, so 100,000 − 12,000 = 88,000. Cancelling it below brings the
        // balance back to 100,000.
        assertEquals(88000, BaseInfo.gI().mainInfo.money);
        confirm(host);
        host.tap("LỊCH SỬ");
        host.await(() -> host.find("chờ duyệt") != null, 5000);
        host.tap("HỦY GIAO DỊCH");
        host.await(() -> host.find("Bạn muốn hủy giao dịch này?") != null, 5000);
        confirm(host);
        host.await(() -> host.find("Hủy giao dịch thành công, bạn nhận lại 12,000 xu") != null, 5000);
        confirm(host);
        assertEquals(100000, BaseInfo.gI().mainInfo.money);
        // The cancelled card must drop out of the history list.
        host.await(() -> host.find("Thẻ Viettel 10K") == null, 5000);
    }

    @Test
    public void aScratchCardIsRefusedByTheUnpaidCardService() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "napthe01");
        openTopUp(host);
        // The button is found once and tapped twice: first with empty fields, giving the
        // invalid-number notice, then with the number and serial filled.
        MyButton charge = labelled(host.screen().dialogNapTien, "NẠP TIỀN");
        host.tap(charge);
        host.await(() -> host.find("Mã số thẻ không hợp lệ!") != null, 5000);
        fill(host, "123456789012", "10000123456");
        host.tap(charge);
        host.await(() -> host.find("Thẻ loại 2 serial 10000123456 không được nhà cung cấp chấp nhận") != null, 5000);
        // The refused card leaves the balance at 100,000.
        assertEquals(100000, BaseInfo.gI().mainInfo.money);
    }

    @Test
    public void smsPackagesStartTheSmsScreenWithSyntaxAndNumber() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "napsms01");
        openTopUp(host);
        host.tap("SMS");
        host.tap(button(host, "btn_naptien_sms"));
        // The first SMS package's screen must carry the number and the syntax followed by the user
        // name, read from the address and sms_body extras.
        Intent sms = nextActivity(host);
        assertEquals(Arrays.asList("8068", "NAP10 napsms01"),
                Arrays.asList(sms.getStringExtra("address"), sms.getStringExtra("sms_body")));
        host.tap("SMS 9029");
        host.tap(button(host, "btn_naptien_sms"));
        // The 9029 package asks for confirmation before its SMS screen starts.
        host.await(() -> host.describe().contains("bằng SMS của nhà mạng VIETTEL?"), 5000);
        confirm(host);
        sms = nextActivity(host);
        assertEquals(Arrays.asList("9029", "MW NAP10 napsms01"),
                Arrays.asList(sms.getStringExtra("address"), sms.getStringExtra("sms_body")));
        // packages that arrive while Vinaphone is chosen leave out the one under 10,000, as a switch does
        Group strip = first(host.screen().dialogNapTien, GroupTypeCard.class).getParent();
        host.tap(((Group) strip.getChildren().get(2)).getChildren().first()); // giftcode, Viettel, Vinaphone, Mobifone
        // before keeps the first package object. Asking for the syntax again and waiting until
        // get(0) is a different object shows that a fresh list arrived while the third tile was
        // chosen.
        SMSInfo before = InfoGame.sms9029Info.get(0);
        SendData.getSMS9029Syntax();
        host.await(() -> InfoGame.sms9029Info.get(0) != before, 5000);
        // The 9,000 package must be listed and the 4,000 one left out.
        assertNotNull(host.describe(), host.find("Nạp " + BaseInfo.formatMoney(9000)));
        assertNull(host.describe(), host.find("Nạp " + BaseInfo.formatMoney(4000)));
    }

    @Test
    public void theGiftItemsShowWhenNoCardIsOffered() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "doiqua02");
        Message gifts = new Message(CMDClient.CMD_INFO_GIFT);
        DataOutputStream w = gifts.writer();
        w.writeInt(1);
        w.writeInt(3);
        w.writeInt(2); // an item, not a card
        w.writeUTF("Tai nghe");
        w.writeInt(150000);
        w.writeUTF("");
        w.writeInt(150000);
        w.writeInt(50000);
        w.writeUTF("");
        // The message is handed straight to ProcessHandler as a received packet, and that reply
        // alone must open the exchange dialog.
        ProcessHandler.getInstance().onMessage(new Message(gifts.command, gifts.getData()));
        host.await(() -> host.screen().dialogDoiThuong.isShowing, 5000);
        host.tap("PHẦN QUÀ");
        host.await(() -> host.find("TAI NGHE") != null, 5000);
    }

    @Test
    public void anInAppProductIsNotCreditedWhenTheStoreAnswersUnpaid() throws Exception {
        Host host = Host.loggedIn(server.getPort(), "napiap01");
        openTopUp(host);
        host.tap("IN APP");
        host.tap(button(host, "product1"));
        // The waiting dialog stays up and the balance is still 100,000, so nothing was credited.
        host.await(() -> host.screen().dialogWaitting.isShowing, 5000);
        assertEquals(100000, BaseInfo.gI().mainInfo.money);
    }
}
