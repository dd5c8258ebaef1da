/*
 * Sends JSON POST requests and file uploads through xUtils, then passes each reply to a
 * RequestInterface or a Handler. Request bodies go through withToken, and url joins a base address
 * with a path. parse turns the reply text into JSON. In the listener calls a missing or non-JSON
 * reply ends in onRequestFail, and Answer routes errors and cancellations to onNoAnswer. Main API
 * calls switch on "code", while the work-circle calls check "result_id" and have no login-loss
 * handling.
 */
package com.zenbevia.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.version.WebUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 接口请求：把 JSON 参数 POST 到 接口地址 + 路径，按应答的 code 分发
 * <ul>
 * <li>0：onRequestSucesss（完整报文）</li>
 * <li>401：登录失效 HttpUtils.onAuthentLoseEfficacy</li>
 * <li>402：账号在其他设备登录 HttpUtils.otherDeviceLogin</li>
 * <li>其他：onRequestErro(msg)</li>
 * <li>没有应答：onRequestFail</li>
 * </ul>
 * 登录后的 token（Tools 的 "token"）放在请求体的 "authent" 字段里。回调都在主线程。
 */
public class MainBizImpl {

    private static final String TAG = "MainBizImpl";
    private static final int TIME_OUT = 30 * 1000;

    /**
     * The instance holds no fields; all state travels in each call's arguments and callbacks.
     */
    private static MainBizImpl instance;

    public static synchronized MainBizImpl getInstance() {
        if (instance == null) {
            instance = new MainBizImpl();
        }
        return instance;
    }

    /**
     * 通用接口请求
     *
     * @param listener    回调
     * @param requestCode 请求码，原样回传
     * @param params      请求参数
     * @param path        接口路径，如 "user/getUserInfo"
     */
    public void onComomReq(RequestInterface listener, int requestCode, JSONObject params, String path) {
        // Uses the context from MyAppliaction, which only matters for login-loss handling.
        onComomReq(listener, MyAppliaction.getContext(), requestCode, params, path);
    }

    public void onComomReq(final RequestInterface listener, final Context context, final int requestCode,
                           JSONObject params, final String path) {
        // withToken adds the stored token to the caller's JSONObject itself, so the passed object
        // gains an "authent" key.
        RequestParams requestParams = jsonParams(url(WebUrl.BASE_URL, path), withToken(params));
        x.http().post(requestParams, new Answer(path) {
            @Override
            public void onSuccess(String result) {
                JSONObject json = parse(result);
                if (json == null) {
                    listener.onRequestFail(requestCode);
                    return;
                }
                // A reply without a numeric "code" gets -1 and takes the default branch, reporting
                // its "msg" as an error.
                int code = json.optInt("code", -1);
                switch (code) {
                    case 0:
                        listener.onRequestSucesss(requestCode, json);
                        break;
                    // Login loss does not call the listener at all, so the caller sees neither
                    // success nor failure.
                    case 401:
                        HttpUtils.onAuthentLoseEfficacy(json, appContext(context));
                        break;
                    case 402:
                        HttpUtils.otherDeviceLogin(json, appContext(context));
                        break;
                    default:
                        listener.onRequestErro(json.optString("msg"), requestCode);
                        break;
                }
            }

            @Override
            void onNoAnswer() {
                listener.onRequestFail(requestCode);
            }
        });
    }

    /**
     * 通用接口请求，参数为键值对（见 putAll）
     */
    public void post(RequestInterface listener, int requestCode, String path, Object... keyValues) {
        // e.g. post(l, 1, "user/info", "id", 5, "name", null) sends {"id":5}, since JSONObject.put
        // with a null value removes the key.
        onComomReq(listener, requestCode, putAll(new JSONObject(), keyValues), path);
    }

    /**
     * 同步请求（在子线程调用），返回服务端的完整报文；没有应答时返回空对象
     */
    public JSONObject sendSyncRequest(String path, JSONObject params) {
        try {
            String result = x.http().postSync(jsonParams(url(WebUrl.BASE_URL, path), withToken(params)), String.class);
            JSONObject json = parse(result);
            if (json != null) {
                return json;
            }
        } catch (Throwable e) {
            Log.e(TAG, path + " 请求失败：" + e);
        }
        // No reply, a non-JSON reply or a thrown error all give an empty object rather than null.
        return new JSONObject();
    }

    /**
     * 上传文件，成功时报文的 data.fileId 为文件 id
     *
     * @param filePath 本地文件路径
     */
    public void CommonUpload(final Context context, final RequestInterface listener, final int requestCode, String filePath) {
        x.http().post(uploadParams(filePath), new Answer("上传") {
            @Override
            public void onSuccess(String result) {
                JSONObject json = parse(result);
                if (json == null) {
                    listener.onRequestFail(requestCode);
                } else if (json.optInt("code", -1) == 0) {
                    listener.onRequestSucesss(requestCode, json);
                } else if (json.optInt("code", -1) == 401) {
                    // Only 401 triggers login loss here; code 402 has no case of its own and
                    // reaches onRequestErro below.
                    HttpUtils.onAuthentLoseEfficacy(json, appContext(context));
                } else {
                    listener.onRequestErro(json.optString("msg"), requestCode);
                }
            }

            @Override
            void onNoAnswer() {
                listener.onRequestFail(requestCode);
            }
        });
    }

