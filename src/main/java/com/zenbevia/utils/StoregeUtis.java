/*
 * Builds paths on external storage and hands an APK to the system for installation. getPath
 * returns an empty string when storage is not mounted. getCachePath instead falls back to the root
 * "/" and creates its directory. getUri chooses a FileProvider content URI on API 24 and later and
 * a plain file URI before that. install uses that URI to start the package viewer and then ends
 * its own process.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zenbevia.gk.MyAppliaction;

import java.io.File;

public class StoregeUtis {
    public static final String DOWNLOAD_FOLDER_NAME = "deya/apkfile";

    /**
     * 获取sd卡路径
     */
    private static File getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());// 获取根目录
        }
        // Null when external storage is not mounted.
        return sdDir;
    }

    /**
     * 获取下载路径
     */
    public static String getPath(String fileName) {
        String path = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            // For example, fileName "a.apk" gives "<root>/deya/apkfile/a.apk". The folder is not
            // created here.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + DOWNLOAD_FOLDER_NAME + File.separator + fileName;

        }
        return path;
    }

    /**
     * 获取缓存目录
     */
    public static String getCachePath() {
        File sdDir = null;
        String dir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        if (sdDir != null) {
            dir = sdDir.toString() + "/";
        } else {
            dir = "/";
        }
        // A mounted root "/storage/emulated/0" yields "/storage/emulated/0/DeYacache/", and
        // unmounted storage yields "/DeYacache/".
        dir += "DeYacache/";

        File d = new File(dir);
        if (!d.isDirectory()) {
            // The mkdirs result is ignored, so the path is returned even if creation fails.
            d.mkdirs();
        }
        return dir;
    }

    /**
     * 获取文件的URI
     */
    public static Uri getUri(String urlpath) {
        Uri contentUri;

        if (Build.VERSION.SDK_INT >= 24) {
            String packageName = MyAppliaction.getContext().getPackageName();
            // Package name plus ".FileProvider". getUriForFile needs a provider registered under
            // exactly this authority.
            String authority = new StringBuilder(packageName)
                    .append(".FileProvider").toString();
            File file = new File(urlpath);
            contentUri = FileProvider.getUriForFile(MyAppliaction.getContext(), authority, file);
        } else {
            contentUri = Uri.parse(
                    new StringBuilder("file://").append(urlpath).toString());
        }
        return contentUri;
    }

    /**
     * 安装程序
     */
    public static boolean install(Context context, String urlpath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        File apkfile = new File(urlpath);
        // Empty, missing or non-regular files return false without starting anything.
        if (apkfile.length() <= 0 || !apkfile.exists() || !apkfile.isFile()) {
            return false;
        }
        Uri contentUri = getUri(urlpath);

        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        // NEW_TASK lets the activity start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        //下面代码是关闭当前app
        android.os.Process.killProcess(android.os.Process.myPid());
        // The installer is started first, then this process is killed and the VM exited, so no
        // code in this app keeps running afterwards.
        System.exit(0);
        return true;
    }
}
