/*
 * Adapter over one flat list that mixes group rows (type 1) with child rows. A child belongs to
 * the group with the same oneNumber. groupList is what is displayed, and rebuild derives it from
 * its groups plus cList, which holds every child whether shown or not. Holders report expand,
 * collapse and delete through the ItemClickListener methods here. During a drag, onItemMove swaps
 * displayed rows. onDragFinished then writes the new grouping back into each shown child's
 * oneNumber and into the order of cList.
 */
package com.zenbevia.work.task.Drag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.task.holder.BaseTelecomHolder;
import com.zenbevia.work.task.holder.LeafViewHolder;
import com.zenbevia.work.task.holder.TrunkHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 生成督导本：督导本（组，type 1）下挂未达成的问题条目（子项），
 * 展开的督导本显示其条目，长按条目可拖到其它督导本下
 */
public class DragNDropAdapter extends RecyclerView.Adapter<BaseTelecomHolder> implements ItemClickListener {

    /**
     * Any type other than 1 is shown as a child row.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 0;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * 显示的列表：督导本及展开的条目
     */
    private final List<TreeBean> groupList;
    /**
     * 全部问题条目，oneNumber 为所属督导本编号
     */
    private final List<TreeBean> cList;
    /**
     * Receives each deleted group. It may be null.
     */
    private final OnDeleteLister lister;
    /**
     * Kept from attachment so that onDragFinished can post its refresh.
     */
    private RecyclerView recyclerView;

    public DragNDropAdapter(Context context, List<TreeBean> groupList, List<TreeBean> cList, OnDeleteLister lister) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupList = groupList;
        this.cList = cList;
        this.lister = lister;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return groupList.get(position).getType() == TYPE_GROUP ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseTelecomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return new TrunkHolder(context, inflater.inflate(R.layout.guide_group_item, parent, false));
        }
        return new LeafViewHolder(context, inflater.inflate(R.layout.guide_leaf_item, parent, false), lister);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTelecomHolder holder, int position) {
        TreeBean bean = groupList.get(position);
        if (holder instanceof TrunkHolder) {
            ((TrunkHolder) holder).bindView(cList, bean, position, this);
        } else {
            ((LeafViewHolder) holder).bindView(bean, position, this);
        }
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    /**
     * 按督导本顺序重排显示列表：展开的督导本后面跟着它的条目
     */
    private void rebuild() {
        // Groups keep their current relative order and children follow cList order. For example,
        // G1 (number 1, expanded) and G2 (number 2, collapsed) with cList [a(1), b(2), c(1)] give
        // G1, a, c, G2.
        List<TreeBean> groups = new ArrayList<>();
        for (TreeBean b : groupList) {
            if (b.getType() == TYPE_GROUP) groups.add(b);
        }
        groupList.clear();
        for (TreeBean g : groups) {
            groupList.add(g);
            if (!g.isExpand()) continue;
            // Each expanded group scans all of cList, so the cost grows as groups times children.
            for (TreeBean c : cList) {
                if (c.getOneNumber() == g.getOneNumber()) groupList.add(c);
            }
        }
    }

    @Override
    public void onExpandChildren(TreeBean bean) {
        bean.setExpand(true);
        rebuild();
        notifyDataSetChanged();
    }

    @Override
    public void onHideChildren(TreeBean bean) {
        bean.setExpand(false);
        rebuild();
        notifyDataSetChanged();
    }

    @Override
    public void onDeleteGroup(TreeBean bean, String text) {
        // The group row leaves the display. cList is not changed here.
        groupList.remove(bean);
        if (lister != null) lister.onDeleteMList(bean);
        notifyDataSetChanged();
    }

    @Override
    public void onDeleteChild(TreeBean bean) {
        // The display is derived from cList, so removing from cList and rebuilding is enough.
        cList.remove(bean);
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * 拖动中交换位置，第一个督导本之前不能放条目
     */
    public boolean onItemMove(int from, int to) {
        // Only from may be 0. For example, moving from 0 to 2 swaps the two rows, while moving
        // from 2 to 0 is refused.
        if (from < 0 || to <= 0 || from >= groupList.size() || to >= groupList.size()) return false;
        Collections.swap(groupList, from, to);
        notifyItemMoved(from, to);
        return true;
    }

    /**
     * 拖动结束：条目归到它上方最近的督导本，条目顺序按显示顺序
     */
    public void onDragFinished() {
        // Rows that come before the first group have no group. They keep their old number and are
        // not counted as shown.
        int number = -1;
        TreeBean group = null;
        List<TreeBean> shown = new ArrayList<>();
        for (TreeBean b : groupList) {
            if (b.getType() == TYPE_GROUP) {
                number = b.getOneNumber();
                group = b;
            } else if (group != null) {
                b.setOneNumber(number);
                // A group that holds any child afterwards is marked expanded, so rebuild keeps
                // those children visible.
                group.setExpand(true);
                shown.add(b);
            }
        }
        // Children that are not on screen keep their relative order after the shown ones. For
        // example, shown [a, b] and hidden [c] give cList [a, b, c].
        List<TreeBean> others = new ArrayList<>(cList);
        others.removeAll(shown);
        cList.clear();
        cList.addAll(shown);
        cList.addAll(others);
        rebuild();
        if (recyclerView != null) {
            // Posting runs the full refresh after the current call stack, outside any layout or
            // scroll pass, during which RecyclerView rejects data change notifications.
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }
}
