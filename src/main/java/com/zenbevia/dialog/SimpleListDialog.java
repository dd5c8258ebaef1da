package com.zenbevia.dialog;

import android.content.Context;
import android.widget.AdapterView;

import com.zenbevia.base.BaseListDialog;

import java.util.List;

/**
 * 简单列表选择框(点击条目即选中)
 */
public abstract class SimpleListDialog<T> extends BaseListDialog<T> {

    public SimpleListDialog(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
    }
}
