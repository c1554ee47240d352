/*
 * Holds the state of one round of the dice minigame. This covers player counts and money totals
 * per side, the local player's own stakes, the timers, the three dice faces and a byte history.
 * reset zeroes the numeric fields, blanks time and sets each face to -1. copyValue copies from
 * another instance but leaves moneyWin, moneyRefund, time and timeRaise as they were. Both methods
 * require resultTaiXiu to be non-null.
 */
package com.game.bai68.dialog.minigame.taixiu;

public class TaiXiuInfo {
    public int id;
    public int moneyWin;
    public int moneyRefund;
    public String time;
    public int playerTai;
    public int playerXiu;
    public int moneyTai;
    public int moneyXiu;
    public int myMoneyTai;
    public int mymoneyXiu;
    public int timeWait;
    public ResultTaiXiu resultTaiXiu;
    public byte[] history;
    public int timeRaise;
    public void reset()
    {
        id=0;
        moneyWin=0;
        moneyRefund=0;
        time="";
        playerTai=0;
        playerXiu=0;
        moneyTai=0;
        moneyXiu=0;
        myMoneyTai=0;
        mymoneyXiu=0;
        timeWait=0;
        mymoneyXiu=0;
        // The faces are written into the existing resultTaiXiu object rather than replacing it, so
        // that object must already exist. The value -1 marks a face as not yet known.
        resultTaiXiu.face1 = -1;
        resultTaiXiu.face2 = -1;
        resultTaiXiu.face3 = -1;
    }
    public void copyValue(TaiXiuInfo info) {
        this.id = info.id;
        this.playerTai = info.playerTai;
        this.playerXiu = info.playerXiu;
        this.moneyTai = info.moneyTai;
        this.moneyXiu = info.moneyXiu;
        this.myMoneyTai = info.myMoneyTai;
        this.timeWait = info.timeWait;
        this.mymoneyXiu = info.mymoneyXiu;
        this.resultTaiXiu.face1 = info.resultTaiXiu.face1;
        this.resultTaiXiu.face2 = info.resultTaiXiu.face2;
        this.resultTaiXiu.face3 = info.resultTaiXiu.face3;
        // history is cloned so that later writes to the source array don't change this copy, and a
        // null info.history throws here.
        this.history = info.history.clone();
    }
}
