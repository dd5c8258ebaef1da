/*
 * An Android Parcelable wrapper around a list of LocalMedia entries, whose instances are rebuilt
 * from a Parcel through the CREATOR factory.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class TestVo implements Parcelable {
    List<LocalMedia> list;

    protected TestVo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<TestVo> CREATOR = new Creator<TestVo>() {
        @Override
        public TestVo createFromParcel(Parcel in) {
            return new TestVo(in);
        }

        @Override
        public TestVo[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new TestVo[size];
        }
    };
}
