/*
 * Lists report records page by page under tabs supplied by ManagementModel, with pull-down refresh
 * and pull-up paging. It also offers filtering, search, creation and per-record actions. The model
 * runs the requests and answers through loadData, nofiell and onRefreshComplete. Clicks on filter
 * and create go to the model's onClickTo, and startToActivity opens the screen for the id it
 * receives. Changing tab clears the filter, and a filter result stores its bean on the model.
 * After either change the list reloads from page 1, as it also does when an UPDATE_CONTENT event
 * arrives.
 */
package com.zenbevia.work.report.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.CloseDialog;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.adapter.RepotMangerAdapter;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.ReportDataBean;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.viewmodel.ManagementModel;

import java.util.List;

/**
 * 报告管理：按月 / 季 / 年 / 专项查看本院的报告，筛选、搜索、新建、重新生成和删除
 */
public class ManagementReportActivity extends BaseFragmentActivity implements ManagementModel.DataListener,
        RepotMangerAdapter.RepotMangerLisnter, View.OnClickListener {

    /**
     * This is the action that makes this list reload. ReportDetailsActivity sends it when it
     * opens.
     */
    public static final String UPDATE_CONTENT = "update_content";
    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    private static final int SCREENING = 273;

    CommonTopView commontopview;
    TabLayout tabLayout;
    PullToRefreshListView listview;
    TextView tvScreening, tvCreat;
    View layoutEmpty;
    ManagementModel viewModel;
    RepotMangerAdapter adapter;
    EventManager.OnNotifyListener notifyLis;
    CloseDialog closeDialog;
    Dialog deletDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.management_report_activity);
        commontopview = findView(R.id.commontopview);
        tabLayout = findView(R.id.tablayout);
        listview = findView(R.id.listview);
        tvScreening = findView(R.id.tv_screening);
        tvCreat = findView(R.id.tv_creat);
        layoutEmpty = findView(R.id.layout_empty);

        commontopview.init(this);
        commontopview.setTitle("报告管理");
        commontopview.setRightButtonImage(R.drawable.search_icon);
        commontopview.getRigthtView(this);
        tvScreening.setOnClickListener(this);
        tvCreat.setOnClickListener(this);

        viewModel = new ManagementModel(this, 1, tools.getValue("postid"));
        // getKeyArr and getValueArr are parallel lists: the tab at position i shows key i and
        // searches with value i.
        List<String> keyArr = viewModel.getKeyArr();
        for (String key : keyArr) {
            tabLayout.addTab(tabLayout.newTab().setText(key));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tab resets the filter bean and its label before reloading, so the new
                // tab starts unfiltered.
                viewModel.setSearchTimeType(viewModel.getValueArr().get(tab.getPosition()));
                viewModel.setBean(null);
                tvScreening.setText("筛选");
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The empty layout shows whenever the list has no rows.
        listview.setEmptyView(layoutEmpty);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up searches without resetting PAGE, unlike refresh, so the results are
                // appended by loadData.
                viewModel.searchManagementReport();
            }
        });

        // The listener must be paired with the unregister in onDestroy, or EventManager keeps a
        // reference to this activity after it is destroyed.
        notifyLis = (obj, action) -> {
            if (UPDATE_CONTENT.equals(action)) {
                refresh();
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        // Records an analytics event each time the screen is created.
        MobclickAgent.onEvent(this, "Um_Event_Report", AbViewUtil.getMapSign());
    }

    /**
     * Every full reload comes through here. Setting PAGE to 1 makes loadData clear the old rows.
     */
    private void refresh() {
        viewModel.setPAGE(1);
        viewModel.searchManagementReport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void loadData(ReportDataBean bean) {
        //请求成功后 PAGE 才加一，这里的 PAGE 是当前页
        int page = viewModel.getPAGE();
        List<ManagementReportBean> dataList = viewModel.getDataList();
        // Page 1 replaces the rows and later pages append to them. For example, a refresh clears
        // 20 shown rows before adding the new ones.
        if (page == 1) {
            dataList.clear();
        }
        if (!ListUtils.isEmpty(bean.getRows())) {
            dataList.addAll(bean.getRows());
        }
        // Pull-up stays available only while total is greater than the current page. For example,
        // total 3 on page 3 leaves only pull-down refresh.
        listview.setMode(bean.getTotal() > page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        viewModel.setDataList(dataList);
        // The adapter is created on the first load and afterwards only receives the list.
        if (adapter == null) {
            adapter = new RepotMangerAdapter(this, dataList, this, true);
            listview.setAdapter(adapter);
        } else {
            adapter.setList(dataList);
        }
    }

    @Override
    public void nofiell() {
        if (adapter != null) {
            adapter.setList(viewModel.getDataList());
        }
    }

    @Override
    public void onRefreshComplete() {
        listview.onRefreshComplete();
    }

    @Override
    public void startToActivity(int id) {
        // The filter screen always receives the current time type. The existing filter bean is
        // passed only when one is set.
        if (id == R.id.tv_screening) {
            Intent intent = new Intent(this, ScreeningConditionActivity.class);
            intent.putExtra("searchTimeType", viewModel.getSearchTimeType());
            if (viewModel.getBean() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", viewModel.getBean());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, SCREENING);
        } else if (id == R.id.tv_creat) {
            startActivity(new Intent(this, CreatReportActivity.class));
        } else if (id == R.id.rightButton) {
            Intent intent = new Intent(this, SearchReportActivity.class);
            intent.putExtra("searchTimeType", viewModel.getSearchTimeType());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        viewModel.onClickTo(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null bean returned by the filter screen clears the filter and puts the label back to
        // 筛选.
        if (requestCode == SCREENING && resultCode == RESULT_OK && data != null) {
            SearchManageBean bean = (SearchManageBean) data.getSerializableExtra("data");
            viewModel.setBean(bean);
            tvScreening.setText(bean == null ? "筛选" : "筛选(已设置)");
            refresh();
        }
    }

    @Override
    public void lookReport(int id) {
        Intent intent = new Intent(this, ReportConditionActivity.class);
        intent.putExtra("reportId", id);
        startActivity(intent);
    }

    @Override
    public void LookDetails(ManagementReportBean bean, int position) {
        switch (bean.getState()) {
            case 3:// 查看报告
            case 5:// 编辑修正
            case 6:// 编辑修正完成
                Intent intent = new Intent(this, WebMainActivity.class);
                intent.putExtra("url", bean.getOpenUrl());
                startActivity(intent);
                break;
            case 4:// 生成失败：重新生成或删除
                // The dialog is created once and reused, but its click handler is replaced on
                // every tap, so the buttons act on the bean and position of the latest tap.
                if (closeDialog == null) {
                    closeDialog = new CloseDialog(this);
                }
                closeDialog.show();
                closeDialog.setButtomClick(new CloseDialog.ButtomClick() {
                    @Override
                    public void onRightLienster() {
                        viewModel.reBuildReport(bean.getId(), position);
                        closeDialog.dismiss();
                    }

                    @Override
                    public void onLeftLienster() {
                        viewModel.delManagementReport(bean.getId(), position);
                        closeDialog.dismiss();
                    }
                });
                break;
            default:
                ToastUtils.showToast(this, "正在努力生成报告中....\n（大约需要2-3分钟时间）");
                break;
        }
    }

    @Override
    public void LookDelete(ManagementReportBean bean, int position) {
        // A fresh confirm dialog is built for each tap. Confirming deletes by id and list position
        // through the model.
        deletDialog = new ComomDialog(this, "确认是否删除该报告？", R.style.SelectDialog, v -> {
            viewModel.delManagementReport(bean.getId(), position);
            deletDialog.dismiss();
        });
        deletDialog.show();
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
