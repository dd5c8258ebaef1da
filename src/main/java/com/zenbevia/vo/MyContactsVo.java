/*
 * A phone contact with name, phone, note and a select flag, passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order and types,
 * and CREATOR is what the platform calls to rebuild instances and arrays.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手机通讯录联系人
 */
public class MyContactsVo implements Parcelable {

    private String name;
    private String phone;
    private String note;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public MyContactsVo() {
    }

    /**
     * Reads in write order: name, phone, note, then the flag byte; reordering either side shifts
     * every later field.
     */
    protected MyContactsVo(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.note = in.readString();
        // Any nonzero byte reads as true; writeToParcel emits 1 or 0, so select=true writes 1 and
        // reads back true.
        this.select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.note);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MyContactsVo> CREATOR = new Parcelable.Creator<MyContactsVo>() {
        @Override
        public MyContactsVo createFromParcel(Parcel source) {
            return new MyContactsVo(source);
        }

        @Override
        public MyContactsVo[] newArray(int size) {
            return new MyContactsVo[size];
        }
    };
}
