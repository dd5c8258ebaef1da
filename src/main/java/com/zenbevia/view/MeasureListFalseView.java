/*
 * A ListView that lays out every row at full height and takes no touch input. onMeasure swaps the
 * height spec for a very large AT_MOST bound, so the list sizes itself to its content instead of
 * scrolling. The three touch methods all return false, so the list never handles or consumes a
 * touch.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MeasureListFalseView  extends ListView{

	
	public MeasureListFalseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MeasureListFalseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureListFalseView(Context context) {
		super(context);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, because the top
		// two bits hold the mode.
		super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Returning false here skips ListView's own dispatch entirely, so rows get no clicks and
		// the list never scrolls.
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		return false;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
