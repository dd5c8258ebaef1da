/*
 * A text view that shows one choice and opens a ListPopupWindow of all choices on click.
 * attachDataSource refills the items list; the first call builds an ArrayAdapter over that same
 * list together with the popup, and later calls only notify the adapter. Picking a row sets the
 * text, closes the popup and forwards the click to each listener in the order they were added.
 */
package com.zenbevia.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选项，点击弹出列表，选中后显示该项（选项文字取 toString()）
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * The adapter is built over this list itself, so clearing and refilling it here is what the
     * popup shows after notifyDataSetChanged.
     */
    private final List<Object> items = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private ArrayAdapter<Object> adapter;
    private ListPopupWindow popupWindow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // Before attachDataSource has run, or with no items, clicks do nothing.
            if (popupWindow == null || items.isEmpty()) {
                return;
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.show();
            }
        });
    }

    /**
     * 设置选项，默认选中第一项
     */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Item 0 is shown but no listener is told about this default; a null list empties both the
        // choices and the text.
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
        if (adapter == null) {
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setAdapter(adapter);
            popupWindow.setAnchorView(this);
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener((parent, view, position, id) -> {
                setText(String.valueOf(items.get(position)));
                popupWindow.dismiss();
                for (AdapterView.OnItemClickListener listener : listeners) {
                    listener.onItemClick(parent, view, position, id);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    /**
     * 收起下拉列表
     */
    public void dismissDropDown() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
