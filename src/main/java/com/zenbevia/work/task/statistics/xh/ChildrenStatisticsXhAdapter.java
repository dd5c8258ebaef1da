/*
 * Renders the metric table of one ward card. It is fed the six-item list from
 * StatisticsXhAdapter.getDetailContent. Row 0 is a header with fixed column labels, and each other
 * row shows a metric name with its self-check, spot-check and total values. The last row carries a
 * help button whose toast explains how the compliance rate is computed: fully compliant
 * supervisions divided by supervisions whose rectification has ended.
 */
package com.zenbevia.work.task.statistics.xh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.task.statistics.ChindBean;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class ChildrenStatisticsXhAdapter extends DYSimpleAdapter<ChindBean> {
    public ChildrenStatisticsXhAdapter(Context context, List<ChindBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View rowView, ViewGroup parent) {
        // At position 0 this is the empty placeholder, and its fields are not read.
        final ChindBean bean = list.get(position);
        ViewHolder holder;
        if (rowView == null) {
            rowView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.line = findView(rowView, R.id.line);
            holder.tv_toolsType = (TextView) findView(rowView, R.id.tv_toolsType);
            holder.tv_goingCnt = (TextView) findView(rowView, R.id.tv_goingCnt);
            holder.tv_finishCnt = (TextView) findView(rowView, R.id.tv_finishCnt);
            holder.tv_totalCnt = (TextView) findView(rowView, R.id.tv_totalCnt);
            holder.ivWenhao = (ImageButton) findView(rowView, R.id.iv_wenhao);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The divider appears only under the header row.
        holder.line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The header row shows column labels, and data rows take the metric name and its three
        // values.
        holder.tv_toolsType.setText(position == 0 ? "统计维度" : bean.getName());
        holder.tv_goingCnt.setText(position == 0 ? "自查" : bean.getTaskcnt1());
        holder.tv_finishCnt.setText(position == 0 ? "抽查" : bean.getTaskcnt2());
        holder.tv_totalCnt.setText(position == 0 ? "合计" : bean.getTaskcnt3());
        holder.tv_toolsType.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.tv_goingCnt.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.tv_finishCnt.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.tv_totalCnt.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.ivWenhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("整改完全达标督导本数/整改结束督导本数");
                ToastUtil.showMessage("整改完全达标督导本数/整改结束督导本数", 3000);
            }
        });
        // Only the last row shows the help button. With getDetailContent's six items that is index
        // 5, the compliance rate row the toast describes. If the list held only the placeholder,
        // the header itself would be last and would show the button.
        holder.ivWenhao.setVisibility(position == list.size()-1 ? View.VISIBLE : View.GONE);
        return rowView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.children_data_xh_item;
    }

    class ViewHolder {
        TextView tv_toolsType;
        TextView tv_goingCnt;
        TextView tv_finishCnt;
        TextView tv_totalCnt;
        ImageButton ivWenhao;
        View line;
    }
}
