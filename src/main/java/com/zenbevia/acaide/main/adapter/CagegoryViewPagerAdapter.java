/*
 * PagerAdapter whose pages are ready-made RecyclerViews. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. destroyItem removes it
 * again. isViewFromObject matches a page to its key by identity.
 */
package com.zenbevia.acaide.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class CagegoryViewPagerAdapter extends PagerAdapter {
    private ArrayList<RecyclerView> mList;

    public CagegoryViewPagerAdapter(ArrayList<RecyclerView> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // mList must not be null; an empty list gives 0 pages.
        return mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mList.get(position));
    }

    public ArrayList<RecyclerView> getmList() {
        return mList;
    }

    /**
     * Replaces the page list without notifying the pager, so the caller must call
     * notifyDataSetChanged.
     */
    public void setmList(ArrayList<RecyclerView> mList) {
        this.mList = mList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mList.get(position));
        return mList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
