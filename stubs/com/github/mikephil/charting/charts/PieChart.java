// Stand-in for MPAndroidChart (com.github.mikephil.charting): a pie / ring chart view. Keeps its PieData
// and draws the slices (as arcs, in the data set's colours), the hole and centre text, value and entry
// labels, the legend and the description; animateY grows the slices in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends View {
    private PieData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mHoleColor = Color.WHITE;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private float mRotationAngle = 270f;
    /**
     * Rotation and tap highlighting are only stored here. This stub handles no touch at all, while
     * the library's PieChart rotates on drag and highlights the tapped slice.
     */
    private boolean mRotationEnabled = true;
    private boolean mHighLightPerTapEnabled = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private String mNoDataText = "No chart data available.";
    /** 动画进度 0..1 */
    private float mPhaseY = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Only redraws here; the library's PieChart also recomputes its data range, legend and
     * offsets.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** 数值按百分比显示 */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /** 中间空洞半径（占饼半径的百分比） */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** 中间文字大小 (dp) */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** 第一个扇区起始角度（度） */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** 是否在扇区上画标签 */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** 标签文字大小 (dp) */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /** 四周额外留白 (dp) */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = mData == null ? 0f : mData.getYValueSum();
        if (mData == null || mData.getDataSet().getEntryCount() == 0 || sum <= 0f) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getValues();

        float left = getPaddingLeft() + dp(mExtraLeft);
        float top = getPaddingTop() + dp(mExtraTop);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom);

        //图例
        if (mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE) {
            float[] box = drawLegend(canvas, set, left, top, right, bottom);
            left = box[0];
            top = box[1];
            right = box[2];
            bottom = box[3];
        }

        float shift = dp(set.getSelectionShift());
        float diameter = Math.max(0f, Math.min(right - left, bottom - top) - shift * 2);
        float radius = diameter / 2f;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        //扇区
        float spaceAngle = entries.size() > 1 && radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        float[] midAngles = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / sum * 360f * mPhaseY;
            midAngles[i] = angle + sweep / 2f;
            float drawSweep = sweep - spaceAngle;
            if (drawSweep > 0f) {
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mCircleBox, angle + spaceAngle / 2f, drawSweep, true, mPaint);
            }
            angle += sweep;
        }

        //中间空洞
        float holeRadius = 0f;
        if (mDrawHole) {
            float transparent = radius * mTransparentCircleRadiusPercent / 100f;
            holeRadius = radius * mHoleRadiusPercent / 100f;
            if (transparent > holeRadius) {
                mPaint.setColor(mHoleColor);
                mPaint.setAlpha(100);
                canvas.drawCircle(cx, cy, transparent, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
            // Centre text is drawn only when the hole is drawn here; the library's PieChart draws
            // it without a hole too.
            if (mDrawCenterText && mCenterText.length() > 0) {
                mTextPaint.setColor(mCenterTextColor);
                mTextPaint.setTextSize(dp(mCenterTextSize));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Lines are split only at "\n" and never wrapped to the hole, unlike the library's
                // PieChart, which lays the text out to fit inside the hole.
                String[] lines = mCenterText.toString().split("\n");
                float lineHeight = mTextPaint.getFontSpacing();
                float y = cy - lineHeight * (lines.length - 1) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
                for (String line : lines) {
                    canvas.drawText(line, cx, y, mTextPaint);
                    y += lineHeight;
                }
            }
        }

        //数值与标签
        boolean drawValues = set.isDrawValuesEnabled();
        if (drawValues || mDrawEntryLabels) {
            float labelRadius = mDrawHole ? (radius + holeRadius) / 2f : radius * 0.65f;
            ValueFormatter formatter = mData.getValueFormatter();
            if (formatter == null && mUsePercentValues) {
                formatter = new PercentFormatter();
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < entries.size(); i++) {
                PieEntry entry = entries.get(i);
                double rad = Math.toRadians(midAngles[i]);
                float x = cx + (float) (labelRadius * Math.cos(rad));
                float y = cy + (float) (labelRadius * Math.sin(rad));
                float value = mUsePercentValues ? Math.abs(entry.getValue()) / sum * 100f : entry.getValue();
                if (drawValues) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                    canvas.drawText(text, x, y, mTextPaint);
                    y += mTextPaint.getFontSpacing();
                }
                if (mDrawEntryLabels && entry.getLabel() != null) {
                    mTextPaint.setColor(mEntryLabelColor);
                    mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                    canvas.drawText(entry.getLabel(), x, y, mTextPaint);
                }
            }
        }

        //描述
        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), mTextPaint);
        }
    }

    /** 画图例，返回留给饼图的区域 {left, top, right, bottom} */
    private float[] drawLegend(Canvas canvas, PieDataSet set, float left, float top, float right, float bottom) {
        List<PieEntry> entries = set.getValues();
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(mLegend.getFormSize());
        float formToText = dp(5);
        float xSpace = dp(mLegend.getXEntrySpace());
        float ySpace = dp(mLegend.getYEntrySpace());
        float lineHeight = Math.max(formSize, mTextPaint.getFontSpacing());
        boolean inside = mLegend.isDrawInsideEnabled();

        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float maxWidth = 0f;
            for (PieEntry entry : entries) {
                maxWidth = Math.max(maxWidth, mTextPaint.measureText(label(entry)));
            }
            float width = formSize + formToText + maxWidth + dp(mLegend.getXOffset());
            float height = entries.size() * (lineHeight + ySpace);
            float x;
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                x = left + dp(mLegend.getXOffset());
                if (!inside) left += width;
            } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = right - width;
                if (!inside) right -= width;
            } else {
                x = (left + right - width) / 2f;
            }
            float y;
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                y = top + dp(mLegend.getYOffset());
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                y = bottom - height - dp(mLegend.getYOffset());
            } else {
                y = (top + bottom - height) / 2f;
            }
            for (int i = 0; i < entries.size(); i++) {
                drawLegendEntry(canvas, x, y, lineHeight, formSize, formToText, set.getColor(i), label(entries.get(i)));
                y += lineHeight + ySpace;
            }
        } else {
            float available = right - left;
            int rows = 1;
            float rowWidth = 0f;
            for (PieEntry entry : entries) {
                float w = formSize + formToText + mTextPaint.measureText(label(entry)) + xSpace;
                if (mLegend.isWordWrapEnabled() && rowWidth > 0 && rowWidth + w > available) {
                    rows++;
                    rowWidth = 0f;
                }
                rowWidth += w;
            }
            float height = rows * (lineHeight + ySpace) + dp(mLegend.getYOffset());
            float y;
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                y = top + dp(mLegend.getYOffset());
                if (!inside) top += height;
            } else {
                y = bottom - height + dp(mLegend.getYOffset());
                if (!inside) bottom -= height;
            }
            float x = left + dp(mLegend.getXOffset());
            for (int i = 0; i < entries.size(); i++) {
                String text = label(entries.get(i));
                float w = formSize + formToText + mTextPaint.measureText(text) + xSpace;
                if (mLegend.isWordWrapEnabled() && x > left + dp(mLegend.getXOffset()) && x + w > right) {
                    x = left + dp(mLegend.getXOffset());
                    y += lineHeight + ySpace;
                }
                drawLegendEntry(canvas, x, y, lineHeight, formSize, formToText, set.getColor(i), text);
                x += w;
            }
        }
        return new float[]{left, top, right, bottom};
    }

    private static String label(PieEntry entry) {
        return entry.getLabel() == null ? "" : entry.getLabel();
    }

    private void drawLegendEntry(Canvas canvas, float x, float y, float lineHeight, float formSize, float formToText,
                                 int color, String text) {
        float formTop = y + (lineHeight - formSize) / 2f;
        if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, formTop + formSize / 2f, formSize / 2f, mPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, formTop + formSize / 2f - dp(1), x + formSize, formTop + formSize / 2f + dp(1), mPaint);
            } else {
                canvas.drawRect(x, formTop, x + formSize, formTop + formSize, mPaint);
            }
        }
        mTextPaint.setColor(mLegend.getTextColor());
        float baseline = y + lineHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        canvas.drawText(text, x + formSize + formToText, baseline, mTextPaint);
    }
}
