/*
 * Sends GET requests through the xUtils HTTP client and reports each reply to a RequestInterface,
 * tagged with the caller's request code. Query parameters come from the caller's map, and the
 * stored token is added as authent unless the map already has that key. The reply is parsed as
 * JSON and dispatched on its code field. Network errors, cancellation and bodies that are not JSON
 * all end in onRequestFail.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.RequestInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * GET 方式的接口请求（参数拼在地址上，带 authent），应答按 code 分发，回调在主线程
 */
public class Xutils {

    private static final String TAG = "Xutils";
    private static Xutils instance;

    /**
     * Builds the shared instance on first use; synchronized so two threads calling at once cannot
     * each create one.
     */
    public static synchronized Xutils getInstance() {
        if (instance == null) {
            instance = new Xutils();
        }
        return instance;
    }

    /**
     * code is never sent to the server; it is handed back unchanged to every callback so one
     * RequestInterface can tell several requests apart.
     */
    public void get(final Context context, String url, Map<String, String> map, final RequestInterface inter, final int code) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        String token = MyAppliaction.getTools().getValue("token");
        // An authent already in the map wins over the stored token; with no stored token the
        // parameter is left out.
        if (!AbStrUtil.isEmpty(token) && (map == null || !map.containsKey("authent"))) {
            params.addQueryStringParameter("authent", token);
        }
        params.setConnectTimeout(30 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    inter.onRequestFail(code);
                    return;
                }
                // A missing or non-numeric code reads as -1 and falls to default, reaching
                // onRequestErro with msg or an empty string.
                switch (json.optInt("code", -1)) {
                    case 0:
                        inter.onRequestSucesss(code, json);
                        break;
                    // For 401 and 402 the context goes to HttpUtils and the caller's interface
                    // gets no callback.
                    case 401:
                        HttpUtils.onAuthentLoseEfficacy(json, context);
                        break;
                    case 402:
                        HttpUtils.otherDeviceLogin(json, context);
                        break;
                    default:
                        inter.onRequestErro(json.optString("msg"), code);
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback means the exception came from this callback's own code, so it is
                // only logged and onRequestFail is not called as well.
                if (isOnCallback) {
                    Log.e(TAG, "回调出错", ex);
                    return;
                }
                inter.onRequestFail(code);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                inter.onRequestFail(code);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
