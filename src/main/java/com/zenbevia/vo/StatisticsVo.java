/*
 * Parcelable page of statistics results: a total, a record count, the page number, the page size
 * and a list of Rows. Each Rows holds answer type and subtype names and counts, ward and
 * department ids and names, going, finished and total counts, a detail string and a list of
 * DetailContent entries, so one parcel carries a three-level tree. Writing walks the tree depth
 * first: the outer object writes its ints, then each row writes its fields and its own detail
 * list. Reading through the CREATOR fields rebuilds the tree in the same order.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StatisticsVo implements Parcelable {

    /**
     * No method here relates total, records, page and pageSize; each holds whatever was set.
     */
    private int total;
    private int records;
    private int page;
    /**
     * Null and empty stay distinct across a parcel: writeTypedList writes -1 for a null list,
     * which createTypedArrayList turns back into null, while an empty list comes back as an empty
     * ArrayList.
     */
    private List<Rows> rows;
    private int pageSize;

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

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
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
     * Required by Android's Parcelable contract; a receiver rebuilds the page through this field.
     */
    public static final Parcelable.Creator<StatisticsVo> CREATOR = new Parcelable.Creator<StatisticsVo>() {

        @Override
        public StatisticsVo createFromParcel(Parcel source) {
            return new StatisticsVo(source);
        }

        @Override
        public StatisticsVo[] newArray(int size) {
            return new StatisticsVo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor; the same holds for both nested classes.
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
        // Writes the size, then for each row a presence marker followed by that row's own
        // writeToParcel output; a null row is written as a marker alone and read back as null.
        dest.writeTypedList(this.rows);
        // pageSize comes after the variable-length row data, so it reads correctly only if every
        // Rows and DetailContent constructor consumes exactly what its writeToParcel wrote; one
        // extra or missing field in a nested class shifts this read onto the wrong bytes.
        dest.writeInt(this.pageSize);
    }

    public StatisticsVo() {
    }

    protected StatisticsVo(Parcel in) {
        this.total = in.readInt();
        this.records = in.readInt();
        this.page = in.readInt();
        this.rows = in.createTypedArrayList(Rows.CREATOR);
        this.pageSize = in.readInt();
    }

    /**
     * Static nested class, so its CREATOR can build rows without an enclosing StatisticsVo.
     */
    public static class Rows implements Parcelable {

        private String answerTypeName;
        private String answerSubTypeName;
        private int answerTypeCnt;
        private int answerSubTypeCnt;
        private String wardId;
        private String deptId;
        private String wardName;
        private String deptName;
        private int goingCnt;
        private int finishCnt;
        /**
         * Stored apart from goingCnt and finishCnt; nothing here computes it from them or checks
         * it against them.
         */
        private int totalCnt;
        /**
         * A plain string kept next to list; nothing here derives one from the other.
         */
        private String detailContent;
        /**
         * Detail entries for this row, parceled after all scalar fields; as with the outer rows
         * list, null and empty stay distinct.
         */
        private List<DetailContent> list;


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

        /**
         * Used by the StatisticsVo constructor through createTypedArrayList.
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The thirteen values written here, ending with the detail list, must match the
         * Rows(Parcel) constructor one for one; swapping two writes without swapping the reads
         * gives wrong values or misaligned reads for every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.answerTypeName);
            dest.writeString(this.answerSubTypeName);
            dest.writeInt(this.answerTypeCnt);
            dest.writeInt(this.answerSubTypeCnt);
            dest.writeString(this.wardId);
            dest.writeString(this.deptId);
            dest.writeString(this.wardName);
            dest.writeString(this.deptName);
            dest.writeInt(this.goingCnt);
            dest.writeInt(this.finishCnt);
            dest.writeInt(this.totalCnt);
            dest.writeString(this.detailContent);
            dest.writeTypedList(this.list);
        }

        public Rows() {
        }

        protected Rows(Parcel in) {
            this.answerTypeName = in.readString();
            this.answerSubTypeName = in.readString();
            this.answerTypeCnt = in.readInt();
            this.answerSubTypeCnt = in.readInt();
            this.wardId = in.readString();
            this.deptId = in.readString();
            this.wardName = in.readString();
            this.deptName = in.readString();
            this.goingCnt = in.readInt();
            this.finishCnt = in.readInt();
            this.totalCnt = in.readInt();
            this.detailContent = in.readString();
            // Reads the nested list last, matching the final writeTypedList, so each DetailContent
            // consumes its eight strings before this row ends.
            this.list = in.createTypedArrayList(DetailContent.CREATOR);
        }
    }

    /**
     * Leaf entry of a row with eight String fields, including counts that Rows keeps as ints;
     * these travel as text exactly as set, so arithmetic on them needs conversion first and a null
     * count stays null.
     */
    public static class DetailContent implements Parcelable {

        private String toolsType;
        private String answerTypeId;
        private String answerSubTypeCnt;
        private String answerSubTypeName;
        private String answerSubTypeId;
        private String goingCnt;
        private String finishCnt;
        private String totalCnt;

        public void setToolsType(String toolsType) {
            this.toolsType = toolsType;
        }

        public String getToolsType() {
            return toolsType;
        }

        public String getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(String totalCnt) {
            this.totalCnt = totalCnt;
        }

        public void setGoingCnt(String goingCnt) {
            this.goingCnt = goingCnt;
        }

        public String getGoingCnt() {
            return goingCnt;
        }

        public void setFinishCnt(String finishCnt) {
            this.finishCnt = finishCnt;
        }

        public String getFinishCnt() {
            return finishCnt;
        }

        public void setAnswerTypeId(String answerTypeId) {
            this.answerTypeId = answerTypeId;
        }

        public void setAnswerSubTypeCnt(String answerSubTypeCnt) {
            this.answerSubTypeCnt = answerSubTypeCnt;
        }

        public void setAnswerSubTypeName(String answerSubTypeName) {
            this.answerSubTypeName = answerSubTypeName;
        }

        public void setAnswerSubTypeId(String answerSubTypeId) {
            this.answerSubTypeId = answerSubTypeId;
        }

        public String getAnswerTypeId() {
            return answerTypeId;
        }

        public String getAnswerSubTypeCnt() {
            return answerSubTypeCnt;
        }

        public String getAnswerSubTypeName() {
            return answerSubTypeName;
        }

        public String getAnswerSubTypeId() {
            return answerSubTypeId;
        }

        /**
         * Used by the Rows constructor to rebuild each detail entry.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All eight values are strings, so the constructor below reads them with readString in
            // this same order; a null field is written and read back as null.
            dest.writeString(this.toolsType);
            dest.writeString(this.answerTypeId);
            dest.writeString(this.answerSubTypeCnt);
            dest.writeString(this.answerSubTypeName);
            dest.writeString(this.answerSubTypeId);
            dest.writeString(this.goingCnt);
            dest.writeString(this.finishCnt);
            dest.writeString(this.totalCnt);
        }

        public DetailContent() {
        }

        protected DetailContent(Parcel in) {
            this.toolsType = in.readString();
            this.answerTypeId = in.readString();
            this.answerSubTypeCnt = in.readString();
            this.answerSubTypeName = in.readString();
            this.answerSubTypeId = in.readString();
            this.goingCnt = in.readString();
            this.finishCnt = in.readString();
            this.totalCnt = in.readString();
        }
    }

}
