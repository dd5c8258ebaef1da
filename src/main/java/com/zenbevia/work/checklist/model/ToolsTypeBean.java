/*
 * Represents one evaluation method, with an optional numeric type, a display name and a checked
 * flag for selection lists. As a Parcelable, writeToParcel and the Parcel constructor must write
 * and read the fields in the same order. Equality and hashing use only the name.
 */
package com.zenbevia.work.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * <p>Description 考评方式</p>
 *
 */
public class ToolsTypeBean implements Parcelable {
    Integer toolsType;
    String toolsTypeName;
    boolean isChecked;

    /**
     * Leaves toolsType null and isChecked false.
     */
    public ToolsTypeBean(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }


    public ToolsTypeBean(Integer toolsType, String toolsTypeName, boolean isChecked) {
        this.toolsType = toolsType;
        this.toolsTypeName = toolsTypeName;
        this.isChecked = isChecked;
    }

    public Integer getToolsType() {
        return toolsType;
    }

    public void setToolsType(Integer toolsType) {
        this.toolsType = toolsType;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte records whether toolsType is null, since writeInt cannot hold null; a type
        // of 3 writes 1 then 3, while null writes only 0.
        if (this.toolsType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.toolsType);
        }
        dest.writeString(this.toolsTypeName);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected ToolsTypeBean(Parcel in) {
        // Reads the marker first so the int is consumed only when one was written; a change here
        // must be matched in writeToParcel or the later fields shift.
        if (in.readByte() == 0) {
            this.toolsType = null;
        } else {
            this.toolsType = in.readInt();
        }
        this.toolsTypeName = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ToolsTypeBean> CREATOR = new Parcelable.Creator<ToolsTypeBean>() {
        @Override
        public ToolsTypeBean createFromParcel(Parcel source) {
            return new ToolsTypeBean(source);
        }

        @Override
        public ToolsTypeBean[] newArray(int size) {
            return new ToolsTypeBean[size];
        }
    };

    /**
     * Two beans with the same name are equal even when toolsType or isChecked differ, so list
     * lookups such as contains and remove work by name alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ToolsTypeBean that = (ToolsTypeBean) o;
        return toolsTypeName.equals(that.toolsTypeName);
    }

    /**
     * Hashes the name only, in line with equals, so equal beans land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(toolsTypeName);
    }
}
