/*
 * Row type for the xUtils-mapped friend_search_cache table, keyed by id, storing a userName, an
 * origCnName and an int type per row.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "friend_search_cache")
public class FriendSearchCache {

    @Id(column = "id")
    private int id;
    private String userName;
    private String origCnName;
    /**
     * A plain int with no range check; it stays 0 until set.
     */
    private int type;//会话类型

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrigCnName() {
        return origCnName;
    }

    public void setOrigCnName(String origCnName) {
        this.origCnName = origCnName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
