/*
 * Sends a failed task's JSON to handHygiene/uploadFailLog. The request also carries the stored
 * hospital, user id and mobile number, plus a device string built from the manufacturer, model and
 * Android release. All callers go through one lazily created shared instance.
 */
package com.zenbevia.work.task.uploader;

import android.os.Build;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;

import org.json.JSONObject;

/**
 * 上传失败任务的日志（任务数据原样附上），便于服务端排查
 */
public class FailLogUpload {

    private static FailLogUpload upload;

    /**
     * Synchronized so that two threads cannot each create their own instance.
     */
    public static synchronized FailLogUpload getUpload() {
        if (upload == null) {
            upload = new FailLogUpload();
        }
        return upload;
    }

    /**
     * 同步上传（在子线程调用）
     *
     * @param log 失败任务的 json
     * @return 是否上传成功
     */
    public boolean upload(String log) {
        try {
            Tools tools = MyAppliaction.getTools();
            JSONObject params = new JSONObject();
            params.put("comId", tools.getValue("hospital"));
            params.put("userId", tools.getValue("user_id"));
            params.put("mobile", tools.getValue("mobile"));
            params.put("device", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            params.put("log", log);
            JSONObject ret = MainBizImpl.getInstance().sendSyncRequest("handHygiene/uploadFailLog", params);
            // Success means the reply holds code 0. A missing code, any other code, or an
            // exception while building or sending the request all give false.
            return ret.has("code") && ret.optInt("code", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
