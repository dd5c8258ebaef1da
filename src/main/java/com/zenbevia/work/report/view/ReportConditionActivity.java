/*
 * Shows the conditions a report was generated with, for the "reportId" extra, which is 0 when
 * absent. ConditionModel supplies them through setTopAdapter, which gives name/value rows, and
 * through setData, which gives the title plus the unit, tool and executor names. Each row is a
 * report_condition_item appended to its layout. Each callback first clears its layout, so repeated
 * callbacks replace rows instead of stacking them.
 */
package com.zenbevia.work.report.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.model.ConditionBean;
import com.zenbevia.work.report.model.ConditionValus;
import com.zenbevia.work.report.viewmodel.ConditionModel;

import java.util.List;

/**
 * 报告的生成条件：管理领域、督查类型、统计周期和时间，督导单元、督导工具、执行人
 */
public class ReportConditionActivity extends BaseActivity implements ConditionModel.DataListener {

    CommonTopView commontopview;
    TextView tvTitle;
    LinearLayout llTop, llUnit, llIndex, llExecutor;
    ConditionModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_condition_activity);
        commontopview = findView(R.id.commontopview);
        tvTitle = findView(R.id.tv_title);
        llTop = findView(R.id.ll_top);
        llUnit = findView(R.id.ll_unit);
        llIndex = findView(R.id.ll_index);
        llExecutor = findView(R.id.ll_executor);
        commontopview.init(this);
        commontopview.setTitle("报告条件");
        // The model is built after every view is bound, so its callbacks find the views set even
        // if they run at once.
        viewModel = new ConditionModel(this, getIntent().getIntExtra("reportId", 0));
    }

    @Override
    public void setTopAdapter(List<ConditionValus> list) {
        llTop.removeAllViews();
        for (ConditionValus valus : list) {
            addRow(llTop, valus.getName(), AbStrUtil.getNotNullStr(valus.getValue()));
        }
    }

    @Override
    public void setData(ConditionBean bean) {
        // The alias wins when it is present. Otherwise the plain title is shown.
        tvTitle.setText(AbStrUtil.isEmpty(bean.getRptTitleAlias()) ? AbStrUtil.getNotNullStr(bean.getRptTitle()) : bean.getRptTitleAlias());
        setNames(llUnit, bean.getUnitNameList(), bean.getUnitName());
        setNames(llIndex, bean.getIndexLibNameList(), bean.getIndexLibName());
        setNames(llExecutor, bean.getExecutorList(), bean.getExecutors());
    }

    /**
     * 名称列表，没有列表时用逗号隔开的名称
     */
    private void setNames(LinearLayout layout, List<String> names, String joined) {
        layout.removeAllViews();
        // A non-empty list wins over the joined string. For example, an empty list with "A,B"
        // gives rows A and B, and if neither is present a single 不限 row is shown.
        if (!ListUtils.isEmpty(names)) {
            for (String name : names) {
                addRow(layout, null, name);
            }
        } else if (!AbStrUtil.isEmpty(joined)) {
            for (String name : joined.split(",")) {
                addRow(layout, null, name);
            }
        } else {
            addRow(layout, null, "不限");
        }
    }

    private void addRow(LinearLayout layout, String name, String value) {
        View view = LayoutInflater.from(this).inflate(R.layout.report_condition_item, layout, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvValue = view.findViewById(R.id.tv_value);
        // A null name hides the name view, which gives the single-column rows that setNames
        // produces.
        tvName.setVisibility(name == null ? View.GONE : View.VISIBLE);
        tvName.setText(name);
        tvValue.setText(value);
        layout.addView(view);
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
