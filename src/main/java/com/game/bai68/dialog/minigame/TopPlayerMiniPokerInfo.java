/*
 * Holds one mini poker top-player row: name, time text, bet, win and card values.
 */
package com.game.bai68.dialog.minigame;

public class TopPlayerMiniPokerInfo {
    public String name;
    public String time;
    public int bet;
    public int win;
    public int[] card;
}
