/*
 * Draws the 27 letter labels in equal-height slots down the view and turns touches into letter
 * selections. A press or move maps the touch's y to a slot. When that slot differs from mChoose,
 * it becomes highlighted and the listener gets its letter, so dragging within one slot fires only
 * once. Lifting or cancelling clears the highlight without a callback.
 */
package com.zenbevia.work.checklist.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 右侧字母栏：按下或滑动到某个字母时回调，列表滚动到该字母的分组
 */
public class AZSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted; it matches no slot index in onDraw.
     */
    private int mChoose = -1;
    private OnLetterChangeListener mOnLetterChangeListener;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.mOnLetterChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#1C81F3") : Color.parseColor("#666666"));
            // Centres the text in its slot: slot middle minus half of (descent + ascent), with
            // ascent negative. A 540px height gives 20px slots, so the middle of slot 0 is at 10.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zero height the float division below would give infinity or NaN, so touches are
        // ignored until the view is laid out.
        if (getHeight() == 0) {
            return false;
        }
        // Example: height 540 and y 100 give 100/540*27 = 5, which is "F". The cast truncates
        // toward zero, so y just above the top still maps to 0; indexes outside 0..26 are rejected
        // below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                break;
            default:
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    if (mOnLetterChangeListener != null) {
                        mOnLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for the down event keeps the rest of the gesture, its moves and the up,
        // coming to this view.
        return true;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
