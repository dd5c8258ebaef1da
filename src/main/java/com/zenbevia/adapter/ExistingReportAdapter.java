/*
 * Fills a ListView with report summaries, each row showing the report title, the role it applies
 * to, an archive marker and a nested list of statistics. Rows are inflated once and their views
 * cached in a ViewHolder stored as the view tag. Every call, recycled rows included, rewrites all
 * fields and sets a new StatisticsAdapter on the nested list.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SummaryReportBean;

import java.util.List;

public class ExistingReportAdapter extends DYSimpleAdapter<SummaryReportBean> {

    public Context context;


    public ExistingReportAdapter(Context context, List<SummaryReportBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // Read before the recycling check because both paths need it.
        SummaryReportBean data = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvIdentity = findView(convertView, R.id.tv_identity);
            viewHolder.tvExistingName = findView(convertView, R.id.tv_existing_name);
            viewHolder.tvIsArch = findView(convertView, R.id.tv_isArch);
            viewHolder.listview = findView(convertView, R.id.listview);
            // The tag lets later calls with a recycled convertView skip the findView lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvExistingName.setText(data.getRptTitle());
        viewHolder.tvIdentity.setText("适用于" + data.getApplyRole());
        // A new adapter is built on each bind, so a recycled row shows the current report's
        // statistics and isArch value rather than the old row's.
        StatisticsAdapter statisticsAdapter = new StatisticsAdapter(context, data.getStatistics(), data.getIsArch());
        viewHolder.listview.setAdapter(statisticsAdapter);
        // INVISIBLE rather than GONE keeps the marker's space when isArch converts to 0, so rows
        // keep the same layout.
        viewHolder.tvIsArch.setVisibility(AbStrUtil.getNotNullInt(data.getIsArch()) == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }


    class ViewHolder {
        TextView tvIdentity;
        TextView tvExistingName;
        TextView tvIsArch;
        ListView listview;

    }

    @Override
    public int getLayoutId() {
        return R.layout.existing_report_item;
    }
}
