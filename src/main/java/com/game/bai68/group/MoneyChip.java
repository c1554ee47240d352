/*
 * One named contribution to a pot, with its amount and skip flag.
 */
package com.game.bai68.group;

public class MoneyChip {
    public String name;
    public int money;
    public boolean isSkip;
    public MoneyChip(String name,int money,boolean isSkip){
        this.name=name;
        this.money=money;
        this.isSkip=isSkip;
    }
}
