/*
 * Holds one task summary row (id, name, dates, check type, level and priority text, progress rate
 * and counts) and makes it Parcelable so it can travel in Android bundles and intents.
 * writeToParcel and the Parcel constructor write and read the same eleven fields in the same
 * order, and CREATOR wires that constructor into Android's unparceling.
 */
package com.zenbevia.work.myTask.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskManagementBean implements Parcelable {

    private long taskId;

    private String taskName;

    private String startDate;

    private String endDate;

    private String addTime;

    private int checkType;//检查类型

    private String taskLevelTxt;//任务等级

    private String priorityTxt;//任务优先级

    /**
     * Kept as the String received; it is not derived here from finishCnt and totalCnt.
     */
    private String finishRate;//进度百分率

    private int finishCnt;//执行数

    private int totalCnt;//任务需执行数


    /**
     * Declared explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public TaskManagementBean() {
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * Widens the int into the long taskId field. The long overload below stores the same field,
     * and an int argument resolves to this one.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getTaskLevelTxt() {
        return taskLevelTxt;
    }

    public void setTaskLevelTxt(String taskLevelTxt) {
        this.taskLevelTxt = taskLevelTxt;
    }

    public String getPriorityTxt() {
        return priorityTxt;
    }

    public void setPriorityTxt(String priorityTxt) {
        this.priorityTxt = priorityTxt;
    }

    public String getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(String finishRate) {
        this.finishRate = finishRate;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side alone shifts every later value
     * into the wrong field.
     */
    protected TaskManagementBean(Parcel in) {
        taskId = in.readLong();
        taskName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        addTime = in.readString();
        checkType = in.readInt();
        taskLevelTxt = in.readString();
        priorityTxt = in.readString();
        finishRate = in.readString();
        finishCnt = in.readInt();
        totalCnt = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name and those modifiers.
     */
    public static final Creator<TaskManagementBean> CREATOR = new Creator<TaskManagementBean>() {
        @Override
        public TaskManagementBean createFromParcel(Parcel in) {
            return new TaskManagementBean(in);
        }

        @Override
        public TaskManagementBean[] newArray(int size) {
            return new TaskManagementBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskId);
        dest.writeString(taskName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(addTime);
        dest.writeInt(checkType);
        dest.writeString(taskLevelTxt);
        dest.writeString(priorityTxt);
        dest.writeString(finishRate);
        dest.writeInt(finishCnt);
        dest.writeInt(totalCnt);
    }
}
