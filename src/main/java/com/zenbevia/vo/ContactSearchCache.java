/*
 * Row type for the xUtils-mapped contact_search_cache table, keyed by id, storing one userName and
 * origCnName pair per row.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "contact_search_cache")
public class ContactSearchCache {

    /**
     * id has no accessor in this class; it is the key the table mapping uses.
     */
    @Id(column = "id")
    private int id;
    private String userName;
    private String origCnName;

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
}
