/*
 * GridView that is offered a huge AT_MOST height when measured, so it sizes itself to all its rows
 * and shows every item inside a scrolling parent.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在scrollview中嵌套时完整展开显示全部内容的gridview
 */
public class ScrollViewIncludeGridView extends GridView {
    public ScrollViewIncludeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewIncludeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewIncludeGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
