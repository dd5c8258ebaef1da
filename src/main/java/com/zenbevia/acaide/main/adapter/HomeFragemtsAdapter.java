/*
 * Serves ViewPager pages from a fragment list given by the caller; the list is kept by reference,
 * so the caller's list decides the pages.
 */
package com.zenbevia.acaide.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 工作间首页等 ViewPager 的 Fragment 适配器
 */
public class HomeFragemtsAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeFragemtsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not called.
        return fragments == null ? 0 : fragments.size();
    }
}
