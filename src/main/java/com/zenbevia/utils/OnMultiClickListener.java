/*
 * Base click listener that passes a click on to onMultiClick only when at least 1000 ms have
 * passed since the last click it passed on.
 */
package com.zenbevia.utils;

import android.view.View;

/**
 * 防止多次点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * 两次点击按钮之间的点击间隔不能少于1000毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Because this is static, the interval is shared by every listener instance, so a click on one
     * button blocks clicks on others for a second.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
