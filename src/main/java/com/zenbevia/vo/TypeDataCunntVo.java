/*
 * Carries ten per-category counters and moves them between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the same ten int fields in the same order, which
 * lets CREATOR rebuild an equal object. The getters and setters only expose each counter.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预警每个按钮对应的数量
 */

public class TypeDataCunntVo implements Parcelable {
    /**
     * infecDataCount : 12
     * deptDataCount : 0
     * supstate1Count : 14
     * supstate2Count : 0
     * supstate3Count : 1
     * supstate4Count : 0
     * supstate5Count : 0
     * supstate6Count : 0
     * supstate7Count : 0
     */

    private int infecDataCount;//未处理
    private int deptDataCount;//已处理 (按科室)
    private int supstate1Count;//环境排查
    private int supstate2Count;//工作排查
    private int supstate3Count;//专项排查
    private int supstate4Count;//个人排查
    private int supstate5Count;//科室排查
    private int supstate6Count;//岗位排查
    private int supstate7Count;//征集排查
    /**
     * Has no label, unlike the other counters, but it is parceled last, after supstate7Count, in
     * both writeToParcel and the Parcel constructor.
     */
    private int supstate8Count;

    /**
     * The only constructor, and protected, so code outside the package and subclasses obtains
     * instances through CREATOR. Ints are read by position because a Parcel stores no field names.
     * Swapping two reads here or two writes below silently swaps values: for example, 12
     * unprocessed and 0 processed would come back as 0 and 12.
     */
    protected TypeDataCunntVo(Parcel in) {
        infecDataCount = in.readInt();
        deptDataCount = in.readInt();
        supstate1Count = in.readInt();
        supstate2Count = in.readInt();
        supstate3Count = in.readInt();
        supstate4Count = in.readInt();
        supstate5Count = in.readInt();
        supstate6Count = in.readInt();
        supstate7Count = in.readInt();
        supstate8Count = in.readInt();
    }

    /**
     * Writes the ten counters as ints. A new field must be added here and in the Parcel
     * constructor at the same position, or every later value lands in the wrong field. flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(infecDataCount);
        dest.writeInt(deptDataCount);
        dest.writeInt(supstate1Count);
        dest.writeInt(supstate2Count);
        dest.writeInt(supstate3Count);
        dest.writeInt(supstate4Count);
        dest.writeInt(supstate5Count);
        dest.writeInt(supstate6Count);
        dest.writeInt(supstate7Count);
        dest.writeInt(supstate8Count);
    }

    /**
     * Returns 0 because the object carries only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances through the protected constructor; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<TypeDataCunntVo> CREATOR = new Creator<TypeDataCunntVo>() {
        @Override
        public TypeDataCunntVo createFromParcel(Parcel in) {
            return new TypeDataCunntVo(in);
        }

        @Override
        public TypeDataCunntVo[] newArray(int size) {
            return new TypeDataCunntVo[size];
        }
    };

    public int getInfecDataCount() {
        return infecDataCount;
    }

    public int getDeptDataCount() {
        return deptDataCount;
    }

    public int getSupstate1Count() {
        return supstate1Count;
    }

    public int getSupstate2Count() {
        return supstate2Count;
    }

    public int getSupstate3Count() {
        return supstate3Count;
    }

    public int getSupstate4Count() {
        return supstate4Count;
    }

    public int getSupstate5Count() {
        return supstate5Count;
    }

    public int getSupstate6Count() {
        return supstate6Count;
    }

    public int getSupstate7Count() {
        return supstate7Count;
    }

    public int getSupstate8Count() {
        return supstate8Count;
    }

    public void setInfecDataCount(int infecDataCount) {
        this.infecDataCount = infecDataCount;
    }

    public void setDeptDataCount(int deptDataCount) {
        this.deptDataCount = deptDataCount;
    }

    public void setSupstate1Count(int supstate1Count) {
        this.supstate1Count = supstate1Count;
    }

    public void setSupstate2Count(int supstate2Count) {
        this.supstate2Count = supstate2Count;
    }

    public void setSupstate3Count(int supstate3Count) {
        this.supstate3Count = supstate3Count;
    }

    public void setSupstate4Count(int supstate4Count) {
        this.supstate4Count = supstate4Count;
    }

    public void setSupstate5Count(int supstate5Count) {
        this.supstate5Count = supstate5Count;
    }

    public void setSupstate6Count(int supstate6Count) {
        this.supstate6Count = supstate6Count;
    }

    public void setSupstate7Count(int supstate7Count) {
        this.supstate7Count = supstate7Count;
    }

    public void setSupstate8Count(int supstate8Count) {
        this.supstate8Count = supstate8Count;
    }
}
