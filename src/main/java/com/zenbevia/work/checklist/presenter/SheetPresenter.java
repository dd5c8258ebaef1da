/*
 * Contract for the checklist sheet presenter bound to a SheetBaseView. It fills a TabLayout using
 * the given Tools, context, label and numeric settings, and switches from one fragment to another,
 * returning a Fragment.
 */
package com.zenbevia.work.checklist.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbevia.utils.Tools;
import com.zenbevia.work.checklist.view.SheetBaseView;
import com.google.android.material.tabs.TabLayout;

public interface SheetPresenter extends BasePresenter<SheetBaseView> {


    /**
     * tab 标签
     */
    void getTabsList(TabLayout tabLayout, Tools tools, int[] heaghtInts, Context context, String label, int tabNum, int barNum, int statue);

     /**
     * 切换fragment
     */
    Fragment switchFragment(Context context, FragmentManager fragmentManager, Fragment isFragment, Fragment toFragment);
}
