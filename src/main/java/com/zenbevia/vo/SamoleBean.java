/*
 * Parcelable record of an id, a tool id, a title, an applying role and an index library name and
 * id, so it can be passed between Android components. writeToParcel and the Parcel constructor
 * must handle the six fields in the same order (applyRole, id, toolId, rptTitle, indexLibName,
 * indexLibId); reordering one side shifts every later read.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 样例
 *
 */
public class SamoleBean implements Parcelable {
    private int id;
    private long toolId;
    private String rptTitle;
    private String applyRole;
    private String indexLibName;
    /**
     * Boxed Integer so it can be null, which is why it is sent with writeValue rather than
     * writeInt.
     */
    private Integer indexLibId;

    public String getApplyRole() {
        return applyRole;
    }

    public int getId() {
        return id;
    }

    public long getToolId() {
        return toolId;
    }

    public String getRptTitle() {
        return rptTitle;
    }

    public void setApplyRole(String applyRole) {
        this.applyRole = applyRole;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setToolId(long toolId) {
        this.toolId = toolId;
    }

    public void setRptTitle(String rptTitle) {
        this.rptTitle = rptTitle;
    }

    public Integer getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(Integer indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getIndexLibName() {
        return indexLibName;
    }

    public void setIndexLibName(String indexLibName) {
        this.indexLibName = indexLibName;
    }

    /**
     * Android rebuilds instances through this field when reading a Parcel; newArray only sizes an
     * empty array.
     */
    public static final Creator<SamoleBean> CREATOR = new Creator<SamoleBean>() {
        @Override
        public SamoleBean createFromParcel(Parcel in) {
            return new SamoleBean(in);
        }

        @Override
        public SamoleBean[] newArray(int size) {
            return new SamoleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applyRole);
        dest.writeInt(id);
        dest.writeLong(toolId);
        dest.writeString(rptTitle);
        dest.writeString(indexLibName);
        // writeValue stores a type tag before the value, so a null id survives the trip and comes
        // back as null.
        dest.writeValue(indexLibId);
    }

    public SamoleBean() {
    }

    protected SamoleBean(Parcel in) {
        this.applyRole = in.readString();
        this.id = in.readInt();
        this.toolId = in.readLong();
        this.rptTitle = in.readString();
        this.indexLibName = in.readString();
        // readValue returns Object; the cast holds because the matching write stores only an
        // Integer or null.
        this.indexLibId = (Integer) in.readValue(Integer.class.getClassLoader());

    }


}
