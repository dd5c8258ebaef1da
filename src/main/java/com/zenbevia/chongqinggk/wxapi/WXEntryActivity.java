/*
 * Receives the WeChat SDK's callbacks. On creation it registers the application-wide API object if
 * it is still null, then hands the launching intent to that object so the SDK reports back through
 * onResp. onResp turns the response's error code and type into a toast or an event, and then
 * finishes the activity.
 */
package com.zenbevia.chongqinggk.wxapi;

import android.os.Bundle;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信 回调
 */
public class WXEntryActivity extends WXCallbackActivity {
    //返回的消息类型: login=1  ,share 分享=2
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (MyAppliaction.getWxApi() == null) {
                MyAppliaction.getInstance().registToWX();
            }
            // An exception from registration or from intent handling is only printed.
            MyAppliaction.getWxApi().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信请求的回调
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Denied and cancelled responses share this branch, and any type other than 2
                // (share) is reported as a failed login.
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast assumes that a type-1 response is a SendAuth.Resp; any other
                        // class would throw ClassCastException here.
                        String code = ((SendAuth.Resp) resp).code;
                        EventManager.getInstance().notify(resp, "wx_author_suc");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        EventManager.getInstance().notify(resp, "wx_share_file");
                        ToastUtil.showMessage("分享成功");
                        break;
                }
                break;
        }
        // This runs for every error code, including codes not matched above.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
