/*
 * Shows a two-level list of index groups and their entries in a RecyclerView through the
 * SecondaryListAdapter base, which creates group or entry holders and calls the bind and click
 * hooks here. setData stores the DataTree list and passes it to notifyNewData together with the
 * isExpro flag fixed at construction. The bind and click hooks then read from that same list by
 * group and child position. Group rows show up to two index levels and an expand or collapse
 * label. Entry rows show text, code, order number and score, and a tap on an entry hands its
 * IndexEntryInfo to the OnItemClcik listener.
 */
package com.zenbevia.work.checklist.adapter.tree;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter
        extends SecondaryListAdapter<RecyclerAdapter.GroupItemViewHolder, RecyclerAdapter.SubItemViewHolder> {

    private OnItemClcik onItemClcik;
    /**
     * The expand flag that is passed to the base with each data set; it also picks the switch
     * label when a group row is bound.
     */
    private boolean isExpro;
    /**
     * Starts as an empty list and is replaced as a whole by setData.
     */
    private List<DataTree<IndexEntryInfo, IndexEntryInfo>> dts = new ArrayList<>();
    private Context mContext;

    public RecyclerAdapter(Context context, OnItemClcik listener, boolean isExpro) {
        this.onItemClcik = listener;
        this.isExpro = isExpro;
        this.mContext = context;
    }

    /**
     * The list is kept by reference as given, so all later lookups read the caller's list.
     */
    public void setData(List data) {
        this.dts = data;
        notifyNewData(dts, isExpro);
    }

    /**
     * 获取GroupItemViewHolder
     */
    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_item, parent, false);
        return new GroupItemViewHolder(v);
    }

    /**
     * 获取SubItemViewHolder
     */
    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chind_item, parent, false);
        return new SubItemViewHolder(v);
    }

    /**
     * 绑定GroupItemHolder
     */
    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        IndexEntryInfo item = dts.get(groupPosition).getGroupItem();

        // The third-level line is shown only when prefix code 3 is non-empty; its visibility is
        // reset on both branches because holders are recycled.
        if (!AbStrUtil.isEmpty(item.getPrefixCode3())) {
            ((GroupItemViewHolder) holder).tvTitleTwo.setVisibility(View.VISIBLE);
            ((GroupItemViewHolder) holder).tvTitleTwo.setText(item.getPrefixCode3() + "." + item.getIndex3Name().trim());
        } else {
            ((GroupItemViewHolder) holder).tvTitleTwo.setVisibility(View.GONE);
        }
        ((GroupItemViewHolder) holder).tvTitle.setText(item.getPrefixCode2() + "." + item.getIndex2Name().trim());
        ((GroupItemViewHolder) holder).tvSwitch.setText(isExpro ? "收缩" : "展开");

    }

    /**
     * 绑定SubItemViewHolder
     */
    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        // The entry is found with the same group and child indices the base passes in.
        IndexEntryInfo bean = (IndexEntryInfo) dts.get(groupPosition).getSubItems().get(childPosition);
        ((SubItemViewHolder) holder).tvContent.setText(Html.fromHtml(bean.getEntryName()));
        ((SubItemViewHolder) holder).tvCode.setText(bean.getPrefixCode());
        int a = childPosition + 1;
        ((SubItemViewHolder) holder).tvSerial.setText(bean.getOrderNo() + "");
        // Entry type 1 shows a fixed red label instead of a score; every other type shows its
        // score in green.
        if (bean.getEntryType() == 1) {
            ((SubItemViewHolder) holder).tvScore.setText("一票否决");
            ((SubItemViewHolder) holder).tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f80000));
        } else {
            // Evaluation methods 15 and 16 show no score; otherwise the score goes through
            // Float.valueOf, so a score of 5 is shown as "5.0分".
            String s = bean.getEvaMethod() == 15 || bean.getEvaMethod() == 16 ? "" : Float.valueOf(bean.getEntryScore()) + "分";
            ((SubItemViewHolder) holder).tvScore.setText(s);
            ((SubItemViewHolder) holder).tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_40D090));
        }

    }

    /**
     * 当GroupItem点击时的回调
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {
        // The label comes from the isExpand flag the base passes in: true gives 展开 and false gives
        // 收缩.
        if (isExpand) {
            holder.tvSwitch.setText("展开");
        } else {
            holder.tvSwitch.setText("收缩");
        }
    }

    /**
     * 当SubItem点击时的回调
     */
    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int position) {
        // This is the same lookup used in binding; only entry taps reach the listener, while group
        // taps only change the label.
        IndexEntryInfo bean = (IndexEntryInfo) dts.get(groupPosition).getSubItems().get(position);
        onItemClcik.onSubItemClick(bean);

    }

    public interface OnItemClcik {
        void onSubItemClick(IndexEntryInfo groupPosition);
    }

    /**
     * Holder for group rows; its three views are looked up once, when the holder is created.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTitleTwo, tvSwitch;

        public GroupItemViewHolder(View view) {
            super(view);
            tvTitleTwo = view.findViewById(R.id.tv_title_two);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSwitch = view.findViewById(R.id.tv_switch);

        }
    }

    /**
     * Holder for entry rows; its four views are looked up once, when the holder is created.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvScore, tvSerial, tvContent, tvCode;

        public SubItemViewHolder(View view) {
            super(view);
            tvScore = view.findViewById(R.id.tv_score);
            tvSerial = view.findViewById(R.id.tv_serial);
            tvContent = view.findViewById(R.id.tv_content);
            tvCode = view.findViewById(R.id.tv_code);

        }
    }
}
