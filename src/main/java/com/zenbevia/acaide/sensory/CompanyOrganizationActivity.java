/*
 * Hosts one CompanyOrganizationFragment in rl_main under a fixed title, passing the launching
 * intent's extras on as the fragment's arguments.
 */
package com.zenbevia.acaide.sensory;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

public class CompanyOrganizationActivity extends BaseFragmentActivity {
    private CompanyOrganizationFragment fragmentCompany;
    private CommonTopView commontopview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organizattion_file_activity2);
        commontopview = (CommonTopView) findViewById(R.id.commontopview);
        // onBackPressed pops fragment back-stack entries left by deeper levels before it finishes
        // the activity.
        commontopview.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyOrganizationActivity.this.onBackPressed();
            }
        });
        commontopview.setTitle("通讯网");
        fragmentCompany = new CompanyOrganizationFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Extras are forwarded only when present. The root fragment is added without a back-stack
        // entry, so this level counts as depth 0.
        if (getIntent().getExtras()!=null){
            fragmentCompany.setArguments(getIntent().getExtras());
        }
        ft.add(R.id.rl_main,fragmentCompany);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
