/*
 * Row type for the xUtils-mapped platfrom_search_cache table, keyed by id, holding a search key
 * string and an int userId.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "platfrom_search_cache")
public class PlatfromSearchCache {

    @Id(column = "id")
    private int id;
    private String key;
    private int userId;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
