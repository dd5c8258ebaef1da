/*
 * Image-only variant of the attachment grid, with an image-upload title and true passed so its
 * adapter is built in image mode.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上传图片：图片九宫格，末尾为添加按钮
 */
public class UpImaAttachmentsView extends UploadingAttachmentsView {

    public UpImaAttachmentsView(Context context) {
        this(context, null);
    }

    public UpImaAttachmentsView(Context context, AttributeSet attrs) {
        super(context, attrs, "上传图片", true);
    }
}
