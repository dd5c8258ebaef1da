/*
 * Serializable holder for a department id and name, a ward id and name, and a list of strings,
 * with plain getters and setters and no logic of its own.
 */
package com.zenbevia.acaide.main.fragment.model;

import java.io.Serializable;
import java.util.List;

public class CompanyBean implements Serializable {

    /**
     * Boxed Integer ids stay null when unset, unlike int, which would default to 0.
     */
    private Integer deptId;
    private String deptName;
    private Integer wardId;
    private String wardName;
    /**
     * Holds whatever list is set, by reference; null until set.
     */
    private List<String> list;

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Integer getWardId() {
        return wardId;
    }

    public void setWardId(Integer wardId) {
        this.wardId = wardId;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
