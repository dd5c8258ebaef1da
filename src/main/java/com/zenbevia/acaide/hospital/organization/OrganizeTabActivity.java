/*
 * Screen titled "组织" with a scrollable TabLayout tied to a ViewPager of six pages. Every page is
 * inflated from the same layout, and the six titles run from "No:1" to "No:6". The page views and
 * titles are built once in init and kept in two parallel lists. MyPagerAdapter attaches and
 * detaches these views as pages are shown and released, and it reads the titles from the
 * activity's list.
 */
package com.zenbevia.acaide.hospital.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrganizeTabActivity extends BaseCommonTopActivity {


    private ViewPager mViewPager;

    /**
     * Titles share indexes with mViewList; both lists must keep the same length, six here.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    /**
     * view6 is local, but it is still held through mViewList.
     */
    private View view1, view2, view3, view4, view5;//页卡视图
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private TabLayout mTabLayout;
    private LayoutInflater mInflater;


    @Override
    public void initBaseData() {

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        init();
    }

    private void init() {
        //初始化View
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(this);
        // Inflating with a null parent leaves each page unattached; the pager adapter adds it
        // later, and the root's layout_* attributes are not applied.
        view1 = mInflater.inflate(R.layout.discover_problems_fragment, null);
        view2 = mInflater.inflate(R.layout.discover_problems_fragment, null);
        view3 = mInflater.inflate(R.layout.discover_problems_fragment, null);
        view4 = mInflater.inflate(R.layout.discover_problems_fragment, null);
        view5 = mInflater.inflate(R.layout.discover_problems_fragment, null);
        View view6 = mInflater.inflate(R.layout.discover_problems_fragment, null);
        mViewList.add(view1);//添加页卡视图
        mViewList.add(view2);
        mViewList.add(view3);
        mViewList.add(view4);
        mViewList.add(view5);
        mViewList.add(view6);

        mTitleList.add("No:1");//添加页卡标题
        mTitleList.add("No:2");
        mTitleList.add("No:3");
        mTitleList.add("No:4");
        mTitleList.add("No:5");
        mTitleList.add("No:6");

        /*
         * TabLayout.MODE_FIXED:TabLayout固定，不能拖动
         * TabLayout.MODE_SCROLLABLE:TabLayout可以拖动
         * */
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //设置TabLayout标签的文字
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(4)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(5)));


        // The adapter receives the same list object that init filled.
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(mViewList);
        //给ViewPager设置适配器
        mViewPager.setAdapter(mPagerAdapter);
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_organize_tab;
    }

    @Override
    public String getTopTitle() {
        return "组织";
    }


    /**
     * Inner class, so getPageTitle can read the activity's mTitleList; its own mViewList field
     * shadows the outer one but points to the same list.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;//页卡视图集合
        }

        @Override
        public int getCount() {
            return mViewList.size();//页卡数
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {//将当前视图添加到container中
            // A View can have only one parent, so destroyItem must remove a page before the pager
            // adds it again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));//删除页卡
        }

        @Override
        public CharSequence getPageTitle(int position) {  //页卡标题

            return mTitleList.get(position);
        }
    }
}
