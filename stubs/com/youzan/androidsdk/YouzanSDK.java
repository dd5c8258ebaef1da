// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): YouzanSDK.init keeps the shop's client id, app key
// and kernel; no shop cloud here.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {

    private static String clientId;
    private static String appKey;
    private static YouzanBasicSDKAdapter adapter;

    public static void init(Context context, String clientId, String appKey, YouzanBasicSDKAdapter adapter) {
        YouzanSDK.clientId = clientId;
        YouzanSDK.appKey = appKey;
        YouzanSDK.adapter = adapter;
    }
}
