/*
 * Holds a group value and its sub item list, fixed at construction with no setters;
 * SecondaryListAdapter sizes each group from getSubItems, counting null as zero.
 */
package com.zenbevia.work.checklist.model;

import java.util.List;

/**
 * 二级列表数据：一个分组项及其子项
 */
public class DataTree<K, V> {

    private K groupItem;
    private List<V> subItems;

    public DataTree(K groupItem, List<V> subItems) {
        this.groupItem = groupItem;
        this.subItems = subItems;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }
}
