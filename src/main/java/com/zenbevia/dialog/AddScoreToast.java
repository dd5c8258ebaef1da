/*
 * Shows a centred custom toast with a large "+score" line above a tip line. showToast may be
 * called from any thread; it posts the work to the main looper, where show builds the views with
 * the application context from MyAppliaction. If that context is null, nothing is shown.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;

/**
 * 加分提示：屏幕中间显示 "+分值" 和说明
 */
public class AddScoreToast {

    /**
     * @param tip   说明
     * @param score 分值
     */
    public static void showToast(final String tip, final String score) {
        // 网页 js 调用时不在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper, so every view and the Toast in show are created on the
                // main thread whichever thread called showToast.
                show(tip, score);
            }
        });
    }

    private static void show(String tip, String score) {
        Context context = MyAppliaction.getContext();
        if (context == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The horizontal padding is twice the vertical: 16dp top and bottom, 32dp left and right.
        int padding = AbViewUtil.dip2px(context, 16);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(AbViewUtil.dip2px(context, 8));
        // Semi-transparent black with rounded corners, so the text stays readable over any screen.
        bg.setColor(Color.parseColor("#CC000000"));
        layout.setBackground(bg);

        TextView scoreTv = new TextView(context);
        scoreTv.setText("+" + AbStrUtil.getNotNullStr(score));
        scoreTv.setTextColor(Color.parseColor("#FFC107"));
        scoreTv.setTextSize(28);
        layout.addView(scoreTv);

        TextView tipTv = new TextView(context);
        tipTv.setText(AbStrUtil.getNotNullStr(tip));
        tipTv.setTextColor(Color.WHITE);
        tipTv.setTextSize(14);
        layout.addView(tipTv);

        // A Toast built with a custom view rather than makeText, so both text lines and the
        // background apply.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
