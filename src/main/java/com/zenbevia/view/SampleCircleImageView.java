/*
 * Clips the image to a rounded rectangle whose corner radius is given in dp and converted to
 * pixels with AbViewUtil.dip2px. onDraw builds a path of straight edges joined by quadratic curves
 * at the four corners and clips the canvas to it before ImageView draws.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SampleCircleImageView extends ImageView {
    /**
     * Default radius is 6 dp; this initializer runs after the ImageView constructor returns, so
     * getContext() is already available.
     */
    private int radiusSize = AbViewUtil.dip2px(getContext(),6);
    public SampleCircleImageView(Context context) {
        super(context, null);
    }

    public SampleCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SampleCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * The argument is in dp; invalidate makes the next onDraw use the new clip.
     */
    public void setRadiusSize(int raduis) {
        this.radiusSize = AbViewUtil.dip2px(getContext(),raduis);
        invalidate();
    }
    private void init() {
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only when both sides exceed the radius in pixels; otherwise the image
        // is drawn with square corners.
        if (getWidth()>radiusSize&&getHeight()>radiusSize) {
            Path path = new Path();
            path.moveTo(radiusSize,0);
            path.lineTo(this.getWidth()-radiusSize, 0);
            // Using the corner point as the control point gives a curved corner that approximates,
            // but is not, a circular arc.
            path.quadTo(this.getWidth(), 0, this.getWidth(), radiusSize);
            path.lineTo(this.getWidth(), this.getHeight()-radiusSize);
            path.quadTo(this.getWidth(), this.getHeight(), this.getWidth()-radiusSize, this.getHeight());
            path.lineTo(radiusSize,this.getHeight());
            path.quadTo(0, this.getHeight(), 0, this.getHeight()-radiusSize);
            path.lineTo(0,radiusSize);
            path.quadTo(0, 0, radiusSize, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
