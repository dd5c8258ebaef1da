/*
 * Sizes the pager to the height of its current page. On each measure pass it asks the adapter for
 * the Fragment at the current item, measures that fragment's view, and then measures itself with
 * exactly that height. The adapter must already be set and must return Fragment objects.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class ContentViewPager extends ViewPager {


    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int currentItem = getCurrentItem();
        //instantiateItem方法生成了Fragment,并且将其激活
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, currentItem);
        View childView = fragment.getView();
        if (childView != null){
            // An unspecified height lets the page report its full natural height; if the fragment
            // has no view yet, the height stays 0 for this pass.
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            childView.measure(widthMeasureSpec, h);
            height = childView.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
