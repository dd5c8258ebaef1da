/*
 * Base adapter for the swipe lists: it keeps a LayoutInflater made from the constructor context
 * and requires subclasses to accept a new data list and an item-click listener.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SwipeBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private LayoutInflater mInflater;

    public SwipeBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public interface OnItemClickLisener {
        void onItemClick(View view, int position);
    }

    /**
     * The implementation in this package stores the given list and then calls RecyclerView's
     * no-argument notifyDataSetChanged.
     */
    public abstract void notifyDataSetChanged(List datas);

    public abstract void setOnItemClickListener(OnItemClickLisener listener);


}
