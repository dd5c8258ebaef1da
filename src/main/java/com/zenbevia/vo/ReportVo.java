/*
 * Carries report metadata and text between Android components through Parcel. writeToParcel
 * flattens the eight fields in a fixed order, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which reads them back in that same order.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportVo implements Parcelable {

    String contentCode;
    String shareBaseUrl;
    /**
     * Primitive long, so an unset time is 0; the setter stores whatever number it is given.
     */
    long addTime;
    Integer addUser;
    String remark;
    String fileId;
    String content;
    String title;

    public String getContentCode() {
        return contentCode;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public Integer getAddUser() {
        return addUser;
    }

    public String getRemark() {
        return remark;
    }

    public String getFileId() {
        return fileId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setShareBaseUrl(String shareBaseUrl) {
        this.shareBaseUrl = shareBaseUrl;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddUser(Integer addUser) {
        this.addUser = addUser;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The write order must match the reads in ReportVo(Parcel). Moving, adding or dropping a field
     * in only one of the two places shifts every later value. addUser goes through writeValue
     * because it is a nullable Integer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentCode);
        dest.writeString(this.shareBaseUrl);
        dest.writeLong(this.addTime);
        dest.writeValue(this.addUser);
        dest.writeString(this.remark);
        dest.writeString(this.fileId);
        dest.writeString(this.content);
        dest.writeString(this.title);
    }

    public ReportVo() {
    }

    /**
     * readValue needs a class loader, so Integer's loader is passed in and the result is cast
     * back; a null that was written comes back as null.
     */
    protected ReportVo(Parcel in) {
        this.contentCode = in.readString();
        this.shareBaseUrl = in.readString();
        this.addTime = in.readLong();
        this.addUser = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remark = in.readString();
        this.fileId = in.readString();
        this.content = in.readString();
        this.title = in.readString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to unparcel ReportVo; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<ReportVo> CREATOR = new Parcelable.Creator<ReportVo>() {
        @Override
        public ReportVo createFromParcel(Parcel source) {
            return new ReportVo(source);
        }

        @Override
        public ReportVo[] newArray(int size) {
            return new ReportVo[size];
        }
    };
}
