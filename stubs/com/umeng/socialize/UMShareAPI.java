// Stand-in for Umeng share (com.umeng.socialize): UMShareAPI. Shares here finish at once (ShareAction), so no
// platform waits for an Activity result.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** 平台授权/分享页面的返回; 这里没有等待返回的平台 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
