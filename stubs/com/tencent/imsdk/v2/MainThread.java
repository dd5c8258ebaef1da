// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): callbacks reach the caller on the main thread,
// at once when the call was made there.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private static Handler sHandler;

    private MainThread() {
    }

    static synchronized void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(r);
    }
}
