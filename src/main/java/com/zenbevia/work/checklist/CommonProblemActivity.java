/*
 * Shows a common-problems screen with two swipeable tabs titled from tabTxts, whose custom tab
 * labels change colour as selection moves. initFragmentList supplies the pages and may be
 * overridden by subclasses. It must fill listfragment before the adapter is created from that
 * list, and initTabView then styles the tabs the adapter produced.
 */
package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.business.CommonProblemFragment;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class CommonProblemActivity extends BaseFragmentActivity {
    public TabLayout mTab;
    public ViewPager mViewPager;

    private LayoutInflater inflater;

    CommonTopView topView;

    public List<Fragment> listfragment;
    public SurroundFragemtsAdapter myadapter;

    ViewHolder holder;
    PlatGuideDialog platGuideDialog;
    List<Integer> list;
    private String[] tabTxts = {"历史记录", "院内推荐"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diag_fragment_listview);
        LocationUtils.setStatusBar(this, false,false);
        topView = (CommonTopView) findView(R.id.topView);

        topView = (CommonTopView) findView(R.id.topView);

        topView.setTitle("常见问题");
        topView.init(this);

        inflater = LayoutInflater.from(mcontext);

        listfragment = new ArrayList<Fragment>();

        mViewPager = (ViewPager) findView(R.id.viewpager);
        mTab = (TabLayout) findView(R.id.tab);
        // Linking before the adapter exists is fine: the tabs are filled in when setAdapter runs
        // below, before initTabView reads them.
        mTab.setupWithViewPager(mViewPager);


        initFragmentList();

        topView.setBackgroupColor(R.color.white);

        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);
        mViewPager.setAdapter(myadapter);
        initTabView();
    }

    public void initFragmentList() {
        // The first tab ("历史记录") gets a CommonProblemFragment created with 2, the second with 1.
        listfragment.add(CommonProblemFragment.newInstance(2));
        listfragment.add(CommonProblemFragment.newInstance(1));
    }


    private void initTabView() {
        holder = null;
        // Tab count comes from the adapter, but titles come from tabTxts, so a subclass must
        // supply no more pages than tabTxts has titles (two).
        for (int i = 0; i < myadapter.getCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.list_content));
            }
            holder.mTabItemName.setText(tabTxts[i]);
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CommonProblemActivity.this, R.color.top_color));

            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextColor(ContextCompat.getColor(CommonProblemActivity.this, R.color.list_content));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the guide dialog only if one exists and is still showing when the screen is
        // destroyed.
        if (platGuideDialog != null && platGuideDialog.isShowing()) {
            platGuideDialog.dismiss();
            platGuideDialog = null;
        }

    }

}
