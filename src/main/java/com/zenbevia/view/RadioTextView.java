/*
 * Draws a rounded rectangle in a fill colour with one line of text on it. init supplies the text,
 * colours, text size and corner radius, and must run before the view is measured or drawn, because
 * onMeasure and onDraw read the title directly. onMeasure sizes the view to the padded text bounds
 * unless the parent fixes a size. onDraw fills the measured area and centres the text vertically.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RadioTextView extends View {

	private String mTitleText;
	private int mTitleTextColor;
	private int mTitleTextSize;
	private int background;
	private int mCornerSize;
	private Paint mtitlePaint = new Paint();
	private Rect mtitleBound;

	public RadioTextView(Context context) {
		this(context, null);
	}

	public RadioTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Fields still hold their defaults here, so the size is 0 and the bounds stay an empty
		// Rect until measuring.
		mtitlePaint.setTextSize(mTitleTextSize);
		mtitleBound = new Rect();
		// the title is only set later through init()
		if (mTitleText != null) {
			mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(), mtitleBound);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModel_W = MeasureSpec.getMode(widthMeasureSpec);
		int specSize_W = MeasureSpec.getSize(widthMeasureSpec);
		int specModel_H = MeasureSpec.getMode(heightMeasureSpec);
		int specSize_H = MeasureSpec.getSize(heightMeasureSpec);
		int width = specSize_W;
		int height = specSize_H;
		if (specModel_W != MeasureSpec.EXACTLY)
		{
			// 宽度
			mtitlePaint.setTextSize(mTitleTextSize);
			mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(), mtitleBound);
			int desireByView =getPaddingLeft() + mtitleBound.width() + getPaddingRight();
			// AT_MOST lets the parent cap the text-based width: a limit of 100 with a desired 120
			// gives 100. UNSPECIFIED, or AT_MOST with room, takes the desired width.
			width = (specModel_W == MeasureSpec.AT_MOST && width < desireByView) ? width : desireByView;
		}
		if (specModel_H != MeasureSpec.EXACTLY)
		{
			mtitlePaint.setTextSize(mTitleTextSize);
			mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(), mtitleBound);
			int desire = getPaddingTop() + mtitleBound.height() + getPaddingBottom();
			height = (specModel_H == MeasureSpec.AT_MOST && height < desire) ? height : desire;
		}
		// 设置上去
		setMeasuredDimension(width, height);
	}

	public void init(String text, int text_color, int text_size, int bg, int conersize) {
		mTitleText = text;
		mTitleTextColor = text_color;
		mTitleTextSize = text_size;
		background = bg;
		mCornerSize = conersize;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAntiAlias(true);
		p.setColor(background);
		RectF r2 = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
		// The fill is drawn first so the text lands on top, and one radius serves both axes.
		canvas.drawRoundRect(r2, mCornerSize, mCornerSize, p);
		// 绘制标题
		mtitlePaint.setColor(mTitleTextColor);
		mtitlePaint.setTextSize(mTitleTextSize);
		Paint.FontMetricsInt fm = mtitlePaint.getFontMetricsInt();
		// 获得绘制文本的y
		int y = (getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top;
		// 开始绘制
		canvas.drawText(mTitleText, getPaddingLeft(), y, mtitlePaint);
	}
}
