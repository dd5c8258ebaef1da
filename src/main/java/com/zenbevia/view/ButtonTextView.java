/*
 * A TextView styled in code as an outlined button: a GradientDrawable with 3 dp corners and a 1 dp
 * stroke in the same parsed color as the text, centered, with 6 dp horizontal and 2 dp vertical
 * padding. Both constructors call init, so XML background, text color, gravity and padding are
 * overwritten.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按钮样式的文字标签：圆角描边，边框与文字同色
 */
public class ButtonTextView extends AppCompatTextView {

    public ButtonTextView(Context context) {
        super(context);
        init(context);
    }

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int color = Color.parseColor("#1E88E5");
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(AbViewUtil.dip2px(context, 3));
        bg.setStroke(AbViewUtil.dip2px(context, 1), color);
        setBackground(bg);
        setTextColor(color);
        setGravity(Gravity.CENTER);
        int h = AbViewUtil.dip2px(context, 6);
        int v = AbViewUtil.dip2px(context, 2);
        setPadding(h, v, h, v);
    }
}
