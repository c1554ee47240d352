package com.game.bai68.statics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResTest {
    @Test
    public void versionToIntLinesUpTwoAndThreePartVersions() {
        assertEquals(100, Res.versionToInt("1.0.0"));
        // A missing part counts as 0, so 1.2 equals 1.2.0.
        assertEquals(120, Res.versionToInt("1.2"));
        assertEquals(123, Res.versionToInt("1.2.3"));
        // A single part gives 50.
        assertEquals(50, Res.versionToInt("5"));
    }

    @Test(expected = NumberFormatException.class)
    public void versionToIntRefusesOtherCharacters() {
        Res.versionToInt("1.0b");
    }
}
