/*
 * Enables or disables every view in a tree, recursively.
 */
package com.zenbevia.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    /**
     * 把容器内的全部控件设为不可用 / 可用
     *
     * @param disable true 不可操作
     */
    public static void disableSubControls(ViewGroup viewGroup, boolean disable) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Nested groups are handled before the child itself is set, so the whole subtree is
            // covered; the root viewGroup's own enabled state is left unchanged.
            if (child instanceof ViewGroup) {
                disableSubControls((ViewGroup) child, disable);
            }
            child.setEnabled(!disable);
        }
    }
}
