package com.zenbevia.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {

    private static long lastClickTime;

    /**
     * @param interval 两次点击的最短间隔（毫秒）
     * @return 距上次有效点击已超过间隔，本次点击可以处理
     */
    public static synchronized boolean isFastClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
