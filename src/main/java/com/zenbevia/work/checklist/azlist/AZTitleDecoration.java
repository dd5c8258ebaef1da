/*
 * Opens a title band above each row whose sort letters differ from the previous row's and paints
 * the letters into it. getItemOffsets reserves mItemHeight above such rows and onDraw fills
 * exactly that gap, so both rely on the same titleAttachView test. Letters come from the
 * RecyclerView's adapter only when it is an AZBaseAdapter; with any other adapter no titles
 * appear. The paints take colours and text size from TitleAttributes once, while height and
 * padding are read on each pass.
 */
package com.zenbevia.work.checklist.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按首字母分组的标题：每组第一个条目上方画出字母标题栏
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mTitleAttributes;
    private final Paint mBackgroundPaint;
    private final Paint mTextPaint;

    public AZTitleDecoration(TitleAttributes attributes) {
        mTitleAttributes = attributes;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(attributes.mBackgroundColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // During layout changes the position can be NO_POSITION, for which titleAttachView returns
        // false, so no space is reserved.
        if (titleAttachView(parent, position)) {
            outRect.set(0, mTitleAttributes.mItemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so bands are painted only for group starts currently
        // on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!titleAttachView(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band fills the reserved gap. With a child top of 200, no margin and an 84px
            // height, it spans 116 to 200.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleAttributes.mItemHeight;
            c.drawRect(left, top, right, bottom, mBackgroundPaint);
            String letters = getSortLetters(parent, position);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // fm.top is negative, so this centres the text bounds in the band. With height 84, top
            // -30 and bottom 8, the baseline sits at top + 53.
            float baseline = top + (mTitleAttributes.mItemHeight - fm.bottom - fm.top) / 2f;
            c.drawText(letters == null ? "" : letters, left + mTitleAttributes.mTextPadding, baseline, mTextPaint);
        }
    }

    /**
     * 该位置是否为一组的第一个（需要标题）
     */
    private boolean titleAttachView(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        String letters = getSortLetters(parent, position);
        if (letters == null) {
            return false;
        }
        // Position 0 always gets a title when it has letters; later rows get one when their
        // letters differ from the previous row's, and a null previous value counts as different.
        // Rows A, A, B get titles at 0 and 2.
        return position == 0 || !letters.equals(getSortLetters(parent, position - 1));
    }

    private String getSortLetters(RecyclerView parent, int position) {
        // Also false when no adapter is set.
        if (!(parent.getAdapter() instanceof AZBaseAdapter)) {
            return null;
        }
        return ((AZBaseAdapter) parent.getAdapter()).getSortLetters(position);
    }

    /**
     * 标题栏的高度、字号与颜色
     */
    public static class TitleAttributes {
        int mItemHeight;
        int mTextPadding;
        float mTextSize;
        int mTextColor;
        int mBackgroundColor;

        public TitleAttributes(Context context) {
            // dp and sp values are converted to pixels once, for the display metrics at
            // construction.
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
            mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
            mTextColor = Color.parseColor("#666666");
            mBackgroundColor = Color.parseColor("#F5F5F5");
        }
    }
}
