/*
 * Makes the activity's content draw behind the status bar and colors the bar either with the
 * theme's primary color or transparent.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

/**
 * 沉浸式状态栏
 */
public class LocationUtils {

    /**
     * @param activity                 页面
     * @param useThemestatusBarColor   状态栏用主题色（否则透明，内容延伸到状态栏下）
     * @param withoutUseStatusBarColor true 保持白色状态栏文字；false 改成深色文字（浅色标题栏用）
     */
    public static void setStatusBar(Activity activity, boolean useThemestatusBarColor, boolean withoutUseStatusBarColor) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lays content out under the status bar
        // without hiding the bar.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from API 23 (M); on older releases the flag is skipped
        // and the icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !withoutUseStatusBarColor) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(option);
        // Translucent status has to be cleared and system bar backgrounds drawn for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (useThemestatusBarColor) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
