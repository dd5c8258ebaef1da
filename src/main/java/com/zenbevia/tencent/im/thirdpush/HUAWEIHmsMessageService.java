package com.zenbevia.tencent.im.thirdpush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * 华为桌面角标：把未读消息数设置到华为启动器
 */
public class HUAWEIHmsMessageService {

    private static final String TAG = HUAWEIHmsMessageService.class.getSimpleName();

    public static void updateBadge(final Context context, final int number) {
        try {
            String launchClassName = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launchClassName);
            extra.putInt("badgenumber", number);
            context.getContentResolver().call(android.net.Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // 非华为启动器没有该接口
            Log.w(TAG, "updateBadge failed: " + e.getMessage());
        }
    }
}
