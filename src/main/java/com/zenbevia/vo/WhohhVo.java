/*
 * Holds one page of WhohhSumVo rows together with page number, page size and total and record
 * counts, and makes the whole page Parcelable. The four ints are written and read first, then the
 * rows as a typed list, so the nested entries travel inside the same Parcel.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WhohhVo implements Parcelable{
    private int pageSize;
    private int total;
    private int records;
    private int page;
    private List<WhohhSumVo> rows;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public int getRecords() {
        return records;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setRows(List<WhohhSumVo> rows) {
        this.rows = rows;
    }

    public List<WhohhSumVo> getRows() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageSize);
        dest.writeInt(this.total);
        dest.writeInt(this.records);
        dest.writeInt(this.page);
        // writeTypedList writes the size first and then each row through WhohhSumVo.writeToParcel;
        // a null list is written as -1.
        dest.writeTypedList(this.rows);
    }

    public WhohhVo() {
    }

    protected WhohhVo(Parcel in) {
        this.pageSize = in.readInt();
        this.total = in.readInt();
        this.records = in.readInt();
        this.page = in.readInt();
        // Reads the list back with WhohhSumVo.CREATOR. A -1 size yields null, so a page sent with
        // null rows arrives with null rows, and an empty list arrives as an empty ArrayList.
        this.rows = in.createTypedArrayList(WhohhSumVo.CREATOR);
    }

    public static final Parcelable.Creator<WhohhVo> CREATOR = new Parcelable.Creator<WhohhVo>() {
        @Override
        public WhohhVo createFromParcel(Parcel source) {
            return new WhohhVo(source);
        }

        @Override
        public WhohhVo[] newArray(int size) {
            return new WhohhVo[size];
        }
    };
}
