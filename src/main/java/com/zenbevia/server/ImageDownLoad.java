package com.zenbevia.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 保存网络图片到本地相册目录（图片目录/dirName），完成后提示 successMsg
 */
public class ImageDownLoad {

    private static final String TAG = "ImageDownLoad";

    public ImageDownLoad(Context context, final String url, final String dirName, final String successMsg) {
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
            File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                RequestParams params = new RequestParams(url);
                params.setSaveFilePath(target.getAbsolutePath());
                params.setAutoRename(false);
                params.setAutoResume(false);
                File file = x.http().getSync(params, File.class);
                // 通知相册扫描
                appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtil.showMessage(successMsg);
            } catch (Throwable e) {
                Log.e(TAG, "图片保存失败：" + url + " " + e);
                ToastUtil.showMessage("图片保存失败");
            }
        });
    }
}
