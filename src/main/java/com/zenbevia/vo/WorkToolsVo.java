/*
 * Pairs a group name with its list of TaskTypePopVo entries; both fields are plain mutable
 * references that start null and change only through the setters.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

public class WorkToolsVo implements Serializable {

    private String groupName;
    private List<TaskTypePopVo> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TaskTypePopVo> getList() {
        return list;
    }

    public void setList(List<TaskTypePopVo> list) {
        this.list = list;
    }
}
