/*
 * Plain LinearLayout subclass with no behaviour of its own; its three constructors pass straight
 * to the matching LinearLayout ones, so it works both when built in code and when inflated from
 * XML.
 */
package com.zenbevia.work.checklist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 条目作答区域（查核表条目里放置评分控件的容器）
 */
public class AswerView extends LinearLayout {

    public AswerView(Context context) {
        super(context);
    }

    public AswerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
