// Stand-in for BadgeView (q.rorbin.badgeview): draws a badge over the view it is bound to; bindTarget puts
// the target and the badge in a container at the target's place in its parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private int mBadgeNumber;
    private String mBadgeText;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mPadding;
    private int mBadgeTextColor = Color.WHITE;
    private int mBadgeBackgroundColor = 0xFFE84E40;
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final RectF mBadgeRect = new RectF();
    private View mTargetView;

    public QBadgeView(Context context) {
        super(context);
        mPadding = dp(5);
        mBadgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 绑定目标控件：目标与角标放进同一容器，容器接替目标在父布局中的位置 */
    public Badge bindTarget(final View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent targetParent = targetView.getParent();
        if (targetParent instanceof BadgeContainer) {
            ((BadgeContainer) targetParent).addView(this);
        } else if (targetParent instanceof ViewGroup) {
            ViewGroup targetContainer = (ViewGroup) targetParent;
            int index = targetContainer.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetContainer.removeView(targetView);
            BadgeContainer badgeContainer = new BadgeContainer(getContext());
            targetContainer.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            badgeContainer.addView(this);
        } else {
            throw new IllegalStateException("targetView must have a parent");
        }
        mTargetView = targetView;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        if (mBadgeNumber < 0) {
            mBadgeText = "";
        } else if (mBadgeNumber > 99) {
            mBadgeText = "99+";
        } else if (mBadgeNumber > 0) {
            mBadgeText = String.valueOf(mBadgeNumber);
        } else {
            mBadgeText = null;
        }
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        mBadgeNumber = 1;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mBadgeTextColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBadgeBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeText == null || mTargetView == null) {
            return;
        }
        mBadgeBackgroundPaint.setColor(mBadgeBackgroundColor);
        mBadgeTextPaint.setColor(mBadgeTextColor);
        float height;
        float width;
        if (mBadgeText.isEmpty()) {//圆点
            height = mPadding * 2;
            width = height;
        } else {
            mBadgeTextPaint.getTextBounds(mBadgeText, 0, mBadgeText.length(), mTextBounds);
            height = mTextBounds.height() + mPadding * 2;
            width = Math.max(height, mTextBounds.width() + mPadding * 2);
        }
        float left;
        float top;
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            left = 0;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (getWidth() - width) / 2;
        } else {
            left = getWidth() - width;
        }
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            top = getHeight() - height;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (getHeight() - height) / 2;
        } else {
            top = 0;
        }
        mBadgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBadgeBackgroundPaint);
        if (!mBadgeText.isEmpty()) {
            float baseline = mBadgeRect.centerY() - (mBadgeTextPaint.descent() + mBadgeTextPaint.ascent()) / 2;
            canvas.drawText(mBadgeText, mBadgeRect.centerX(), baseline, mBadgeTextPaint);
        }
    }

    /** 装目标控件和角标的容器 */
    /** 容器取目标的大小，角标只盖在目标上 */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = null;
            for (int i = 0; i < getChildCount(); i++) if (!(getChildAt(i) instanceof QBadgeView)) target = getChildAt(i);
            if (target == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            int w = target.getMeasuredWidth(), h = target.getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) instanceof QBadgeView)
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }
    }
}
