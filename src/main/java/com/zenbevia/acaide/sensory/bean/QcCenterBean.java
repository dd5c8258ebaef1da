/*
 * Serializable holder of eight String fields, each read and written only through its own getter
 * and setter, with no logic or checks between them. Because it implements Serializable and holds
 * only Strings, Java serialization can write an instance whole, for example into an Android
 * Bundle.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

public class QcCenterBean implements Serializable {
    private String qcCenterName;
    private String cityCode;
    private String qcCenterId;
    /**
     * Held as a String rather than a number, so no numeric range or format is enforced here.
     */
    private String page;
    /**
     * Here this is a String, unlike the int field of the same name in QcCenterListByCode, so
     * moving a value between the two types needs a conversion.
     */
    private String qcCenterGrade;
    private String cnName;
    private String comId;
    private String searchStr;

    public String getQcCenterName() {
        return qcCenterName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPage() {
        return page;
    }

    public String getQcCenterId() {
        return qcCenterId;
    }

    public String getQcCenterGrade() {
        return qcCenterGrade;
    }

    public String getCnName() {
        return cnName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setQcCenterId(String qcCenterId) {
        this.qcCenterId = qcCenterId;
    }

    public void setQcCenterGrade(String qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
