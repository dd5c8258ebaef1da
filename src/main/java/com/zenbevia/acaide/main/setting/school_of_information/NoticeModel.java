/*
 * Serializable holder for one notice record, with a setter and getter for each field and no other
 * behavior. Times come in two separate forms: long values (addTime, modTime, startTime, endTime)
 * and preformatted strings (startTimeStr, endTimeStr), and nothing here keeps the two in
 * agreement. Several values that read like flags, counts or amounts (isTop, isLink, signUp,
 * delFlag, peopleCount, hospitalCount, money) are held as Strings, so callers must compare or
 * parse them as text.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java computes one from the fields and methods, so any
 * change to them breaks reading instances serialized earlier.
 */
public class NoticeModel implements Serializable {
    /**
     * id : 1
     * noticeTitle : 公告名称
     * noticeContent : 公告内容
     * noticeType : 公告类型
     * noticeStatus : 公告状态
     * noticeUserId : 发布人
     * addUser : 添加人
     * addTime : 添加时间
     * modUser : 修改人
     * modTime : 修改时间
     * delFlag : 系统标志
     * topDay : 置顶天数
     * state : 公告来源
     * cityName : 城市名
     * provinceCode : 省代码
     * cityCode : 城市代码
     */

    private int id;
    private String noticeTitle;
    private String noticeContent;
    private String noticeType;
    /**
     * Not listed in the doc comment above. It is stored and returned as given, independent of
     * noticeType.
     */
    private String noticeTypeName;
    private String noticeStatus;
    /**
     * noticeUserId, addUser and modUser are ints, while noticeUserName further down is a separate
     * String; setting one never updates the other.
     */
    private int noticeUserId;
    private int addUser;
    /**
     * A long with no unit fixed by this class; modTime, startTime and endTime use the same type.
     */
    private long addTime;
    private int modUser;
    private long modTime;
    private String delFlag;
    /**
     * Primitive fields default to 0 and String fields to null when never set, so a 0 here cannot
     * be told apart from an absent value.
     */
    private int topDay;
    private String state;
    private String cityName;
    private String provinceCode;
    private String cityCode;
    /**
     * Fields from here down are not covered by the doc comment above; the class attaches no
     * meaning to them beyond storage.
     */
    private String linkContent;
    /**
     * Kept as text, so no numeric rounding happens here; callers must parse it before doing
     * arithmetic.
     */
    private String money;
    private String provinceName;
    private String hotelId;
    /**
     * startTime and endTime are written by setters separate from those of startTimeStr and
     * endTimeStr, so updating one form leaves the other unchanged.
     */
    private long startTime;
    private long endTime;
    /**
     * A String, not a boolean, like signUp and isLink below, so any check must compare text
     * values.
     */
    private String isTop;
    private String domainCode;
    /**
     * A count kept as text, like hospitalCount below.
     */
    private String peopleCount;
    private String signUp;
    private String isLink;
    private String noticeUserName;
    private String startTimeStr;
    private String endTimeStr;
    /**
     * rangeId and noticeRange are separate strings, and this class does not link them.
     */
    private String rangeId;
    private String hospitalCount;
    private String noticeRange;

    /**
     * The accessors below are plain get/set pairs in no particular order. None checks its
     * argument, so a null is stored as given.
     */
    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setTopDay(int topDay) {
        this.topDay = topDay;
    }

    public int getTopDay() {
        return topDay;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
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

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setAddUser(int addUser) {
        this.addUser = addUser;
    }

    public int getAddUser() {
        return addUser;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public long getModTime() {
        return modTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setModUser(int modUser) {
        this.modUser = modUser;
    }

    public int getModUser() {
        return modUser;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getSignUp() {
        return signUp;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setNoticeUserName(String noticeUserName) {
        this.noticeUserName = noticeUserName;
    }

    public String getNoticeUserName() {
        return noticeUserName;
    }

    public void setNoticeUserId(int noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public int getNoticeUserId() {
        return noticeUserId;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setNoticeRange(String noticeRange) {
        this.noticeRange = noticeRange;
    }

    public String getNoticeRange() {
        return noticeRange;
    }

    public void setHospitalCount(String hospitalCount) {
        this.hospitalCount = hospitalCount;
    }

    public String getHospitalCount() {
        return hospitalCount;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeType() {
        return noticeType;
    }
}
