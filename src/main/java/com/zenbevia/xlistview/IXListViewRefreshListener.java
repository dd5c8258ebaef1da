package com.zenbevia.xlistview;

/**
 * Interface definition for a callback to be invoked when list should be
 * refreshed.
 */
public interface IXListViewRefreshListener {

    /**
     * Called when the list should be refreshed.
     */
    void onRefresh();
}
