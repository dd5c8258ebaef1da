/*
 * Holds one process-wide limit on how many pictures may be picked; the instance is created on the
 * first getInstant call, and the limit is 1 until setNumber changes it.
 */
package com.zenbevia.img;

/**
 * 本次选择图片的最大张数
 */
public class PhotoNumsBean {

    private static PhotoNumsBean instant;

    private int number = 1;

    public static PhotoNumsBean getInstant() {
        if (instant == null) {
            instant = new PhotoNumsBean();
        }
        return instant;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
