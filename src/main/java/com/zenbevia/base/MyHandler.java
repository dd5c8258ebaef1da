/*
 * Handler bound to the main looper that holds its Activity weakly, so queued messages do not keep
 * a finished Activity in memory.
 */
package com.zenbevia.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 持有Activity弱引用的Handler，防止内存泄漏
 */
public class MyHandler extends Handler {

    /**
     * get() can return null once the Activity has been collected, so check the result before use.
     */
    public WeakReference<Activity> mactivity;

    public MyHandler(Activity activity) {
        super(Looper.getMainLooper());
        mactivity = new WeakReference<>(activity);
    }
}
