/*
 * Carries a signature bitmap and the pad's empty flag from SignaturePad back into its onLoad; the
 * bitmap and flag are fixed at construction, while check stays settable.
 */
package com.zenbevia.utils.sign.utils;

import android.graphics.Bitmap;

/**
 * 横竖屏切换时保存的签名状态
 */
public class MyDataObject {

    /** 已签的签名图 */
    private final Bitmap mSignatureBitmap;
    /** 签名板是否为空 */
    private final boolean mIsEmpty;
    /** 是否勾选“同步为默认签名” 1 是 0 否 */
    private int check;

    public MyDataObject(Bitmap signatureBitmap, boolean isEmpty) {
        this.mSignatureBitmap = signatureBitmap;
        this.mIsEmpty = isEmpty;
    }

    public Bitmap getmSignatureBitmap() {
        return mSignatureBitmap;
    }

    public boolean ismIsEmpty() {
        return mIsEmpty;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
