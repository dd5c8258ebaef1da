package com.zenbevia.acaide.main.setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zenbevia.acaide.main.adapter.HomeFragemtsAdapter;
import com.zenbevia.acaide.main.fragment.MyCYFragment;
import com.zenbevia.acaide.main.fragment.WhohhFragment;
import com.zenbevia.acaide.main.fragment.WsFragment;
import com.zenbevia.acaide.main.fragment.model.SupervisorModel;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SupervisorActivityBinding;
import com.zenbevia.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起督查：我的常用、手卫生记录、查核表记录
 */
public class SupervisorActivity extends BaseFragmentActivity implements SupervisorModel.DataListener, View.OnClickListener {

    /**
     * Screen with three tabs, each backed by one fragment; tab titles come from the view model.
     */
    SupervisorActivityBinding binding;
    SupervisorModel viewModel;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.supervisor_activity);
        viewModel = new SupervisorModel(this);
        binding.setViewModel(viewModel);
        //科室入口进入的督查按本科室单元记录
        tools.putValue("isDepart", getIntent().getIntExtra("isDepart", 0));
        binding.topview.init(this);
        binding.fabTools.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // The order here must match the order of viewModel.getKeyArr(), since tab i and page i are
        // linked by position only.
        fragments.add(MyCYFragment.newInstance());
        fragments.add(WhohhFragment.newInstance());
        fragments.add(WsFragment.newInstance());
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new HomeFragemtsAdapter(getSupportFragmentManager(), fragments));
        List<String> keyArr = viewModel.getKeyArr();
        for (String key : keyArr) {
            binding.tabMain.addTab(binding.tabMain.newTab().setText(key));
        }
        // The two listeners sync both ways: swiping moves the tab indicator and tapping a tab
        // moves the pager.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabMain));
        binding.tabMain.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_tools) {
            StartActivity(this, MoreToolsActivity.class);
        }
    }

    @Override
    public void loadData(String data) {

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
