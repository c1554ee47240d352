/*
 * Holds a shared, mutable scale factor of 0.7 for button title fonts.
 */
package com.game.bai68.statics;

public class MyFontScale {
    public static float FONT_TITLE_SCALE_IN_BUTTON = 0.7f;
}
