// Stand-in for Umeng push (com.umeng.message): PushAgent. No push cloud here: register answers success on the
// main thread with this install's device token (generated once, kept in SharedPreferences); the handlers and the
// message service class are stored for whoever delivers a message; enable/disable switch delivery and answer success.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;
    private Class<? extends UmengMessageService> pushIntentServiceClass;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** 注册, 回调设备 token */
    public void register(final IUmengRegisterCallback callback) {
        // Unlike Umeng's register, which asks Umeng's push servers for the device token and can
        // call onFailure, this stub never fails: it posts onSuccess with a token it makes and
        // keeps itself.
        final String token = getRegistrationId();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** 本机的设备 token, 首次取时生成 */
    public synchronized String getRegistrationId() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null) {
            // The token is random and made on the device, not issued by Umeng, so no push server
            // knows it.
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            sp.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /**
     * Empty here, whereas Umeng uses this call to record the app's start for its statistics.
     */
    public void onAppStart() {
    }

    /**
     * Unlike Umeng, which turns push on or off with its servers and can report onFailure, this
     * only sets a flag and always posts onSuccess.
     */
    public void enable(final IUmengCallback callback) {
        enabled = true;
        answer(callback);
    }

    public void disable(final IUmengCallback callback) {
        enabled = false;
        answer(callback);
    }

    public boolean isPushEnabled() {
        return enabled;
    }

    private void answer(final IUmengCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) {
        this.pushIntentServiceClass = clazz;
    }

    public Class<? extends UmengMessageService> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }
}
