/*
 * Hand-hygiene home page with two tab bars: the top bar switches three report fragments in one
 * container, and the bottom bar holds four launchers that each open another screen. The tool id
 * and code are read from the intent in initView, with fixed fallbacks, and are passed to every
 * fragment and every launcher intent, so initView must run before getTabsList. Fragments are
 * created once and then hidden or shown, never replaced.
 */
package com.zenbevia.work.handwash;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.business.ExistingReportFragment;
import com.zenbevia.acaide.main.business.SampleReportFragment;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.task.HistoryTaskActivity;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 手卫生工具首页：现有报告 / 报告样例 / 添加督导，底部为数据统计、历史记录、改进提醒、应知应会
 */
public class HandHygieneActivity extends BaseFragmentActivity {

    public CommonTopView topview;

    public TabLayout tablelay, orderTab;

    Fragment currentFragment;

    ExistingReportFragment existingReportFragment;

    SampleReportFragment sampleReportFragment;

    ProductionReportFragment productionReportFragment;

    String[] titleTop = new String[]{"现有报告", "报告样例", "添加督导"};

    String[] titles = new String[]{"数据统计", "历史记录", "改进提醒", "应知应会"};

    int[] imags = new int[]{R.drawable.data, R.drawable.record, R.drawable.remind, R.drawable.shouldmeet};

    private String toolsCode;

