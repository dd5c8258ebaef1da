/*
 * Holds the fields describing one organisation as private fields behind plain getters and setters.
 * These cover its name and contact channels, type, category and grade codes with their display
 * names, bed and staff counts, region codes and names, address, pinyin forms and status strings.
 * Each code and its display name are stored separately, and nothing here derives one from the
 * other or checks that they match. The only logic is the null-to-zero mapping in getApplyType.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class CreateHospitalVo implements Serializable {

    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    private Integer id;

    private String comName;    //单位名称
    private String comShortName; //单位简称
    private String deptPhone;  //单位电话
    private String avatar;      //单位头像

    //单位性质
    private String comType;
    /**
     * setComType does not refresh comTypeName, so a caller that changes the code must also set the
     * matching name.
     */
    private String comTypeName;

    //医院等级
    private String category = "";
    private String categoryName;
    /**
     * category and grade start as empty strings, so their getters return non-null values unless a
     * caller passes null explicitly. categoryName, gradeName and gradeNameChildren have no initial
     * value and start null.
     */
    private String grade = "";
    private String gradeName;
    private String gradeNameChildren;
    //床位数
    private String beds;
    /**
     * openBeds is a nullable Integer, while beds and workers are kept as text with no parsing, so
     * a non-numeric or empty beds string is stored as given.
     */
    private Integer openBeds;
    //职工数
    private String workers;
    //省市区编码
    private String provinceCode;
    /**
     * Province, city and district each have a code and a name in separate fields, and each setter
     * changes only the one field it names.
     */
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String districtCode;
    private String districtName;
    //地址
    private String address;

    //联系人信息
    private String contact;
    private String contactJob;
    private String contactJobName;
    private String contactPhone;
    private String contactMobile;
    private String contactEmail;
    private String contactQq;
    private String contactWechatId;

    /**
     * isSign, state and isVerify are strings rather than booleans, and they are stored as passed
     * with no check on their values.
     */
    private String isSign;
    private String addTime;

    /**
     * The pinyin fields are plain strings set by the caller, and nothing here computes them from
     * comName.
     */
    private String fullPinyin;//全拼
    private String firstPinyin;//首拼
    private String parentId;
    private String domainCode;

    private String state;
    private String isVerify;
    /**
     * Boxed so it can be unset; getApplyType maps that null to 0.
     */
    private Integer applyType;

    /**
     * Defaults to false. The getter keeps the boolean is-form while the setter is setMandatory.
     */
    private boolean isMandatory = false;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    public void setComShortName(String comShortName) {
        this.comShortName = comShortName;
    }

    public String getComShortName() {
        return comShortName;
    }

    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getComType() {
        return comType;
    }

    public void setComTypeName(String comTypeName) {
        this.comTypeName = comTypeName;
    }

    public String getComTypeName() {
        return comTypeName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    public String getWorkers() {
        return workers;
    }

    public void setBeds(String beds) {
        this.beds = beds;
    }

    public String getBeds() {
        return beds;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setContactJob(String contactJob) {
        this.contactJob = contactJob;
    }

    public String getContactJob() {
        return contactJob;
    }

    public void setContactJobName(String contactJobName) {
        this.contactJobName = contactJobName;
    }

    public String getContactJobName() {
        return contactJobName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactQq(String contactQq) {
        this.contactQq = contactQq;
    }

    public String getContactQq() {
        return contactQq;
    }

    public void setContactWechatId(String contactWechatId) {
        this.contactWechatId = contactWechatId;
    }

    public String getContactWechatId() {
        return contactWechatId;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsVerify() {
        return isVerify;
    }

    /**
     * Returns 0 when applyType was never set or was set to null, so a caller cannot tell an unset
     * type from an explicit 0. Unboxing here, behind the null check, keeps the int return from
     * throwing NullPointerException.
     */
    public int getApplyType() {
        return applyType == null ? 0 : applyType;
    }

    /**
     * Primitive arguments select this overload and autobox into the Integer field. A literal null
     * or an Integer variable resolves to the Integer overload further down instead.
     */
    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public Integer getOpenBeds() {
        return openBeds;
    }

    public void setOpenBeds(Integer openBeds) {
        this.openBeds = openBeds;
    }

    /**
     * Accepts null, which clears applyType so that getApplyType() reports 0 again.
     */
    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public String getGradeNameChildren() {
        return gradeNameChildren;
    }

    public void setGradeNameChildren(String gradeNameChildren) {
        this.gradeNameChildren = gradeNameChildren;
    }
}
