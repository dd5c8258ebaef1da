/*
 * Lists each unit's progress in a task. Each row shows the unit as ward and department joined by
 * "-", finished versus total index counts, and a state colored dark_green when finishState is 1
 * and color_FF9C0F otherwise. A ViewHolder kept in the row's tag means view lookups happen only
 * when a row is first inflated.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.myTask.model.ExecuteBean;

import java.util.List;

/**
 * 任务执行：各单元的完成情况
 */
public class ExecuteItemAdapter extends DYSimpleAdapter<ExecuteBean> {

    public ExecuteItemAdapter(Context context, List<ExecuteBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A newly inflated row gets a holder stored as its tag; recycled rows take it back from
        // the tag.
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(view, R.id.tv_name);
            holder.tvCount = BaseViewHolder.get(view, R.id.tv_count);
            holder.tvState = BaseViewHolder.get(view, R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ExecuteBean bean = list.get(i);
        holder.tvName.setText(AbStrUtil.strContactStr(bean.getWardName(), "-", bean.getDeptName()));
        // Example: 3 finished of 5 total reads "已完成 3/5".
        holder.tvCount.setText("已完成 " + bean.getFinishIndexCnt() + "/" + bean.getTotalIndexCnt());
        // Any state other than 1, including 0 or an unexpected code, shows as unfinished.
        boolean finish = bean.getFinishState() == 1;
        holder.tvState.setText(finish ? "已完成" : "未完成");
        holder.tvState.setTextColor(getColor(finish ? R.color.dark_green : R.color.color_FF9C0F));
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.execute_item;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvCount;
        TextView tvState;
    }
}
