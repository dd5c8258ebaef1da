/*
 * Sets a report template's statistical period: a list shows the start and end rows from
 * PeriodModel, a wheel picker edits the start, and the end is derived from it. The template
 * arrives as the parcelable "labelBean", and PeriodModel receives it together with the hospital id
 * from tools.getValue("hospital"). The model calls back setData, showData, commitMessage and the
 * progress and toast methods. Picker state lives in the model: a selection map whose "start" and
 * "end" arrays hold the month and day indices, and a SetTimeBean that the picker fills before
 * initData refreshes the screen.
 */
package com.zenbevia.work.report.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.StatisticalPeriodActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.adapter.StatisticalAdapter;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.SetTimeBean;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.viewmodel.PeriodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 统计周期
 */
public class StatisticalPeriodActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PeriodModel.DataListener, View.OnClickListener {
    PeriodModel viewModel;
    StatisticalPeriodActivityBinding binding;
    TemplateLabelBean bean;
    StatisticalAdapter adapter;
    OptionsPickerView mHobbyPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.statistical_period_activity);
        // The starting intent must carry extras with "labelBean"; if getExtras() returns null,
        // this line throws.
        bean = getIntent().getExtras().getParcelable("labelBean");
        binding.tvStatisticalType.setText(bean.getCycleTypeName());
        viewModel = new PeriodModel(this, this
                , AbStrUtil.getNotNullInt(tools.getValue("hospital"))
                , bean);
        binding.setViewModel(viewModel);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only row 0, the start, opens the picker; other rows show a hint that the end follows
        // from the start.
        if (position == 0) {
            viewModel.showData(position);
        } else {
            ToastUtils.showToast(StatisticalPeriodActivity.this, "请选择开始时间,由开始时间默认结束时间");
        }
    }

    @Override
    public void setData(List<PeriodBean> list) {
        // The first call wires the adapter, the row clicks, the top bar and the commit button;
        // later calls only swap the list.
        if (adapter == null) {
            adapter = new StatisticalAdapter(this, list);
            binding.listview.setAdapter(adapter);
            binding.listview.setOnItemClickListener(this);
            binding.commontopview.init(this);
            binding.btnCommit.setOnClickListener(this);
        } else
            adapter.setList(list);
    }

    @Override
    public void showData(List<PeriodBean> options1Items, List<List<PeriodBean>> options2items, int mType) {
        ShowPickerView(options1Items, options2items, mType);
    }

    @Override
    public void commitMessage(String msg) {
        // Shows the model's result message and closes the screen.
        ToastUtil.showMessage(msg);
        finish();
    }

    public void ShowPickerView(List<PeriodBean> options1Items, List<List<PeriodBean>> options2Items, int mType) {

        // Nothing is shown if either list is empty; items2.get(i) holds the day names belonging to
        // month i.
        if (ListUtils.isEmpty(options2Items) || ListUtils.isEmpty(options1Items))
            return;
        List<String> items = new ArrayList<>();
        List<List<String>> items2 = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            items.add(options1Items.get(i).getName());
            List<String> options2 = new ArrayList<>();
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                options2.add(options2Items.get(i).get(j).getName());
            }
            items2.add(options2);
        }

        if (mHobbyPickerView == null) {
            // The picker is built once; its callback reads fresh lists from the model each time
            // instead of this call's parameters.
            mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    try {
                        Map<String, Integer[]> selMap = viewModel.getSelMaps();
                        SetTimeBean timeBean = viewModel.getTimeBean();

                        // Stores the chosen indices under "start" so the picker preselects them
                        // when reopened.
                        Integer[] start = selMap.get("start");
                        start[0] = options1;
                        start[1] = options2;

                        List<PeriodBean> ooption1Items = viewModel.getOptionsItems();
                        List<List<PeriodBean>> options2Items = viewModel.getOptionsChindItems();
                        List<PeriodBean> pList = viewModel.getpList();
                        List<String> keyList = viewModel.getKeyList();
                        Map<String, List<PeriodBean>> idMap = viewModel.getMaps();

                        PeriodBean day = options2Items.get(options1).get(options2);
                        PeriodBean month = ooption1Items.get(options1);

                        timeBean.setStartMonthRule(month.getId());
                        timeBean.setStartDayRule(day.getId());
                        timeBean.setStartMonthName(ooption1Items.get(options1).getName());
                        timeBean.setStartDayName(options2Items.get(options1).get(options2).getName());

                        // The end month is looked up in the list stored under the second key; for
                        // example, a start day with id 1 ends on the 31st of that same month,
                        // while a start day with id 15 ends in the next entry of mList on the day
                        // just before the 15th in pList.
                        List<PeriodBean> mList = idMap.get(keyList.get(1));
                        if (AbStrUtil.getNotNullInt(day.getId()) - 1 <= 0) {
                            PeriodBean mont = mList.get(mList.indexOf(month));
                            timeBean.setEndMonthName(mont.getName());
                            timeBean.setEndDayName("31日");
                            timeBean.setEndMonthRule(mont.getId());
                            timeBean.setEndDayRule("31");
                        } else {
                            PeriodBean mont = mList.get(mList.indexOf(month) + 1);
                            PeriodBean day2 = pList.get(pList.indexOf(day) - 1);
                            timeBean.setEndMonthName(mont.getName());
                            timeBean.setEndDayName(day2.getName());
                            timeBean.setEndMonthRule(mont.getId());
                            timeBean.setEndDayRule(day2.getId());
                        }
                        viewModel.initData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })

                    .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                    .setCancelText("取消")
                    .setCancelColor(ContextCompat.getColor(this, R.color.font_blak))
                    .setSubmitText("确定")
                    .setSubmitColor(ContextCompat.getColor(this, R.color.font_blak))
                    .setContentTextSize(24)
                    .setTextColorCenter(ContextCompat.getColor(this, R.color.black))
                    .setLineSpacingMultiplier(1.8f)
                    .setDividerColor(ContextCompat.getColor(this, R.color.white))
                    .build();
        }
        // mType 0 preselects from "start", otherwise from "end"; monthly cycles (type 1 or the
        // name 月度) get month and day wheels, and all other types get one wheel.
        Map<String, Integer[]> selMap = viewModel.getSelMaps();
        Integer[] selValue = selMap.get(mType == 0 ? "start" : "end");
        if (bean.getCycleType() == 1 || bean.getCycleTypeName().equals("月度")) {
            mHobbyPickerView.setSelectOptions(selValue[0], selValue[1]);
            mHobbyPickerView.setPicker(items, items2);
        } else {
            mHobbyPickerView.setSelectOptions(selValue[0]);
            mHobbyPickerView.setPicker(items);
        }
        mHobbyPickerView.show();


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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The model reports the outcome through commitMessage, which finishes the screen.
                viewModel.setCycleRules();
                break;
        }
    }
}
