/*
 * Shows a hand-wash report as five stacked sections, each a row with a header line and its own
 * nested ListView. getView picks one of the report's lists by position and hands it, with that
 * position, to a new ReportItemItemAdapter for the row's inner list. With no report the row count
 * is zero, so getView never reads a null report.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.ReportDetailVo;

import java.util.List;

public class HandReportDetailAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;

    ReportDetailVo reportDetailVo;
    Context context;

    public HandReportDetailAdapter(Context context, ReportDetailVo reportDetailVo) {
        layoutInflater = LayoutInflater.from(context);
        this.reportDetailVo = reportDetailVo;
        this.context = context;
    }

    @Override
    public int getCount() {
        // one row per report section: source, post, indication, hand-wash method, person
        return reportDetailVo == null ? 0 : 5;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Giving position 3 its own view type means a recycled view that had txt2 hidden and its
     * columns relabelled is reused only for position 3, so rows 0, 1, 2 and 4 never inherit those
     * changes even though they never reset them.
     */
    @Override
    public int getItemViewType(int i) {
        // the hand-wash method section uses its own header layout
        return i == 3 ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = layoutInflater.inflate(R.layout.repor_detail_lay, viewGroup, false);
        ListView list = (ListView) BaseViewHolder.get(view, R.id.listView);

        TextView txt1 = (TextView) BaseViewHolder.get(view, R.id.txt1);
        TextView txt2 = (TextView) BaseViewHolder.get(view, R.id.txt2);
        TextView txt3 = (TextView) BaseViewHolder.get(view, R.id.txt3);
        TextView txt4 = (TextView) BaseViewHolder.get(view, R.id.txt4);
        TextView txt5 = (TextView) BaseViewHolder.get(view, R.id.txt5);
        TextView txt6 = (TextView) BaseViewHolder.get(view, R.id.txt6);

        List<ReportDetailVo.HandFunReportDataBean> items = null;
        switch (i) {
            case 0:
                txt1.setText("来源");
                items = reportDetailVo.getTimesReportData();
                break;
            case 1:
                txt1.setText("按岗位");
                items = reportDetailVo.getPostReportData();
                break;
            case 2:
                txt1.setText("按指征");
                items = reportDetailVo.getColTypeReportData();
                break;
            // Only this section relabels the count columns and hides txt2; the other cases set
            // just the title and keep the layout's own column texts.
            case 3:
                txt2.setVisibility(View.INVISIBLE);
                txt4.setText("正确数");
                txt5.setText("正确率");
                txt6.setText("不规范");
                txt1.setText("洗手方式");
                txt3.setText("次数");
                items = reportDetailVo.getHandFunReportData();
                break;
            case 4:
                txt1.setText("按人员");
                items = reportDetailVo.getPnameReportData();
                break;
        }
        // A new inner adapter is built on every bind, even when the row view is recycled, and
        // setPosition passes the section index through to it.
        ReportItemItemAdapter itemAdapter = new ReportItemItemAdapter(context, items);
        itemAdapter.setPosition(i);
        list.setAdapter(itemAdapter);
        return view;
    }
}
