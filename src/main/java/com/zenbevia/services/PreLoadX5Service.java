/*
 * Starts X5 kernel initialization when the service is created. It stops itself once view
 * initialization reports whether X5 or the system kernel will be used. Start requests do nothing
 * else, and binding is refused.
 */
package com.zenbevia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 后台预加载X5内核
 */
public class PreLoadX5Service extends Service {

    private static final String TAG = "PreLoadX5Service";

    private final QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
            Log.d(TAG, "x5内核初始化完成");
        }

        @Override
        public void onViewInitFinished(boolean isX5) {
            //isX5 为false时使用系统内核
            Log.d(TAG, "x5内核加载" + (isX5 ? "成功" : "失败，使用系统内核"));
            // Ends the service once the kernel result is known. START_NOT_STICKY keeps the system
            // from recreating it later.
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
