/*
 * Holds a record of twenty-six fields: notice text, type, time window, pin and link flags, scope
 * ids and audit values, each with a plain getter and setter. It implements Parcelable, so it can
 * be flattened into an Android Parcel and rebuilt from one. writeToParcel writes every field in
 * one fixed sequence, and the protected Parcel constructor reads them back in that same sequence.
 * CREATOR is the entry point the platform calls to run that constructor. The parcel stores values
 * only, with no names or tags, so the write and read sequences are the only link between the two
 * sides.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProvincesBean implements Parcelable {
    /**
     * Written first as an int, so it is the first value the Parcel constructor reads; an instance
     * made with the no-arg constructor carries 0 until setId is called.
     */
    private int id;
    /**
     * Declared second but written sixth in writeToParcel, after noticeTypeName; declaration order
     * has no effect on the parcel layout, only the write and read sequences do.
     */
    private String noticeUserId;

    private String noticeTitle;
    private String signUp;
    private String noticeType;//通知类型
    private String noticeTypeName;

    private String noticeUserName;
    private String noticeRange;
    private String noticeContent;
    private String startTime;
    /**
     * Kept apart from startTime; no setter derives one from the other, so each must be set on its
     * own, and the same holds for endTime and endTimeStr.
     */
    private String startTimeStr;
    private String endTime;
    private String endTimeStr;

    private String noticeStatus;//状态
    private String isTop;//是否置顶
    /**
     * Primitive int, so it is 0 rather than null when never set, and it travels through
     * writeInt/readInt rather than as a String like the flag fields around it.
     */
    private int topDay;//可置顶天数
    private String isLink;//是否有链接
    private String linkContent;
    private String rangeId;
    private String hotelId;


    private String delFlag;//是否删除
    private String state;
    private String addUser;
    /**
     * Stored as a double and copied with writeDouble/readDouble, which keep the 64-bit value
     * exactly, so whole numbers up to 2^53 (about 9.0e15) come back unchanged.
     */
    private double addTime;

    private String modeUser;
    /**
     * Same double handling as addTime; it is the last value written to and read from the parcel.
     */
    private double modeTime;


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeTypeName(String noticeTypeName) {
        this.noticeTypeName = noticeTypeName;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public void setNoticeUserId(String noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public String getNoticeUserId() {
        return noticeUserId;
    }

    public void setNoticeUserName(String noticeUserName) {
        this.noticeUserName = noticeUserName;
    }

    public String getNoticeUserName() {
        return noticeUserName;
    }

    public void setNoticeRange(String noticeRange) {
        this.noticeRange = noticeRange;
    }

    public String getNoticeRange() {
        return noticeRange;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setTopDay(int topDay) {
        this.topDay = topDay;
    }

    public int getTopDay() {
        return topDay;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddTime(double addTime) {
        this.addTime = addTime;
    }

    public double getAddTime() {
        return addTime;
    }

    public void setModeUser(String modeUser) {
        this.modeUser = modeUser;
    }

    public String getModeUser() {
        return modeUser;
    }

    public void setModeTime(double modeTime) {
        this.modeTime = modeTime;
    }

    public double getModeTime() {
        return modeTime;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getSignUp() {
        return signUp;
    }

    /**
     * Leaves every String null, id and topDay 0 and both doubles 0.0; callers then fill the fields
     * through the setters.
     */
    public ProvincesBean() {

    }

    /**
     * Writes the twenty-six values in a fixed order: the Strings through writeString, which also
     * accepts null, and id, topDay, addTime and modeTime through their primitive writers. flags is
     * not consulted. Adding, removing or reordering a line here needs the same change in
     * ProvincesBean(Parcel), or every later read shifts onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.noticeTitle);
        dest.writeString(this.signUp);
        dest.writeString(this.noticeType);
        dest.writeString(this.noticeTypeName);
        dest.writeString(this.noticeUserId);

        dest.writeString(this.noticeUserName);
        dest.writeString(this.noticeRange);
        dest.writeString(this.noticeContent);
        dest.writeString(this.startTime);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTime);
        dest.writeString(this.endTimeStr);
        dest.writeString(this.noticeStatus);
        dest.writeString(this.isTop);
        // The only int after id sits between isTop and isLink, and the constructor must read it at
        // exactly this position.
        dest.writeInt(this.topDay);
        dest.writeString(this.isLink);
        dest.writeString(this.linkContent);
        dest.writeString(this.rangeId);
        dest.writeString(this.hotelId);

        dest.writeString(this.delFlag);
        dest.writeString(this.state);
        dest.writeString(this.addUser);
        dest.writeDouble(this.addTime);
        dest.writeString(this.modeUser);
        dest.writeDouble(this.modeTime);
    }

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them. For example, a
     * bean with id 5 and nothing else set comes back with id 5, every String null, topDay 0 and
     * both doubles 0.0, because a null written by writeString is read back as null.
     */
    protected ProvincesBean(Parcel in) {
        this.id = in.readInt();
        this.noticeTitle = in.readString();
        this.signUp = in.readString();
        this.noticeType = in.readString();
        this.noticeTypeName = in.readString();
        this.noticeUserId = in.readString();
        this.noticeUserName = in.readString();
        this.noticeRange = in.readString();
        this.noticeContent = in.readString();
        this.startTime = in.readString();
        this.startTimeStr = in.readString();
        this.endTime = in.readString();
        this.endTimeStr = in.readString();
        this.noticeStatus = in.readString();
        this.isTop = in.readString();
        this.topDay = in.readInt();
        this.isLink = in.readString();
        this.linkContent = in.readString();
        this.rangeId = in.readString();
        this.hotelId = in.readString();
        this.delFlag = in.readString();
        this.state = in.readString();
        this.addUser = in.readString();
        this.addTime = in.readDouble();
        this.modeUser = in.readString();
        this.modeTime = in.readDouble();
    }

    /**
     * Returns 0 because no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcelable mechanism looks up this public static CREATOR to rebuild instances;
     * createFromParcel hands the Parcel straight to the protected constructor.
     */
    public static final Creator<ProvincesBean> CREATOR = new Creator<ProvincesBean>() {
        @Override
        public ProvincesBean createFromParcel(Parcel source) {
            return new ProvincesBean(source);
        }

        // Returns an array of the requested length with every slot null; for example, newArray(3)
        // gives three null entries.
        @Override
        public ProvincesBean[] newArray(int size) {
            return new ProvincesBean[size];
        }
    };
}
