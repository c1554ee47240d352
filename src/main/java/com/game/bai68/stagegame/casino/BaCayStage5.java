package com.game.bai68.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.bai68.clientserver.SendData;
import com.game.bai68.manager.ResourceManager;
import com.game.bai68.network.Message;
import com.game.bai68.player.ABSUser;
import com.game.bai68.screen.MainScreen;
import com.game.bai68.stagegame.base.HasMasterStage;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.Res;
import com.game.bai68.utils.MyButton;

import java.io.IOException;

/**
 * Ba Cay table, 5 seats. The own cards are dealt face down and a tap turns them over, showing
 * their points; in the betting time every player but the master raises the bet with "Đặt".
 */
public class BaCayStage5 extends HasMasterStage {

    // Assigned in addButton, which runs inside the CasinoStage constructor, so no initializer.
    public MyButton btn_dat;
    /** The own cards while they lie face down, else null. */
    private int[] hand;

    public BaCayStage5(MainScreen screen) {
        super(screen);
    }

    @Override
    public void initPlayer() {
        // The count is set before super.initPlayer, which sizes the seats from nUsers; BaCayStage9
        // gets 9.
        nUsers = this instanceof BaCayStage9 ? 9 : 5;
        super.initPlayer();
    }

    /** Every seat shows its points under the cards; a tap on the own face-down cards turns them. */
    @Override
    protected ABSUser createPlayer(int pos) {
        ABSUser player = new ABSUser(pos, this) {
            @Override
            protected void initPlayer() {
                super.initPlayer();
                // The points label sits below left of the seat, hidden until a hand is shown.
                lb_diemBacay = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
                lb_diemBacay.setPosition(-20, -20);
                lb_diemBacay.setVisible(false);
            }
        };
        if (pos == 0) {
            // Only the own seat turns its cards on a tap.
            player.cardHand.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A non-null hand means the cards still lie face down. It is cleared here, so
                    // a second tap does nothing and the flip is sent once.
                    if (hand != null) {
                        players[0].setCardHand(hand, false, false, true);
                        players[0].setDiem(diem(hand) + " điểm");
                        hand = null;
                        btn_dat.setVisible(false);
                        SendData.onFlip3Cay();
                    }
                }
            });
        }
        return player;
    }

    /** "Đặt" raises the own bet by the stake. */
    @Override
    protected void addButton() {
        super.addButton();
        btn_dat = new MoveButton(Res.TXT_DAT[1], 0) {
            @Override
            public void precessClicked() {
                // Sends the new total bet: 2000 already bet on a stake of 1000 sends 3000.
                SendData.onCuoc3Cay(players[0].getMoneyChip() + BaseInfo.gI().moneyTable);
            }
        };
    }

    /** Ba cây points: A 1, 2 to 9 their value, tens and faces 0 (id % 13: 0 is a 3, 11 an ace, 12 a 2), modulo 10. */
    static int diem(int[] cards) {
        int sum = 0;
        for (int c : cards) {
            // Worked: cards with id % 13 of 6, 11 and 12 score 9 + 1 + 2 = 12, which is 2 points.
            sum += c % 13 <= 6 ? c % 13 + 3 : c % 13 == 11 ? 1 : c % 13 == 12 ? 2 : 0;
        }
        return sum % 10;
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // The hand is kept back and three 52 ids go to dealHands in its place; a tap shows the
        // kept hand.
        hand = cardHand;
        dealHands(new int[] { 52, 52, 52 });
    }

    /** The betting time runs on the auto-start bar; every player but the master may bet. */
    @Override
    public void onBeginRiseBacay(Message message) {
        try {
            onTimeAuToStart(message.reader().readByte());
            // Only while the own cards are still face down, and never for the master.
            btn_dat.setVisible(hand != null && !masterID.equals(BaseInfo.gI().mainInfo.idPlayer));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A player's bet shows in front of them. */
    @Override
    public void onCuoc3Cay(Message message) {
        try {
            String nick = message.reader().readUTF();
            // The server sends the player's whole bet, which replaces the one shown.
            players[getPlayer(nick)].setMoneyChip(message.reader().readInt());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** At the finish every hand shows with its points. */
    @Override
    public void allCardFinish(String nick, int[] card) {
        super.allCardFinish(nick, card);
        // Cleared so a tap after the finish does not flip or send anything.
        hand = null;
        players[getPlayer(nick)].setDiem(diem(card) + " điểm");
    }
}
