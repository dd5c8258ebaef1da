/*
 * Sizes a RecyclerView from its content: auto-measure is turned off, and onMeasure measures each
 * item itself. Items are grouped into runs of spanCount. Across a run the size along the cross
 * axis adds up while the other dimension takes the maximum, and runs are then stacked along the
 * scroll axis. The total is clamped by the measure specs. measureScrapChild gets each view from
 * the recycler, measures it with margins and decorations, and hands it back.
 */
package com.zenbevia.work.problems_xh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按子项实际尺寸测量自身宽高的GridLayoutManager
 */
public class MyGridLayoutManager extends GridLayoutManager {

	public MyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	/**
	 * Returning false makes RecyclerView call the onMeasure override below instead of its own
	 * auto-measure pass.
	 */
	@Override
	public boolean isAutoMeasureEnabled() {
		return false;
	}

	/**
	 * Scratch output reused for every item: index 0 is the width and index 1 the height, both
	 * including margins and decoration insets.
	 */
	private int[] measuredSize = new int[2];

	/**
	 * 根据所有子项的尺寸计算宽高
	 */
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);
		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;
		int itemCount = state.getItemCount();
		int spanCount = getSpanCount();
		int childWidth = 0;
		int childHeight = 0;
		//将RecyclerView的srcllHorizontally与srcllVertically分离，即将水平与竖直两个方向分开计算
		for (int i = 0; i < itemCount; i++) {
			measureScrapChild(recycler, i,
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					measuredSize);
			// The first item of each run of spanCount starts a new group. When vertical, widths
			// add across the row and the height takes the tallest; when horizontal it is the other
			// way round.
			if (i % spanCount == 0) {
				childWidth = measuredSize[0];
				childHeight = measuredSize[1];
			} else {
				if (getOrientation() == VERTICAL) {
					childWidth += measuredSize[0];
					childHeight = Math.max(childHeight, measuredSize[1]);
				} else {
					childWidth = Math.max(childWidth, measuredSize[0]);
					childHeight += measuredSize[1];
				}
			}
			// A group closes at its last span or at the last item. When vertical, row heights add
			// and the width takes the widest row. For example, with 3 spans and 5 items of 100x50,
			// the rows are 300x50 and 200x50, giving 300x100.
			if (i % spanCount == (spanCount - 1) || i == getItemCount() - 1) {
				if (getOrientation() == HORIZONTAL) {
					width += childWidth;
					height = Math.max(height, childHeight);
				} else {
					width = Math.max(width, childWidth);
					height += childHeight;
				}
			}
		}
		//根据计算出来的width与height作为最终的宽高进行赋值
		switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
				break;
			case View.MeasureSpec.AT_MOST:
				width = Math.min(width, widthSize);
				break;
			case View.MeasureSpec.UNSPECIFIED:
				break;
			default:
				break;
		}
		switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
				break;
			case View.MeasureSpec.AT_MOST:
				height = Math.min(height, heightSize);
				break;
			case View.MeasureSpec.UNSPECIFIED:
				break;
			default:
				break;
		}
		setMeasuredDimension(width, height);

	}

	/**
	 * 因为需要我们手动去measure，所以手动提供一个计算子view尺寸的方法
	 */
	private void measureScrapChild(RecyclerView.Recycler recycler, int position,
								   int widthSpec, int heightSpec, int[] mMeasuredDimension) {
		// The view is bound for this position and recycled at the end, so measuring leaves the
		// recycler ready for the real layout.
		View view = recycler.getViewForPosition(position);
		if (view != null) {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
			// Child specs come from the given spec minus this manager's padding, under the child's
			// own layout params.
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
					getPaddingLeft() + getPaddingRight(), layoutParams.width);
			int childheightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
					getPaddingTop() + getPaddingBottom(), layoutParams.height);
			view.measure(childWidthSpec, childheightSpec);
			mMeasuredDimension[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
			mMeasuredDimension[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
			final Rect decoration = new Rect();
			// Item decoration insets are added on all four sides, so spacing decorations count
			// toward the measured size.
			calculateItemDecorationsForChild(view, decoration);
			mMeasuredDimension[0] += decoration.left;
			mMeasuredDimension[0] += decoration.right;
			mMeasuredDimension[1] += decoration.top;
			mMeasuredDimension[1] += decoration.bottom;
			recycler.recycleView(view);
		}
	}
}
