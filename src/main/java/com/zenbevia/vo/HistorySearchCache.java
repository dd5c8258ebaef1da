/*
 * Row type for the xUtils-mapped history_search_cache table, keyed by id, holding one search key
 * string.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "history_search_cache")
public class HistorySearchCache {

    @Id(column = "id")
    private int id;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
