// Stand-in for MPAndroidChart (com.github.mikephil.charting): the description text in a chart's corner.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Plain fields; setTextSize stores sizes raw, where the library clamps 6–24 dp into pixels.
 */
public class Description {
    private boolean mEnabled = true;
    private String text = "Description Label";
    private float mTextSize = 8f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** 文字大小 (dp) */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
