/*
 * Bottom menu with two entries, capture and pick from the gallery. Each entry passes the current
 * type to the listener and then dismisses.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;

import com.zenbevia.dialog.interfaces.MyDialogInterface;

/**
 * 拍照/从相册选择
 */
public class TakePhotoDialog extends BottomMenuDialog {

    /**
     * 0 图片(多张) 1 视频 3 单张图片
     */
    private int type = 0;

    public TakePhotoDialog(Context context, final MyDialogInterface.PhotoListener listener) {
        super(context);
        addMenuItem("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read at click time, so a later setTypeVedio call changes what the
                // listener receives.
                listener.takePhoto(type);
                dismiss();
            }
        });
        addMenuItem("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectloacl(type);
                dismiss();
            }
        });
    }

    /**
     * 当前选择类型：1 视频，其余为图片
     */
    public int getType() {
        return type;
    }

    /**
     * 设置选择类型：1 视频，其余为图片
     */
    public void setTypeVedio(int type) {
        this.type = type;
        // Menu indices 0 and 1 follow the order in which the constructor added the items.
        setMenuText(0, type == 1 ? "拍摄视频" : "拍照");
        setMenuText(1, type == 1 ? "从相册选择视频" : "从相册选择");
    }
}
