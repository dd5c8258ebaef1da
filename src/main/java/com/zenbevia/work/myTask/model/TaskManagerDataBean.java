/*
 * Wraps one page of task summaries (total and records counts plus a list of TaskManagementBean
 * rows) and makes the page Parcelable, delegating each row to TaskManagementBean's own parceling.
 */
package com.zenbevia.work.myTask.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskManagerDataBean implements Parcelable {

    int total,records;

    private List<TaskManagementBean> rows;

    public int getTotal() {
        return total;
    }

    public List<TaskManagementBean> getRows() {
        return rows;
    }

    public void setRows(List<TaskManagementBean> rows) {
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.records);
        // Writes each row through its own writeToParcel. A null list is written as a marker, and
        // createTypedArrayList then gives back null.
        dest.writeTypedList(this.rows);
    }

    public TaskManagerDataBean() {
    }

    /**
     * Reads total, records and rows in the same order writeToParcel wrote them; the rows are
     * rebuilt with TaskManagementBean.CREATOR.
     */
    protected TaskManagerDataBean(Parcel in) {
        this.total = in.readInt();
        this.records = in.readInt();
        this.rows = in.createTypedArrayList(TaskManagementBean.CREATOR);
    }

    public static final Creator<TaskManagerDataBean> CREATOR = new Creator<TaskManagerDataBean>() {
        @Override
        public TaskManagerDataBean createFromParcel(Parcel source) {
            return new TaskManagerDataBean(source);
        }

        @Override
        public TaskManagerDataBean[] newArray(int size) {
            return new TaskManagerDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
