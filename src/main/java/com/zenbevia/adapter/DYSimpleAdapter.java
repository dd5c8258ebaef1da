/*
 * Base for ListView and GridView adapters: it keeps the context, a never-null list and an
 * inflater, answers count, item and id queries from the list, and routes getView to the subclass's
 * setView.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用ListView/GridView适配器，子类实现setView和getLayoutId
 */
public abstract class DYSimpleAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater layoutInflater;

    /**
     * A null list becomes an empty one, so getItem and getCount can rely on a list being present;
     * a non-null list is used by reference, not copied.
     */
    public DYSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        // Replaces the list and redraws all rows; passing null clears the adapter instead of
        // failing.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * No bounds check is made: a position outside 0 to getCount() - 1 throws from List.get.
     */
    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setView(position, convertView, parent);
    }

    /**
     * Unchecked cast: the caller's declared type must match the real view, or the failure shows up
     * where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    /**
     * 颜色资源转颜色值
     */
    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Receives exactly getView's arguments; subclasses handle convertView reuse themselves.
     */
    protected abstract View setView(int position, View convertView, ViewGroup parent);

    public abstract int getLayoutId();
}
