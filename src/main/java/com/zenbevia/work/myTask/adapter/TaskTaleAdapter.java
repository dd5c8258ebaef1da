/*
 * ListView adapter for choosing one task level, with the choice kept in checkPos. The highlight
 * follows checkPos on every bind; the caller sets it and refreshes the list, and click handling is
 * left to the list.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.myTask.model.TableData;

import java.util.List;

/**
 * 任务筛选：任务等级（院级 / 科级）单选
 */
public class TaskTaleAdapter extends DYSimpleAdapter<TableData> {
    /**
     * 选中的位置，-1 为未选
     */
    private int checkPos = -1;

    public TaskTaleAdapter(Context context, List<TableData> list) {
        super(context, list);
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        }
        // The TextView is looked up on every bind, for both new and recycled rows.
        TextView tvName = findView(view, R.id.tv_name);
        tvName.setText(list.get(i).getName());
        tvName.setSelected(i == checkPos);
        // A selected row uses top_color and the others use content_title_black, as in
        // TableAdapter.
        tvName.setTextColor(getColor(i == checkPos ? R.color.top_color : R.color.content_title_black));
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_tale_item;
    }
}
