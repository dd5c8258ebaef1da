/*
 * Adapter for filter options that runs in one of two fixed modes: radio, where the item at
 * checkPos is selected, or multi, where each LabelSuperBean's own checked flag is used. A selected
 * item gets the selected state and the top colour, others the black title colour.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.model.LabelSuperBean;

import java.util.List;

/**
 * 报告筛选条件（报告类型、督导类型）
 */
public class ConditionAdapter extends DYSimpleAdapter<LabelSuperBean> {
    /**
     * 单选时选中的位置
     */
    private int checkPos = 0;
    /**
     * true 单选（按 checkPos），false 多选（按条目的 checked）
     */
    private boolean isRadio;

    public ConditionAdapter(Context context, List<LabelSuperBean> list, boolean isRadio) {
        super(context, list);
        this.isRadio = isRadio;
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        // Redraws at once so the old and new selections update together.
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        TextView tvName = findView(convertView, R.id.tv_name);
        LabelSuperBean bean = list.get(position);
        // In multi mode checkPos is ignored.
        boolean checked = isRadio ? position == checkPos : bean.isChecked();
        tvName.setText(bean.getName());
        tvName.setSelected(checked);
        tvName.setTextColor(getColor(checked ? R.color.top_color : R.color.content_title_black));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_tale_item;
    }
}
