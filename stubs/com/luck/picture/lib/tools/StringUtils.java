// Stand-in for PictureSelector 2.x (com.luck.picture.lib): tools.StringUtils.modifyTextViewDrawable.
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class StringUtils {

    /**
     * 设置 TextView 的一个方向的图标
     *
     * @param index 0左 1上 2右 3下
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        Drawable[] d = v.getCompoundDrawables();
        d[index] = drawable;
        v.setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }
}
