/*
 * Parcelable query object: a list of ids, start and end time strings, tool type codes, wards,
 * index entries, answer subtypes and two optional integers. Writing and both read paths go through
 * the fields in one fixed order. The three nested beans do the same for their own strings, so an
 * instance put in an Intent or Bundle comes back with the same values. The nested lists are
 * written with writeTypedList and rebuilt through each nested class's CREATOR.
 */
package com.zenbevia.work.problemBook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TableDataBean implements Parcelable {
    List<Integer> idList;
    String startTimeStr;
    String endTimeStr;
    List<Integer> toolsTypeList;
    List<WardBean> wardList;
    List<IndexLibBean> indexLibList;
    List<AnswerSubBean> answerSubList;
     /**
      * Boxed rather than int so an unset value stays null; writeValue and readValue carry that
      * null across the parcel.
      */
     Integer showDataType;
     Integer bizType;

    public List<Integer> getIdList() {
        return idList;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public List<Integer> getToolsTypeList() {
        return toolsTypeList;
    }

    public void setToolsTypeList(List<Integer> toolsTypeList) {
        this.toolsTypeList = toolsTypeList;
    }

    public List<WardBean> getWardList() {
        return wardList;
    }

    public void setWardList(List<WardBean> wardList) {
        this.wardList = wardList;
    }

    public List<IndexLibBean> getIndexLibList() {
        return indexLibList;
    }

    public void setIndexLibList(List<IndexLibBean> indexLibList) {
        this.indexLibList = indexLibList;
    }

    public List<AnswerSubBean> getAnswerSubList() {
        return answerSubList;
    }

    public void setAnswerSubList(List<AnswerSubBean> answerSubList) {
        this.answerSubList = answerSubList;
    }

    /**
     * Only the two time strings are set here; every list and both integers stay null until their
     * setters are called.
     */
    public TableDataBean(String startTimeStr, String endTimeStr) {
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    public Integer getShowDataType() {
        return showDataType;
    }

    public void setShowDataType(Integer showDataType) {
        this.showDataType = showDataType;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.idList);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTimeStr);
        dest.writeList(this.toolsTypeList);
        dest.writeTypedList(this.wardList);
        dest.writeTypedList(this.indexLibList);
        dest.writeTypedList(this.answerSubList);
        dest.writeValue(this.showDataType);
        dest.writeValue(this.bizType);
    }

    /**
     * Fills this existing object from a parcel with the same steps as the Parcel constructor, so
     * both must stay in line with writeToParcel. Both Integer lists are replaced by fresh
     * ArrayLists before reading, so after this call they are never null. The typed lists are
     * whatever createTypedArrayList returns.
     */
    public void readFromParcel(Parcel source) {
        this.idList = new ArrayList<Integer>();
        source.readList(this.idList, Integer.class.getClassLoader());
        this.startTimeStr = source.readString();
        this.endTimeStr = source.readString();
        this.toolsTypeList = new ArrayList<Integer>();
        source.readList(this.toolsTypeList, Integer.class.getClassLoader());
        this.wardList = source.createTypedArrayList(WardBean.CREATOR);
        this.indexLibList = source.createTypedArrayList(IndexLibBean.CREATOR);
        this.answerSubList = source.createTypedArrayList(AnswerSubBean.CREATOR);
        // The cast is needed because readValue returns Object; a null written by writeValue comes
        // back as null.
        this.showDataType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bizType = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by Android when unparcelling a TableDataBean; it hands the parcel to the protected
     * constructor below.
     */
    public static final Creator<TableDataBean> CREATOR = new Creator<TableDataBean>() {
        @Override
        public TableDataBean createFromParcel(Parcel source) {
            return new TableDataBean(source);
        }

        @Override
        public TableDataBean[] newArray(int size) {
            return new TableDataBean[size];
        }
    };

    /**
     * Mirrors readFromParcel step for step; both read the nine fields in the order writeToParcel
     * writes them.
     */
    protected TableDataBean(Parcel in) {
        this.idList = new ArrayList<Integer>();
        in.readList(this.idList, Integer.class.getClassLoader());
        this.startTimeStr = in.readString();
        this.endTimeStr = in.readString();
        this.toolsTypeList = new ArrayList<Integer>();
        in.readList(this.toolsTypeList, Integer.class.getClassLoader());
        this.wardList = in.createTypedArrayList(WardBean.CREATOR);
        this.indexLibList = in.createTypedArrayList(IndexLibBean.CREATOR);
        this.answerSubList = in.createTypedArrayList(AnswerSubBean.CREATOR);
        this.showDataType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bizType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Static so its static CREATOR can build instances without an outer TableDataBean. Its four
     * strings go out and come back in the order hcName, quickName, deptName, unitName, and that
     * order must match in writeToParcel and the Parcel constructor.
     */
    public static class WardBean implements Parcelable {
         String hcName;
         String quickName;
         String deptName;
         String unitName;

        public WardBean(String hcName, String quickName, String deptName, String unitName) {
            this.hcName = hcName;
            this.quickName = quickName;
            this.deptName = deptName;
            this.unitName = unitName;
        }

        public String getHcName() {
            return hcName;
        }

        public void setHcName(String hcName) {
            this.hcName = hcName;
        }

        public String getQuickName() {
            return quickName;
        }

        public void setQuickName(String quickName) {
            this.quickName = quickName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.hcName);
            dest.writeString(this.quickName);
            dest.writeString(this.deptName);
            dest.writeString(this.unitName);
        }

        /**
         * Reads the strings back in exactly the order writeToParcel wrote them; any mismatch would
         * swap values between fields.
         */
        protected WardBean(Parcel in) {
            this.hcName = in.readString();
            this.quickName = in.readString();
            this.deptName = in.readString();
            this.unitName = in.readString();
        }

        public static final Parcelable.Creator<WardBean> CREATOR = new Parcelable.Creator<WardBean>() {
            @Override
            public WardBean createFromParcel(Parcel source) {
                return new WardBean(source);
            }

            @Override
            public WardBean[] newArray(int size) {
                return new WardBean[size];
            }
        };
    }

    /**
     * Carries a single string through the parcel; writeToParcel and the Parcel constructor each
     * touch only indexName, so a new field has to be added to both.
     */
    public static class IndexLibBean implements Parcelable {
         String indexName;

        public IndexLibBean(String indexName) {
            this.indexName = indexName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.indexName);
        }

        protected IndexLibBean(Parcel in) {
            this.indexName = in.readString();
        }

        public static final Parcelable.Creator<IndexLibBean> CREATOR = new Parcelable.Creator<IndexLibBean>() {
            @Override
            public IndexLibBean createFromParcel(Parcel source) {
                return new IndexLibBean(source);
            }

            @Override
            public IndexLibBean[] newArray(int size) {
                return new IndexLibBean[size];
            }
        };

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }
    }

    /**
     * Two strings, answerTypeName then answerSubTypeName, written and read in that order;
     * TableDataBean rebuilds answerSubList from this class's CREATOR.
     */
    public static class AnswerSubBean implements Parcelable {
         String answerTypeName;
         String answerSubTypeName;

        public AnswerSubBean(String answerTypeName, String answerSubTypeName) {
            this.answerTypeName = answerTypeName;
            this.answerSubTypeName = answerSubTypeName;
        }

        public String getAnswerTypeName() {
            return answerTypeName;
        }

        public void setAnswerTypeName(String answerTypeName) {
            this.answerTypeName = answerTypeName;
        }

        public String getAnswerSubTypeName() {
            return answerSubTypeName;
        }

        public void setAnswerSubTypeName(String answerSubTypeName) {
            this.answerSubTypeName = answerSubTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.answerTypeName);
            dest.writeString(this.answerSubTypeName);
        }

        protected AnswerSubBean(Parcel in) {
            this.answerTypeName = in.readString();
            this.answerSubTypeName = in.readString();
        }

        public static final Creator<AnswerSubBean> CREATOR = new Creator<AnswerSubBean>() {
            @Override
            public AnswerSubBean createFromParcel(Parcel source) {
                return new AnswerSubBean(source);
            }

            @Override
            public AnswerSubBean[] newArray(int size) {
                return new AnswerSubBean[size];
            }
        };
    }
}
