/*
 * Checks card layout on a table opened against a fresh GameServer. The local hand keeps its deal
 * order, reuses its Card objects, and re-lays itself left to right after removals and additions.
 * An opponent's hidden hand stays one pile and drops a back for each played card. The file also
 * checks that drawing a covered card restores the batch colour, and that the buy panel survives
 * being shown again while it slides out.
 */
package com.game.bai68.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.bai68.host.Host;
import com.game.bai68.screen.MainScreen;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hands of an open TLMN table (seat 0's is the local hand, seat 1's an opponent's), and the
 * other card groups and panels drawn over a table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ArrayCardTest {
    /**
     * One server and one launched client per test, so each test starts on an untouched table.
     */
    private GameServer server;
    private Host host;
    private MainScreen screen;

    @Before
    public void openTable() throws Exception {
        server = new GameServer(0);
        server.start();
        host = Host.launch(server.getPort());
        // Up to 60 seconds are allowed for the launch, which must both create the main screen and
        // make it mainGame's current screen.
        assertTrue(host.describe(), host.runUntil(() -> host.screen() != null
                && host.activity.mainGame.getScreen() == host.screen(), 60000));
        screen = host.screen();
        screen.setCasino(1, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theLocalHandKeepsItsOrderThroughDealAddFireAndRemove() {
        ArrayCard hand = screen.tlmnStage.players[0].cardHand;
        // XamPlayer2 and XitoPlayer bind their touch listeners to these slots when they are built.
        Card[] slots = new Card[hand.getSizeArrayCard()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = hand.getCardbyPos(i);
        }
        int[] dealt = {3, 8, 12, 15, 20, 24, 27, 31, 36, 40, 44, 47, 51};
        hand.setArrCard(dealt, true, false, false);
        // Waiting for the thirteenth card to be visible and still ensures the deal animation
        // finished before positions are compared.
        assertTrue(host.runUntil(() -> hand.getCardbyPos(12).isVisible()
                && !hand.getCardbyPos(12).hasActions(), 3000));
        assertArrayEquals(dealt, hand.getArrCardAll());
        for (int i = 0; i < dealt.length; i++) {
            assertSame(slots[i], hand.getCardbyPos(i));
            assertTrue(hand.getCardbyPos(i).isVisible());
            if (i > 0) {
                assertTrue("laid left to right", hand.getCardbyPos(i).getX() > hand.getCardbyPos(i - 1).getX());
            }
        }
        Card last = hand.getCardbyPos(12);
        // The half-pixel tolerance absorbs float rounding at the right edge of the row.
        assertTrue("fits its 550 wide row", last.getX() + last.getWidth() <= 550.5f);

        // 15 and 40 are removed and 7, which is not held, is ignored. 20 moves from position 4 to
        // position 3 because 15 before it is gone.
        hand.onfireCard(new int[]{15, 40, 7});
        assertArrayEquals("7 is not held and the hand has no back: nothing else goes",
                new int[]{3, 8, 12, 20, 24, 27, 31, 36, 44, 47, 51}, hand.getArrCardAll());
        assertNull(hand.getCardbyID(15));
        assertNull(hand.getCardbyID(40));
        assertSame(hand.getCardbyPos(3), hand.getCardbyID(20));
        assertEquals(11, visibleCards(hand));
        // The row is re-laid after firing, so the first card is back at x 0.
        assertEquals(0, hand.getCardbyPos(0).getX(), 0.01f);

        // An added card is appended after 51, not sorted in, and is laid to the right of it.
        hand.addCard(9);
        assertArrayEquals(new int[]{3, 8, 12, 20, 24, 27, 31, 36, 44, 47, 51, 9}, hand.getArrCardAll());
        assertSame(hand.getCardbyPos(11), hand.getCardbyID(9));
        assertTrue(hand.getCardbyID(9).isVisible());
        assertTrue(hand.getCardbyID(9).getX() > hand.getCardbyID(51).getX());

        hand.removeAllCard();
        assertEquals(0, hand.getArrCardAll().length);
        assertEquals(0, visibleCards(hand));
        assertNull(hand.getCardbyID(3));
        // The single-argument overload keeps the given order, 30 then 5, and holds nothing from
        // the previous hand.
        hand.setArrCard(new int[]{30, 5});
        assertArrayEquals(new int[]{30, 5}, hand.getArrCardAll());
        assertEquals(2, visibleCards(hand));
        assertNull("a card of the last hand is not held", hand.getCardbyID(8));
    }

    @Test
    public void anOpponentsHiddenHandLosesOneBackPerPlayedCard() {
        ArrayCard hidden = screen.tlmnStage.players[1].cardHand;
        // Six copies of 52 are laid at one x, unlike the local hand's spread.
        hidden.setArrCard(new int[]{52, 52, 52, 52, 52, 52}, true, true, false);
        assertTrue(host.runUntil(() -> !hidden.getCardbyPos(5).hasActions(), 3000));
        float x = hidden.getCardbyPos(0).getX();
        assertEquals("one pile", x, hidden.getCardbyPos(5).getX(), 0.01f);

        // Neither 12 nor 25 is held, yet two cards go, so the hidden hand drops one card for each
        // fired id.
        hidden.onfireCard(new int[]{12, 25});
        assertArrayEquals(new int[]{52, 52, 52, 52}, hidden.getArrCardAll());
        assertEquals(4, visibleCards(hidden));

        hidden.addCard(52);
        assertEquals(5, visibleCards(hidden));
        assertEquals("still one pile", x, hidden.getCardbyPos(4).getX(), 0.01f);
    }

    @Test
    public void aCoveredCardGivesTheBatchItsColourBack() {
        Card card = screen.tlmnStage.players[0].cardHand.getCardbyPos(0);
        // The covered state tints the card while it draws, and the batch must be back to white
        // afterwards or later draws would inherit the tint.
        card.setMo(true);
        Batch batch = screen.tlmnStage.getBatch();
        batch.begin();
        card.draw(batch, 1);
        batch.end();
        assertEquals(Color.WHITE, batch.getColor());
    }

    @Test
    public void theBuyPanelShownAgainWhileItSlidesOutStaysUp() {
        GroupMuaCua panel = new GroupMuaCua();
        panel.show(0, 10000, "Nếu bạn muốn mua cửa CHẴN hãy chọn mức và đồng ý!", (byte) 0);
        act(panel, 1);
        panel.hide();
        // 0.2 seconds is mid slide, so the second show must override the running hide.
        act(panel, 0.2f);
        panel.show(0, 10000, "Nếu bạn muốn mua cửa LẺ hãy chọn mức và đồng ý!", (byte) 1);
        act(panel, 1);
        assertTrue(panel.isVisible());
        assertEquals(0, panel.getY(), 0.01f);
    }

    private static void act(Actor actor, float seconds) {
        // Fixed 0.05 s steps mimic frames, so one second is roughly twenty act calls.
        for (float t = 0; t < seconds; t += 0.05f) {
            actor.act(0.05f);
        }
    }

    private static int visibleCards(ArrayCard hand) {
        int n = 0;
        // Hidden slots stay as children, so the count includes only visible children rather than
        // all of them.
        for (Actor a : hand.getChildren()) {
            if (a.isVisible()) {
                n++;
            }
        }
        return n;
    }
}
