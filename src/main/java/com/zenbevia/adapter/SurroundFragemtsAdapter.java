/*
 * Feeds a fixed, caller-built list of Fragments to a ViewPager by position, with the page count
 * taken from the list size.
 */
package com.zenbevia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class SurroundFragemtsAdapter extends FragmentPagerAdapter {

    private List<Fragment> listfragment;

    /**
     * The list is kept by reference; a null list gives zero pages.
     */
    public SurroundFragemtsAdapter(FragmentManager fm, List<Fragment> listfragment) {
        super(fm);
        this.listfragment = listfragment;
    }

    /**
     * FragmentPagerAdapter calls this only for positions whose fragment is not already held by the
     * FragmentManager, so the list object for a page is created once and then reused.
     */
    @Override
    public Fragment getItem(int position) {
        return listfragment.get(position);
    }

    @Override
    public int getCount() {
        return listfragment == null ? 0 : listfragment.size();
    }
}
