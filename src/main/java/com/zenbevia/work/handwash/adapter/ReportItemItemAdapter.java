/*
 * Binds one group of a hand-hygiene report detail into six-column list rows. The caller sets a
 * group index with setPosition, and getView reads it on every bind to choose between two column
 * layouts. The index therefore has to be set before rows are bound, and a later change shows only
 * after the list rebinds. Group 3 hides the second column and fills the others with counts and the
 * correct rate; every other group fills all six columns.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ReportDetailVo;

import java.util.List;

/**
 * 手卫生报告详情的一个分组（来源/岗位/指征/洗手方式/人员）的各行
 */
public class ReportItemItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private final List<ReportDetailVo.HandFunReportDataBean> list;
    /**
     * 分组序号，3 为洗手方式（次数、正确数、正确率、不规范数）
     */
    private int position;

    public ReportItemItemAdapter(Context context, List<ReportDetailVo.HandFunReportDataBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused as it is; only a null view is inflated.
            view = inflater.inflate(R.layout.repor_detail_item, viewGroup, false);
        }
        TextView txt1 = (TextView) BaseViewHolder.get(view, R.id.item_txt1);
        TextView txt2 = (TextView) BaseViewHolder.get(view, R.id.item_txt2);
        TextView txt3 = (TextView) BaseViewHolder.get(view, R.id.item_txt3);
        TextView txt4 = (TextView) BaseViewHolder.get(view, R.id.item_txt4);
        TextView txt5 = (TextView) BaseViewHolder.get(view, R.id.item_txt5);
        TextView txt6 = (TextView) BaseViewHolder.get(view, R.id.item_txt6);
        ReportDetailVo.HandFunReportDataBean bean = list.get(i);
        txt1.setText(AbStrUtil.getNotNullStr(bean.getName()));
        // In group 3, column 2 is set INVISIBLE rather than GONE, so it keeps its width and
        // columns 3 to 6 stay lined up. Those columns then show count, correct count, correct rate
        // and nonstandard count.
        if (position == 3) {
            txt2.setVisibility(View.INVISIBLE);
            txt3.setText(String.valueOf(bean.getTimers()));
            txt4.setText(String.valueOf(bean.getZqNum()));
            txt5.setText(AbStrUtil.getNotNullStr(bean.getZqRate()));
            txt6.setText(String.valueOf(bean.getUnstandardNum()));
        } else {
            // Visibility is restored here because a recycled row may have been bound while the
            // group was 3 and would still have column 2 hidden.
            txt2.setVisibility(View.VISIBLE);
            txt2.setText(String.valueOf(bean.getTimers()));
            txt3.setText(String.valueOf(bean.getYcNum()));
            txt4.setText(AbStrUtil.getNotNullStr(bean.getYcRate()));
            txt5.setText(AbStrUtil.getNotNullStr(bean.getZqRate()));
            txt6.setText(String.valueOf(bean.getUnstandardNum()));
        }
        return view;
    }
}
