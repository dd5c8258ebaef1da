/*
 * Base for grouped RecyclerView adapters that keep their rows in mDatas; setDatas swaps in a new
 * list and redraws every row.
 */
package com.zenbevia.work.checklist.treerecyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据集合，设置数据后刷新
 */
public abstract class BaseRVAdapterV2<VH extends RecyclerView.ViewHolder, M> extends GroupedRecyclerViewAdapter {

    /**
     * Never null: it starts empty, and setDatas turns a null argument into an empty list.
     */
    protected List<M> mDatas = new ArrayList<>();

    public BaseRVAdapterV2(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public <X extends Tree> void setDatas(List<X> datas) {
        // The caller's list is kept as is, not copied, and the unchecked cast assumes its elements
        // are of type M.
        this.mDatas = datas == null ? new ArrayList<M>() : (List<M>) datas;
        notifyDataSetChanged();
    }
}
