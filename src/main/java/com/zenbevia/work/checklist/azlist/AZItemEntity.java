/*
 * Pairs a value with the sort letters that AZBaseAdapter returns per row for grouping and lookup;
 * both fields stay null until set.
 */
package com.zenbevia.work.checklist.azlist;

/**
 * 按首字母分组列表的条目：数据及其排序字母
 */
public class AZItemEntity<T> {

    private T value;

    /**
     * 排序字母 A-Z，其它为 #
     */
    private String sortLetters;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
