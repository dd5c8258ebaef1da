/*
 * Screen for surgical hand disinfection that shows ProductionWksxdFragment in the frame area above
 * a row of four tabs. Each tab opens another screen instead of switching content. onCreate makes
 * the status bar transparent on API 21 and up. initView then reads toolsId and toolCode from the
 * launching Intent before getTabsList uses them in every tab's Intent, so that order must hold. A
 * tap made while no token is stored opens the login screen instead.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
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

public class WksxdHygieneActivity extends BaseFragmentActivity {

    public CommonTopView topview;

    public TabLayout tablelay , orderTab;

    Fragment currentFragment;

    ProductionWksxdFragment productionReportFragment;

    String[] titleTop;

    /**
     * Parallel to imags by index. getTabsList loops over imags, so this array needs at least as
     * many entries.
     */
    String[] titles = new String[]{"数据统计","历史记录","改进提醒","应知应会"};

    private String toolsCode;

    private int toolsId;

    int[] imags = new int[]{
            R.drawable.data,
            R.drawable.record,
            R.drawable.remind,
            R.drawable.shouldmeet};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout-fullscreen flags plus a transparent status bar let content draw under the bar.
        // Below API 21 the window keeps its defaults.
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

    /**
     * Tab 0 opens the report web page with ycxPage set to surgicalReport. Tabs 1 and 2 open the
     * history and reminder lists with task type 8. Tab 3 opens the know-how web page for this
     * tools id, with source 0 and origin 1.
     */
    public void getTabsList() {
        for (int i = 0 ; i < imags.length; i ++){
            Intent it = new Intent();
            if (i == 0){
                it.setClass(mcontext, WebMainActivity.class);
                Map<String, String> sign = new HashMap<>();
                sign.put("ycxPage", "surgicalReport");
                it.putExtra("toolCode",toolsCode);
                it.putExtra("toolsId",toolsId);
                String urls = AbStrUtil.getUrl( WebUrl.HAND_WHOTABLE_URL, sign, false);
                it.putExtra("url", urls);
            }else if (i == 1){
                it.setClass(mcontext, HistoryTaskActivity.class);
                it.putExtra("type", getTaskType());
                it.putExtra("toolsShort", toolsCode);
                it.putExtra("toolsId", toolsId);
            }else if (i == 2){
                // A stored isPdcaVersion of 1 picks the alternate reminder screen; any other value
                // uses the standard one.
                if(tools.getValue_int("isPdcaVersion") == 1){
                    it.setClass(mcontext, ProblemRemindXhActivity.class);
                }else {
                    it.setClass(mcontext, ProblemRemindActivity.class);
                }
                it.putExtra("type", getTaskType());
                it.putExtra("toolsShort", toolsCode);
                it.putExtra("toolsId", toolsId);
            }else {
                Map<String, String> sign = new HashMap<>();
                // The toolsCode key here carries the numeric tools id, not the code string.
                sign.put("toolsCode",  ""+toolsId);
                sign.put("userId", tools.getValue("user_id"));
                sign.put("source", "0");
                String urls = AbStrUtil.getUrl( WebUrl.NEED_KNOW_URL, sign, true);
                it.setClass(mcontext, WebMainActivity.class);
                it.putExtra("origin", getOrigin());
                it.putExtra("url", urls);
                it.putExtra("toolCode", toolsCode);
                it.putExtra("toolsId", toolsId);
                it.putExtra("isOpen", false);
            }
            tablelay.addTab(getTablView(titles[i], imags[i], it));
        }
    }
    private void initView() {
        topview = (CommonTopView) findView(R.id.commontopview);
        topview.init(this);
        topview.setTitleColor(this, R.color.white);
        tablelay = (TabLayout) findView(R.id.tablelay);
        orderTab = (TabLayout) findView(R.id.order_tab);
        topview.setTitle("外科手消毒");
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setBackgroupColor(R.color.top_color);
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");


        productionReportFragment = ProductionWksxdFragment.newInstance(toolsId, toolsCode);
        titleTop = null;

        // The second tab row is hidden, and only tablelay is filled.
        orderTab.setVisibility(View.GONE);

        switchFragment(productionReportFragment);
    }


    /**
     * Hides the fragment shown before, then either adds the new one to the frame layout or shows
     * it if it is already added, and records it as current. commitAllowingStateLoss avoids the
     * exception that a normal commit throws after the state is saved, but the change may then be
     * lost on restore.
     */
    private void switchFragment(Fragment fragment) {

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) { //此fragment未被add
            if (currentFragment != null) {//有当前显示的fragment
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.framelayout, fragment).
                    commitAllowingStateLoss();//显示当前

        } else {//此fragment之前已被add
            // This branch hides currentFragment, so an earlier call must have set it.
            transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
        }

        currentFragment = fragment;
    }

    /**
     * Builds a tab with an icon-over-text custom view and stores the Intent as the tab's tag. Taps
     * are handled by a listener on that custom view rather than through tab selection.
     */
    public TabLayout.Tab getTablView(String title, int img, Intent it) {
        TabLayout.Tab tab = tablelay.newTab();
        View v = (View) getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView img_ = (ImageView) v.findViewById(R.id.img);
        TextView txt = (TextView) v.findViewById(R.id.txt);
        txt.setText(title);
        img_.setImageResource(img);
        tab.setTag(it);
        tab.setText(title);
        tab.setIcon(img);
        tab.setCustomView(v);
        tab.getCustomView().setOnClickListener(view -> {
            if (AbStrUtil.isEmpty(tools.getValue("token"))){
                StartActivity(this, LoginPhoneActivity.class);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }else {
                Map<String, String> maps = AbViewUtil.getMapSign();
                // The analytics event is chosen by the tab's title. The history and know-how tabs
                // log their own events, while the other two tabs both log the reminder event.
                switch (tab.getText().toString()){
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

    /**
     * Sent as the origin extra of the know-how tab.
     */
    public int getOrigin(){
        return 1;
    };

    /**
     * Sent as the type extra to the history and reminder screens. It matches the task type of
     * ProductionWksxdFragment.
     */
    public int getTaskType(){
        return 8;
    };

}
