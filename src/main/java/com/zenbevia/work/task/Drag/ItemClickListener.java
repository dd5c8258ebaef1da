package com.zenbevia.work.task.Drag;

import com.zenbevia.vo.TreeBean;

/**
 * 督导本（组）与问题条目（子项）的点击回调
 */
public interface ItemClickListener {

    /**
     * 展开督导本下的问题条目
     */
    void onExpandChildren(TreeBean bean);

    /**
     * 收起督导本下的问题条目
     */
    void onHideChildren(TreeBean bean);

    /**
     * 删除没有问题条目的督导本
     */
    void onDeleteGroup(TreeBean bean, String text);

    /**
     * 放弃某个问题条目
     */
    void onDeleteChild(TreeBean bean);
}
