/*
 * Callbacks for a deleted group leaving its list and for tapping a child row.
 */
package com.zenbevia.work.task.Drag;

import com.zenbevia.vo.TreeBean;

public interface OnDeleteLister {

    /**
     * 督导本被删除，从督导本列表移除
     */
    void onDeleteMList(TreeBean bean);

    /**
     * 点击问题条目，查看详情
     */
    void onItemClick(TreeBean bean);
}
