/*
 * A list dialog on top of BaseListDialog that adds a centered show and a way to redraw after the
 * shared list changes.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.base.BaseListDialog;

import java.util.List;

/**
 * 简单列表选择框(点击条目即选中)
 */
public abstract class SimpleListDialog<T> extends BaseListDialog<T> {

    public SimpleListDialog(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * 居中显示
     */
    public void showCenter() {
        // The window gravity is set before show, so it takes effect as the dialog opens.
        getWindow().setGravity(Gravity.CENTER);
        show();
    }

    /**
     * 数据变化后刷新列表
     */
    public void refesh() {
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
