/*
 * Parcelable carrier for a tool's id, name, short name, type and example count. The startCh
 * methods of the models receive it, and the 274 reply fills in count through setCount before the
 * bean goes to the listener. The fields are package-private, so those models read toolsId
 * directly.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StartIntentBean implements Parcelable{
    int toolsId;
    String toolsName;
    String toolsShort;
    int toolsType;
    /**
     * The public constructor does not set this, so it stays 0 until setCount is called.
     */
    int count;

    public StartIntentBean( int toolsId, String toolsName, String toolsShort, int toolsType) {
        this.toolsId = toolsId;
        this.toolsName = toolsName;
        this.toolsShort = toolsShort;
        this.toolsType = toolsType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one order
     * must be made to the other.
     */
    protected StartIntentBean(Parcel in) {
        toolsId = in.readInt();
        toolsName = in.readString();
        toolsShort = in.readString();
        toolsType = in.readInt();
        count = in.readInt();
    }

    /**
     * Lets Android rebuild the bean from a Parcel, for example after it is passed in an Intent or
     * a Bundle.
     */
    public static final Creator<StartIntentBean> CREATOR = new Creator<StartIntentBean>() {
        @Override
        public StartIntentBean createFromParcel(Parcel in) {
            return new StartIntentBean(in);
        }

        @Override
        public StartIntentBean[] newArray(int size) {
            return new StartIntentBean[size];
        }
    };

    public int getToolsId() {
        return toolsId;
    }

    public void setToolsId(int toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

    public String getToolsShort() {
        return toolsShort;
    }

    public void setToolsShort(String toolsShort) {
        this.toolsShort = toolsShort;
    }

    public int getToolsType() {
        return toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toolsId);
        dest.writeString(toolsName);
        dest.writeString(toolsShort);
        dest.writeInt(toolsType);
        dest.writeInt(count);
    }
}
