/*
 * Base for ListView task lists built on DYSimpleAdapter. setView inflates the task row once per
 * recycled view, caches its five child views in a TaskAdapterViewHolder stored as the view's tag,
 * and then calls the subclass's setItem with the row position to fill them.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;

import java.util.List;

/**
 * 任务列表适配器基类：子类在setItem中填充每条任务
 */
public abstract class BaseTaskAadpter<T> extends DYSimpleAdapter<T> {

    public Tools tools;

    public BaseTaskAadpter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Any layout returned by getLayoutId must contain all five ids, because typeTv is dereferenced
     * straight after the lookups.
     */
    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        TaskAdapterViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new TaskAdapterViewHolder();
            holder.typeTv = findView(convertView, R.id.typeTv);
            holder.title = findView(convertView, R.id.tv_title);
            holder.stateTv = findView(convertView, R.id.stateTv);
            holder.stateImg = findView(convertView, R.id.state_img);
            holder.finishtime = findView(convertView, R.id.finishtime);
            // Padding is applied only when the row is first inflated, since recycled views keep
            // it. For example, at density 2.75, 2dp becomes 6px, so the type label gets 18px left
            // and right and 6px top and bottom.
            int padding = dp2Px(context, 2);
            holder.typeTv.setPadding(padding * 3, padding, padding * 3, padding);
            convertView.setTag(holder);
        } else {
            holder = (TaskAdapterViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so setItem must set every field it uses or old
        // values from a recycled row remain.
        setItem(position, holder);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_task_item;
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; for example, 2dp at density 1.5
     * gives 3.0 + 0.5, which truncates to 3.
     */
    public int dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 填充第position条任务
     */
    public abstract void setItem(int position, TaskAdapterViewHolder holder);

    /**
     * Inner (non-static) class, so it can only be created from an adapter instance, as setView
     * does.
     */
    public class TaskAdapterViewHolder {
        public TextView typeTv;
        public TextView title;
        public TextView stateTv;
        public ImageView stateImg;
        public TextView finishtime;
    }
}
