/*
 * Lets a floating action button be dragged inside its parent. After a drag, releasing the button
 * animates it to whichever side edge its centre is nearer. onTouchEvent follows the raw screen
 * position across down, move and up events. Only once the finger has moved farther than the system
 * touch slop does it treat the gesture as a drag and stop passing events to normal click handling.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 可拖动的悬浮按钮，松手后贴靠到较近的左/右边
 */
public class DragFloatActionButton extends FloatingActionButton {

    /**
     * lastX/lastY hold the previous event's raw position for incremental moves; downX/downY hold
     * the press point for the slop test.
     */
    private float lastX, lastY, downX, downY;
    private boolean isDrag;
    private final int touchSlop;

    public DragFloatActionButton(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = lastX = rawX;
                downY = lastY = rawY;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while the button may
                    // still be dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent == null) {
                    break;
                }
                // Example: with a slop of 8, a move 6 px right and 6 px down is about 8.5 px away,
                // so dragging begins.
                if (!isDrag && Math.hypot(rawX - downX, rawY - downY) > touchSlop) {
                    isDrag = true;
                }
                if (isDrag) {
                    // Raw screen coordinates are used because view-relative coordinates would
                    // shift as the view itself moves. The result is clamped so the button stays
                    // fully inside the parent.
                    float x = getX() + rawX - lastX;
                    float y = getY() + rawY - lastY;
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // setPressed(false) is needed because super never sees this up event, and the
                // pressed state set during the down would otherwise stay.
                if (isDrag && parent != null) {
                    setPressed(false);
                    // Example: with a parent 1080 wide and a button 150 wide at x=600, the centre
                    // is 675, past 540, so the button snaps to 930.
                    float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(targetX).setDuration(200).start();
                    return true;
                }
                break;
        }
        // While dragging, the event is consumed without calling super, so no click fires; a tap
        // within the slop reaches the normal button handling.
        return isDrag || super.onTouchEvent(event);
    }
}
