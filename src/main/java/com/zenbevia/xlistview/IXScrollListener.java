/*
 * Callback that receives the View being scrolled while scrolling happens.
 */
package com.zenbevia.xlistview;

import android.view.View;

/**
 * 滑动监听器
 */
public interface IXScrollListener {
    void onXScrolling(View view);
}
