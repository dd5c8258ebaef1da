/*
 * Tracks live activities through the application's lifecycle callbacks so every open instance of a
 * given class can be finished. The callback is registered in the private constructor, which runs
 * on the first getManager call, so activities created before that call are never recorded. Entries
 * are added on create and removed on destroy.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenbevia.gk.MyAppliaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面，可按类关闭（首次使用时开始记录）
 */
public class FinishActivityManager {

    /**
     * Created once, under the class lock taken by getManager.
     */
    private static FinishActivityManager manager;
    /**
     * Holds references until onActivityDestroyed removes them, and is written only from the
     * lifecycle callbacks.
     */
    private final List<Activity> activities = new ArrayList<>();

    private FinishActivityManager() {
        MyAppliaction.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static synchronized FinishActivityManager getManager() {
        if (manager == null) {
            manager = new FinishActivityManager();
        }
        return manager;
    }

    /**
     * 关闭某类的全部页面
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so the list can change while activities finish. The class must match
        // exactly, so subclasses are left open, and activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
