/*
 * Expandable list that always reports the full height of all its rows instead of a scrollable
 * window.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {   
    public CustomExpandableListView(Context context, AttributeSet attrs) {   
        super(context, attrs);   
    }   

    @Override   
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
        //以AT_MOST最大高度测量，使列表完全展开
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,   
                MeasureSpec.AT_MOST);   
        // Shifting by two keeps the size within the 30 bits a MeasureSpec reserves for size,
        // because its top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);   
    }   

}
