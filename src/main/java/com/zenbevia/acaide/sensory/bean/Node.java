/*
 * Serializable tree node for a hierarchy of centers, linked both by parentId and by
 * childQcCenterList, a list of nested Node objects, so a whole subtree travels as one object
 * graph. Besides location codes, counts and grade fields, it carries display state (level, expand)
 * and a second group of record fields: a time, an event code and name, a user id, integral and a
 * product name. Every member is a plain field with a getter and setter. Nothing here builds the
 * tree, keeps parentId consistent with the child list, or computes counts and level.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

public class Node implements Serializable{

    /**
     * id and parentId are independent ints defaulting to 0, so an unset parent cannot be told
     * apart from a parent whose id is 0.
     */
    private int id;
    private int parentId;
    
    private String qcCenterName;
    private int qcCenterGrade;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private int userNum;
    private String comGrade;
    private String comGradeId;
    private int cityCount;
    private int districtCount;
    /**
     * Null until set, not an empty list, so code walking the tree must check for null before
     * iterating children. The setter stores the given list itself, so the node and the caller
     * share it.
     */
    private List<Node> childQcCenterList;
    /**
     * level and expand are stored as given, with defaults 0 and false; no method derives level
     * from depth or toggles expand.
     */
    private int level;
    private boolean expand;
    private int orgType;
    private String name;

    /**
     * Kept as a String, so no date parsing or format check happens in this class.
     */
    private String addTime;//消息添加时间
    private String eventCode;//订单编号
    private String eventName;//订单名称
    private int userId;
    /**
     * Plain int, with no overflow or negativity check in the setter.
     */
    private int integral;//累计产生的积分
    private String productName;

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

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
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

    public void setCityCount(int cityCount) {
        this.cityCount = cityCount;
    }

    public int getCityCount() {
        return cityCount;
    }

    public void setDistrictCount(int districtCount) {
        this.districtCount = districtCount;
    }

    public int getDistrictCount() {
        return districtCount;
    }

    public List<Node> getChildQcCenterList() {
        return childQcCenterList;
    }

    public void setChildQcCenterList(List<Node> childQcCenterList) {
        this.childQcCenterList = childQcCenterList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getName() {
        return name;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventName() {
        return eventName;
    }

    public int getUserId() {
        return userId;
    }

    public int getIntegral() {
        return integral;
    }

    public String getProductName() {
        return productName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
