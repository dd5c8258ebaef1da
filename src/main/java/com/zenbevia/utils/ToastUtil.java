/*
 * Shows toasts with the application context, calling Toast.makeText directly on the main thread
 * and posting from any other thread.
 */
package com.zenbevia.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenbevia.gk.MyAppliaction;

/**
 * 用应用上下文弹出提示，任何线程都可调用（切到主线程显示）
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration 显示时长（毫秒），超过 2 秒按长提示显示
     */
    public static void showMessage(String msg, int duration) {
        // Maps milliseconds onto the two Toast lengths: 2000 gives LENGTH_SHORT and 2001 gives
        // LENGTH_LONG.
        show(msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void toastShortMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int length) {
        // Null messages, and calls made before the application context is available, are dropped
        // silently.
        if (msg == null || MyAppliaction.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyAppliaction.getContext(), msg, length).show();
        } else {
            // The context is fetched again when the posted task runs on the main thread.
            mainHandler.post(() -> Toast.makeText(MyAppliaction.getContext(), msg, length).show());
        }
    }
}
