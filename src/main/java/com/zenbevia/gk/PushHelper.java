/*
 * Sets up push messaging through the PushAgent instance for a context: preInit sends custom
 * messages to MyPushIntentService and notification taps to MyNotificationClickHandler, and
 * registerDeviceChannel asks the agent to register the device. The registration result is only
 * written to the log, as the device token on success or as the error code and description on
 * failure.
 */
package com.zenbevia.gk;

import android.content.Context;
import android.util.Log;

import com.zenbevia.services.MyPushIntentService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送初始化
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * 预初始化：消息处理服务和通知点击处理
     */
    public static void preInit(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        //自定义消息由 MyPushIntentService 处理
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        //点击通知的跳转
        pushAgent.setNotificationClickHandler(new MyNotificationClickHandler());
    }

    /**
     * 注册推送通道，获取设备token
     */
    public static void registerDeviceChannel(Context context) {
        // The token is not kept anywhere in this class, so the log line is the only place it
        // appears.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "注册成功 deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "注册失败 code:" + errCode + " desc:" + errDesc);
            }
        });
    }
}
