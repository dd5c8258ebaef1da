/*
 * Static checks for location, notification and socket state, plus an instance helper that asks the
 * user to turn on GPS. Each check answers from the system or the socket at call time and keeps no
 * state of its own.
 */
package com.zenbevia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.net.Socket;

public class GpsUtils {

	
	public static boolean isGpsEnable(final Context context) {
		ContentResolver resolver = context.getContentResolver();
		String str = Settings.Secure.getString(resolver,
				android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// True when the allowed location providers setting string includes gps, for example a
		// value listing both gps and network.
		return str.contains("gps");
	}

	@SuppressLint("NewApi")
	public static boolean isNotificationEnabled(Context context) {
	        // Asks the compat notification manager whether the app may post notifications.
	        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
       return notificationManagerCompat.areNotificationsEnabled();
	}

	public static  Boolean isServerClose(Socket socket){
		try{
			// Sends one byte of urgent data; a successful send returns false, and any exception
			// counts as a closed connection.
			socket.sendUrgentData(0);
			return false;
		}catch(Exception se){

			return true;
		}
	}



	private void initGPS(Activity context){
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS模块是否开启，如果没有则开启
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(context, "请打开GPS", Toast.LENGTH_SHORT).show();
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setMessage("请打开GPS");
			alert.setPositiveButton("确定",
					(dialog, id) -> {//跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings with request code 0, so the result
                        // comes back to this activity's onActivityResult.
                        context.startActivityForResult(intent, 0);


                    });
			// Cancel only closes the dialog.
			alert.setNeutralButton("取消", (dialog, id) -> {
                dialog.dismiss();
            });
			alert.show();
		}

	}
}
