/*
 * Hosts a checklist sheet screen. It reads the tool id and code, title, colour and a report count
 * from the Intent, and a presenter fills the upper tab row. When count is positive, a second tab
 * row (existing reports, report samples, add supervision) switches between three fragments through
 * the presenter. The selected index is stored under "who_sel" and restored on the next launch.
 * With a count of zero, that row is hidden and only the production report fragment is shown. The
 * class also implements SheetBaseView, turning presenter callbacks into progress dialogs, toasts
 * and navigation.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.fragment.ChecklistExistingReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistProductionReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistSampleReportFragment;
import com.zenbevia.work.checklist.presenter.impl.SheetPresenterImpl;
import com.zenbevia.work.checklist.view.SheetBaseView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

public class CheckSheetActivity extends BaseFragmentActivity implements SheetBaseView {
    public TabLayout mTablelay;
    public TabLayout mOrderTab;
    public CommonTopView mTopview;
    String[] mTitleTop;
    SheetPresenterImpl mSheetPresenter;
    ChecklistProductionReportFragment mProductionReportFragment;
    ChecklistSampleReportFragment mSamp;
    ChecklistExistingReportFragment mExistingReportFragment;
    Fragment mCurrentFragment;
    FragmentManager mFragmentManager;
    ViewHolder mHolder;
    private int toolsId;
    private String toolsCode;
    int[] imags = new int[]{R.drawable.data, R.drawable.record, R.drawable.remind, R.drawable.shouldmeet};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_sheet_activity);
        LocationUtils.setStatusBar(this, false, true);
        mFragmentManager = getSupportFragmentManager();
        mTopview = (CommonTopView) findView(R.id.commontopview);
        // Defaults to -1 when the caller passes no "toolsId". The code is read from the
        // differently spelled key "toolCode".
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        int isDepart = getIntent().getIntExtra("isDepart", 0);
        tools.putValue("isDepart", isDepart);
        String title = getIntent().getStringExtra("title");
        int count = getIntent().getIntExtra("count", 0);
        // color is a resource id applied with setBackgroundResource; the default 0 removes the
        // background rather than painting one.
        int color = getIntent().getIntExtra("color", 0);
        mTopview.init(this);
        mTopview.setTitleColor(this, R.color.white);
        mTablelay = (TabLayout) findView(R.id.tablelay);
        mOrderTab = (TabLayout) findView(R.id.order_tab);
        mTablelay.setBackgroundResource(color);
        mOrderTab.setBackgroundResource(color);
        mOrderTab.setSelectedTabIndicatorHeight(0);//去掉tab点击时的指示器
        mTopview.setTitle(title);
        mTopview.setLeftImageResouce(R.drawable.btn_back_style);
        mTopview.setBackgroupColor(color);
        mSheetPresenter = new SheetPresenterImpl();
        mSheetPresenter.attachView(this);
        mSheetPresenter.getTabsList(mTablelay, tools, imags, this, toolsCode, toolsId, 1, 1);
        // Any positive count builds all three report fragments and the order tab row.
        if (count > 0) {
            mExistingReportFragment = ChecklistExistingReportFragment.newInstance(toolsId, toolsCode);
            mSamp = ChecklistSampleReportFragment.newInstance(toolsId, toolsCode);
            mProductionReportFragment = ChecklistProductionReportFragment.newInstance(toolsId, toolsCode);
            mTitleTop = new String[]{"现有报告", "报告样例", "添加督导"};
            initTabView(mTitleTop);
            // Selecting a restored index above 0 fires the tab listener, which switches the
            // fragment itself. Index 0 is already selected when the first tab is added, before the
            // listener exists, so that case switches to the existing-reports fragment directly.
            if (tools.getValue_int("who_sel") > 0) {
                mOrderTab.getTabAt(tools.getValue_int("who_sel")).select();
            } else {
                // switchFragment returns the fragment now shown; it must be stored so the next
                // switch knows which one to replace.
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mExistingReportFragment, mCurrentFragment);
            }
        } else {
            //count为0时隐藏tab，直接显示添加督导
            mProductionReportFragment = ChecklistProductionReportFragment.newInstance(toolsId, toolsCode);
            // A null mTitleTop marks that the order tabs were never built, which onActivityResult
            // checks before selecting a tab.
            mTitleTop = null;
            mOrderTab.setVisibility(View.GONE);
            mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mProductionReportFragment, mCurrentFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 273 returns OK and the tabs exist, the add-supervision tab at index 2 is
        // selected. If it is already selected, only onTabReselected runs, and it does nothing.
        if (requestCode == 273 && resultCode == RESULT_OK && mTitleTop != null) {
            mOrderTab.getTabAt(2).select();
        }
    }

    /**
     * 初始化顶部tab
     */
    private void initTabView(String[] title) {
        // setTextStyle always styles mHolder, so mHolder has to point at the target tab's holder
        // before each call.
        mHolder = null;
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab tab = mOrderTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            this.mHolder = new ViewHolder(tab.getCustomView());
            mHolder.mTabItemName.setText(title[i]);
            // TabLayout selects the first tab added without calling the listener (not yet
            // attached), so its highlighted style is applied here by hand.
            if (i == 0) {
                setTextStyle(R.drawable.cell_search_white_tv, 20, ContextCompat.getColor(this, R.color.top_color));

            }
            mOrderTab.addTab(tab);
        }
        mOrderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mHolder = new ViewHolder(tab.getCustomView());
                // Swaps the fragment, highlights the new tab and saves its position as "who_sel"
                // so it is restored the next time this screen is created.
                selTab(tab.getPosition());
                setTextStyle(R.drawable.cell_search_white_tv, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.top_color));
                tools.putValue("who_sel", tab.getPosition());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                mHolder = new ViewHolder(tab.getCustomView());
                // Background resource 0 clears the highlight drawable; the 20 px padding stays the
                // same for both states.
                setTextStyle(0, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.white));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only usable when count > 0 built the order tabs; otherwise getTabAt returns null.
     */
    public void startSmple(int position) {
        mOrderTab.getTabAt(position).select();
    }

    public void selTab(int position) {
        // Maps tab positions 0 to 2 onto the existing, sample and production fragments; any other
        // position leaves the current fragment in place.
        switch (position) {
            case 0:
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mExistingReportFragment, mCurrentFragment);
                break;
            case 1:
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mSamp, mCurrentFragment);
                break;
            case 2:
                mCurrentFragment = mSheetPresenter.switchFragment(this, mFragmentManager, mProductionReportFragment, mCurrentFragment);
                break;
        }
    }

    private void setTextStyle(int back, int padding, int color) {
        mHolder.mTabItemName.setBackgroundResource(back);
        mHolder.mTabItemName.setTextColor(color);
        mHolder.mTabItemName.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void ViewStartActivity() {
        StartActivity(this, SheetDetailActivity.class);
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int taskId) {
        // Shows the same network message for every failed task, whatever taskId is.
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String StrErro, int taskId) {
        ToastUtils.showToast(this, StrErro);
    }

    @Override
    public void ViewshowDialogToast() {
    }

    @Override
    public void onRequestSucesss(int opera, JSONObject bro) {
    }

    class ViewHolder { //管理类
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }

}
