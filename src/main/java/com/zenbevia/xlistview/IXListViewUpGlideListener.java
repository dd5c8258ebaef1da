/*
 * Callback contract for an upward glide, with no arguments or result.
 */
package com.zenbevia.xlistview;

/**
 * 上滑监听器
 */
public interface IXListViewUpGlideListener {
    void onUpGlide();
}
