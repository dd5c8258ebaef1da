/*
 * Wraps one page of report rows with total and records counts, and can be parceled as a whole.
 * writeToParcel writes the two ints and then the rows with writeTypedList. The Parcel constructor
 * reads them back in that order, using ManagementReportBean.CREATOR for each row.
 */
package com.zenbevia.work.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportDataBean implements Parcelable {
    /**
     * Package-private counts set from outside. Nothing ties them to rows.size().
     */
    int total;
    int records;
    private List<ManagementReportBean> rows;

    public ReportDataBean() {
    }

    protected ReportDataBean(Parcel in) {
        total = in.readInt();
        records = in.readInt();
        // createTypedArrayList returns null when the list was written as null, so getRows may
        // return null after unparceling.
        rows = in.createTypedArrayList(ManagementReportBean.CREATOR);
    }

    public static final Creator<ReportDataBean> CREATOR = new Creator<ReportDataBean>() {
        @Override
        public ReportDataBean createFromParcel(Parcel in) {
            return new ReportDataBean(in);
        }

        @Override
        public ReportDataBean[] newArray(int size) {
            return new ReportDataBean[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public List<ManagementReportBean> getRows() {
        return rows;
    }

    public void setRows(List<ManagementReportBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(records);
        dest.writeTypedList(rows);
    }
}