    /**
     * 同步上传文件（在子线程调用），返回报文（data.fileId）；失败返回 null
     *
     * @param filePath 本地文件路径
     */
    public JSONObject syncUploadPicture(String filePath) {
        try {
            String result = x.http().postSync(uploadParams(filePath), String.class);
            JSONObject json = parse(result);
            // A non-zero code and a failed request both give null, so callers cannot tell a server
            // error from no answer.
            if (json != null && json.optInt("code", -1) == 0) {
                return json;
            }
            Log.e(TAG, "上传失败：" + result);
        } catch (Throwable e) {
            Log.e(TAG, "上传失败：" + e);
        }
        return null;
    }

    /**
     * 工作圈请求，结果以消息发给 handler：result_id 为 "0" 时 what = sucess，obj 为报文；否则 what = fail
     */
    public void onCirclModeRequest(final Handler handler, Context context, final int sucess, final int fail,
                                   JSONObject params, String path) {
        x.http().post(jsonParams(url(WebUrl.CIRCLE_URL, path), withToken(params)), new Answer(path) {
            @Override
            public void onSuccess(String result) {
                JSONObject json = parse(result);
                // obtainMessage binds the message to this handler, so sendMessage delivers it
                // there.
                Message msg = handler.obtainMessage();
                // result_id is compared as text, so a numeric 0 and the string "0" both count as
                // success.
                if (json != null && "0".equals(json.optString("result_id"))) {
                    msg.what = sucess;
                    msg.obj = json;
                } else {
                    msg.what = fail;
                    // For a non-JSON reply the raw text is sent as obj, so the handler still gets
                    // the reply.
                    msg.obj = json == null ? result : json;
                }
                handler.sendMessage(msg);
            }

            @Override
            void onNoAnswer() {
                // No answer sends the fail code with no obj.
                handler.sendEmptyMessage(fail);
            }
        });
    }

    /**
     * 工作圈请求：result_id 为 "0" 时 onRequestSucesss（完整报文），否则 onRequestErro
     */
    public void onComomCirclModReq(final RequestInterface listener, Context context, final int requestCode,
                                   JSONObject params, String path) {
        x.http().post(jsonParams(url(WebUrl.CIRCLE_URL, path), withToken(params)), new Answer(path) {
            @Override
            public void onSuccess(String result) {
                JSONObject json = parse(result);
                if (json == null) {
                    listener.onRequestFail(requestCode);
                } else if ("0".equals(json.optString("result_id"))) {
                    listener.onRequestSucesss(requestCode, json);
                } else {
                    listener.onRequestErro(json.optString("msg"), requestCode);
                }
            }

            @Override
            void onNoAnswer() {
                listener.onRequestFail(requestCode);
            }
        });
    }

    /**
     * 参数放进请求体：键、值交替（值为 null 的不放）
     */
    public static JSONObject putAll(JSONObject json, Object... keyValues) {
        try {
            // Arguments must come in key-value pairs with String keys; an odd count or a
            // non-String key throws out of this method, since only JSONException is caught.
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** 请求体里带上 token（调用方已经放了 authent 的不覆盖） */
    private static JSONObject withToken(JSONObject params) {
        try {
            // A caller-supplied "authent" wins, and a missing or empty stored token adds nothing.
            if (!params.has("authent")) {
                String token = MyAppliaction.getTools().getValue("token");
                if (token != null && token.length() > 0) {
                    params.put("authent", token);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** 地址 + 路径（路径开头的 "/" 去掉） */
    private static String url(String base, String path) {
        // Strips every leading slash, e.g. "//user/info" becomes "user/info", so the separator
        // must come from the end of the base address.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    private static RequestParams jsonParams(String url, JSONObject params) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(params.toString());
        requestParams.setConnectTimeout(TIME_OUT);
        requestParams.setReadTimeout(TIME_OUT);
        // Retries are off, so the library never sends a POST twice.
        requestParams.setMaxRetryCount(0);
        return requestParams;
    }

    private static RequestParams uploadParams(String filePath) {
        RequestParams requestParams = new RequestParams(WebUrl.UPLOAD_URL);
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("file", new File(filePath));
        String token = MyAppliaction.getTools().getValue("token");
        if (token != null && token.length() > 0) {
            requestParams.addBodyParameter("authent", token);
        }
        requestParams.setConnectTimeout(TIME_OUT);
        // Uploads get twice the read timeout, 60 seconds.
        requestParams.setReadTimeout(TIME_OUT * 2);
        requestParams.setMaxRetryCount(0);
        return requestParams;
    }

    private static JSONObject parse(String result) {
        if (result == null) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            Log.e(TAG, "应答不是 JSON：" + result);
            return null;
        }
    }

    private static Context appContext(Context context) {
        // A null context falls back to the application context, so login handling always has one.
        return context != null ? context : MyAppliaction.getContext();
    }

    /** 应答回调：没有应答（出错、取消）时 onNoAnswer；回调里抛出的异常不当成网络失败 */
    private abstract static class Answer implements Callback.CommonCallback<String> {
        private final String what;

        Answer(String what) {
            this.what = what;
        }

        abstract void onNoAnswer();

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // isOnCallback marks an exception thrown inside onSuccess; it is only logged, so the
            // listener is not told of a failure after its success code already ran.
            if (isOnCallback) {
                Log.e(TAG, what + " 回调出错", ex);
                return;
            }
            Log.e(TAG, what + " 请求失败：" + ex);
            onNoAnswer();
        }

        @Override
        public void onCancelled(CancelledException cex) {
            // Cancellation counts as no answer, so the listener still gets onRequestFail.
            onNoAnswer();
        }

        /**
         * Nothing to release; each outcome is handled in the methods above.
         */
        @Override
        public void onFinished() {
        }
    }
}
