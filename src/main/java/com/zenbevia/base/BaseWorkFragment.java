/*
 * Builds a tabbed page. On the first view creation it inflates a tab strip and a ViewPager, has
 * the subclass fill listfragment with its child pages, then binds them through
 * SurroundFragemtsAdapter and labels the tabs. The inflated root view is cached and returned on
 * later onCreateView calls, so the child pages are built once per fragment instance.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具的"添加督导"页：本院督查工具 / 平台督查工具（手卫生另有月度统计）
 */
public abstract class BaseWorkFragment extends BaseFragment {

    public TabLayout mTab;
    public ViewPager viewPager;
    /**
     * Child pages shown by the pager, filled by getFragmentList; it is cleared before each fill so
     * a rebuild never duplicates pages.
     */
    public List<Fragment> listfragment = new ArrayList<>();
    public SurroundFragemtsAdapter myadapter;
    public int toolsId;
    public String toolsCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only when no cached view exists keeps the existing child pages and pager state
        // when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_work_fragment, container, false);
            mTab = (TabLayout) findViewById(R.id.tab);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            listfragment.clear();
            // getFragmentList must run before initChild, because the adapter and the offscreen
            // limit are both sized from listfragment.
            getFragmentList();
            initChild();
        } else {
            // A reused view may still be attached to its old container, and Android refuses to add
            // a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 设置ViewPager和tab
     */
    public void initChild() {
        myadapter = new SurroundFragemtsAdapter(getChildFragmentManager(), listfragment);
        // Setting the limit to the page count (for example 3 for three tabs) keeps every page
        // alive, so swiping never destroys and reloads a child page.
        viewPager.setOffscreenPageLimit(listfragment.size());
        viewPager.setAdapter(myadapter);
        mTab.setupWithViewPager(viewPager);
        // setupWithViewPager has just created the tabs from the adapter, so their texts are
        // replaced here. More than two pages means a leading monthly-statistics page and three
        // titles; otherwise two titles are used.
        String[] titles = listfragment.size() > 2
                ? new String[]{"月度统计", "本院督查工具", "平台督查工具"}
                : new String[]{"本院督查工具", "平台督查工具"};
        // Stops at the smaller of tab count and title count; four pages would get only three
        // titles.
        for (int i = 0; i < mTab.getTabCount() && i < titles.length; i++) {
            mTab.getTabAt(i).setText(titles[i]);
        }
    }

    /**
     * 添加子fragment到listfragment
     */
    public abstract void getFragmentList();

    public abstract int getTaskType();
}
