/*
 * Callback contract for a downward glide of the list, taking no arguments.
 */
package com.zenbevia.xlistview;

/**
 * 下滑监听器
 */
public interface IXListViewDownGlideListener {
    void onDownGlide();
}
