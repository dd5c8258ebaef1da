/*
 * Abstract RecyclerView scroll listener that calls onHide or onShow once the user scrolls far
 * enough in one direction. The controlsVisible and scrolledDistance fields carry the state between
 * scroll events. When scrolling stops on the last item, the controls are shown again.
 */
package com.zenbevia.work.checklist.presenter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Pixels of same-direction scrolling needed before visibility flips.
     */
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This check runs before the current dy is added, so a crossing takes effect on the next
        // event. For example, while visible, dy 15 then 10 leaves 25, and the third event triggers
        // onHide and resets the distance to 0.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if(scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only scrolling toward the other state counts: positive dy while visible, negative dy
        // while hidden. Movement the other way is ignored, not subtracted.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            int findLastVisibleItemPosition = -1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of
            // it.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                findLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                findLastVisibleItemPosition = findMax(lastPositions);
            }
            // Reaching the final item forces the controls visible. An empty list also matches,
            // since -1 equals a count of 0 minus 1.
            if(findLastVisibleItemPosition==recyclerView.getLayoutManager().getItemCount()-1){
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }

        }

    }

    /**
     * The array length is the span count, so there is always a first element to start from.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public abstract void onHide();
    public abstract void onShow();

}
