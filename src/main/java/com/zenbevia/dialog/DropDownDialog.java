/*
 * A list dialog pinned near the top of the screen. Subclasses supply the adapter, and onCreate
 * builds a white ListView from it, hooks up the caller's item click listener and resizes the
 * window to full width.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * 从顶部下拉的列表选择框，列表内容由子类的适配器提供
 */
public abstract class DropDownDialog<T> extends BaseDialog {

    protected List<T> data;
    private final AdapterView.OnItemClickListener itemClickListener;

    public DropDownDialog(Context context, List<T> data, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    /**
     * 列表适配器
     */
    protected abstract BaseAdapter getAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAdapter is called once, here in onCreate, so the subclass's data must be ready by the
        // first show.
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(itemClickListener);
        setContentView(listView);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, height sized to the list, top gravity; y then moves the window down by 48dp,
        // converted to pixels for the screen density.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.y = AbViewUtil.dip2px(context, 48);
        window.setAttributes(params);
    }
}
