/*
 * Pager adapter for the supervision steps; it keeps the caller's lists by reference, so fragments
 * added to that list appear after notifyDataSetChanged.
 */
package com.zenbevia.work.problems_xh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 督导本各步骤页
 */
public class MyAdapter extends FragmentStatePagerAdapter {

    private final List<String> titleList;
    private final List<Fragment> fragmentList;

    public MyAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when there are fewer titles than fragments.
        return position < titleList.size() ? titleList.get(position) : "";
    }
}
