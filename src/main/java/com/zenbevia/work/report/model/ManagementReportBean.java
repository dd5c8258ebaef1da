/*
 * Represents one row of a report list and moves between Android components as a Parcelable.
 * ReportDataBean parcels whole lists of it through its CREATOR. Besides title, alias, open URL,
 * state and the adding user, it stores each time twice, as startTime/endTime and as
 * startTimeStr/endTimeStr, each set independently. It also keeps dataFlashTimeStr and highlightStr
 * strings. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * and with the same widths.
 */
package com.zenbevia.work.report.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ManagementReportBean implements Parcelable {
    private int id;
    private String rptTitle;
    private String rptTitleAlias;
    private String startTime;
    private String endTime;
    private String startTimeStr;
    private String endTimeStr;
    private String openUrl;
    /**
     * A long, so it is parceled with writeLong and readLong. Using an int pair on either side
     * would misalign every field after it.
     */
    private long addUser;
    private String addUserCn;
    private int state;
    private String dataFlashTimeStr;
    private String highlightStr;

    public ManagementReportBean() {
    }

    /**
     * The read order differs from the declaration order: dataFlashTimeStr is read before state,
     * matching writeToParcel. Reordering only one side would hand wrong values to every later
     * field.
     */
    protected ManagementReportBean(Parcel in) {
        id = in.readInt();
        rptTitle = in.readString();
        rptTitleAlias = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        startTimeStr = in.readString();
        endTimeStr = in.readString();
        openUrl = in.readString();
        addUser = in.readLong();
        addUserCn = in.readString();
        dataFlashTimeStr = in.readString();
        state = in.readInt();
        highlightStr = in.readString();
    }

    /**
     * Public static CREATOR required by Parcelable. ReportDataBean also passes it to
     * createTypedArrayList to rebuild its rows.
     */
    public static final Creator<ManagementReportBean> CREATOR = new Creator<ManagementReportBean>() {
        @Override
        public ManagementReportBean createFromParcel(Parcel in) {
            return new ManagementReportBean(in);
        }

        @Override
        public ManagementReportBean[] newArray(int size) {
            return new ManagementReportBean[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setRptTitleAlias(String rptTitleAlias) {
        this.rptTitleAlias = rptTitleAlias;
    }

    public String getRptTitleAlias() {
        return rptTitleAlias;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getDataFlashTimeStr() {
        return dataFlashTimeStr;
    }

    public void setDataFlashTimeStr(String dataFlashTimeStr) {
        this.dataFlashTimeStr = dataFlashTimeStr;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }


    public void setAddUser(long addUser) {
        this.addUser = addUser;
    }

    public long getAddUser() {
        return addUser;
    }

    public void setAddUserCn(String addUserCn) {
        this.addUserCn = addUserCn;
    }

    public String getAddUserCn() {
        return addUserCn;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setHighlightStr(String highlightStr) {
        this.highlightStr = highlightStr;
    }

    public String getHighlightStr() {
        return highlightStr;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(rptTitle);
        dest.writeString(rptTitleAlias);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startTimeStr);
        dest.writeString(endTimeStr);
        dest.writeString(openUrl);
        dest.writeLong(addUser);
        dest.writeString(addUserCn);
        dest.writeString(dataFlashTimeStr);
        // state is written after dataFlashTimeStr and before highlightStr, the same position the
        // constructor reads it from.
        dest.writeInt(state);
        dest.writeString(highlightStr);
    }
}
