/*
 * Serializable, mutable record for one unit: its branch, department, type and order, plus standard
 * and quick variants of code, name and order number. Seven fields have a setter but no getter,
 * typeName has a getter but no setter, and id has no accessor at all, so those values leave the
 * object only through serialization or reflection.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class UnitVo implements Serializable {

    /**
     * Boxed Integer with neither getter nor setter, so it stays null unless set by serialization
     * or reflection.
     */
    private Integer id;
    private String comId;
    private String addUser;
    private String branchId;
    private String branchName;
    private String unitName;
    private String unitType;
    /**
     * Has a getter but no setter, unlike every other name field in this class.
     */
    private String typeName;
    private String orderNo;
    private String deptId;
    private String standardCode;
    private String standardName;
    private String standardOrderNo;
    /**
     * Held as a String here, whereas UnitClassfyVo.DataBean keeps its template type as an int.
     */
    private String templateType;
    private String quickCode;
    private String quickName;
    private String quickOrderNo;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public void setStandardOrderNo(String standardOrderNo) {
        this.standardOrderNo = standardOrderNo;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setQuickCode(String quickCode) {
        this.quickCode = quickCode;
    }

    public String getQuickName() {
        return quickName;
    }

    public void setQuickName(String quickName) {
        this.quickName = quickName;
    }

    public void setQuickOrderNo(String quickOrderNo) {
        this.quickOrderNo = quickOrderNo;
    }
}
