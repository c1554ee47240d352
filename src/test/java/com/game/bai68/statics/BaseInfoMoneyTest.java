package com.game.bai68.statics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseInfoMoneyTest {
    @Test
    public void shortFormKeepsThousandsOfMillionsAndTenthsOfThousands() {
        assertEquals("2.050M", BaseInfo.formatMoneyNoUnit(2050000));
        // Whole millions drop the decimals here, unlike formatMoneyWithIcon below.
        assertEquals("3M", BaseInfo.formatMoneyNoUnit(3000000));
        // Cut, not rounded: 2,500,700 shows 2.500M.
        assertEquals("2.500M", BaseInfo.formatMoneyNoUnit(2500700));
        assertEquals("2.100M", BaseInfo.formatMoneyNoUnit(2100000));
        assertEquals("2.005M", BaseInfo.formatMoneyNoUnit(2005000));
        // Also truncated: 1999 gives 1.9K, not 2K.
        assertEquals("1.9K", BaseInfo.formatMoneyNoUnit(1999));
        assertEquals("2K", BaseInfo.formatMoneyNoUnit(2000));
        assertEquals("999", BaseInfo.formatMoneyNoUnit(999));
        // Negative amounts show 0.
        assertEquals("0", BaseInfo.formatMoneyNoUnit(-5));
    }

    @Test
    public void unitFormsAddTheUnit() {
        assertEquals("1.5K " + Res.Unit, BaseInfo.formatMoney(1500));
        assertEquals("3M " + Res.Unit, BaseInfo.formatMoney(3000000));
        // This form keeps three decimals even for whole millions.
        assertEquals("3.000M " + Res.Unit, BaseInfo.formatMoneyWithIcon(3000000));
    }

    @Test
    public void detailFormsGroupDigitsInThrees() {
        assertEquals("1,234,567 " + Res.Unit, BaseInfo.formatMoneyDetailWithIcon(1234567));
        assertEquals("123,456 " + Res.Unit, BaseInfo.formatMoneyDetail(123456));
        assertEquals("1,000", BaseInfo.formatMoneyDetailNoUnit(1000));
        assertEquals("0", BaseInfo.formatMoneyDetailNoUnit(-1));
    }
}
