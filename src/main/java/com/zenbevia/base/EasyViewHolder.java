/*
 * Row holder for EasyBaseAdapter. Each instance inflates one row, stores itself as that row's tag
 * so a recycled row leads back to it, and caches child views by id so each lookup searches the row
 * only once.
 */
package com.zenbevia.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * EasyBaseAdapter 使用的ViewHolder
 */
public class EasyViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private EasyViewHolder(Context context, ViewGroup parent, int layoutRes) {
        mConvertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // get depends on this tag to recover the holder from a recycled view.
        mConvertView.setTag(this);
    }

    public static EasyViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            return new EasyViewHolder(context, parent, layoutRes);
        }
        // Assumes the recycled view came from this class; any other tag fails the cast.
        return (EasyViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id missing from the row is cached as null, so it is searched for again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast means a wrong expected type fails with ClassCastException in the
        // caller.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return mConvertView;
    }
}
