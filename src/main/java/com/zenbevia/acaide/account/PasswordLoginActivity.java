/*
 * Login page for an already registered phone number. It has two tabs, password and verification
 * code, over a ViewPager holding one fragment for each. getMobile gives access to the number
 * passed in the "mobile" extra. Forgot password saves that number as "useraccount" before opening
 * the reset page.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.account.fragment.CodeLoginFragment;
import com.zenbevia.acaide.account.fragment.PasswordLoginFragment;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已注册手机号的登录页：密码登录 / 验证码登录 两个tab
 */
public class PasswordLoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String mobile;
    private TabLayout tabLogin;
    private ViewPager vpLogin;
    /**
     * Order must match the fragments list: index 0 is password, index 1 is code.
     */
    private final String[] titles = {"密码登录", "验证码登录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_login_activity);
        LocationUtils.setStatusBar(this, false, false);
        // Never null; the value is empty when the extra is missing.
        mobile = AbStrUtil.getNotNullStr(getIntent().getStringExtra("mobile"));
        findView(R.id.ibt_back).setOnClickListener(this);
        findView(R.id.tv_forget).setOnClickListener(this);
        tabLogin = findView(R.id.tab_login);
        vpLogin = findView(R.id.vp_login);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PasswordLoginFragment());
        fragments.add(new CodeLoginFragment());
        vpLogin.setAdapter(new SurroundFragemtsAdapter(getSupportFragmentManager(), fragments));
        for (String title : titles) {
            tabLogin.addTab(tabLogin.newTab().setText(title));
        }
        // This listener and the next keep the tabs and pages in step in both directions; without
        // one, either swiping would not move the tab or tapping a tab would not change the page.
        vpLogin.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLogin));
        tabLogin.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpLogin));
    }

    /**
     * 登录的手机号
     */
    public String getMobile() {
        return mobile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.tv_forget:
                //找回密码页按记住的账号发送验证码
                tools.putValue("useraccount", mobile);
                // FindPasswordActivity gets only a title extra; the number travels through the
                // stored "useraccount" value.
                Intent intent = new Intent(this, FindPasswordActivity.class);
                intent.putExtra("title_name", "重置密码");
                startActivity(intent);
                break;
        }
    }
}
