/*
 * Holds a record of nineteen fields, three of them int (addUser, id and modUser) and the rest
 * Strings, and implements Parcelable so it can be flattened into an Android Parcel and rebuilt.
 * writeToParcel writes the fields in one fixed sequence, and the protected Parcel constructor
 * reads them back in that same sequence. CREATOR is what the platform calls to run that
 * constructor. The parcel holds values only, not names, so the two sequences must stay identical.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionnaireMode implements Parcelable {

    private String provinceCode;
    private String state;//	状态
    private String cityCode;
    /**
     * This is an int while addUserName beside it is a String; it goes through writeInt, so it is 0
     * rather than null when never set.
     */
    private int addUser;
    private String issueRange;//	发布范围
    private String wjId;
    private String addUserName;
    private int id;
    private String modTime;
    private String username;
    private String districtCode;
    private String wjUrl;
    private String wjTitle;
    private String remark;
    private String appCode;
    private int modUser;
    private String domainCode;
    private String delFlag;
    /**
     * Both time fields here, modTime and addTime, are Strings; they pass through writeString
     * unchanged and nothing in this class parses or checks them.
     */
    private String addTime;

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setAddUser(int addUser) {
        this.addUser = addUser;
    }

    public int getAddUser() {
        return addUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIssueRange(String issueRange) {
        this.issueRange = issueRange;
    }

    public String getIssueRange() {
        return issueRange;
    }

    public void setWjId(String wjId) {
        this.wjId = wjId;
    }

    public String getWjId() {
        return wjId;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setWjUrl(String wjUrl) {
        this.wjUrl = wjUrl;
    }

    public String getWjUrl() {
        return wjUrl;
    }

    public void setWjTitle(String wjTitle) {
        this.wjTitle = wjTitle;
    }

    public String getWjTitle() {
        return wjTitle;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setModUser(int modUser) {
        this.modUser = modUser;
    }

    public int getModUser() {
        return modUser;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * Writes nineteen values: the Strings through writeString, which also accepts null, and
     * addUser, id and modUser through writeInt. flags is ignored. A field added here must also be
     * read at the same position in QuestionnaireMode(Parcel), or every later read lands on the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceCode);
        dest.writeString(this.state);
        dest.writeString(this.cityCode);
        dest.writeInt(this.addUser);
        dest.writeString(this.issueRange);
        dest.writeString(this.wjId);
        dest.writeString(this.addUserName);
        // id is written eighth, after addUserName rather than first, and the constructor reads it
        // at that same eighth position.
        dest.writeInt(this.id);
        dest.writeString(this.modTime);
        dest.writeString(this.username);
        dest.writeString(this.districtCode);
        dest.writeString(this.wjUrl);
        dest.writeString(this.wjTitle);
        // remark follows wjTitle both here and in the constructor, although its getter and setter
        // sit earlier in the class; for the parcel, only this sequence matters.
        dest.writeString(this.remark);
        dest.writeString(this.appCode);
        dest.writeInt(this.modUser);
        dest.writeString(this.domainCode);
        dest.writeString(this.delFlag);
        dest.writeString(this.addTime);
    }

    /**
     * Leaves all Strings null and the three ints 0; values are then set through the setters.
     */
    public QuestionnaireMode() {
    }

    /**
     * Reads the values in writeToParcel's order. For example, an object with only id = 7 set comes
     * back with id 7, addUser and modUser 0, and all sixteen Strings null.
     */
    protected QuestionnaireMode(Parcel in) {
        this.provinceCode = in.readString();
        this.state = in.readString();
        this.cityCode = in.readString();
        this.addUser = in.readInt();
        this.issueRange = in.readString();
        this.wjId = in.readString();
        this.addUserName = in.readString();
        this.id = in.readInt();
        this.modTime = in.readString();
        this.username = in.readString();
        this.districtCode = in.readString();
        this.wjUrl = in.readString();
        this.wjTitle = in.readString();
        this.remark = in.readString();
        this.appCode = in.readString();
        this.modUser = in.readInt();
        this.domainCode = in.readString();
        this.delFlag = in.readString();
        this.addTime = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism requires this static CREATOR. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of the given length filled with null.
     */
    public static final Creator<QuestionnaireMode> CREATOR = new Creator<QuestionnaireMode>() {
        @Override
        public QuestionnaireMode createFromParcel(Parcel source) {
            return new QuestionnaireMode(source);
        }

        @Override
        public QuestionnaireMode[] newArray(int size) {
            return new QuestionnaireMode[size];
        }
    };
}
