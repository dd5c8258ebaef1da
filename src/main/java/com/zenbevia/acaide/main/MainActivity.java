/*
 * Hosts the main tabs as fragments, switched from a RadioGroup. The lists tabIds, tabNames and
 * fragments are filled in the same order, so one index identifies a tab in all three. The control
 * tab is added only when WebUrl.isControl, which shifts the later tabs, so workIndex records where
 * the work tab ends up. Radio changes and intent extras both reach switchTab, which hides the
 * other fragments and adds or shows the chosen one. relogin clears the session when asked and
 * opens the login screen.
 */
package com.zenbevia.acaide.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.fragment.CustomisedMainFragment;
import com.zenbevia.acaide.main.fragment.HomeFragment;
import com.zenbevia.acaide.main.fragment.UserCenterFragment;
import com.zenbevia.acaide.message.MessageMainFragment;
import com.zenbevia.acaide.sensory.SensoryControlFragment;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.FinishActivityManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.version.WebUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：消息、(质控中心)、工作间、我的
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * 是否由启动页进入（启动页进入时涉密医院需重新登录）
     */
    public boolean isSplash;

    private RadioGroup rgMainTab;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragments and tabNames; the same index means the same tab.
     */
    private final List<Integer> tabIds = new ArrayList<>();
    private final List<String> tabNames = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * Index of the work tab and the default tab: 1 without the control tab, 2 with it.
     */
    private int workIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //开始记录打开的页面，以便按类关闭主界面
        FinishActivityManager.getManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        LocationUtils.setStatusBar(this, false, false);
        // The flag is read once and reset right away, so only this launch treats the entry as
        // coming from the splash page.
        isSplash = tools.getValue_boolean("secret_related_boolean");
        tools.putValue("secret_related_boolean", false);

        rgMainTab = findView(R.id.rg_main_tab);
        addTab(R.id.tab_msg_one, "tab_msg_one", new MessageMainFragment());
        if (WebUrl.isControl) {
            findView(R.id.tab_control).setVisibility(View.VISIBLE);
            addTab(R.id.tab_control, "tab_control", new SensoryControlFragment());
        }
        // Read before the work tab is added, so it equals that tab's index; e.g. message 0,
        // control 1 gives workIndex 2.
        workIndex = fragments.size();
        addTab(R.id.tab_work, "tab_work", getWorkFragment());
        addTab(R.id.tab_me, "tab_me", new UserCenterFragment());
        rgMainTab.setOnCheckedChangeListener(this);

        // The tab comes from the launch intent's extras, falling back to the work tab.
        switchTab(getTabIndex(getIntent()));

        if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
            // Base data is refreshed only when a login token is stored.
            Intent service = new Intent(this, BaseDataInitService.class);
            service.putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL);
            startService(service);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it.
        setIntent(intent);
        // Only an intent with a tab extra switches tabs; a plain relaunch keeps the current tab.
        if (intent.hasExtra("index") || intent.hasExtra("main_tab_index")) {
            switchTab(getTabIndex(intent));
        }
    }

    private void addTab(int id, String name, Fragment fragment) {
        tabIds.add(id);
        tabNames.add(name);
        // After recreation the fragment manager may already hold a fragment under this tag;
        // reusing it avoids adding a second copy over the restored one.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(name);
        fragments.add(existing != null ? existing : fragment);
    }

    /**
     * 工作间：有售后商品的用户进入定制工作间
     */
    private Fragment getWorkFragment() {
        String ids = tools.getValue("saleGoodIds");
        // A non-empty id list selects the customised work page; the "[]" stored at login gives an
        // empty list and so HomeFragment.
        if (!AbStrUtil.isEmpty(ids) && GsonUtils.getList(ids, Integer.class).size() > 0) {
            return new CustomisedMainFragment();
        }
        return new HomeFragment();
    }

    /**
     * 要显示的tab："index" 为位置，"main_tab_index" 为tab名，默认工作间
     */
    private int getTabIndex(Intent intent) {
        int index = intent.getIntExtra("index", -1);
        // A valid position wins over a name; e.g. index 5 with three tabs is ignored, then the
        // name is tried, then the work tab.
        if (index >= 0 && index < fragments.size()) {
            return index;
        }
        String name = intent.getStringExtra("main_tab_index");
        if (!AbStrUtil.isEmpty(name) && tabNames.contains(name)) {
            return tabNames.indexOf(name);
        }
        return workIndex;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = tabIds.indexOf(checkedId);
        // Skips the switch when the fragment is already shown, which is the case when switchTab
        // itself calls check.
        if (index >= 0 && fragments.get(index) != currentFragment) {
            switchTab(index);
        }
    }

    private void switchTab(int index) {
        Fragment fragment = fragments.get(index);
        // Choosing the current tab skips the transaction but still syncs the radio button below.
        if (fragment != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment f : fragments) {
                if (f != fragment && f.isAdded()) {
                    transaction.hide(f);
                }
            }
            if (!fragment.isAdded()) {
                // Added with the tab name as tag, which is what addTab looks up after recreation.
                transaction.add(R.id.fl_main_content, fragment, tabNames.get(index));
            } else {
                transaction.show(fragment);
            }
            // commitAllowingStateLoss does not throw when state is already saved, e.g. during
            // onNewIntent, but the change may be lost.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }
        // check fires onCheckedChanged, which stops because currentFragment is already set.
        if (rgMainTab.getCheckedRadioButtonId() != tabIds.get(index)) {
            rgMainTab.check(tabIds.get(index));
        }
    }

    /**
     * 去登录
     *
     * @param isClear 是否清除当前登录信息并关闭主界面（登录失效、涉密医院重新登录）
     */
    public void relogin(Activity activity, boolean isClear) {
        // Clearing removes stored user data and cookies and ends the analytics profile.
        if (isClear) {
            UserUtis.clearEditorRes(activity);
            MyAppliaction.clearCookies(activity);
            MobclickAgent.onProfileSignOff();
        }
        activity.startActivity(new Intent(activity, LoginPhoneActivity.class));
        // The given activity finishes only when clearing; otherwise login opens on top of it.
        if (isClear) {
            activity.finish();
        }
    }
}
