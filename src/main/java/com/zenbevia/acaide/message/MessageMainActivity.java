/*
 * Shows a message screen by loading this activity's layout and placing a new MessageMainFragment
 * in its content container.
 */
package com.zenbevia.acaide.message;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

public class MessageMainActivity extends BaseFragmentActivity {
    MessageMainFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that content_fl exists when the fragment transaction
        // runs.
        setContentView(R.layout.message_main_activity);
        LocationUtils.setStatusBar(this, false,false);
        fragment = new MessageMainFragment();
        // Replace swaps out any fragment already in content_fl, and the commit proceeds even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl,fragment).commitAllowingStateLoss();
    }
}
