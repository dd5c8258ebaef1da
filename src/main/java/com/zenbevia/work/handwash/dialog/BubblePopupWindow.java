/*
 * Shows a wrap-content bubble below or above an anchor view without taking focus. setBubbleView
 * must be called first. The bubble's size is measured again from its content on each query, and
 * show uses the height to place the bubble above the anchor.
 */
package com.zenbevia.work.handwash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 提示气泡：显示在某个控件的上/下方
 */
public class BubblePopupWindow extends PopupWindow {

    private View bubbleView;

    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // The transparent background means only the bubble content is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        bubbleView = view;
        setContentView(view);
    }

    private void measure() {
        if (bubbleView != null) {
            // Measured with UNSPECIFIED so the content reports its natural size before the window
            // has been laid out.
            bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

    public int getMeasuredWidth() {
        measure();
        return bubbleView == null ? 0 : bubbleView.getMeasuredWidth();
    }

    public int getMeasuredHeight() {
        measure();
        return bubbleView == null ? 0 : bubbleView.getMeasuredHeight();
    }

    /**
     * @param parent  气泡指向的控件
     * @param gravity 气泡在控件的哪一侧（Gravity.BOTTOM / TOP）
     * @param arrowX  气泡箭头距气泡左边的位置，气泡右移使箭头对准控件左侧的中部
     */
    public void show(View parent, int gravity, float arrowX) {
        // Repeat calls are ignored while the bubble is already showing.
        if (isShowing()) return;
        // Example: with an anchor 200 px wide and arrowX 30, x = 100 - 30 = 70, which moves the
        // bubble right so its arrow sits at the anchor's centre. When arrowX is more than half the
        // width, x is clamped to 0.
        int x = Math.max(0, parent.getWidth() / 2 - (int) arrowX);
        if (gravity == Gravity.TOP) {
            // showAsDropDown places the bubble at the anchor's bottom-left. Shifting it up by the
            // anchor height plus the bubble height puts the bubble's bottom edge on the anchor's
            // top.
            showAsDropDown(parent, x, -parent.getHeight() - getMeasuredHeight());
        } else {
            showAsDropDown(parent, x, 0);
        }
    }
}
