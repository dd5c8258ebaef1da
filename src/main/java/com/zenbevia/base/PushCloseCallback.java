/*
 * Umeng callback for turning push off: success writes a debug log and failure does nothing. It
 * keeps the BaseActivity it is given.
 */
package com.zenbevia.base;

import android.util.Log;

import com.umeng.message.IUmengCallback;

class PushCloseCallback implements IUmengCallback {

    final BaseActivity baseActivity;

    PushCloseCallback(BaseActivity baseActivity) {

        this.baseActivity = baseActivity;
    }

    @Override
    public void onSuccess() {
        Log.d("pushAgent", "推送已关闭");
    }

    @Override
    public void onFailure(String s, String s1) {
    }
}
