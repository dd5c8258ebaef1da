/*
 * Row that slides sideways to uncover a menu. Child 0 fills the row and child 1 is laid out just
 * past its right edge, so scrolling the group by up to the menu's width brings the menu into view.
 * onInterceptTouchEvent claims horizontal drags beyond the touch slop, onTouchEvent follows the
 * finger with scrollTo, and on release the row settles open or closed through the Scroller, which
 * computeScroll advances frame by frame. The scroll position is the only open/closed state, and
 * children after the second are neither measured nor laid out.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单条目：第一个子view为内容，第二个子view为右侧菜单，左滑露出菜单
 */
public class SwipeLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX and downY mark where the gesture began, for slop tests. lastX is the previous move
     * position, used for incremental scrolling.
     */
    private float downX, downY, lastX;
    /**
     * True once the current gesture is being handled as a horizontal swipe.
     */
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        // A missing or GONE menu gives width 0, which blocks swipe interception and clamps the
        // scroll to 0.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            // The content is measured twice: first with the parent's specs to learn its height
            // (and its width when the parent sets no width limit), then exactly at the row's width
            // and that height.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        View menu = getMenuView();
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            // A positive layout width is applied exactly; wrap or match values let the menu choose
            // its own width.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The menu matches the content's height. With no content, or content of zero height,
            // the menu sizes itself and its height becomes the row's height.
            int menuHeightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
            if (height == 0) {
                height = menu.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        View menu = getMenuView();
        if (menu != null) {
            // The menu starts at x = width, outside the visible area, so a scrollX equal to the
            // menu width shows all of it.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch freezes any settle animation in place, so the finger takes over from
                // the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 16, a move of dx 20 and dy 5 takes the gesture, while dx 20 and
                // dy 25 leaves it to children or the parent.
                if (getMenuWidth() > 0 && dx > touchSlop && dx > dy) {
                    dragging = true;
                    // Keeps an enclosing scrolling parent from taking over the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单打开时点击内容区域：关闭菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // For example, with row width 400 and an open 120px menu, content shows for x
                    // below 280; a release there closes the menu and the event goes no further.
                    close(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claiming the down event keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This path is used when no child consumed the touch, so the slop test is repeated
                // here, on horizontal distance only.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX. For example, scrollX 50 with lastX
                    // 200 and a current x of 180 gives 70, which is then clamped to the range 0 to
                    // menu width.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                }
                // Updated on every move, so each step scrolls only by the latest finger delta.
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A release past half the menu width opens it; with a 120px menu, scrollX 61
                    // opens and 60 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close(true);
                    }
                }
                // Cleared on every release or cancel, ready for the next gesture.
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void open() {
        // Animates the remaining distance to the full menu width over 200 ms. The invalidate
        // starts the frames that computeScroll advances.
        scroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, 200);
        invalidate();
    }

    /**
     * 收起菜单
     *
     * @param smooth 是否带动画
     */
    public void close(boolean smooth) {
        // An unfinished animation is cut off first, so it cannot keep moving the row after this
        // call.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (smooth && getScrollX() != 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
            invalidate();
        } else {
            // When not smooth, or when already at 0, the row jumps straight to closed.
            scrollTo(0, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves scrollX to the Scroller's current value and posts another redraw until
        // the Scroller reports it is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
