/*
 * Holds one text record: a kind code in origin, four text fields and three extension fields,
 * carried through Android Parcels. The only constructor is protected and takes a Parcel. Outside
 * this package and its subclasses, instances therefore come from CREATOR.createFromParcel.
 * writeToParcel and that constructor share one value order, which is not the field declaration
 * order.
 */
package com.zenbevia.work.checklist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonInfo implements Parcelable {
    private int origin ; //0 标准专用  1  常见问题   2  存在问题  3  修改建议
    private String standderOrigin;
    private String commonProblem;
    private String existProblem;
    private String suggest;

    //=============扩展使用
    private int indexLibId;
    private String problemAddTime;
    private String modTime;

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getStandderOrigin() {
        return standderOrigin;
    }

    public void setStandderOrigin(String standderOrigin) {
        this.standderOrigin = standderOrigin;
    }

    public String getCommonProblem() {
        return commonProblem;
    }

    public void setCommonProblem(String commonProblem) {
        this.commonProblem = commonProblem;
    }

    public String getExistProblem() {
        return existProblem;
    }

    public void setExistProblem(String existProblem) {
        this.existProblem = existProblem;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public int getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(int indexLibId) {
        this.indexLibId = indexLibId;
    }

    public String getProblemAddTime() {
        return problemAddTime;
    }

    public void setProblemAddTime(String problemAddTime) {
        this.problemAddTime = problemAddTime;
    }

    /**
     * The accessor pair is named ModeTime, but it reads and writes the modTime field.
     */
    public String getModeTime() {
        return modTime;
    }

    public void setModeTime(String modeTime) {
        this.modTime = modeTime;
    }

    /**
     * Returns 0 since nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four text strings first, then origin and indexLibId as ints, then problemAddTime
     * and modTime. The Parcel constructor expects this order, not the declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.standderOrigin);
        dest.writeString(this.commonProblem);
        dest.writeString(this.existProblem);
        dest.writeString(this.suggest);
        dest.writeInt(this.origin);
        dest.writeInt(this.indexLibId);
        dest.writeString(this.problemAddTime);
        dest.writeString(this.modTime);
    }

    /**
     * Mirrors writeToParcel value for value. Reordering either method alone would mis-read every
     * later value, for example taking a string where an int was written.
     */
    protected CommonInfo(Parcel in) {
        this.standderOrigin = in.readString();
        this.commonProblem = in.readString();
        this.existProblem = in.readString();
        this.suggest = in.readString();
        this.origin = in.readInt();
        this.indexLibId = in.readInt();
        this.problemAddTime = in.readString();
        this.modTime = in.readString();
    }

    /**
     * Android requires this exact public static final name to rebuild instances. It is the only
     * public way to create a CommonInfo.
     */
    public static final Parcelable.Creator<CommonInfo> CREATOR = new Parcelable.Creator<CommonInfo>() {
        @Override
        public CommonInfo createFromParcel(Parcel source) {
            return new CommonInfo(source);
        }

        @Override
        public CommonInfo[] newArray(int size) {
            return new CommonInfo[size];
        }
    };
}
