/*
 * Reports connectivity from ConnectivityManager's active network; having no active network counts
 * as not connected.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连着 WiFi
     */
    public static boolean isWifiState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Only the active network is checked, so WiFi that is connected but not the active network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        // Looks the service up through the application context; a null manager is treated like
        // having no network.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
