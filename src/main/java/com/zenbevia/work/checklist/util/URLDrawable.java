/*
 * A drawable that paints its bitmap field at the canvas origin with its own paint, and paints
 * nothing while the field is null.
 */
package com.zenbevia.work.checklist.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

class URLDrawable extends BitmapDrawable {
    /**
     * 要绘制的Bitmap
     */
    protected Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
