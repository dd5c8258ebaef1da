/*
 * Broadcasts named events to registered listeners through one lazily created instance. notify
 * delivers right away when called on the main thread and otherwise posts delivery to the main
 * looper, so onNotify always runs on the main thread. Listeners live in a copy-on-write list and
 * dispatch walks a snapshot, so a listener may register or unregister during delivery.
 */
package com.zenbevia.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内事件通知：页面注册监听，任意处发出事件名，所有监听者在主线程收到
 */
public class EventManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventManager instance;

    private final List<OnNotifyListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    public void registerListener(OnNotifyListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener hears an event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(OnNotifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * 发出事件
     *
     * @param sender 事件携带的对象
     * @param event  事件名
     */
    public void notify(final Object sender, final String event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(sender, event);
        } else {
            mainHandler.post(() -> dispatch(sender, event));
        }
    }

    private void dispatch(Object sender, String event) {
        // Iterates a copy taken when dispatch starts; listeners added during this pass first hear
        // the next event.
        for (OnNotifyListener listener : new ArrayList<>(listeners)) {
            listener.onNotify(sender, event);
        }
    }

    public interface OnNotifyListener<T> {
        void onNotify(Object sender, String event);
    }
}
