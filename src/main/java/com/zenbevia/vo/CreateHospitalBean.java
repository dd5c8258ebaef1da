/*
 * Serializable form for a new hospital: name, contact, a three-level region, a type and a level,
 * each kept as a code beside a display name, plus a checkExist switch. Codes have setters only
 * while the matching names also have getters, so code can set a code but read back only its name.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class CreateHospitalBean implements Serializable {

    /**
     * A boxed Integer, so an unset id stays null rather than defaulting to 0.
     */
    private Integer id;
    private String comName;
    private String contact;
    /**
     * Region is three code/name pairs, province, city and district; nothing here ties a code to
     * its name, so callers set both halves.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    /**
     * Type and level each pair a code with a name; the level also carries gradeNameChildren, a
     * further name string with a setter only.
     */
    private String category;//医院类型
    private String categoryName;
    private String grade;//医院等级
    private String gradeName;
    private String gradeNameChildren;
    /**
     * An int, so it is 0 until setCheckExist is called, not the 1 noted beside it.
     */
    private int checkExist;//1 校验同名医院

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeNameChildren(String gradeNameChildren) {
        this.gradeNameChildren = gradeNameChildren;
    }

    public void setCheckExist(int checkExist) {
        this.checkExist = checkExist;
    }
}
