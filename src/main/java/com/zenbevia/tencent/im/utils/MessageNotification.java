package com.zenbevia.tencent.im.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.tencent.im.chat.ChatActivity;

/**
 * 应用在后台时，新消息在通知栏提醒；短时间内的多条消息只响铃一次
 */
public class MessageNotification {

    private static final String CHANNEL_ID = "im_message";
    private static final int NOTIFICATION_ID = 0x5001;
    private static final long ALERT_INTERVAL = 3000;

    private static MessageNotification sInstance;

    private final Context mContext;
    private final NotificationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mInTimeout;
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mInTimeout = false;
        }
    };

    public static synchronized MessageNotification getInstance() {
        if (sInstance == null) {
            sInstance = new MessageNotification(MyAppliaction.getContext());
        }
        return sInstance;
    }

    private MessageNotification(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "新消息通知", NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(channel);
        }
    }

    /**
     * 通知栏提醒一条新消息，点击进入对应会话
     */
    public void notify(V2TIMMessage msg) {
        if (msg == null || msg.isSelf()) return;
        ChatInfo chatInfo = new ChatInfo();
        if (!TextUtils.isEmpty(msg.getGroupID())) {
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            chatInfo.setId(msg.getGroupID());
        } else {
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(msg.getUserID());
        }
        chatInfo.setChatName(chatInfo.getType() == V2TIMConversation.V2TIM_GROUP || TextUtils.isEmpty(msg.getSender()) ? chatInfo.getId() : msg.getSender());
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);
        String text = msg.getTextElem() == null ? "[消息]" : msg.getTextElem().getText();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_launcher)
                .setContentTitle(chatInfo.getChatName())
                .setContentText(text)
                .setWhen(msg.getTimestamp() * 1000)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                // 刚提醒过的只更新内容，不再响铃
                .setOnlyAlertOnce(mInTimeout)
                .setDefaults(mInTimeout ? 0 : NotificationCompat.DEFAULT_ALL);
        mManager.notify(NOTIFICATION_ID, builder.build());
        mInTimeout = true;
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, ALERT_INTERVAL);
    }

    /**
     * 回到前台：结束提醒间隔，清掉通知栏的消息提醒
     */
    public void cancelTimeout() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mInTimeout = false;
        mManager.cancel(NOTIFICATION_ID);
    }
}
