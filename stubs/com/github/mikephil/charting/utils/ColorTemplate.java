// Stand-in for MPAndroidChart (com.github.mikephil.charting): colour helpers and a palette.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Parses "#rrggbb" into an opaque colour; one palette only.
 */
public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            rgb("#2ecc71"), rgb("#f1c40f"), rgb("#e74c3c"), rgb("#3498db")
    };

    /** "#rrggbb" -> 颜色 */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return Color.rgb(r, g, b);
    }
}
