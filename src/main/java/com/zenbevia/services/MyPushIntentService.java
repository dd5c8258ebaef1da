/*
 * Turns each Umeng push payload, a JSON string in the "ss" extra, into a UMessage and posts a
 * notification whose tap opens the app's launch activity with the message's "msgDataJson" extra.
 * onMessage builds that launch intent and passes it to showNotifications, then records a click for
 * the message.
 */
package com.zenbevia.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenbevia.gk.R;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
	
	private final static String TAG = MyPushIntentService.class.getName();
	/**
	 * This field outlives a single message, so when a message has no extra map the previous
	 * message's value is attached again.
	 */
	private String msgDataJson = "";
	
	/**
	 * Raised after each notify, so every notification gets a fresh id and does not replace an
	 * earlier one.
	 */
	int notificationId = 1;
	@Override
	public void onMessage(Context context, Intent intent) {
		try {
			String message = intent.getStringExtra("ss");
			UMessage msg = new UMessage(new JSONObject(message));
			Map<String, String> extra = msg.extra;
			
			Intent it = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if(extra!=null){
				msgDataJson = extra.get("msgDataJson");
			}
			it.putExtra("msgDataJson", msgDataJson);
			
			Log.d("walee", msg.toString());
			// The intent is started from a service rather than an activity, so it opens in its own
			// task.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
			showNotifications(context, msg, it);
		    //自定义消息的点击统计
		    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
		
	}
	
	public void showNotifications(Context context,UMessage umString, Intent it) {
		NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
	    	Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_launcher);
			
	    NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context);
            builder2.setContentTitle(umString.title)
            .setContentText(umString.text)
            .setTicker(umString.ticker)
            
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.share_logo)
            .setLargeIcon(bm)
            .setColor(Color.parseColor("#41b5ea"))
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true);
    	// Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
    	// PendingIntent whose extras carry the latest message's msgDataJson.
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0,it, PendingIntent.FLAG_UPDATE_CURRENT);
    	
    	builder2.setContentIntent(contentIntent);
        notificationManager.notify(notificationId++, builder2.build());
	}
}
