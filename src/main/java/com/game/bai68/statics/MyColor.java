/*
 * Shared colours built by dividing 0 to 255 channel values by 255, because libGDX Color takes
 * floats from 0 to 1. Each one is a single mutable Color instance, so changing it in place alters
 * it everywhere.
 */
package com.game.bai68.statics;

import com.badlogic.gdx.graphics.Color;

public class MyColor {
    public static Color BLUE = new Color(45f / 255, 178f / 255, 248f / 255, 1);
    public static Color GRAY = new Color(148f / 255, 148f / 255, 148f / 255, 1);
    public static Color BLUE2 = new Color(8f / 255, 178f / 255, 185f / 255, 1);
    public static Color WHITE80 = new Color(1f, 1f, 1f, 0.5f);
}
