/*
 * Lets the user pick a photo source and then starts either the camera or a gallery picker for a
 * result on the hosting Activity. showAddFileDialog sets the allowed photo count on the
 * PhotoNumsBean singleton and shows a TakePhotoDialog that calls back into takePhoto or
 * selectloacl. The camera path first stores its target path in fileName so the caller can read it
 * back with getFileName when the result arrives. Request code 0 marks a camera result and 2 marks
 * a gallery result. The context must be an Activity, because both launch paths cast it.
 */
package com.zenbevia.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.img.PhotoNumsBean;
import com.zenbevia.img.SelectPhotoActivity;
import com.zenbevia.utils.PhotoBitmapUtils;

import java.io.File;

public class DialogMannager implements MyDialogInterface.PhotoListener {

    /**
     * This is created lazily on the first showAddFileDialog and reused after that.
     */
    TakePhotoDialog bootomSelectDialog;
    boolean isMuti;//是否多张上传图片
    String fileName = "";

    MyDialogInterface.PhotoListener myDialogInterface;
    Context context;


    public DialogMannager(Context context) {
        this.context = context;
    }

    public void showAddFileDialog(boolean isMulti, int size) {
        if (isMulti) {
            // A size of 0 or less falls back to 8, so size 3 gives 3 and size 0 gives 8.
            PhotoNumsBean.getInstant().setNumber(size > 0 ? size : 8);
        } else {
            PhotoNumsBean.getInstant().setNumber(1);
        }
        if (bootomSelectDialog == null) {
            bootomSelectDialog = new TakePhotoDialog(context, this);
        }
        bootomSelectDialog.show();
    }


    /**
     * The position argument is ignored, and the camera always starts.
     */
    @Override
    public void takePhoto(int position) {
        takePhotos();
    }

    @Override
    public void selectloacl(int position) {
        getloacalimg();

    }

    public String getFileName() {
        return fileName;
    }

    public void takePhotos() {
        try {
            // 用于保存照相后的图片 以后用于显示图片
            fileName = PhotoBitmapUtils.getPhotoFileName(context);
            // The empty file is created in advance so the camera app has an existing target to
            // write into.
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.zenbevia.guizhou.fileprovider", file));
            } else {//否则使用Uri.fromFile(file)方法获取Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            ((Activity) context).startActivityForResult(intent, 0);
        } catch (Exception e) {
            // Failures are only printed, so no activity starts. fileName may still hold the newly
            // generated path.
            e.printStackTrace();
        }

    }

    public void getloacalimg() {
        // The result comes back with request code 2, separate from the camera's 0.
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("size", "0");
        ((Activity) context).startActivityForResult(intent, 2);
    }
}
