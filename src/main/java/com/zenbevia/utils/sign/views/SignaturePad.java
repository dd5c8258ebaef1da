/*
 * Draws finger strokes into a view-sized ARGB bitmap and reports state changes through
 * OnSignedListener. While the finger is down the stroke lives in mPath, drawn over the bitmap; on
 * lift it is committed into the bitmap through mSignatureCanvas and the path is reset. The bitmap
 * is rebuilt on each size change with the old content copied in, and a bitmap given to onLoad
 * before any canvas exists waits in mPendingBitmap until onSizeChanged or ensureBitmap creates
 * one. getSignatureBitmap returns a full copy or a crop around the ink.
 */
package com.zenbevia.utils.sign.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbevia.utils.sign.utils.MyDataObject;

/**
 * 手写签名板：手指书写的笔迹画在一张透明位图上
 */
public class SignaturePad extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Holds committed strokes; null until the view has a size or ensureBitmap runs, and
     * mSignatureCanvas is always created together with it.
     */
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureCanvas;
    /**
     * Only setIsEmpty changes this, so every change also notifies the listener.
     */
    private boolean mIsEmpty = true;
    private float mLastX;
    private float mLastY;
    private OnSignedListener mOnSignedListener;
    /** 尚未画上的、onLoad 传入的签名 */
    private Bitmap mPendingBitmap;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // 3 dp stroke, e.g. 9 px on a density 3 screen.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /** 清空签名 */
    public void clear() {
        mPath.reset();
        if (mSignatureBitmap != null) {
            mSignatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        setIsEmpty(true);
        invalidate();
    }

    /** 恢复横竖屏切换前保存的签名 */
    public void onLoad(MyDataObject data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.getmSignatureBitmap();
        if (bitmap != null && !data.ismIsEmpty()) {
            if (mSignatureCanvas != null) {
                drawSaved(bitmap);
            } else {
                // No canvas yet because the view has no size; onSizeChanged or ensureBitmap draws
                // it later.
                mPendingBitmap = bitmap;
            }
            // Marked signed right away even when drawing is deferred, so ismIsEmpty is already
            // false before layout.
            setIsEmpty(false);
        }
    }

    public Bitmap getmSignatureBitmap() {
        // Before layout getWidth and getHeight are 0, so this makes a 1 by 1 bitmap and callers
        // never get null.
        ensureBitmap();
        return mSignatureBitmap;
    }

    public boolean ismIsEmpty() {
        return mIsEmpty;
    }

    /**
     * 取签名图
     *
     * @param trimBlank 是否裁掉四周空白
     * @param padding   裁剪后四周留白（像素）
     */
    public Bitmap getSignatureBitmap(boolean trimBlank, int padding) {
        Bitmap src = getmSignatureBitmap();
        // Returns an immutable copy, so later strokes do not change the image the caller holds.
        if (!trimBlank || mIsEmpty) {
            return src.copy(Bitmap.Config.ARGB_8888, false);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Bounds start inverted so the first pixel with nonzero alpha sets all four; right still
        // -1 after the scan means no ink was found.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return src.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Padding widens the box but is clamped to the bitmap; e.g. w 100, ink x 10..90, padding
        // 20 gives left 0 and right 99.
        left = Math.max(0, left - padding);
        top = Math.max(0, top - padding);
        right = Math.min(w - 1, right + padding);
        bottom = Math.min(h - 1, bottom + padding);
        // Bounds are inclusive, hence the +1; e.g. left 0 and right 99 give width 100.
        return Bitmap.createBitmap(src, left, top, right - left + 1, bottom - top + 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero dimension.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mSignatureBitmap;
        mSignatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mSignatureCanvas = new Canvas(mSignatureBitmap);
        // Old content is drawn at the origin unscaled, so a smaller new size crops it and a larger
        // one leaves blank space.
        if (old != null && !mIsEmpty) {
            drawSaved(old);
        }
        // A signature from onLoad is drawn after, and so on top of, any copied old content.
        if (mPendingBitmap != null) {
            drawSaved(mPendingBitmap);
            mPendingBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                if (mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 用中点做二次贝塞尔，笔迹更平滑
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // lineTo closes the gap from the last midpoint to the lift point; ensureBitmap
                // covers a stroke finished before any size change.
                mPath.lineTo(x, y);
                ensureBitmap();
                mSignatureCanvas.drawPath(mPath, mPaint);
                mPath.reset();
                setIsEmpty(false);
                break;
            // Cancel and other actions return false without committing; the path keeps its content
            // until the next down resets it.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void drawSaved(Bitmap bitmap) {
        mSignatureCanvas.drawBitmap(bitmap, 0, 0, null);
        invalidate();
    }

    private void ensureBitmap() {
        if (mSignatureBitmap == null) {
            int w = Math.max(getWidth(), 1);
            int h = Math.max(getHeight(), 1);
            mSignatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mSignatureCanvas = new Canvas(mSignatureBitmap);
            if (mPendingBitmap != null) {
                drawSaved(mPendingBitmap);
                mPendingBitmap = null;
            }
        }
    }

    /**
     * Runs on every clear and every committed stroke, so onSigned fires after each stroke, not
     * just the first.
     */
    private void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        if (mOnSignedListener != null) {
            if (isEmpty) {
                mOnSignedListener.onClear();
            } else {
                mOnSignedListener.onSigned();
            }
        }
    }

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }
}
