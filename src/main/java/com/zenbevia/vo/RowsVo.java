/*
 * Serializable row for a report list: an id, a title and its alias, a department name,
 * keyword-highlight text, an address with separate province, city and district names, care
 * category and grade names, a verification flag and a user count. It only stores and returns
 * values; no method checks or converts them, so callers get back exactly what was set.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 报表列表
 *
 */
public class RowsVo implements Serializable {
    private int id;                //报表id
    private String rptTitle;        //报表标题
    private String comName;        //科室名称
    private String rptTitleAlias;
    private String highlightStr;    //关键词高亮
    private String address;     //地址
    private String categoryName;//护理类型名称
    private String gradeName;   //护理等级名称
    /**
     * Defaults to 0 until set, which is neither of the two values the field comment defines, so a
     * row that is never given a flag matches neither state.
     */
    private int isVerify;   //1未校验2已校验
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Starts at -1 instead of Java's int default of 0, so a row whose count was never set reads
     * back as -1 and can be told apart from a real count of zero.
     */
    private int userCnt=-1;
    public void setId(int id)
    {
        this.id=id;
    }
    public int getId()
    {
        return id;
    }
    public void setComName(String comName)
    {
        this.comName=comName;
    }
    public String getComName()
    {
        return comName;
    }

    public String getAddress() {
        return address;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getHighlightStr() {
        return highlightStr;
    }

    public void setHighlightStr(String highlightStr) {
        this.highlightStr = highlightStr;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    /**
     * Stored apart from rptTitle; setting one never changes the other.
     */
    public void setRptTitleAlias(String rptTitleAlias) {
        this.rptTitleAlias = rptTitleAlias;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }
}
