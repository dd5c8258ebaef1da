/*
 * Hides the soft keyboard when a touch-down lands outside chosen areas. onViewDispatch first
 * ignores touches inside the given container views. It then requires the focused view to be an
 * EditText whose id is in the id list, and ignores touches inside any id-listed view found in the
 * activity. Only after those checks does it call closeVirtualKeyboard. Every path returns the
 * caller's isHandle unchanged, so the method only adds a side effect to event dispatch.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordUtils {
    public static boolean onViewDispatch(Activity context, MotionEvent ev, boolean isHandle, View[] conListAr, int[] exViFiArr) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchView(conListAr, ev)) return isHandle;
            // With no id list, no focused EditText can qualify, so the keyboard is left alone.
            if (exViFiArr == null || exViFiArr.length == 0) return isHandle;
            if (isFocusEditText(context.getCurrentFocus(), exViFiArr)) {
                if (isTouchView(exViFiArr, ev, context)) return isHandle;
                closeVirtualKeyboard(context);
            }
        }
        return isHandle;
    }

    /**
     * 清除对应得控件焦点
     *
     * @param v    父控件的父控件
     * @param exId 过滤的焦点控件ID
     */
    public void clearViewFocus(View v, int... exId) {
        if (v == null) return;
        // Only the passed view's own id is compared, not its children's ids; with no ids it does
        // nothing.
        if (exId == null || exId.length <= 0) return;
        for (int id : exId) {
            if (v.getId() == id) {
                v.clearFocus();
                return;
            }
        }
    }

    /**
     * 焦点是否在要求编辑的控件上
     *
     * @return 当前控件是否有效
     */
    public static boolean isFocusEditText(View v, int... exidArr) {
        // A focus that is not an EditText, including null, gives false.
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            for (int id : exidArr) {
                if (et.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否触摸在指定view上面,对某个控件过滤
     */
    public static boolean isTouchView(int[] exViFiArr, MotionEvent event, Activity context) {
        // One buffer is reused to hold each view's screen position in turn.
        int[] l = new int[2];
        for (int i : exViFiArr) {
            View v = context.findViewById(i);
            // Ids that this activity's layout does not contain are skipped rather than failing.
            if (v == null) continue;
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            // The strict comparisons count a touch exactly on an edge as outside the view.
            if (event.getX() > left && event.getX() < left + v.getWidth() && event.getY() > top && event.getY() < top + v.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 触摸控件和指定控件，对父控件过滤
     */
    public static boolean isTouchView(View[] viewArr, MotionEvent event) {
        if (viewArr == null || viewArr.length == 0) return false;
        int[] l = new int[2];
        for (View v : viewArr) {
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            if (event.getX() > left && event.getX() < left + v.getWidth() && event.getY() > top && event.getY() < top + v.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭软键盘
     */
    public static void closeVirtualKeyboard(Activity mActivity) {
        // Returns early when nothing has focus, because the window token is taken from the focused
        // view.
        if (mActivity == null || mActivity.getCurrentFocus() == null) return;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                mActivity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
