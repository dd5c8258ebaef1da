package com.zenbevia.acaide.sensory;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

/**
 * 区域感控（质控中心）主页，从工作间模块进入
 */
public class SensoryControlActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensory_control_activity);
        LocationUtils.setStatusBar(this, false, false);
        // The appCode and name extras go to the fragment unchanged; if either is absent, null is
        // passed.
        SensoryControlFragment fragment = SensoryControlFragment.newInstance(getIntent().getStringExtra("appCode"),
                getIntent().getStringExtra("name"));
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // avoids an exception if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_sensory_content, fragment).commitAllowingStateLoss();
    }
}
