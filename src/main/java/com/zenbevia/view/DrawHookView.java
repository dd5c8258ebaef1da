/*
 * Draws a check-mark animation, one frame per onDraw. Each frame extends a circle by a fixed angle
 * until the circle closes, then grows the two strokes of a tick. After the last tick frame, the
 * callback is posted once with a 600 ms delay. Each draw posts the next invalidation until the
 * tick is complete. The state fields only ever advance, so the animation plays once per view
 * instance.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 打钩动画：先画圆，再画对勾，画完回调
 */
public class DrawHookView extends View {

	/**
	 * At 12 degrees per frame, the circle closes after 30 frames.
	 */
	private static final int CIRCLE_STEP = 12;//每帧画的角度
	private static final int HOOK_FRAMES = 20;//对勾的帧数

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rectF = new RectF();
	private int progress = 0;//圆已画角度
	private int hookFrame = 0;
	private boolean finished = false;
	private CallBack mCallBack;

	public interface CallBack {
		void doSomeThing();
	}

	public DrawHookView(Context context) {
		super(context);
		init();
	}

	public DrawHookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.parseColor("#1E88E5"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(AbViewUtil.dip2px(getContext(), 3));
	}

	public void setmCallBack(CallBack callBack) {
		this.mCallBack = callBack;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred side is AbViewUtil.dip2px(80); resolveSize keeps it unless the parent
		// demands an exact size or sets a smaller AT_MOST limit.
		int size = AbViewUtil.dip2px(getContext(), 80);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = paint.getStrokeWidth();
		int size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The stroke width is subtracted so the stroke, which is centred on the path, stays inside
		// the smaller side.
		float r = size / 2f - stroke;
		rectF.set(cx - r, cy - r, cx + r, cy + r);

		if (progress < 360) {
			progress = Math.min(360, progress + CIRCLE_STEP);
		}
		// The sweep is negative, so the arc grows counter-clockwise from 235 degrees.
		canvas.drawArc(rectF, 235, -progress, false, paint);

		if (progress >= 360) {
			if (hookFrame < HOOK_FRAMES) {
				hookFrame++;
			}
			// 对勾两段: (0.28,0.52)->(0.45,0.68)->(0.74,0.36)，相对圆的外接正方形
			float left = cx - r;
			float top = cy - r;
			float d = r * 2;
			// Tick points are fractions of the circle's bounding square. For r=100 the square is
			// 200 wide, so the first point lies 56 right of and 104 below its top-left corner.
			float x1 = left + d * 0.28f, y1 = top + d * 0.52f;
			float x2 = left + d * 0.45f, y2 = top + d * 0.68f;
			float x3 = left + d * 0.74f, y3 = top + d * 0.36f;
			// The first ten frames grow the short stroke; the next ten keep it full and grow the
			// long stroke. Example: hookFrame 15 gives t = 0.5, half of the second stroke.
			int half = HOOK_FRAMES / 2;
			if (hookFrame <= half) {
				float t = hookFrame / (float) half;
				canvas.drawLine(x1, y1, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t, paint);
			} else {
				float t = (hookFrame - half) / (float) half;
				canvas.drawLine(x1, y1, x2, y2, paint);
				canvas.drawLine(x2, y2, x2 + (x3 - x2) * t, y2 + (y3 - y2) * t, paint);
			}
		}

		// finished ensures the callback is posted only once, even though onDraw still runs on
		// later redraws.
		if (hookFrame >= HOOK_FRAMES) {
			if (!finished) {
				finished = true;
				if (mCallBack != null) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							// The callback is read again when the delayed task runs, so clearing
							// it within the 600 ms skips the call.
							if (mCallBack != null) {
								mCallBack.doSomeThing();
							}
						}
					}, 600);
				}
			}
		} else {
			// Requests the next frame; once the tick is complete, no further frames are requested.
			postInvalidateOnAnimation();
		}
	}
}
