/*
 * Holds one room's id, name, stake money, user count, required money, type and level as plain
 * fields with getters and setters. The fields typeRoom and notRoom are public and have no
 * accessors.
 */
package com.game.bai68.group;

public class RoomInfo {
    private byte id;
    private int money;
    private int nUser;
    private String name;
    private int needMoney;
    public byte typeRoom;
    /**
     * The level stays 0 until setLevel is called.
     */
    private byte level = 0;
    public short notRoom = 1984;

    public void setLevel(byte level) {
        this.level = level;
    }

    public byte getLevel(){
        return level;
    }
    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }

    /**
     * Returns the int field widened to long.
     */
    public long getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getnUser() {
        return nUser;
    }

    public void setnUser(int nUser) {
        this.nUser = nUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(int needMoney) {
        this.needMoney = needMoney;
    }
}
