/*
 * Serializable holder for an operating user's id, center id, center name and grade, one role code
 * and role name, and a list of role codes, all set and read through plain accessors.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 运营用户信息类
 */


public class OperationUserInfoBean implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public String getQcCenterId() {
        return qcCenterId;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    /**
     * The grade is a String here, unlike the int grade on Node, so copying a value between the two
     * requires a conversion.
     */
    public String getQcCenterGrade() {
        return qcCenterGrade;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQcCenterId(String qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public void setQcCenterGrade(String qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    private String qcCenterId;
    private String qcCenterName;
    private String qcCenterGrade;
    private String roleCode;

    public List<String> getRoleCodes() {
        return roleCodes;
    }

    public void setRoleCodes(List<String> roleCodes) {
        this.roleCodes = roleCodes;
    }

    /**
     * roleCodes is independent of roleCode: nothing keeps the single code inside the list, and the
     * list stays null until set.
     */
    private List<String> roleCodes ;

    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
