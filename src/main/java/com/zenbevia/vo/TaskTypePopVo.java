/*
 * Row type for the xUtils-mapped task_type_pop table; dbid is the table key, while id is a
 * separate value with its own accessors. Each row also holds a name, typeName, an int openState,
 * an icon string and an appCode.
 */
package com.zenbevia.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "task_type_pop")
public class TaskTypePopVo implements Serializable {

    /**
     * dbid has no getter or setter here, unlike id, so the two must not be confused.
     */
    @Id(column = "dbid")
    private int dbid;
    private int id;
    private String name;
    private String typeName;
    private int openState;//1 开启 2 关闭
    private String icon;
    private String appCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
