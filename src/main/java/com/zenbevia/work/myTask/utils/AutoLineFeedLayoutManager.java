/*
 * Lays out RecyclerView items left to right and starts a new line when the next item would pass
 * the right padding, as in a tag cloud. Every item is laid out on each layout pass, with no
 * scrolling and no recycling of off-screen views.
 */
package com.zenbevia.work.myTask.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行的 RecyclerView 布局：条目横向排列，一行放不下时换行（标签）
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets a wrap_content RecyclerView size itself from the children laid out
        // here.
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Current children are scrapped so each pass adds every item again from position 0.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            // A new line starts only when the current line already holds an item, so an item wider
            // than the whole line sits alone on its own line. Example: width 300 with items 120,
            // 120 and 100 wide; the third would start at 240, and 240 + 100 > 300, so it moves
            // down by the line's tallest height.
            if (left > getPaddingLeft() && left - getPaddingLeft() + w > width) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            left += w;
            // The line height is the tallest item so far, so the next line starts below it.
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
