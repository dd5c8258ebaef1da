/*
 * Detects drag, fling and scale gestures from touch events.
 */
package com.zenbevia.resource;

import android.view.MotionEvent;

public interface GestureDetector {
	void setOnGestureListener(OnGestureListener listener);

	boolean isScaling();

	boolean onTouchEvent(MotionEvent event);
}
