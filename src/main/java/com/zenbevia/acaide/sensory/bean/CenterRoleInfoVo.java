package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

/**
 * qcCenterId and roleCodes have getters only, so nothing in this class changes them after they are
 * filled.
 */
public class CenterRoleInfoVo implements Serializable {

    private int qcCenterId;//质控中心id
    private String qcCenterName;
    /**
     * Codes and names are both comma separated strings, not lists.
     */
    private String roleCodes;//角色code，逗号分隔
    private String roleNames;//角色名称，逗号分隔
    private String cnName;

    public int getQcCenterId() {
        return qcCenterId;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getRoleCodes() {
        return roleCodes;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
