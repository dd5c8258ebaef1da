/*
 * Wraps one page of template results, a total, a record count and a list of TemplateLabelBean
 * rows, and moves it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, total, records, then rows, or reading
 * back yields wrong values.
 */
package com.zenbevia.work.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TemplateDataBean implements Parcelable {

    int total;
    int records;
    private List<TemplateLabelBean> rows;

    /**
     * Protected and the only constructor, so instances come from CREATOR or from code in this
     * package or a subclass.
     */
    protected TemplateDataBean(Parcel in) {
        total = in.readInt();
        records = in.readInt();
        rows = in.createTypedArrayList(TemplateLabelBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(records);
        dest.writeTypedList(rows);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateDataBean> CREATOR = new Creator<TemplateDataBean>() {
        @Override
        public TemplateDataBean createFromParcel(Parcel in) {
            return new TemplateDataBean(in);
        }

        @Override
        public TemplateDataBean[] newArray(int size) {
            return new TemplateDataBean[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public List<TemplateLabelBean> getRows() {
        return rows;
    }

    public void setRows(List<TemplateLabelBean> rows) {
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


}
