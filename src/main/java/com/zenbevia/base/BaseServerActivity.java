/*
 * Default request callbacks for activities. Each of the three outcomes only closes the loading
 * dialog, so a subclass that overrides one must call super or close the dialog itself.
 */
package com.zenbevia.base;

import com.zenbevia.server.RequestInterface;

import org.json.JSONObject;

/**
 * 请求服务器的Activity基类：默认的请求回调（出错/失败时关闭加载框）
 */
public class BaseServerActivity extends BaseFragmentActivity implements RequestInterface {

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        dismissdialog();
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int action) {
        dismissdialog();
    }
}
