/*
 * Data record for a province or city entry, shown through ContactItemInterface. Its interface
 * methods return area_code, p_area_code, fullName as the index key and area_name as the display
 * text. The class also holds separate camelCase fields (areaCode, pAreaCode, areaName) and
 * province/city fields. No method copies values between these sets, so setting areaCode or
 * areaName has no effect on what the interface methods return. For example, new CityItem(5, 1,
 * "A", "B") indexes under "B" and displays "A", while getAreaName() stays null.
 */
package com.zenbevia.vo;

import com.zenbevia.widget.ContactItemInterface;

import java.io.Serializable;

/**
 * 省份  和  城市vo
 *
 */

public class CityItem implements ContactItemInterface, Serializable {

    private String areaName;
    private String shortName;
    private String nickName;
    private String firstPinYin;
    private String pinYin;
    private int sort;
    private int orderNo;
    private String isHot;
    private String province_area_code;
    private String city_area_name;
    private String proviceName;
    /**
     * Both interface codes start at -1, so an item built with the no-arg constructor reports -1
     * until setArea_code or setP_area_code is called.
     */
    private int area_code = -1;
    private int p_area_code = -1;
    private String area_name;
    private String fullName;

    public CityItem() {

    }

    /**
     * Fills only the four fields the interface reads; every camelCase and province/city field
     * keeps its default.
     */
    public CityItem(int area_code, int p_area_code, String area_name, String fullName) {
        this.area_code = area_code;
        this.p_area_code = p_area_code;
        this.area_name = area_name;
        this.fullName = fullName;
    }

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public String getCity_area_name() {
        return city_area_name;
    }

    public String getProvince_area_code() {
        return province_area_code;
    }

    public String getProvince_area_name() {
        return province_area_name;
    }

    /**
     * Declared between methods; it stays null until setProvince_area_name is called.
     */
    private String province_area_name;

    public void setCity_area_name(String city_area_name) {
        this.city_area_name = city_area_name;
    }

    public void setProvince_area_code(String province_area_code) {
        this.province_area_code = province_area_code;
    }

    public void setProvince_area_name(String province_area_name) {
        this.province_area_name = province_area_name;
    }

    private int areaLevel;
    /**
     * areaCode starts at -1, but pAreaCode keeps Java's default of 0.
     */
    private int areaCode = -1;
    private int pAreaCode;

    /**
     * setpAreaCode and setPAreaCode write the same field, and getpAreaCode and getPAreaCode read
     * it, so either spelling can be used.
     */
    public void setpAreaCode(int pAreaCode) {
        this.pAreaCode = pAreaCode;
    }

    public int getpAreaCode() {
        return pAreaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setPAreaCode(int pAreaCode) {
        this.pAreaCode = pAreaCode;
    }

    public int getPAreaCode() {
        return pAreaCode;
    }

    public void setAreaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    public int getAreaLevel() {
        return areaLevel;
    }


    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsHot() {
        return isHot;
    }

    @Override
    public int getArea_code() {

        return area_code;
    }

    @Override
    public int getP_area_code() {

        return p_area_code;
    }

    @Override
    public String getItemForIndex() {

        return fullName;
    }

    @Override
    public String getDisplayInfo() {

        return area_name;
    }

    public void setArea_code(int area_code) {
        this.area_code = area_code;
    }

    public void setP_area_code(int p_area_code) {
        this.p_area_code = p_area_code;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getFullName() {
        return fullName;
    }

}
