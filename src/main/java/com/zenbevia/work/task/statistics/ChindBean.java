/*
 * Parcelable holder of a name and three count strings, written to and read back from a Parcel so
 * it can be put into Intents or Bundles.
 */
package com.zenbevia.work.task.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class ChindBean implements Parcelable {

    private String taskcnt2;
    private String name;
    private String taskcnt3;
    private String taskcnt1;

    public ChindBean() {
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them (taskcnt2, name, taskcnt3,
     * taskcnt1); changing the order on either side would put values into the wrong fields.
     */
    protected ChindBean(Parcel in) {
        taskcnt2 = in.readString();
        name = in.readString();
        taskcnt3 = in.readString();
        taskcnt1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskcnt2);
        dest.writeString(name);
        dest.writeString(taskcnt3);
        dest.writeString(taskcnt1);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }


    public String getTaskcnt2() {
        return taskcnt2;
    }

    public void setTaskcnt2(String taskcnt2) {
        this.taskcnt2 = taskcnt2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskcnt3() {
        return taskcnt3;
    }

    public void setTaskcnt3(String taskcnt3) {
        this.taskcnt3 = taskcnt3;
    }

    public String getTaskcnt1() {
        return taskcnt1;
    }

    public void setTaskcnt1(String taskcnt1) {
        this.taskcnt1 = taskcnt1;
    }

    /**
     * The Parcel framework uses this to rebuild single instances and arrays when reading the bean
     * back.
     */
    public static final Creator<ChindBean> CREATOR = new Creator<ChindBean>() {
        @Override
        public ChindBean createFromParcel(Parcel in) {
            return new ChindBean(in);
        }

        @Override
        public ChindBean[] newArray(int size) {
            return new ChindBean[size];
        }
    };
}
