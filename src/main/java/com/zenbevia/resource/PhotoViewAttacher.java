/*
 * Adds pinch zoom, stepped double-tap zoom, drag and fling panning to an ImageView by driving its
 * image matrix. The drawn matrix is the fit-center base followed by the user matrix. onPreDraw
 * rebuilds the base and clears the user matrix whenever the drawable or view size changes.
 * ScaleDragDetector turns touches into scale, drag and fling calls, and the platform detector
 * handles taps. Each zoom, drag and fling step passes through checkAndDisplayMatrix, which keeps
 * the image centered or edge-filling. A drag that reaches an image edge lets the parent intercept
 * again.
 */
package com.zenbevia.resource;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * 给ImageView加上缩放：双指缩放、双击放大/还原、放大后拖动和惯性滑动，单击图片回调OnPhotoTapListener
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, ViewTreeObserver.OnPreDrawListener {

	/**
	 * Scales are relative to the fit-center base, so 1.0 is the image fitted to the view; double
	 * tap steps 1 to 1.75 to 3 and back to 1.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();//图片适配控件的基础矩阵
	private final Matrix mSuppMatrix = new Matrix();//用户缩放、拖动的矩阵
	/**
	 * Working matrix rebuilt as base then user matrix; its contents are what the view draws.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	/**
	 * Reused buffer for reading the user matrix, so getScale allocates nothing.
	 */
	private final float[] mMatrixValues = new float[9];

	private final GestureDetector mScaleDragDetector;
	private final android.view.GestureDetector mTapDetector;
	private OnPhotoTapListener mPhotoTapListener;
	private FlingRunnable mCurrentFlingRunnable;

	/**
	 * Last seen drawable and view size; onPreDraw compares against these so the base is rebuilt
	 * only on a change.
	 */
	private Drawable mLastDrawable;
	private int mLastWidth, mLastHeight;

	public interface OnPhotoTapListener {
		/**
		 * @param view 图片控件
		 * @param x    点击位置在图片宽度上的比例(0~1)
		 * @param y    点击位置在图片高度上的比例(0~1)
		 */
		void onPhotoTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		// Registered now and again on each attach; the attach callback removes before adding, so
		// the listener is never registered twice.
		imageView.getViewTreeObserver().addOnPreDrawListener(this);
		imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				ViewTreeObserver observer = v.getViewTreeObserver();
				observer.removeOnPreDrawListener(PhotoViewAttacher.this);
				observer.addOnPreDrawListener(PhotoViewAttacher.this);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Removed on detach, so a detached view stops calling onPreDraw.
				v.getViewTreeObserver().removeOnPreDrawListener(PhotoViewAttacher.this);
			}
		});
		Context context = imageView.getContext();
		mScaleDragDetector = new ScaleDragDetector(context);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mPhotoTapListener != null) {
					RectF rect = getDisplayRect();
					// Taps outside the drawn image, such as on the bars around a fitted picture,
					// are not reported and stay unhandled.
					if (rect != null && rect.contains(e.getX(), e.getY())) {
						// The tap is turned into a fraction of the drawn image, e.g. x 300 on an
						// image drawn from 100 to 500 gives 0.5.
						float x = (e.getX() - rect.left) / rect.width();
						float y = (e.getY() - rect.top) / rect.height();
						mPhotoTapListener.onPhotoTap(mImageView, x, y);
						return true;
					}
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				float target;
				if (scale < MID_SCALE) {
					target = MID_SCALE;
				} else if (scale < MAX_SCALE) {
					target = MAX_SCALE;
				} else {
					target = MIN_SCALE;
				}
				// Scaling by target/scale about the tap point lands exactly on the target, e.g. at
				// 1.2 the factor is 1.75/1.2, about 1.458, giving 1.75.
				mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
				checkAndDisplayMatrix();
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/**
	 * 图片或控件尺寸变化时（如网络图片加载完成）重新计算基础矩阵
	 */
	@Override
	public boolean onPreDraw() {
		Drawable d = mImageView.getDrawable();
		int width = mImageView.getWidth();
		int height = mImageView.getHeight();
		// Drawables are compared by reference, so a new image, such as a finished network load,
		// resets zoom and pan through updateBaseMatrix.
		if (d != mLastDrawable || width != mLastWidth || height != mLastHeight) {
			mLastDrawable = d;
			mLastWidth = width;
			mLastHeight = height;
			updateBaseMatrix(d);
		}
		// Returning true lets the current draw go ahead.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// With no drawable yet the touch is not consumed, so the view and its parent still get it.
		if (mImageView.getDrawable() == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			ViewParent parent = v.getParent();
			if (parent != null) {
				// The parent, such as a ViewPager, may not steal the gesture until onDrag finds
				// the image at its edge; any running fling is stopped so the finger takes over at
				// once.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			cancelFling();
		}
		mScaleDragDetector.onTouchEvent(ev);
		mTapDetector.onTouchEvent(ev);
		// Returning true consumes every event once a drawable exists, so the ImageView's own touch
		// handling does not run.
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		// While two fingers are scaling, moves of the focus belong to the zoom and are not applied
		// as a pan.
		if (mScaleDragDetector.isScaling()) {
			return;
		}
		mSuppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();
		// 拖到图片边缘时把事件交还给ViewPager翻页
		ViewParent parent = mImageView.getParent();
		if (parent != null) {
			RectF rect = getDisplayRect();
			// At an edge means the image cannot move further in the drag direction, e.g. dragging
			// right (dx > 0) with the left edge already at 0; the parent may then intercept and
			// change page.
			boolean atEdge = rect == null
					|| (dx > 0 && rect.left >= 0)
					|| (dx < 0 && rect.right <= mImageView.getWidth());
			parent.requestDisallowInterceptTouchEvent(!atEdge);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
		// Velocities arrive already negated by ScaleDragDetector, matching the scroller's offsets
		// where startX is -rect.left.
		mCurrentFlingRunnable.fling(rect, mImageView.getWidth(), mImageView.getHeight(), (int) velocityX, (int) velocityY);
		// postOnAnimation runs the fling once per frame until it ends or cancelFling stops it.
		mImageView.postOnAnimation(mCurrentFlingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// Clamped to 1 to 3, e.g. at 2.8 a factor of 1.2 would give 3.36, so the target is 3 and
		// the applied factor is 3/2.8.
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
		// At a bound the target equals the current scale and the matrix is left alone.
		if (target != scale) {
			mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	private float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		// Only the x scale is read; every scale step here uses the same factor for x and y, so it
		// stands for both.
		return mMatrixValues[Matrix.MSCALE_X];
	}

	private void cancelFling() {
		if (mCurrentFlingRunnable != null) {
			mCurrentFlingRunnable.cancel();
			mCurrentFlingRunnable = null;
		}
	}

	/**
	 * 按fitCenter把图片放进控件
	 */
	private void updateBaseMatrix(Drawable d) {
		mBaseMatrix.reset();
		// The user matrix is reset too, so a new drawable or size always starts fitted, with no
		// zoom or pan.
		mSuppMatrix.reset();
		int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
		int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
		// With no drawable, a view not yet laid out or an unknown intrinsic size, the base stays
		// the identity matrix.
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		mDrawMatrix.set(mBaseMatrix);
		mImageView.setImageMatrix(mDrawMatrix);
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The draw matrix is rebuilt as base then user, so the rect maps to the image's bounds as
		// drawn; the same mDisplayRect object is returned and overwritten by the next call.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mDrawMatrix.mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/**
	 * 限制图片不离开控件：比控件小时居中，比控件大时不露出空白
	 */
	private void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		int viewWidth = mImageView.getWidth();
		int viewHeight = mImageView.getHeight();
		float dx = 0, dy = 0;
		// Narrower than the view: center it, e.g. width 600 in a 1000 view with left 50 gives dx =
		// 200 - 50 = 150.
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		mSuppMatrix.postTranslate(dx, dy);
		// The draw matrix is rebuilt after the correction, so the view shows the clamped position.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(mDrawMatrix);
	}

	/**
	 * 双指缩放 + 单指拖动 + 惯性速度
	 */
	private static class ScaleDragDetector implements GestureDetector {
		private final ScaleGestureDetector mScaleDetector;
		private final float mTouchSlop;
		private final float mMinimumVelocity;
		private OnGestureListener mListener;
		private VelocityTracker mVelocityTracker;
		private float mLastTouchX, mLastTouchY;
		private boolean mIsDragging;
		/**
		 * -1 means no pointer is tracked; it is set on down and cleared on up or cancel.
		 */
		private int mActivePointerId = -1;

		ScaleDragDetector(Context context) {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					float factor = detector.getScaleFactor();
					// A NaN or infinite factor is dropped; returning false makes the platform
					// detector keep measuring from the earlier span.
					if (Float.isNaN(factor) || Float.isInfinite(factor)) {
						return false;
					}
					// mListener is set by PhotoViewAttacher right after construction, before any
					// touch can arrive.
					mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
					return true;
				}
			});
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			mListener = listener;
		}

		@Override
		public boolean isScaling() {
			return mScaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The scale detector sees each event first, so isScaling is current when onDrag is
			// called below.
			mScaleDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mActivePointerId = ev.getPointerId(0);
					mVelocityTracker = VelocityTracker.obtain();
					mVelocityTracker.addMovement(ev);
					mLastTouchX = ev.getX();
					mLastTouchY = ev.getY();
					mIsDragging = false;
					break;
				case MotionEvent.ACTION_MOVE: {
					int index = ev.findPointerIndex(mActivePointerId);
					// If the tracked pointer is not in this event, the first pointer is used
					// instead.
					if (index < 0) {
						index = 0;
					}
					float x = ev.getX(index);
					float y = ev.getY(index);
					float dx = x - mLastTouchX, dy = y - mLastTouchY;
					if (!mIsDragging) {
						// A drag starts only once the finger has moved at least the touch slop,
						// e.g. slop 16 with dx 10 and dy 12 gives 15.6, not yet a drag; the last
						// point stays put until then, so the first drag reports the whole
						// distance.
						mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
					}
					if (mIsDragging) {
						mListener.onDrag(dx, dy);
						mLastTouchX = x;
						mLastTouchY = y;
						if (mVelocityTracker != null) {
							mVelocityTracker.addMovement(ev);
						}
					}
					break;
				}
				case MotionEvent.ACTION_POINTER_UP: {
					// 抬起的是当前跟踪的手指时，换另一根手指继续跟踪
					int index = ev.getActionIndex();
					if (ev.getPointerId(index) == mActivePointerId) {
						// Tracking moves to the other finger (index 1 if 0 lifted, else 0), and
						// the last point is reset to it so the image does not jump.
						int newIndex = index == 0 ? 1 : 0;
						mActivePointerId = ev.getPointerId(newIndex);
						mLastTouchX = ev.getX(newIndex);
						mLastTouchY = ev.getY(newIndex);
					}
					break;
				}
				case MotionEvent.ACTION_UP:
					if (mIsDragging && mVelocityTracker != null) {
						mLastTouchX = ev.getX();
						mLastTouchY = ev.getY();
						mVelocityTracker.addMovement(ev);
						// Units of 1000 give pixels per second, the same units as the minimum
						// fling velocity.
						mVelocityTracker.computeCurrentVelocity(1000);
						float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
							// Velocities are negated because the fling scroller works in scroll
							// offsets, which move opposite to the finger.
							mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
						}
					}
					// fall through
				case MotionEvent.ACTION_CANCEL:
					// Up and cancel both end tracking and recycle the tracker; a later move
					// without a tracker still drags but adds no velocity.
					mActivePointerId = -1;
					if (mVelocityTracker != null) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
					}
					break;
			}
			return true;
		}
	}

	/**
	 * 放大后的惯性滑动
	 */
	private class FlingRunnable implements Runnable {
		private final OverScroller mScroller;
		/**
		 * Last scroller position already applied, so run posts only the difference.
		 */
		private int mCurrentX, mCurrentY;

		FlingRunnable(Context context) {
			mScroller = new OverScroller(context);
		}

		void fling(RectF rect, int viewWidth, int viewHeight, int velocityX, int velocityY) {
			// The scroll offset is how far the image's left or top lies past the view's edge, e.g.
			// left -200 gives startX 200.
			int startX = Math.round(-rect.left);
			int startY = Math.round(-rect.top);
			int minX, maxX, minY, maxY;
			// Only an axis larger than the view can move, between 0 and the overflow; a smaller
			// axis is pinned at its start.
			if (viewWidth < rect.width()) {
				minX = 0;
				maxX = Math.round(rect.width() - viewWidth);
			} else {
				minX = maxX = startX;
			}
			if (viewHeight < rect.height()) {
				minY = 0;
				maxY = Math.round(rect.height() - viewHeight);
			} else {
				minY = maxY = startY;
			}
			mCurrentX = startX;
			mCurrentY = startY;
			// When the start is already at the maximum on both axes the scroller is not started,
			// and run has no movement to apply.
			if (startX != maxX || startY != maxY) {
				mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
			}
		}

		void cancel() {
			mScroller.forceFinished(true);
		}

		@Override
		public void run() {
			if (mScroller.isFinished()) {
				return;
			}
			if (mScroller.computeScrollOffset()) {
				int newX = mScroller.getCurrX();
				int newY = mScroller.getCurrY();
				// Offsets grow as the image moves left or up, so the translation is old minus new,
				// e.g. 200 to 230 moves the image 30 pixels left.
				mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
				checkAndDisplayMatrix();
				mCurrentX = newX;
				mCurrentY = newY;
				// Reposts itself each frame until computeScrollOffset reports the scroll has
				// ended.
				mImageView.postOnAnimation(this);
			}
		}
	}
}
