/*
 * List adapter for report templates: each row shows the title, an optional cycle label, an
 * optional note and a delete action. Row and delete taps are passed to the CreatLisnter with the
 * bound bean and position, and the delete action appears only for items that carry a common
 * template id.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.List;

/**
 * 报告模板列表
 */
public class CreatReportAdapter extends DYSimpleAdapter<TemplateLabelBean> {
    /**
     * Receives both the detail and the delete callbacks; set once in the constructor.
     */
    CreatLisnter mLisnter;

    public CreatReportAdapter(Context context, List<TemplateLabelBean> list, CreatLisnter mLisnter) {
        super(context, list);
        this.mLisnter = mLisnter;
    }

    @Override
    protected View setView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.llMain = BaseViewHolder.get(view, R.id.ll_main);
            holder.tvTitle = BaseViewHolder.get(view, R.id.tv_title);
            holder.tvCycle = BaseViewHolder.get(view, R.id.tv_cycle);
            holder.tvNote = BaseViewHolder.get(view, R.id.tv_note);
            holder.tvDelete = BaseViewHolder.get(view, R.id.tv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Final so the click listeners below capture this row's bean; they are bound again on
        // every call, so a reused view always reports its current item.
        final TemplateLabelBean bean = list.get(i);
        holder.tvTitle.setText(bean.getTpName());
        // Cycle prefix is added only when a cycle name exists; otherwise the text is cleared.
        holder.tvCycle.setText(AbStrUtil.isEmpty(bean.getCycleTypeName()) ? "" : "统计周期：" + bean.getCycleTypeName());
        holder.tvNote.setText(AbStrUtil.getNotNullStr(bean.getTpNote()));
        // The note is hidden rather than left blank when empty.
        holder.tvNote.setVisibility(AbStrUtil.isEmpty(bean.getTpNote()) ? View.GONE : View.VISIBLE);
        //常用模板可删除
        holder.tvDelete.setVisibility(bean.getCommonTemplateId() != null ? View.VISIBLE : View.GONE);
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDetails(bean, i);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDelete(bean, i);
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.creat_report_item;
    }

    class ViewHolder {
        LinearLayout llMain;
        TextView tvTitle;
        TextView tvCycle;
        TextView tvNote;
        TextView tvDelete;
    }

    /**
     * Callbacks from a row; position is the adapter index of the tapped item.
     */
    public interface CreatLisnter {
        /**
         * 查看模板
         */
        void LookDetails(TemplateLabelBean obj, int position);

        /**
         * 删除常用模板
         */
        void LookDelete(TemplateLabelBean obj, int position);
    }
}
