/*
 * Draws the text and its right-hand compound drawable as one block centred in the view. Gravity is
 * fixed to right so the block starts flush right, and onDraw shifts the canvas left by half the
 * spare width before the normal drawing runs.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RightDrawableCenterTextView extends AppCompatTextView {
    public RightDrawableCenterTextView(Context context) {
        this(context,null);
    }

    public RightDrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RightDrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable; without one no shift is applied and the text stays
        // right-aligned.
        Drawable drawableRight = drawables[2];
        float textWidth;
        if (drawableRight != null) {
            textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth +  drawableRight.getIntrinsicWidth();
            // Example: width 300, text 100 and icon 20 give bodyWidth 120, so the shift is (120 -
            // 300) / 2 = -90 and the block moves from 180..300 to 90..210.
            canvas.translate((bodyWidth - getWidth()) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
