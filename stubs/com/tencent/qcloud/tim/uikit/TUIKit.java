// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the kit's entry - its configs, the application
// context and the IM event listeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static Context sAppContext;
    /**
     * Stored, never notified here; TUIKit calls them on IM events.
     */
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    /** 应用的 Context（取当前进程的 Application） */
    public static Context getAppContext() {
        // Found via ActivityThread without init; TUIKit returns the context passed to its init.
        if (sAppContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                sAppContext = ((Context) app).getApplicationContext();
            } catch (Exception e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        synchronized (sIMEventListeners) {
            if (listener != null && !sIMEventListeners.contains(listener)) {
                sIMEventListeners.add(listener);
            }
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        synchronized (sIMEventListeners) {
            sIMEventListeners.remove(listener);
        }
    }
}
