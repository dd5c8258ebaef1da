/*
 * Lists PeriodBean entries as title and content pairs in statistical_item rows, reusing a recycled
 * row and its ViewHolder tag when one is given.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.model.PeriodBean;

import java.util.List;

/**
 * 统计类型的适配器
 */
public class StatisticalAdapter extends DYSimpleAdapter<PeriodBean> {
    public StatisticalAdapter(Context context, List<PeriodBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final PeriodBean bean = list.get(position);
        if (convertView == null) {
            // Inflated with no parent, so the XML root's layout_ attributes are ignored.
            convertView = layoutInflater.inflate(getLayoutId(), null);
            viewHolder = new ViewHolder();
            viewHolder.tvStatisticalType = (TextView) findView( convertView,R.id.tv_statistical_type);
            viewHolder.tvTitle = (TextView) findView( convertView,R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind so a recycled row never shows the previous entry's
        // text.
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvStatisticalType.setText(bean.getContent());

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistical_item;
    }

    /**
     * Caches the two text views so recycled rows skip findView.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvStatisticalType;
    }
}
