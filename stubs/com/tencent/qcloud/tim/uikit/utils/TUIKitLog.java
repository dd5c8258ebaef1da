// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils): the kit's log, to android.util.Log.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {
    private static final String PREFIX = "TUIKit-";

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
