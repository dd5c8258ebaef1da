/*
 * Null-tolerant helpers for building and checking collections.
 */
package com.zenbevia.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtils {

    /**
     * 集合为 null 或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 由若干元素组成一个可修改的列表
     */
    @SafeVarargs
    public static <T> List<T> getList(T... items) {
        List<T> list = new ArrayList<>();
        // A null varargs array gives an empty list; every element, including null ones, is added
        // in order.
        if (items != null) {
            for (T item : items) {
                list.add(item);
            }
        }
        return list;
    }
}
