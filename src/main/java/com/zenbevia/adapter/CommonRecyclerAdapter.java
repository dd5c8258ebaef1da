/*
 * Generic RecyclerView adapter: it inflates one fixed layout for every row into a CViewHolder,
 * hands each item to the subclass's convert, and reports row taps to an optional
 * OnItemClickListener.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器：子类实现convert
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;
    protected LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    /**
     * A null list becomes an empty one; a non-null list is kept by reference, so changes the
     * caller makes to it appear after the next notify call.
     */
    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        return new CViewHolder(view);
    }

    /**
     * The click listener is reattached on every bind so that it captures the current holder.
     */
    @Override
    public void onBindViewHolder(@NonNull final CViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the position at tap time rather than the bound one, so rows that moved
                // report where they are now; a removed row can report RecyclerView.NO_POSITION
                // (-1).
                onItemClickListener.onItemClick(holder.getAdapterPosition(), holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 替换数据并刷新
     */
    public void setmData(List<T> data) {
        // Swaps the list reference without copying, and notifyDataSetChanged rebinds every row.
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called for every bind, recycled rows included, so implementations must set every view they
     * touch.
     */
    public abstract void convert(CViewHolder holder, T data, int position);

    public interface OnItemClickListener {
        void onItemClick(int position, CViewHolder holder);
    }
}
