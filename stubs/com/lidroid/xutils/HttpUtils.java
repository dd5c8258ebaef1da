// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils.send, done with HttpURLConnection on a worker thread,
// the callback called on the main thread. WeChat's open API (api.weixin.qq.com, the OAuth token and user-info
// calls of the WeChat login) is answered by the WeChat OAuth stand-in of the backend stand-in:
// System.getProperty("gk.server", "http://127.0.0.1:8080") + the same path.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private static final String WX_API = "https://api.weixin.qq.com";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String target = url;
                    if (target.startsWith(WX_API)) {
                        target = System.getProperty("gk.server", "http://127.0.0.1:8080") + target.substring(WX_API.length());
                    }
                    String query = params == null ? "" : params.getQueryString();
                    if (query.length() > 0) {
                        target += (target.contains("?") ? "&" : "?") + query;
                    }
                    conn = (HttpURLConnection) new URL(target).openConnection();
                    conn.setRequestMethod(method.toString());
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    final int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                    }
                    final String body = out.toString("UTF-8");
                    final long total = out.size();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onLoading runs only once, after the whole body has been read, with
                            // total and current both set to the byte count; xUtils reports
                            // progress while the download runs.
                            callBack.onLoading(total, total, false);
                            if (code < 300) {
                                callBack.onSuccess(new ResponseInfo<T>((T) body, code));
                            } else {
                                callBack.onFailure(new HttpException(code, body), body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
