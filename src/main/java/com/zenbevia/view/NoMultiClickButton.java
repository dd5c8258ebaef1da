/*
 * A Button that ignores clicks arriving within 500 ms of the last accepted click. It does this by
 * gating performClick on wall-clock time, so listeners run at most once per window.
 */
package com.zenbevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 不能多次点击的Button
 */
@SuppressLint("AppCompatCustomView")
public class NoMultiClickButton extends Button {

    private static final int MIN_CLICK_DELAY_TIME = 500;  //可多快（毫秒）连续点击按钮
    private long lastClickTime;

    public NoMultiClickButton(Context context) {
        super(context);
    }

    public NoMultiClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMultiClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. Rejected clicks leave it
        // unchanged, so the window counts from the last accepted click: for example, accepted at
        // t, ignored at t+300, accepted at t+501.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return super.performClick();
        }

        // Returning false reports that no click was handled, and the listener is not called.
        return false;
    }
}
