/*
 * A TextView that ignores clicks arriving within 3000 ms of the last accepted click. Its
 * performClick checks the wall-clock time first, so a burst of taps triggers the listener only
 * once.
 */
package com.zenbevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不能多次点击的TextView
 */
@SuppressLint("AppCompatCustomView")
public class NoMultiClickTextView extends TextView {

    private static final int MIN_CLICK_DELAY_TIME = 3000;  //可多快连续点击按钮
    private long lastClickTime;

    public NoMultiClickTextView(Context context) {
        super(context);
    }

    public NoMultiClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMultiClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict and only accepted clicks reset the timer. For example, accepted
        // at t, ignored at t+3000, accepted at t+3001.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return super.performClick();
        }

        return false;
    }
}
