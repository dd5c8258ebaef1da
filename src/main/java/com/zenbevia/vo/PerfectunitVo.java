/*
 * Holds a string id and three optional Integer ids for a department and its unit. Its getters
 * return 0 when an id is null, so an unset id and an id of 0 read the same. Its setters take a
 * plain int, so these fields cannot be set back to null through them.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class PerfectunitVo implements Serializable{



    private String hcId;

    /**
     * 科室ID
     */
    private Integer deptId;

    /**
     * 护理单元ID
     */
    private Integer iaId;


    /**
     * 护理单元级别
     */
    private Integer deptLevel;

    public int getIaId() {
        return iaId == null ? 0 : iaId;
    }

    public int getDeptId() {
        return deptId == null ? 0 : deptId;
    }

    public void setIaId(int iaId) {
        this.iaId = iaId;
    }

    public String getHcId() {
        return hcId;
    }

    public void setHcId(String hcId) {
        this.hcId = hcId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getDeptLevel() {
        return deptLevel == null ? 0 : deptLevel;
    }

    public void setDeptLevel(int deptLevel) {
        this.deptLevel = deptLevel;
    }
}
