/*
 * Spaces grid items evenly: each item gets half the gap on the left and right, so two neighbouring
 * columns add up to one full gap, plus a full gap below and none above.
 */
package com.zenbevia.work.problems_xh;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格条目间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Halving by integer division: a space of 10 gives 5 per side; an odd 11 gives 5, leaving
        // 10 between columns.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
