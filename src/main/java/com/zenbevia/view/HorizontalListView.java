/*
 * Lays out every adapter item side by side in one row, shifted left by a scroll offset. All item
 * views are re-created whenever the adapter is set or reports a change. A GestureDetector fed from
 * dispatchTouchEvent drives the offset: drags move it directly, flings run a Scroller that
 * computeScroll polls, and a confirmed tap reports the child under the finger as an item click.
 * scrollToX keeps the offset between 0 and mMaxX, which onLayout recomputes from the children's
 * total width, and each offset change triggers a new layout.
 */
package com.zenbevia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表，条目依次横排，可左右滑动，点击回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Offset in pixels from the start of the row; each child is placed at paddingLeft minus this
     * value plus the widths before it.
     */
    private int mScrollX = 0;
    /**
     * Largest allowed offset, 0 when all items fit; it is only valid after a layout pass.
     */
    private int mMaxX = 0;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A press stops any running fling, so the row holds still under the finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, the parent is asked not to intercept, so a scrolling
                // container around this view does not take the horizontal movement.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the finger movement reversed, so dragging left gives a positive
                // distance, raises the offset and shows later items.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Negating the velocity makes a leftward fling increase the offset, bounded by 0
                // and mMaxX; invalidate starts the computeScroll loop.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Child index equals adapter position, because every item has a child, kept in
                // order and never recycled.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mScrollX = 0;
        resetViews();
    }

    private void resetViews() {
        // Every item view is dropped and rebuilt from getView with no convertView, so each adapter
        // item has a live child.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Items without layout params get wrap-content width and match-parent height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only a positive fixed width is enforced; wrap, match and 0 widths are measured
            // unbounded, so children take their natural width. Height is exact if positive,
            // otherwise limited to the available height.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Example: AT_MOST 300 with 10 px top and bottom padding and a tallest child of 120 gives
        // 140; a tallest child of 400 gives 420, capped to 300.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : getPaddingTop() + getPaddingBottom() + maxHeight;
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Width takes the spec size in every mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each child starts where the previous one ended; the first starts left of the padding by
        // the offset.
        int x = getPaddingLeft() - mScrollX;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
            total += w;
        }
        // Example: children 200, 300 and 250 px wide, with 10 px padding on each side in a 500 px
        // view, give 770 - 500 = 270.
        mMaxX = Math.max(0, total + getPaddingLeft() + getPaddingRight() - (right - left));
        // After items are removed or the view grows, the old offset can exceed the new limit; it
        // is pulled back, which requests another layout.
        if (mScrollX > mMaxX) {
            scrollToX(mMaxX);
        }
    }

    private void scrollToX(int x) {
        int target = Math.max(0, Math.min(x, mMaxX));
        if (target != mScrollX) {
            mScrollX = target;
            // requestLayout, not scrollTo, moves the children, since their positions are computed
            // in onLayout.
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame applies its position and posts another invalidate until
        // the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so children still get their own touches, but its result is ignored;
        // returning the detector's result, true from onDown, keeps this view receiving the rest of
        // the gesture.
        super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev);
    }
}
