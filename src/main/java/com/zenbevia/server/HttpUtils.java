/*
 * Handles logins that have expired or been taken over by another device, and synchronous file
 * downloads. Each login-loss entry point picks a message and calls toLogin. On the main thread,
 * toLogin clears stored login data and shows the message. It then sends a package-only
 * "authent_lose" broadcast and restarts the task at LoginPhoneActivity. downLoad builds a file
 * name, blocks on an xUtils download and posts the saved path to the main thread.
 */
package com.zenbevia.server;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 登录失效处理、文件下载
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * Main-thread handler used by toLogin and downLoad to hand work over from background threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 登录失效（401）：清除登录信息，回到登录页
     */
    public static void onAuthentLoseEfficacy(JSONObject json, Context context) {
        // A null json or an empty "msg" falls back to the default text.
        String msg = json == null ? "" : json.optString("msg");
        toLogin(context, msg.length() > 0 ? msg : "登录已失效，请重新登录");
    }

    /**
     * 登录失效（即时通讯等返回的错误描述）
     */
    public static void onAuthentLoseEfficacy(String desc, Context context) {
        toLogin(context, desc == null || desc.length() == 0 ? "登录已失效，请重新登录" : desc);
    }

    /**
     * 账号在其他设备登录（402）：清除登录信息，回到登录页
     */
    public static void otherDeviceLogin(JSONObject json, Context context) {
        String msg = json == null ? "" : json.optString("msg");
        toLogin(context, msg.length() > 0 ? msg : "您的账号已在其他设备登录，请重新登录");
    }

    private static void toLogin(final Context context, final String msg) {
        Runnable run = () -> {
            // All work uses the application context, which can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK, set below.
            Context appContext = context.getApplicationContext();
            UserUtis.clearEditorRes(appContext);
            ToastUtil.showMessage(msg);
            Intent broadcast = new Intent("authent_lose");
            // setPackage limits the broadcast to this app's own receivers.
            broadcast.setPackage(appContext.getPackageName());
            appContext.sendBroadcast(broadcast);
            Intent intent = new Intent(appContext, LoginPhoneActivity.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity of the task, so back cannot
            // return to a logged-in screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);
        };
        // The toast and the activity start run on the main thread: directly when already there,
        // otherwise posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * 下载文件（在子线程调用），保存到应用的下载目录，完成后在主线程回调本地路径
     *
     * @param url      文件地址
     * @param fileName 保存的文件名（没有扩展名时取地址里的扩展名）
     */
    public static void downLoad(Context context, String url, String fileName, final OnCallbackLinster linster) {
        // The app-specific external folder can be null when shared storage is unavailable; then an
        // internal "download" folder is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Blank names get a time-based one, and characters not allowed in file names become "_",
        // e.g. "a/b:c" becomes "a_b_c".
        String name = fileName == null || fileName.trim().length() == 0 ? "file_" + System.currentTimeMillis() : fileName.trim();
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        // With no dot in the name, the extension comes from the URL's last path segment, query
        // removed, e.g. "report" with ".../x.pdf?t=1" becomes "report.pdf".
        if (!name.contains(".")) {
            String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.contains(".")) {
                name = name + last.substring(last.lastIndexOf('.'));
            }
        }
        File target = new File(dir, name);
        try {
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(target.getAbsolutePath());
            // Auto-rename off keeps the exact target name; auto-resume off means each download
            // starts from the beginning.
            params.setAutoRename(false);
            params.setAutoResume(false);
            params.setConnectTimeout(30 * 1000);
            params.setReadTimeout(60 * 1000);
            // getSync blocks the calling thread until the file is saved, which is why this method
            // has to run off the main thread.
            final File file = x.http().getSync(params, File.class);
            // Only success calls the listener; on failure it is never called.
            mainHandler.post(() -> linster.onCallBack(file.getAbsolutePath()));
        } catch (Throwable e) {
            Log.e(TAG, "下载失败：" + url + " " + e);
            ToastUtil.showMessage("下载失败，请稍后重试");
        }
    }

    public interface OnCallbackLinster {
        void onCallBack(String path);
    }
}
