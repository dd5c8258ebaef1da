/*
 * Parcelable record of six fields, so lists of it can travel in Intent extras;
 * InformationDetailActivity reads such a list from "m_list" and appends fileId to a base URL to
 * load images. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with the same types, or values land in the wrong fields when read back.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonCertModel implements Parcelable  {
    /**
     * name: (string, optional): 证书名 ,
     * organization: (string, optional): 颁发机构 ,
     * time: (long, optional): 颁发时间 ,
     * fileId: (string, optional): 证书照片
     */
    private String name;
    private String organization;
    private long time;
    private String timeStr;
    private String fileId;
    private String issueUserName;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganization() {
        return organization;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setIssueUserName(String issueUserName) {
        this.issueUserName = issueUserName;
    }

    public String getIssueUserName() {
        return issueUserName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: name, organization, time, timeStr, fileId,
        // issueUserName. The Parcel constructor reads them back in exactly this sequence, so a new
        // field must be added at the same spot in both.
        dest.writeString(this.name);
        dest.writeString(this.organization);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        dest.writeString(this.fileId);
        dest.writeString(this.issueUserName);
    }

    /**
     * No-arg constructor for building instances field by field through the setters.
     */
    public PersonCertModel() {
    }

    protected PersonCertModel(Parcel in) {
        this.name = in.readString();
        this.organization = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.fileId = in.readString();
        this.issueUserName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. Android uses it to rebuild instances and arrays
     * when unparceling, for example in getParcelableArrayList.
     */
    public static final Creator<PersonCertModel> CREATOR = new Creator<PersonCertModel>() {
        @Override
        public PersonCertModel createFromParcel(Parcel source) {
            return new PersonCertModel(source);
        }

        @Override
        public PersonCertModel[] newArray(int size) {
            return new PersonCertModel[size];
        }
    };
}
