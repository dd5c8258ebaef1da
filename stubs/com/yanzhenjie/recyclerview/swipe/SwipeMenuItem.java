// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe): one button of a swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    private final Context mContext;
    private Drawable background;
    private String title;
    private int titleColor = Color.WHITE;
    private int width = -2;
    private int height = -2;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.background = resId == 0 ? null : ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setText(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.titleColor = color;
        return this;
    }

    /** 宽度 (px) */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** 高度 (px)，MATCH_PARENT 与条目同高 */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    String getText() {
        return title;
    }

    int getTextColor() {
        return titleColor;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
