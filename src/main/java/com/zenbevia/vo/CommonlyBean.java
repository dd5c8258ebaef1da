/*
 * Record of a commonly used tool index entry. It is mapped to the database table "CommonlyBean"
 * through xUtils annotations and passed between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fourteen fields in the same order and with the same
 * types, with ints and strings interleaved. equals compares indexLibId alone. Collection
 * operations that rely on equals, such as List.contains or remove, therefore treat two beans with
 * different ids but the same index library id as the same entry.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "CommonlyBean")
public class CommonlyBean implements Parcelable {

    /**
     * xUtils uses this field as the key column "id" of the CommonlyBean table.
     */
    @Id(column = "id")
    private int id;
    private int toolsId;
    private String toolsName;
    private int indexScore;
    private String addTime;
    private int indexUseCount;
    private int indexEntryCount;
    private String toolsCode;
    private String serviceName;
    private int indexLibId;
    private String indexName;
    private int ctxType;
    private int userId;//用户id
    /**
     * Has package access rather than private, and is the last value written to and read from the
     * Parcel.
     */
    String indexDesc;//描述

    public int getId() {
        return id;
    }

    public int getToolsId() {
        return toolsId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public int getIndexScore() {
        return indexScore;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getIndexUseCount() {
        return indexUseCount;
    }

    public int getIndexEntryCount() {
        return indexEntryCount;
    }

    public String getToolsCode() {
        return toolsCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public String getIndexName() {
        return indexName;
    }

    public int getCtxType() {
        return ctxType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public void setIndexScore(int indexScore) {
        this.indexScore = indexScore;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setIndexUseCount(int indexUseCount) {
        this.indexUseCount = indexUseCount;
    }

    public void setIndexEntryCount(int indexEntryCount) {
        this.indexEntryCount = indexEntryCount;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setCtxType(int ctxType) {
        this.ctxType = ctxType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getIndexDesc() {
        return indexDesc;
    }

    public void setIndexDesc(String indexDesc) {
        this.indexDesc = indexDesc;
    }

    /**
     * Write order is id, toolsId, toolsName, indexScore, addTime, indexUseCount, indexEntryCount,
     * toolsCode, serviceName, indexLibId, indexName, ctxType, userId, indexDesc. The Parcel
     * constructor relies on this order, so any new field must be added at the same position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.toolsId);
        dest.writeString(this.toolsName);
        dest.writeInt(this.indexScore);
        dest.writeString(this.addTime);
        dest.writeInt(this.indexUseCount);
        dest.writeInt(this.indexEntryCount);
        dest.writeString(this.toolsCode);
        dest.writeString(this.serviceName);
        dest.writeInt(this.indexLibId);
        dest.writeString(this.indexName);
        dest.writeInt(this.ctxType);
        dest.writeInt(this.userId);
        dest.writeString(this.indexDesc);
    }

    /**
     * Lets code create an empty bean and fill it with setters; the Parcel constructor is protected
     * and reached only through CREATOR.
     */
    public CommonlyBean() {
    }

    /**
     * Reads in exactly the sequence written. Moving one write without the matching read shifts
     * every later field, and type mismatches follow; for example, readString would consume the int
     * written for indexScore.
     */
    protected CommonlyBean(Parcel in) {
        this.id = in.readInt();
        this.toolsId = in.readInt();
        this.toolsName = in.readString();
        this.indexScore = in.readInt();
        this.addTime = in.readString();
        this.indexUseCount = in.readInt();
        this.indexEntryCount = in.readInt();
        this.toolsCode = in.readString();
        this.serviceName = in.readString();
        this.indexLibId = in.readInt();
        this.indexName = in.readString();
        this.ctxType = in.readInt();
        this.userId = in.readInt();
        this.indexDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework uses this to rebuild beans and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<CommonlyBean> CREATOR = new Parcelable.Creator<CommonlyBean>() {
        @Override
        public CommonlyBean createFromParcel(Parcel source) {
            return new CommonlyBean(source);
        }

        @Override
        public CommonlyBean[] newArray(int size) {
            return new CommonlyBean[size];
        }
    };

    /**
     * Null or any non-CommonlyBean object gives false, because instanceof fails. Beans with id 1
     * and id 2 that both have indexLibId 7 are equal, even if their names and scores differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommonlyBean) {
            final CommonlyBean data = (CommonlyBean) obj;
            return indexLibId == data.indexLibId ? true : false;
        }
        return false;
    }
}
