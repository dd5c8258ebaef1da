/*
 * Shows a modal loading dialog built entirely in code: a rounded, semi-transparent dark panel that
 * holds a progress spinner and a loading label. The view tree is created in onCreate, so it exists
 * only once the dialog is first shown.
 */
package com.zenbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 加载中提示框
 */
public class LoadingAlertDialog extends Dialog {

    public LoadingAlertDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Taps outside do not close the dialog, but cancelability itself is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20dp of padding on every side, converted to pixels for the screen density.
        int padding = AbViewUtil.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(AbViewUtil.dip2px(context, 8));
        // #CC000000 is black with alpha 0xCC, roughly 80% opaque.
        bg.setColor(Color.parseColor("#CC000000"));
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        // Without a unit argument the size is in sp.
        textView.setTextSize(14);
        textView.setPadding(0, AbViewUtil.dip2px(context, 10), 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }
}
