/*
 * Draws a solid divider after each item of a RecyclerView. getItemOffsets reserves space for the
 * divider, and onDraw paints a rectangle of the same thickness into that space, so both must apply
 * the same orientation test. The orientation names the line's own direction: HORIZONTAL gives a
 * horizontal line under each item, and any other value gives a vertical line to the right of each
 * item.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness in pixels, used both for the reserved space and for the painted rectangle.
     */
    private final int mDividerHeight;
    private final int mOrientation;

    /**
     * @param orientation   LinearLayoutManager.HORIZONTAL 为每行下方的横线，VERTICAL 为每列右侧的竖线
     * @param dividerHeight 分割线粗细(px)
     * @param dividerColor  分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Reserves the divider height below every item, including the last one.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            // Reserves the divider width to the right of every item.
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached to the parent are drawn.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts just under the child's bottom margin. For example, bottom 300,
                // margin 10 and thickness 2 fill y 310 to 312 across the parent's padded width.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                // The line starts just past the child's right margin and spans the parent's padded
                // height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
