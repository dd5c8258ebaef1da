package com.zenbevia.server;

import org.json.JSONObject;

/**
 * 接口请求回调（主线程）
 */
public interface RequestInterface {

    /**
     * 请求成功（code 为 0）
     *
     * @param requestCode 发起请求时给的请求码
     * @param jsonObject  服务端返回的完整报文 {"code":0,"msg":..,"data":..}
     */
    void onRequestSucesss(int requestCode, JSONObject jsonObject);

    /**
     * 服务端返回了错误码
     *
     * @param msg         服务端给的提示
     * @param requestCode 请求码
     */
    void onRequestErro(String msg, int requestCode);

    /**
     * 没有拿到应答（网络不通、超时、应答无法解析）
     */
    void onRequestFail(int requestCode);
}
