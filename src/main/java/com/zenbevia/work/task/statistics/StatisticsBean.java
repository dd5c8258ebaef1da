/*
 * Holds one page of statistics results that can be passed between Android components as a
 * Parcelable: page counters plus a list of Rows, each of which carries its own counts and a list
 * of DetailContent entries. Each of the three classes writes its fields to a Parcel in a fixed
 * order, and its protected Parcel constructor reads them back in that same order. Each class's
 * static CREATOR calls that constructor. Nested lists are written with writeTypedList and read
 * back into a fresh ArrayList through the nested class's CREATOR. Counts in DetailContent are kept
 * as strings, while those in Rows and the page are ints.
 */
package com.zenbevia.work.task.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StatisticsBean implements Parcelable{

    private int total;
    private int records;
    private int page;
    /**
     * Null until setRows is called on an instance built with the no-arg constructor; an instance
     * rebuilt from a Parcel always starts with a new ArrayList here.
     */
    private List<Rows> rows;

    /**
     * Written after rows in the parcel, so the reader must take the list before this value.
     */
    private  int pageSize;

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


    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }


    /**
     * One detail entry of a row; every field is a string, counts and rates included, so any
     * arithmetic needs the caller to parse them.
     */
    public static class DetailContent implements Parcelable{

        private String answerTypeId;
        private String answerSubTypeCnt;
        private String answerSubTypeId;
        private String answerSubTypeCnt2;
        private String answerSubTypeCnt1;
        private String taskRate1;
        private String taskRate2;
        private String taskRate3;
        private String taskCnt2;
        private String taskAnswerCnt1;
        private String taskCnt3;
        private String taskCnt1;
        private String taskPlayCnt1;
        private String taskPlayCnt3;
        private String taskAnswerCnt3;
        private String taskPlayCnt2;
        private String taskAnswerCnt2;
        private String taskOverCnt3;
        private String taskOverCnt2;
        private String taskOverCnt1;

        /**
         * Declared last but written fourth in the parcel, right after answerSubTypeId; the parcel
         * order, not the declaration order, is what the reader follows.
         */
        private String answerSubTypeName;

        public void setAnswerTypeId(String answerTypeId) {
            this.answerTypeId = answerTypeId;
        }

        public String getAnswerSubTypeCnt() {
            return answerSubTypeCnt;
        }

        public void setAnswerSubTypeCnt(String answerSubTypeCnt) {
            this.answerSubTypeCnt = answerSubTypeCnt;
        }

        public String getAnswerSubTypeId() {
            return answerSubTypeId;
        }

        public void setAnswerSubTypeId(String answerSubTypeId) {
            this.answerSubTypeId = answerSubTypeId;
        }

        public String getAnswerSubTypeCnt2() {
            return answerSubTypeCnt2;
        }

        public void setAnswerSubTypeCnt2(String answerSubTypeCnt2) {
            this.answerSubTypeCnt2 = answerSubTypeCnt2;
        }

        public String getAnswerSubTypeCnt1() {
            return answerSubTypeCnt1;
        }

        public void setAnswerSubTypeCnt1(String answerSubTypeCnt1) {
            this.answerSubTypeCnt1 = answerSubTypeCnt1;
        }

        public String getTaskRate1() {
            return taskRate1;
        }

        public void setTaskRate1(String taskRate1) {
            this.taskRate1 = taskRate1;
        }

        public String getTaskRate2() {
            return taskRate2;
        }

        public void setTaskRate2(String taskRate2) {
            this.taskRate2 = taskRate2;
        }

        public String getTaskRate3() {
            return taskRate3;
        }

        public void setTaskRate3(String taskRate3) {
            this.taskRate3 = taskRate3;
        }

        public String getAnswerTypeId() {
            return answerTypeId;
        }

        public String getAnswerSubTypeName() {
            return answerSubTypeName;
        }

        /**
         * Leaves every field null.
         */
        public DetailContent() {
        }

        public String getTaskCnt2() {
            return taskCnt2;
        }

        public void setTaskCnt2(String taskCnt2) {
            this.taskCnt2 = taskCnt2;
        }

        public String getTaskAnswerCnt1() {
            return taskAnswerCnt1;
        }

        public void setTaskAnswerCnt1(String taskAnswerCnt1) {
            this.taskAnswerCnt1 = taskAnswerCnt1;
        }

        public String getTaskCnt3() {
            return taskCnt3;
        }

        public void setTaskCnt3(String taskCnt3) {
            this.taskCnt3 = taskCnt3;
        }

        public String getTaskCnt1() {
            return taskCnt1;
        }

        public void setTaskCnt1(String taskCnt1) {
            this.taskCnt1 = taskCnt1;
        }

        public String getTaskPlayCnt1() {
            return taskPlayCnt1;
        }

        public void setTaskPlayCnt1(String taskPlayCnt1) {
            this.taskPlayCnt1 = taskPlayCnt1;
        }

        public String getTaskPlayCnt3() {
            return taskPlayCnt3;
        }

        public void setTaskPlayCnt3(String taskPlayCnt3) {
            this.taskPlayCnt3 = taskPlayCnt3;
        }

        public String getTaskAnswerCnt3() {
            return taskAnswerCnt3;
        }

        public void setTaskAnswerCnt3(String taskAnswerCnt3) {
            this.taskAnswerCnt3 = taskAnswerCnt3;
        }

        public String getTaskPlayCnt2() {
            return taskPlayCnt2;
        }

        public void setTaskPlayCnt2(String taskPlayCnt2) {
            this.taskPlayCnt2 = taskPlayCnt2;
        }

        public String getTaskAnswerCnt2() {
            return taskAnswerCnt2;
        }

        public void setTaskAnswerCnt2(String taskAnswerCnt2) {
            this.taskAnswerCnt2 = taskAnswerCnt2;
        }

        public String getTaskOverCnt3() {
            return taskOverCnt3;
        }

        public void setTaskOverCnt3(String taskOverCnt3) {
            this.taskOverCnt3 = taskOverCnt3;
        }

        public String getTaskOverCnt2() {
            return taskOverCnt2;
        }

        public void setTaskOverCnt2(String taskOverCnt2) {
            this.taskOverCnt2 = taskOverCnt2;
        }

        public String getTaskOverCnt1() {
            return taskOverCnt1;
        }

        public void setTaskOverCnt1(String taskOverCnt1) {
            this.taskOverCnt1 = taskOverCnt1;
        }

        public void setAnswerSubTypeName(String answerSubTypeName) {
            this.answerSubTypeName = answerSubTypeName;
        }

        /**
         * Zero because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.answerTypeId);
            dest.writeString(this.answerSubTypeCnt);
            dest.writeString(this.answerSubTypeId);
            dest.writeString(this.answerSubTypeName);
            dest.writeString(this.answerSubTypeCnt2);
            dest.writeString(this.answerSubTypeCnt1);
            dest.writeString(this.taskRate1);
            dest.writeString(this.taskRate2);
            dest.writeString(this.taskRate3);
            dest.writeString(this.taskCnt2);
            dest.writeString(this.taskAnswerCnt1);
            dest.writeString(this.taskCnt3);
            dest.writeString(this.taskCnt1);
            dest.writeString(this.taskPlayCnt1);
            dest.writeString(this.taskPlayCnt3);
            dest.writeString(this.taskAnswerCnt3);
            dest.writeString(this.taskPlayCnt2);
            dest.writeString(this.taskAnswerCnt2);
            dest.writeString(this.taskOverCnt3);
            dest.writeString(this.taskOverCnt2);
            dest.writeString(this.taskOverCnt1);
        }

        /**
         * Mirrors writeToParcel step by step; readString returns whatever writeString stored,
         * including null.
         */
        protected DetailContent(Parcel in) {
            this.answerTypeId = in.readString();
            this.answerSubTypeCnt = in.readString();
            this.answerSubTypeId = in.readString();
            this.answerSubTypeName = in.readString();
            this.answerSubTypeCnt2 = in.readString();
            this.answerSubTypeCnt1 = in.readString();
            this.taskRate1 = in.readString();
            this.taskRate2 = in.readString();
            this.taskRate3 = in.readString();
            this.taskCnt2 = in.readString();
            this.taskAnswerCnt1 = in.readString();
            this.taskCnt3 = in.readString();
            this.taskCnt1 = in.readString();
            this.taskPlayCnt1 = in.readString();
            this.taskPlayCnt3 = in.readString();
            this.taskAnswerCnt3 = in.readString();
            this.taskPlayCnt2 = in.readString();
            this.taskAnswerCnt2 = in.readString();
            this.taskOverCnt3 = in.readString();
            this.taskOverCnt2 = in.readString();
            this.taskOverCnt1 = in.readString();
        }

        /**
         * Rows uses this through readTypedList to rebuild its detail list, one DetailContent per
         * entry.
         */
        public static final Parcelable.Creator<DetailContent> CREATOR = new Parcelable.Creator<DetailContent>() {
            @Override
            public DetailContent createFromParcel(Parcel source) {
                return new DetailContent(source);
            }

            @Override
            public DetailContent[] newArray(int size) {
                return new DetailContent[size];
            }
        };
    }

    /**
     * One statistics row with int counts, ward and department identifiers, a name, and its list of
     * detail entries.
     */
    public static class Rows implements Parcelable {

        private String answerTypeName;
        private String answerSubTypeName;
        private int answerTypeCnt;
        private int answerSubTypeCnt;
        private String wardId;
        private String deptId;
        private String wardName;
        private int goingCnt;
        private int finishCnt;
        private int totalCnt;
        /**
         * Null until setList is called on an instance built with the no-arg constructor;
         * rebuilding from a Parcel always gives a non-null list.
         */
        private List<DetailContent> list;
        /**
         * A single string, separate from the structured list above.
         */
        private String detailContent;

        public void setAnswerTypeName(String answerTypeName) {
            this.answerTypeName = answerTypeName;
        }

        public String getAnswerTypeName() {
            return answerTypeName;
        }

        public void setAnswerSubTypeName(String answerSubTypeName) {
            this.answerSubTypeName = answerSubTypeName;
        }

        public String getAnswerSubTypeName() {
            return answerSubTypeName;
        }

        public void setAnswerTypeCnt(int answerTypeCnt) {
            this.answerTypeCnt = answerTypeCnt;
        }

        public int getAnswerTypeCnt() {
            return answerTypeCnt;
        }

        public void setAnswerSubTypeCnt(int answerSubTypeCnt) {
            this.answerSubTypeCnt = answerSubTypeCnt;
        }
        public List<DetailContent> getList() {
            return list;
        }

        public void setList(List<DetailContent> list) {
            this.list = list;
        }
        public int getAnswerSubTypeCnt() {
            return answerSubTypeCnt;
        }

        public void setWardId(String wardId) {
            this.wardId = wardId;
        }

        public String getWardId() {
            return wardId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getWardName() {
            return wardName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        private String deptName;

        public void setGoingCnt(int goingCnt) {
            this.goingCnt = goingCnt;
        }

        public int getGoingCnt() {
            return goingCnt;
        }

        public void setFinishCnt(int finishCnt) {
            this.finishCnt = finishCnt;
        }

        public int getFinishCnt() {
            return finishCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.answerTypeName);
            dest.writeString(this.answerSubTypeName);
            dest.writeInt(this.answerTypeCnt);
            dest.writeInt(this.answerSubTypeCnt);
            dest.writeString(this.wardId);
            dest.writeString(this.deptId);
            dest.writeString(this.wardName);
            dest.writeInt(this.goingCnt);
            dest.writeInt(this.finishCnt);
            dest.writeInt(this.totalCnt);
            // Writes the list with its entry count, each entry through
            // DetailContent.writeToParcel.
            dest.writeTypedList(this.list);
        }

        public Rows() {
        }

        /**
         * Reads the ten scalar fields in write order, then the detail list.
         */
        protected Rows(Parcel in) {
            this.answerTypeName = in.readString();
            this.answerSubTypeName = in.readString();
            this.answerTypeCnt = in.readInt();
            this.answerSubTypeCnt = in.readInt();
            this.wardId = in.readString();
            this.deptId = in.readString();
            this.wardName = in.readString();
            this.goingCnt = in.readInt();
            this.finishCnt = in.readInt();
            this.totalCnt = in.readInt();
            // A fresh list is needed because readTypedList fills an existing list rather than
            // creating one.
            this.list = new ArrayList<DetailContent>();
            in.readTypedList(this.list, DetailContent.CREATOR);
        }

        /**
         * StatisticsBean uses this through readTypedList to rebuild its rows.
         */
        public static final Parcelable.Creator<Rows> CREATOR = new Parcelable.Creator<Rows>() {
            @Override
            public Rows createFromParcel(Parcel source) {
                return new Rows(source);
            }

            @Override
            public Rows[] newArray(int size) {
                return new Rows[size];
            }
        };

    }

    /**
     * Counters start at 0, and rows stays null until setRows is called.
     */
    public StatisticsBean() {
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.records);
        dest.writeInt(this.page);
        dest.writeTypedList(this.rows);
        dest.writeInt(this.pageSize);
    }

    /**
     * Reverses writeToParcel: three ints, the typed rows list, then pageSize.
     */
    protected StatisticsBean(Parcel in) {
        this.total = in.readInt();
        this.records = in.readInt();
        this.page = in.readInt();
        // Gives readTypedList a list to fill, so rows is non-null after unparcelling.
        this.rows = new ArrayList<Rows>();
        in.readTypedList(this.rows, Rows.CREATOR);
        this.pageSize = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild StatisticsBean objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<StatisticsBean> CREATOR = new Parcelable.Creator<StatisticsBean>() {
        @Override
        public StatisticsBean createFromParcel(Parcel source) {
            return new StatisticsBean(source);
        }

        @Override
        public StatisticsBean[] newArray(int size) {
            return new StatisticsBean[size];
        }
    };
}
