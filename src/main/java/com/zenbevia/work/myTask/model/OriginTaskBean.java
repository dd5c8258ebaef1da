/*
 * Serializable record of where a task came from. It holds task and task-tool ids, a tool id
 * string, a check type code and its text, and the department and ward by id and name. Every field
 * has a setter, so callers build it field by field. toolsIds and checkTypeTxt have setters but no
 * getters, so their values are read only through serialization.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

public class OriginTaskBean implements Serializable {

    private long originTaskId;
    private long originTaskToolId;
    private String toolsIds;
    private int checkType;
    private String checkTypeTxt;
    /**
     * Department and ward ids are int, unlike the long task ids above.
     */
    private int deptId;
    private String deptName;
    private int wardId;
    private String wardName;

    public long getOriginTaskId() {
        return originTaskId;
    }

    public void setOriginTaskId(long originTaskId) {
        this.originTaskId = originTaskId;
    }

    public long getOriginTaskToolId() {
        return originTaskToolId;
    }

    public void setOriginTaskToolId(long originTaskToolId) {
        this.originTaskToolId = originTaskToolId;
    }

    public void setToolsIds(String toolsIds) {
        this.toolsIds = toolsIds;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCheckTypeTxt(String checkTypeTxt) {
        this.checkTypeTxt = checkTypeTxt;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }
}
