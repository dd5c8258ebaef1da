/*
 * Tool home screen. onCreate sets the layout and status bar, builds the top bar titled by
 * getWorkTitle and colored by getTopColor, then calls getFragmentList, getTabsList, initChild and
 * getTypeDataCount in that order. getFragmentList fills listfragment, getTabsList adds entry tabs
 * built with getTablView, and initChild binds the fragments to a ViewPager linked to the status
 * tabs. An entry tab opens its Intent, or the phone login page when no token is stored. onClick
 * here only handles the back button.
 */
package com.zenbevia.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台工具首页基类（督导本等）：顶部功能入口tab + 状态tab + 列表ViewPager
 */
public abstract class BaseWorkActivty extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    public CommonTopView topview;
    /**
     * 顶部功能入口（数据统计、历史记录...）
     */
    public TabLayout tablelay;
    /**
     * 状态tab
     */
    public TabLayout mTab;
    public ViewPager mViewPager;
    public List<Fragment> listfragment = new ArrayList<>();
    public SurroundFragemtsAdapter myadapter;

    /**
     * Not set in this class; subclasses assign toolsId and toolsCode.
     */
    public int toolsId;
    public String toolsCode;

    /**
     * 状态tab标题，子类可在getFragmentList中替换
     */
    public String[] status2 = {"全部", "待院感处理", "待单元处理", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_work_activity);
        LocationUtils.setStatusBar(this, false, true);
        initView();
        //先取工具id等参数（getFragmentList中读取），再生成入口tab
        getFragmentList();
        getTabsList();
        // Must follow getFragmentList, because it sizes the pager and its adapter from
        // listfragment.
        initChild();
        // Counts are requested last, after the status tabs they label exist.
        getTypeDataCount();
    }

    private void initView() {
        topview = findView(R.id.commontopview);
        tablelay = findView(R.id.tablelay);
        mTab = findView(R.id.tab);
        mViewPager = findView(R.id.viewpager);
        topview.init(this);
        topview.setTitle(getWorkTitle());
        topview.setTitleColor(this, R.color.white);
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setBackgroupColor(getTopColor());
        topview.setRightColor(this, R.color.white);
        topview.setRigtext("筛选");
        topview.setLeftClick(this);
        // getTopColor is passed both as a top bar color and as a background resource, so it must
        // be a resource id that setBackgroundResource accepts.
        tablelay.setBackgroundResource(getTopColor());
    }

    /**
     * 初始化状态tab和列表
     */
    public void initChild() {
        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);
        // A limit equal to the fragment count keeps every status page alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(listfragment.size());
        mViewPager.setAdapter(myadapter);
        mTab.setupWithViewPager(mViewPager);
        // Titles are applied after setupWithViewPager, which would otherwise leave the adapter's
        // titles; example: 5 fragments take the first 5 entries of status2, and 12 fragments keep
        // adapter titles on the last 3.
        for (int i = 0; i < mTab.getTabCount() && i < status2.length; i++) {
            mTab.getTabAt(i).setText(status2[i]);
        }
    }

    /**
     * 功能入口tab：图标在上文字在下，点击打开对应页面
     */
    public TabLayout.Tab getTablView(String title, int img, Intent it) {
        TabLayout.Tab tab = tablelay.newTab();
        View v = getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView img_ = v.findViewById(R.id.img);
        TextView txt = v.findViewById(R.id.txt);
        txt.setText(title);
        img_.setImageResource(img);
        // The target Intent is also stored as the tab's tag, so code holding the tab can read it.
        tab.setTag(it);
        tab.setText(title);
        tab.setCustomView(v);
        // Tapping the custom view opens the page; with no stored token the login page opens
        // instead.
        v.setOnClickListener(view -> {
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                StartActivity(this, LoginPhoneActivity.class);
            } else {
                startActivity(it);
            }
            // Applied in both branches, so either page opens without a transition animation.
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        });
        return tab;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * 顶部功能入口
     */
    public abstract void getTabsList();

    /**
     * 状态列表fragment
     */
    public abstract void getFragmentList();

    /**
     * 标题
     */
    public abstract String getWorkTitle();

    /**
     * 各状态数量（角标）
     */
    public abstract void getTypeDataCount();

    public abstract int getOrigin();

    public abstract int getTaskType();

    public abstract String getToolsShort();

    /**
     * 顶部颜色
     */
    public abstract int getTopColor();
}
