/*
 * Node contract read by the tree adapter: children, expanded flag, level.
 */
package com.zenbevia.work.checklist.treerecyclerview.vo;

import java.util.List;

public interface Tree<T extends Tree> {
    List<T> getChilds();
    boolean isExpand();
    int getLevel();
}
