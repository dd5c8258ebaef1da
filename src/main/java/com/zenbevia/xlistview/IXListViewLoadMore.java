package com.zenbevia.xlistview;

/**
 * Interface definition for a callback to be invoked when list should be
 * loadMore.
 */
public interface IXListViewLoadMore {


    /**
     * Called when the list reaches the bottom with the scrolling
     */
    void onLoadMore();
}
