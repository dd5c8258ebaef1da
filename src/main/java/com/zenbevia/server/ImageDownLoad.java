/*
 * Saves a network image in the background. The constructor queues a task on ThreadPoolUtil that
 * downloads the image into an app-specific pictures folder under dirName. The task then adds the
 * file to the gallery through MediaStore and shows successMsg. Any failure is logged and reported
 * with a generic toast.
 */
package com.zenbevia.server;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.IOException;

/**
 * 保存网络图片到本地相册目录（图片目录/dirName），完成后提示 successMsg
 */
public class ImageDownLoad {

    private static final String TAG = "ImageDownLoad";

    public ImageDownLoad(Context context, final String url, final String dirName, final String successMsg) {
        // The application context is captured because the queued task can outlive the caller.
        final Context appContext = context.getApplicationContext();
        ThreadPoolUtil.getInstant().execute(() -> {
            File root = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (root == null) {
                root = new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            File dir = new File(root, dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time in milliseconds with a .jpg suffix, whatever the
            // image's real format.
            File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                RequestParams params = new RequestParams(url);
                params.setSaveFilePath(target.getAbsolutePath());
                params.setAutoRename(false);
                params.setAutoResume(false);
                File file = x.http().getSync(params, File.class);
                // 加入相册（应用私有目录不被相册扫描）
                if (MediaStore.Images.Media.insertImage(appContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null) == null) {
                    // insertImage reports failure by returning null; throwing here sends that case
                    // to the same log-and-toast path.
                    throw new IOException("insertImage");
                }
                ToastUtil.showMessage(successMsg);
            } catch (Throwable e) {
                Log.e(TAG, "图片保存失败：" + url + " " + e);
                ToastUtil.showMessage("图片保存失败");
            }
        });
    }
}