    private int toolsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the content is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFormat(PixelFormat.TRANSLUCENT);
        }
        setContentView(R.layout.hand_hygiene_activity);
        LocationUtils.setStatusBar(this, false, true);
        initView();
        MobclickAgent.onEvent(this, "Um_Event_Hand", AbViewUtil.getMapSign());
        getTabsList();
    }

    private void initView() {
        topview = (CommonTopView) findView(R.id.commontopview);
        topview.init(this);
        topview.setTitleColor(this, R.color.white);
        topview.setTitle("手卫生");
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setBackgroupColor(R.color.top_color);
        tablelay = (TabLayout) findView(R.id.tablelay);
        orderTab = (TabLayout) findView(R.id.order_tab);
        orderTab.setSelectedTabIndicatorHeight(0);
        // toolsId 有的入口以字符串传入
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("toolsId");
        // Reading the extra as an Object and parsing its text accepts both int and String values;
        // a missing or non-positive result falls back to the default on the next line.
        toolsId = id == null ? 0 : AbStrUtil.getNotNullInt(String.valueOf(id));
        if (toolsId <= 0) toolsId = 400340;
        toolsCode = getIntent().getStringExtra("toolCode");
        if (AbStrUtil.isEmpty(toolsCode)) toolsCode = "WHOHH";

        existingReportFragment = ExistingReportFragment.newInstance(toolsId, toolsCode);
        sampleReportFragment = SampleReportFragment.newInstance(toolsId, toolsCode);
        productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode);
        initTabView();
        // A report extra of 1 opens on 现有报告 (0); any other value, including a missing extra, opens
        // on 添加督导 (2).
        int position = getIntent().getIntExtra("report", 0) == 1 ? 0 : 2;
        // Tab 0 is already selected once the tabs are added, so select() would only report a
        // reselect and never reach selTab; it is switched directly instead.
        if (position == 0) {
            selTab(0);
        } else {
            orderTab.getTabAt(position).select();
        }
    }

    private void initTabView() {
        for (int i = 0; i < titleTop.length; i++) {
            TabLayout.Tab tab = orderTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            TextView name = tab.getCustomView().findViewById(R.id.tab_item_name);
            name.setText(titleTop[i]);
            // Styles the first tab as selected, to match TabLayout selecting the first tab that is
            // added.
            setTextStyle(name, i == 0);
            orderTab.addTab(tab);
        }
        orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTextStyle(tab.getCustomView().findViewById(R.id.tab_item_name), true);
                selTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTextStyle(tab.getCustomView().findViewById(R.id.tab_item_name), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTextStyle(TextView name, boolean selected) {
        name.setBackgroundResource(selected ? R.drawable.cell_search_white_tv : 0);
        name.setTextColor(ContextCompat.getColor(this, selected ? R.color.top_color : R.color.white));
        // Padding is in pixels and is set again each time because setBackgroundResource can
        // replace it with the drawable's own padding.
        name.setPadding(20, 20, 20, 20);
    }

    /**
     * 切换到某个顶部标签：0 现有报告 1 报告样例 2 添加督导
     */
    public void startSmple(int position) {
        // Ignores positions that have no tab; selecting a different tab reaches selTab through the
        // listener.
        TabLayout.Tab tab = orderTab.getTabAt(position);
        if (tab != null) tab.select();
    }

    private void selTab(int position) {
        // Positions other than 0 to 2 leave the shown fragment unchanged.
        switch (position) {
            case 0:
                switchFragment(existingReportFragment);
                break;
            case 1:
                switchFragment(sampleReportFragment);
                break;
            case 2:
                switchFragment(productionReportFragment);
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        if (fragment == currentFragment) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment is added to the container the first time and only shown after that, so each
        // one keeps its view and state while hidden.
        if (!fragment.isAdded()) {
            transaction.add(R.id.framelayout, fragment);
        } else {
            transaction.show(fragment);
        }
        // Commits even after the activity state has been saved, where commit() would throw; the
        // change is then not kept in the saved state.
        transaction.commitAllowingStateLoss();
        // Updated only after the commit, so the next switch hides this fragment.
        currentFragment = fragment;
    }

    public void getTabsList() {
        // One bottom tab per icon; titles[i] must line up with imags[i].
        for (int i = 0; i < imags.length; i++) {
            Intent it = new Intent();
            // 0 opens the data statistics web page, 1 the history list, 2 the improvement
            // reminders and 3 the need-to-know web page; each intent carries the tool id and code.
            if (i == 0) {
                it.setClass(mcontext, WebMainActivity.class);
                Map<String, String> sign = new HashMap<>();
                // The signed URL gets toolsId as its only parameter.
                sign.put("toolsId", "" + toolsId);
                it.putExtra("toolCode", toolsCode);
                it.putExtra("toolsId", toolsId);
                it.putExtra("url", AbStrUtil.getUrl(WebUrl.HAND_WHOTABLE_URL, sign, false));
            } else if (i == 1) {
                it.setClass(mcontext, HistoryTaskActivity.class);
                it.putExtra("type", 1);
                it.putExtra("toolsShort", toolsCode);
                it.putExtra("toolsId", toolsId);
            } else if (i == 2) {
                // The reminder screen depends on the stored isPdcaVersion flag: 1 opens the Xh
                // variant.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    it.setClass(mcontext, ProblemRemindXhActivity.class);
                } else {
                    it.setClass(mcontext, ProblemRemindActivity.class);
                }
                it.putExtra("type", 1);
                it.putExtra("toolsShort", toolsCode);
                it.putExtra("toolsId", toolsId);
            } else {
                Map<String, String> sign = new HashMap<>();
                // Here the toolsCode URL parameter carries the numeric tool id, alongside the user
                // id and source 0.
                sign.put("toolsCode", "" + toolsId);
                sign.put("userId", tools.getValue("user_id"));
                sign.put("source", "0");
                it.setClass(mcontext, WebMainActivity.class);
                it.putExtra("origin", 1);
                it.putExtra("url", AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, sign, true));
                it.putExtra("toolCode", toolsCode);
                it.putExtra("toolsId", toolsId);
                it.putExtra("isOpen", false);
            }
            // Each intent is built once here and reused on every tap, so the values read now are
            // not refreshed later.
            tablelay.addTab(getTablView(titles[i], imags[i], it));
        }
    }

    public TabLayout.Tab getTablView(String title, int img, Intent it) {
        TabLayout.Tab tab = tablelay.newTab();
        View v = getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView img_ = (ImageView) v.findViewById(R.id.img);
        TextView txt = (TextView) v.findViewById(R.id.txt);
        txt.setText(title);
        img_.setImageResource(img);
        // The intent is kept in the tab's tag as well as in the click handler below.
        tab.setTag(it);
        tab.setText(title);
        tab.setIcon(img);
        // The custom view replaces the default text and icon set just above, and its click
        // listener is what starts the screen.
        tab.setCustomView(v);
        tab.getCustomView().setOnClickListener(view -> {
            // Without a stored token, a tap opens the login screen instead of the target, with no
            // transition animation.
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                StartActivity(this, LoginPhoneActivity.class);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            } else {
                Map<String, String> maps = AbViewUtil.getMapSign();
                // The analytics event is chosen by title: 历史记录 and 应知应会 have their own events;
                // every other title, here 数据统计 and 改进提醒, logs the reminder event.
                switch (title) {
                    case "历史记录":
                        MobclickAgent.onEvent(this, "Um_Event_HandRecords", maps);
                        break;
                    case "应知应会":
                        MobclickAgent.onEvent(this, "Um_Event_HandKnow", maps);
                        break;
                    default:
                        MobclickAgent.onEvent(this, "Um_Event_HandReminder", maps);
                        break;
                }
                startActivity(it);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        });
        return tab;
    }
}
