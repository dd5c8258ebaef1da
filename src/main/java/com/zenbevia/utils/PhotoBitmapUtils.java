/*
 * Builds a timestamped .jpg path in the app's pictures directory, creating the directory if
 * needed, but does not create the file.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoBitmapUtils {

    /**
     * 拍照保存用的文件路径（应用图片目录下，按时间命名）
     */
    public static String getPhotoFileName(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Used when external storage is unavailable: a Pictures folder in internal storage
            // takes its place.
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}
