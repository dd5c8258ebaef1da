/*
 * Row type for the xUtils-mapped base_cache table: a data string with an int status and a mobile
 * string, under a dbid key, all reached through plain accessors.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "base_cache")
public class BaseCacheVo {

    /**
     * The Id annotation makes dbid the key column for the table mapping.
     */
    @Id(column = "dbid")
    private int dbid;
    private String data;
    private int status;
    private String mobile;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
