/*
 * Builds a two-level expandable list on SecondaryListAdapter. Each group is a DataTree whose group
 * item supplies a title and whose sub items supply HTML details. setData stores the tree list and
 * hands it to notifyNewData along with the isExpro flag given at construction. Group taps swap the
 * arrow icon, and sub-item taps do nothing.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.adapter.tree.SecondaryListAdapter;
import com.zenbevia.work.checklist.model.DataTree;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.util.HtmlImageGetter;
import com.zenbevia.work.checklist.util.MyTagHandler;

import java.util.ArrayList;
import java.util.List;

public class StudyExpandableAdapters extends SecondaryListAdapter<StudyExpandableAdapters.GroupItemViewHolder, StudyExpandableAdapters.SubItemViewHolder> {

    /**
     * Indexed by group position on every bind, so it must match what was last passed to
     * notifyNewData.
     */
    private List<DataTree<EntryDetailsVo, EntryDetailsVo>> dts = new ArrayList<>();
    private Context context;
    /**
     * Passed unchanged to notifyNewData on every setData call.
     */
    private boolean isExpro;

    public StudyExpandableAdapters(Context context, boolean isExpro) {
        this.context = context;
        this.isExpro = isExpro;
    }

    /**
     * The list is raw, so a wrong element type only fails on bind, when the cast to DataTree is
     * made.
     */
    public void setData(List dts) {
        this.dts = dts;
        notifyNewData(this.dts, isExpro);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sheet_study_group, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sheet_study_child, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        // Only the group item's title is shown in the header row.
        DataTree<EntryDetailsVo, EntryDetailsVo> group = dts.get(groupPosition);
        EntryDetailsVo item = group.getGroupItem();
        GroupItemViewHolder groupHolder = (GroupItemViewHolder) holder;
        groupHolder.tvTitle.setText(item.getTitle());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subPosition) {
        DataTree<EntryDetailsVo, EntryDetailsVo> group = dts.get(groupPosition);
        EntryDetailsVo item = group.getSubItems().get(subPosition);
        SubItemViewHolder groupHolder = (SubItemViewHolder) holder;
        TextView tvcontent = groupHolder.tvcontent;
        MyTagHandler imgBitmap2 = new MyTagHandler(context);
        // Unlike StudyExpandableAdapter, newlines are not turned into <br />, so plain line breaks
        // in a detail collapse into spaces.
        tvcontent.setText(Html.fromHtml(AbStrUtil.getNotNullStr(item.getDetailes()), new HtmlImageGetter(tvcontent), imgBitmap2));
        tvcontent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int subPosition) {
    }


    /**
     * isExpand true shows the shou image and false shows la, so the icon follows each expand or
     * collapse.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {
        if (isExpand)
            holder.ivSwitch.setImageResource(R.drawable.shou);
        else
            holder.ivSwitch.setImageResource(R.drawable.la);
    }


    /**
     * Holds the text view that shows one sub item's HTML detail.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvcontent;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            tvcontent = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }

    /**
     * Holds the title and the expand-state icon that onGroupItemClick swaps.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivSwitch;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivSwitch = (ImageView) itemView.findViewById(R.id.iv_isex);
        }
    }

    public interface OnItemClcik {
        void onSubItemClick(EntryDetailsVo item);
    }

}
