/*
 * ViewHolder for CommonRecyclerAdapter that remembers child views by id, so repeated binds of a
 * recycled row avoid walking the view tree again.
 */
package com.zenbevia.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * CommonRecyclerAdapter 的 ViewHolder，缓存子View
 */
public class CViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The first request for an id calls findViewById and caches the result. The cast is unchecked,
     * so asking for the wrong view type fails at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
