/*
 * Shows supervision checklist templates as rows with total score, use count, entry count and name.
 * When a callback is supplied, it also wires a start button and a preview button on each row. The
 * caller picks the mode by constructor: the two-argument form leaves the callback null, so setView
 * skips the button block. The three-argument form routes clicks back with the row's position,
 * which the caller resolves against its own list.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * 督导检查list适配器
 */
public class ChecklistSupervisionAdapter extends DYSimpleAdapter<TableBean> {

    public ChecklistSupervisionAdapter(Context context, List<TableBean> infoList) {
        super(context, infoList);
    }

    public ChecklistSupervisionAdapter(Context context, List<TableBean> infoList,AddToHosption addToHosption) {
        super(context, infoList);
        this.addToHosption = addToHosption;
    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_checklist_item;
    }

    /**
     * Null unless the three-argument constructor sets it; checked each time a row is bound.
     */
    private AddToHosption addToHosption;

    @Override
    protected View setView(int position, View view, ViewGroup parent) {
        TableBean bean = list.get(position);
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(view, R.id.tv_name);
            holder.tvSource = BaseViewHolder.get(view, R.id.tv_source);
            holder.tvUseNumber = BaseViewHolder.get(view, R.id.tv_use_number);
            holder.tvCheckEntries = BaseViewHolder.get(view, R.id.tv_check_entries);
            holder.tvTotalScore = BaseViewHolder.get(view, R.id.tv_total_score);
            holder.btnAdd = BaseViewHolder.get(view, R.id.btn_add);
            holder.btnPreview= BaseViewHolder.get(view, R.id.btn_preview);
            holder.ll_bottom= BaseViewHolder.get(view, R.id.ll_bottom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        //总分
        holder.tvTotalScore.setText("总分:"+ AbStrUtil.floatTrans(bean.getIndexScore()));
        //使用次数
        holder.tvUseNumber.setText("使用次数:" + bean.getIndexUseCount());
        //检查条目数
        holder.tvCheckEntries.setText("检查条目数:"+ bean.getIndexEntryCount());
        holder.tvName.setText(bean.getIndexName());

        // The source line is hidden for every row in this adapter, whether or not a callback
        // exists.
        holder.tvSource.setVisibility(View.GONE);
        // Only the visible state is set here; without a callback the bottom bar keeps the
        // visibility defined in the layout, since every row of one adapter takes the same branch.
        if(addToHosption!=null){//添加按钮
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.btnAdd.setText("开始督导");
            // Both lambdas capture this bind's position and are replaced on every bind, so a
            // recycled row reports the position it currently shows.
            holder.btnAdd.setOnClickListener(view1 -> addToHosption.ToHosption(position));
            holder.btnPreview.setOnClickListener(view12 -> addToHosption.PreviewEntry(position));
        }


        return view;
    }


    /**
     * Row-button callback: ToHosption for the start button, PreviewEntry for the preview button,
     * each given the row position.
     */
    public interface AddToHosption {
        void ToHosption(int pos);
        void PreviewEntry(int pos);
    }

    class ViewHolder {
        TextView tvName, tvSource, tvUseNumber, tvCheckEntries,tvTotalScore,btnAdd,btnPreview;
        LinearLayout ll_bottom;
    }
}
