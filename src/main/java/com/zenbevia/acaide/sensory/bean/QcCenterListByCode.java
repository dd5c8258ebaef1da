/*
 * Serializable record of ten fields with plain getters and setters and no other behaviour. Three
 * of the fields are int (id, qcCenterGrade and userId) and the rest are Strings. Unset ints stay 0
 * and unset Strings stay null, so a caller cannot tell an unset id from an id of 0.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;

public class QcCenterListByCode implements Serializable {

    private int id;
    private String qcCenterName;
    /**
     * Because this is an int, copying it to or from QcCenterBean's String qcCenterGrade needs
     * String.valueOf or Integer.parseInt, and parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private int qcCenterGrade;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * Kept as a String even though userId beside it is an int; this class does no conversion
     * between them.
     */
    private String userNum;
    private String comGradeId;
    private String comGrade;
    private int userId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setQcCenterName(String qcCenterName) {
        this.qcCenterName = qcCenterName;
    }

    public String getQcCenterName() {
        return qcCenterName;
    }

    public void setQcCenterGrade(int qcCenterGrade) {
        this.qcCenterGrade = qcCenterGrade;
    }

    public int getQcCenterGrade() {
        return qcCenterGrade;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setComGradeId(String comGradeId) {
        this.comGradeId = comGradeId;
    }

    public String getComGradeId() {
        return comGradeId;
    }

    public void setComGrade(String comGrade) {
        this.comGrade = comGrade;
    }

    public String getComGrade() {
        return comGrade;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
