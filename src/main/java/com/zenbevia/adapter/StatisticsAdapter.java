/*
 * Shows summary statistics rows in one of two text layouts, picked by the isArch string given at
 * construction. Row views are found once and kept in a ViewHolder on the view's tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SummaryReportBean;

import java.util.List;

public class StatisticsAdapter extends DYSimpleAdapter<SummaryReportBean.Statistics> {
	private String isArch;

	public StatisticsAdapter(Context context, List<SummaryReportBean.Statistics> list, String isArch) {
		super(context, list);
		this.isArch = isArch;
	}

	@Override
	protected View setView(int i, View view, ViewGroup viewgroup) {
		SummaryReportBean.Statistics statistics = list.get(i);
		ViewHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(getLayoutId(), viewgroup, false);
			holder = new ViewHolder();
			holder.tvSameTime = com.zenbevia.base.BaseViewHolder.get(view, R.id.tv_same_time);
			holder.tvComplianceRate = com.zenbevia.base.BaseViewHolder.get(view, R.id.tv_compliance_rate);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// isArch is read as an int, and only 1 selects the single-line form: for key "Rate", time
		// "T", previous value 85 and unit "%", tvComplianceRate reads "Rate T85%" and tvSameTime
		// is left empty.
		if (AbStrUtil.getNotNullInt(isArch) == 1) {
			holder.tvComplianceRate.setText(statistics.getKeyItemVal()
					+ " " + statistics.getItemTime()
					+ AbStrUtil.getNotNullInt(statistics.getPrevItemVal())
                    + statistics.getItemUnit());
			holder.tvSameTime.setText("");
		} else {
			// Otherwise the current-period value goes in tvSameTime and the previous one in
			// tvComplianceRate, with the space after the time instead, e.g. "RateT 85%".
			holder.tvSameTime.setText(statistics.getItemNowTime()
					+ " "
					+ AbStrUtil.getNotNullInt(statistics.getNowItemVal()) + statistics.getItemUnit());
			holder.tvComplianceRate.setText(statistics.getKeyItemVal()
					+ statistics.getItemTime()
					+ " "
					+ AbStrUtil.getNotNullInt(statistics.getPrevItemVal())
                    + statistics.getItemUnit());
		}
		return view;
	}

	class ViewHolder {
		TextView tvSameTime;
		TextView tvComplianceRate;
	}

	@Override
	public int getLayoutId() {
		return R.layout.statistics_item;
	}

}
