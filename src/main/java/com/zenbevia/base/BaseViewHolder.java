/*
 * Typed findViewById wrapper. The unchecked cast means a wrong target type throws
 * ClassCastException at the caller's assignment, not inside this method.
 */
package com.zenbevia.base;

import android.view.View;

/**
 * ListView 通用ViewHolder工具：在convertView中查找子View
 * （调用方在创建convertView时取一次子View，再自行setTag缓存）
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
