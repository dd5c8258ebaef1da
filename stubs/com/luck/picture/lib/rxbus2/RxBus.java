// Stand-in for PictureSelector 2.x (com.luck.picture.lib): rxbus2.RxBus, an event bus; post(event) calls the
// @Subscribe methods of the registered objects whose parameter takes the event.
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBus {

    private static volatile RxBus defaultInstance;

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object subscriber : targets) {
            List<String> seen = new ArrayList<>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (final Method method : c.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || method.getParameterTypes().length != 1
                            || !method.getParameterTypes()[0].isInstance(event)) {
                        continue;
                    }
                    // 子类覆盖的方法只调一次
                    String key = method.getName() + method.getParameterTypes()[0].getName();
                    if (seen.contains(key)) {
                        continue;
                    }
                    seen.add(key);
                    method.setAccessible(true);
                    Runnable call = new Runnable() {
                        @Override
                        public void run() {
                            synchronized (RxBus.this) {
                                if (!subscribers.contains(subscriber)) {
                                    return;
                                }
                            }
                            try {
                                method.invoke(subscriber, event);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    };
                    if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                        mainHandler.post(call);
                    } else {
                        call.run();
                    }
                }
            }
        }
    }
}
