/*
 * Flattens a list of DataTree groups into one RecyclerView sequence in which each group row is
 * followed by its sub items, but only while that group is expanded. groupItemStatus holds one
 * expanded flag per group and runs parallel to dt. getItemStatusByPosition walks both lists to
 * turn an adapter position into a {group index, sub index} pair, and that pair drives the view
 * type, binding and clicks. Subclasses create and bind the two kinds of holder. A click on a group
 * row flips its flag and tells RecyclerView which range was inserted or removed.
 */
package com.zenbevia.work.checklist.adapter.tree;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.work.checklist.model.DataTree;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表适配器：分组项点击展开 / 收起其子项
 *
 * @param <GVH> 分组项的 ViewHolder
 * @param <SVH> 子项的 ViewHolder
 */
public abstract class SecondaryListAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    /**
     * Only replaced in notifyNewData, together with groupItemStatus, so the two lists keep the
     * same length.
     */
    private List<? extends DataTree> dt = new ArrayList<>();
    /**
     * 每个分组是否展开
     */
    private List<Boolean> groupItemStatus = new ArrayList<>();

    /**
     * 设置新数据
     *
     * @param isExpand 分组默认是否展开
     */
    public final void notifyNewData(List data, boolean isExpand) {
        // A null argument becomes an empty list, so every loop over dt.size() runs zero times and
        // getItemCount returns 0.
        this.dt = data == null ? new ArrayList<DataTree>() : data;
        // The flag list is rebuilt rather than reused so its length matches the new data; a stale
        // list would make groupItemStatus.get(i) read the wrong group or throw.
        groupItemStatus = new ArrayList<>();
        for (int i = 0; i < dt.size(); i++) {
            groupItemStatus.add(isExpand);
        }
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    /**
     * 分组项点击
     *
     * @param isExpand 点击前是否展开
     */
    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // A negative sub index marks a group row, so each position gets its type from the same
        // mapping used when binding it.
        return getItemStatusByPosition(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] status = getItemStatusByPosition(position);
        final int groupItemIndex = status[0];
        final int subItemIndex = status[1];
        if (subItemIndex < 0) {
            onGroupItemBindViewHolder(holder, groupItemIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is re-derived from the holder's current position because groups
                    // above may have expanded or collapsed since binding, which would make the
                    // captured groupItemIndex stale.
                    int index = getItemStatusByPosition(holder.getAdapterPosition())[0];
                    Boolean isOpen = groupItemStatus.get(index);
                    // The group's sub rows start right after its own row; subSize does not depend
                    // on the flag, so reading it before the flip is fine.
                    int start = holder.getAdapterPosition() + 1;
                    int count = subSize(index);
                    // The flag flips before notifying, so getItemCount already returns the new
                    // total when RecyclerView applies the range change.
                    groupItemStatus.set(index, !isOpen);
                    if (isOpen) {
                        notifyItemRangeRemoved(start, count);
                    } else {
                        notifyItemRangeInserted(start, count);
                    }
                    // The callback gets the state from before the click, so isOpen true means the
                    // group has just collapsed.
                    onGroupItemClick(isOpen, (GVH) holder, index);
                }
            });
        } else {
            onSubItemBindViewHolder(holder, groupItemIndex, subItemIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] s = getItemStatusByPosition(holder.getAdapterPosition());
                    onSubItemClick((SVH) holder, s[0], s[1]);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Each group adds one row, plus its sub items when expanded; groups with 2 and 3 sub
        // items, only the first expanded, give 1+2+1 = 4.
        int count = 0;
        for (int i = 0; i < dt.size(); i++) {
            count++;
            if (groupItemStatus.get(i)) {
                count += subSize(i);
            }
        }
        return count;
    }

    private int subSize(int groupItemIndex) {
        List sub = dt.get(groupItemIndex).getSubItems();
        // A null sub list counts as zero, so such a group only ever shows its own row.
        return sub == null ? 0 : sub.size();
    }

    /**
     * 位置对应的 {分组序号, 子项序号}，分组项本身的子项序号为 -1
     */
    private int[] getItemStatusByPosition(int position) {
        // Walks the groups, counting rows, until the position lands on a group row or inside its
        // sub range. With the example above, position 2 gives {0,1} and position 3 gives {1,-1}.
        int count = 0;
        for (int i = 0; i < dt.size(); i++) {
            if (count == position) {
                return new int[]{i, -1};
            }
            count++;
            if (groupItemStatus.get(i)) {
                int size = subSize(i);
                if (position < count + size) {
                    return new int[]{i, position - count};
                }
                count += size;
            }
        }
        // A position past the last row falls back to the last group as a group row; with empty
        // data this yields {-1,-1}.
        return new int[]{dt.size() - 1, -1};
    }
}
