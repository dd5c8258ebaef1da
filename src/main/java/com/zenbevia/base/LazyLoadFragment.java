/*
 * Fragment that calls lazyLoad each time it becomes visible, whether through pager visibility
 * hints, hide and show, or resume. isVisible records the last state so onResume does not load a
 * second time.
 */
package com.zenbevia.base;

import android.view.View;

/**
 * 懒加载Fragment：可见时才加载数据
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * 当前是否可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before the view exists is ignored; onResume loads later
        // because isVisible is still false.
        if (getUserVisibleHint()) {
            if (getView() != null) {
                isVisible = true;
                onVisible();
            }
        } else {
            // A hidden hint always clears the flag and calls onInvisible, even if the fragment was
            // never shown.
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //不在ViewPager中时不会回调setUserVisibleHint，这里按当前可见状态加载
        if (getUserVisibleHint() && !isHidden() && !isVisible) {
            isVisible = true;
            onVisible();
        }
    }

    protected void onVisible() {
        // Loads on every appearance, not just the first; an override of onVisible must call
        // lazyLoad itself to keep loading.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 初始化控件
     */
    public abstract View initView();

    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 可见时调用
     */
    protected abstract void lazyLoad();
}
