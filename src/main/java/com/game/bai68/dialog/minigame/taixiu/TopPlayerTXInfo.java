package com.game.bai68.dialog.minigame.taixiu;

/**
 * Record for one row of the tai/xiu top-players list: rank from 1, name and money won.
 */
public class TopPlayerTXInfo {
    public int rank;
    public String name;
    public int money;

    /**
     * Values are stored as given; rank, name and money are not checked.
     */
    public TopPlayerTXInfo(int rank, String name, int money) {
        this.rank = rank;
        this.name = name;
        this.money = money;
    }
}
