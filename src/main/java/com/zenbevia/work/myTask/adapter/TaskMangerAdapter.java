/*
 * Task list adapter. Each row shows the task name, date range, level, priority, completion text
 * and a progress bar. Tapping the row's main layout calls RepotMangerLisnter.LookDetails with the
 * bean and its position, using the listener passed to the constructor. Rows reuse a ViewHolder
 * kept in the row's tag.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.myTask.model.TaskManagementBean;

import java.util.List;

/**
 * 任务列表适配器
 */
public class TaskMangerAdapter extends DYSimpleAdapter<TaskManagementBean> {
    /**
     * The listener from the constructor; row clicks call it directly.
     */
    RepotMangerLisnter mLisnter;

    public TaskMangerAdapter(Context context, List<TaskManagementBean> list, RepotMangerLisnter mLisnter) {
        super(context, list);
        this.mLisnter = mLisnter;
    }

    @Override
    protected View setView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.llMain = BaseViewHolder.get(view, R.id.ll_main);
            viewHolder.tvTitle = BaseViewHolder.get(view, R.id.tv_title);
            viewHolder.tvTime = BaseViewHolder.get(view, R.id.tv_time);
            viewHolder.tvLevel = BaseViewHolder.get(view, R.id.tv_level);
            viewHolder.tvPriority = BaseViewHolder.get(view, R.id.tv_priority);
            viewHolder.tvRate = BaseViewHolder.get(view, R.id.tv_rate);
            viewHolder.progressBar = BaseViewHolder.get(view, R.id.progress_bar);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TaskManagementBean bean = list.get(i);
        viewHolder.tvTitle.setText(bean.getTaskName());
        // Start and end dates are joined as "start 至 end".
        viewHolder.tvTime.setText(AbStrUtil.getNotNullStr(bean.getStartDate()) + " 至 " + AbStrUtil.getNotNullStr(bean.getEndDate()));
        viewHolder.tvLevel.setText(AbStrUtil.getNotNullStr(bean.getTaskLevelTxt()));
        viewHolder.tvPriority.setText(AbStrUtil.getNotNullStr(bean.getPriorityTxt()));
        // Example: 3 of 8 done with rate "37.5%" reads "完成 3/8  37.5%". When isEmpty reports the
        // rate as empty, the suffix is left off.
        viewHolder.tvRate.setText("完成 " + bean.getFinishCnt() + "/" + bean.getTotalCnt()
                + (AbStrUtil.isEmpty(bean.getFinishRate()) ? "" : "  " + bean.getFinishRate()));
        // The max is at least 1, so a task with a total of 0 still gets a valid bar. ProgressBar
        // clamps any progress above the max.
        viewHolder.progressBar.setMax(Math.max(bean.getTotalCnt(), 1));
        viewHolder.progressBar.setProgress(bean.getFinishCnt());
        // The listener is set on every bind so a recycled row reports the bean and index it now
        // shows.
        viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLisnter.LookDetails(bean, i);
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_manger_item;
    }

    class ViewHolder {
        LinearLayout llMain;
        TextView tvTitle;
        TextView tvTime;
        TextView tvLevel;
        TextView tvPriority;
        TextView tvRate;
        ProgressBar progressBar;
    }

    /**
     * Row click callback, given the tapped bean and its list position.
     */
    public interface RepotMangerLisnter {
        /**
         * 查看任务详情
         */
        void LookDetails(TaskManagementBean bean, int position);
    }
}
