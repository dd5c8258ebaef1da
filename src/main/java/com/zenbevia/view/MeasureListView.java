/*
 * onMeasure always replaces the parent's height spec with AT_MOST Integer.MAX_VALUE >> 2. The list
 * therefore measures to the summed height of its rows rather than to a scrolling window.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * 功能:  在scrollview中 listview高度自适应
 * 类名:com.zenbevia.view.MeasureListView
 */
public class MeasureListView  extends ListView{

	
	public MeasureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureListView(Context context) {
		super(context);
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift by two keeps the size within the 30 bits a MeasureSpec leaves for size.
		super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
