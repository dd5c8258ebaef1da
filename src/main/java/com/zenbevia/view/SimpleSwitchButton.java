/*
 * Draws a pill-shaped on/off switch and flips its state on each click. The view registers itself
 * as its own click listener, so a later setOnClickListener call from outside replaces the
 * toggling. The checked field holds all of the state.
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
 * 简单开关：点击切换开/关
 */
public class SimpleSwitchButton extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked = false;

    public SimpleSwitchButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public SimpleSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A redraw is needed because the track color and knob position depend on checked.
        checked = !checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 44x24dp but yields to an exact or at-most size from the parent.
        int w = resolveSize(AbViewUtil.dip2px(getContext(), 44), widthMeasureSpec);
        int h = resolveSize(AbViewUtil.dip2px(getContext(), 24), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#1E88E5") : Color.parseColor("#DDDDDD"));
        // A corner radius of half the height makes both ends full semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2dp smaller in radius than half the height, which leaves a 2dp ring of track
        // around it.
        float r = h / 2 - AbViewUtil.dip2px(getContext(), 2);
        // When off, the knob center sits h/2 from the left edge; when on, h/2 from the right edge.
        // For example, 88x48 px puts the center at 24 or at 64.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
