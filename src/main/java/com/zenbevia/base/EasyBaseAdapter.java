/*
 * Generic ListView adapter over a list of beans. getView obtains a row from EasyViewHolder, either
 * inflated or recovered from a recycled view, and hands it with the item to the subclass's
 * convert, which binds the row.
 */
package com.zenbevia.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 简单通用Adapter：子类只需实现convert
 */
public abstract class EasyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayoutRes;
    /**
     * Kept by reference, so later changes to the caller's list appear after notifyDataSetChanged;
     * a null list counts as empty.
     */
    protected List<T> mDatas;

    public EasyBaseAdapter(Context mContext, int mLayoutRes, List<T> mDatas) {
        this.mContext = mContext;
        this.mLayoutRes = mLayoutRes;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when convertView is null; otherwise the holder stored in the
        // recycled view's tag is reused.
        EasyViewHolder holder = EasyViewHolder.get(mContext, convertView, parent, mLayoutRes);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(EasyViewHolder holder, T bean);
}
