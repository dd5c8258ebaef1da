/*
 * Feeds a two-level expandable list built on SecondaryListAdapter. Each group is a CompanyBean
 * shown as department and ward with an arrow, and each sub-item is a CompanyBean whose own list
 * fills a horizontal strip. setData hands the groups to notifyNewData with the isExpro flag, and
 * the bind methods later read that same list by group and child position. Taps in a strip report
 * the sub-item's CompanyBean through OnItemClcik, while group taps only swap the arrow icon.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.CompanyBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.HorizontalListView;
import com.zenbevia.work.checklist.adapter.tree.SecondaryListAdapter;
import com.zenbevia.work.checklist.model.DataTree;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团下的门店适配器
 *
 */

public class MonitorListCustomerAdapter extends SecondaryListAdapter<MonitorListCustomerAdapter.GroupItemViewHolder, MonitorListCustomerAdapter.SubItemViewHolder> {

    private OnItemClcik onItemClcik;//点击事件
    private Context mContext;
    /**
     * Groups with their sub-items; replaced wholesale by setData and indexed by the positions the
     * base adapter passes to the bind methods.
     */
    private List<DataTree<CompanyBean, CompanyBean>> dts = new ArrayList<>();//第二级列表集合
    /**
     * Passed to notifyNewData on each setData, and decides the arrow a group gets when bound: up
     * if true, down if false.
     */
    private boolean isExpro;//是否是展开所以树形菜单

    public MonitorListCustomerAdapter(Context context, OnItemClcik onItemClcik, boolean isExpro) {
        this.onItemClcik = onItemClcik;
        this.isExpro = isExpro;
        this.mContext = context;
    }

    /**
     * The list must hold DataTree<CompanyBean, CompanyBean> entries, since the bind methods read
     * groups and sub-items from it as that type.
     */
    public void setData(List data) {
        this.dts = data;
        notifyNewData(dts, isExpro);
    }


    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitor_list_company, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitor_list_chind, parent, false);
        return new SubItemViewHolder(view);
    }


    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int childPosition) {

    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {
        // The arrow set here can differ from the one chosen at bind time, which follows only
        // isExpro, so a group that is bound again shows the isExpro arrow.
        if (isExpand) {
            holder.iv_spread_level_0.setImageResource(R.drawable.bt_arrow_down_gray);
        } else {
            holder.iv_spread_level_0.setImageResource(R.drawable.bt_arrow_up_gray);
        }
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition) {
        CompanyBean item = dts.get(groupPosition).getGroupItem();
        GroupItemViewHolder holder = (GroupItemViewHolder) viewHolder;
        // The group title is built by AbStrUtil.strContactStr from the department name, a "-"
        // separator and the ward name.
        holder.tv_company_name.setText(AbStrUtil.strContactStr(item.getDeptName(), "-", item.getWardName()));
        holder.iv_spread_level_0.setImageResource(isExpro ? R.drawable.bt_arrow_up_gray : R.drawable.bt_arrow_down_gray);
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition) {
        CompanyBean info = dts.get(groupPosition).getSubItems().get(childPosition);
        SubItemViewHolder holder = (SubItemViewHolder) viewHolder;
        // A new SubListAdapter over info.getList() is made on every bind, so a recycled row always
        // shows the current sub-item's list.
        SubListAdapter subListAdapter = new SubListAdapter(mContext, info.getList());
        holder.horizontalListView.setAdapter(subListAdapter);
        holder.horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item in the strip reports the same whole sub-item CompanyBean; the tapped
                // position is not passed on.
                onItemClcik.onSubItemClick(info);
            }
        });
    }


    /**
     * Callback for strip taps; the constructor stores it, and each sub-item click listener calls
     * it directly.
     */
    public interface OnItemClcik {
        void onSubItemClick(CompanyBean data);

    }

    /**
     * 第一层布局
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_spread_level_0;
        TextView tv_company_name;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            iv_spread_level_0 = itemView.findViewById(R.id.iv_spread_level_0);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
        }
    }

    /**
     * 第二层布局
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        HorizontalListView horizontalListView;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            horizontalListView = itemView.findViewById(R.id.horizonta_listView);

        }
    }

}
