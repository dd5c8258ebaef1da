package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenbevia.gk.MyAppliaction;

public class CommonUtils {

    /**
     * 取字符串资源
     */
    public static String getString(int resId) {
        return MyAppliaction.getContext().getString(resId);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(int dp) {
        float density = MyAppliaction.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 拨打 / 拨号
     *
     * @param action Intent.ACTION_CALL 直接拨打，Intent.ACTION_DIAL 打开拨号盘
     */
    public static void callServiceTell(Context context, String phone, String action) {
        Intent intent = new Intent(action, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Drawable 转 Bitmap
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
