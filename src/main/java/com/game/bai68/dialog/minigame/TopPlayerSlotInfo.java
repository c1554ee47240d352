/*
 * Holds one slot top-player row: name, time text, bet and win.
 */
package com.game.bai68.dialog.minigame;

public class TopPlayerSlotInfo {
    public String name;
    public String time;
    public int bet;
    public int win;
}
