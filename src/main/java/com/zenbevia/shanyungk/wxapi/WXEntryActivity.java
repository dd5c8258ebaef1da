/*
 * Handles WeChat SDK callbacks for this app package on top of the Umeng WeChat callback activity.
 * onResp branches on the error code, then on the response type: denied or cancelled requests show
 * a failure toast, an approved login is broadcast through EventManager, and an approved share runs
 * the ShareInterfaceUtil hook. Requests are only echoed.
 */
package com.zenbevia.shanyungk.wxapi;

import android.content.Intent;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Wechat CallBack Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
    private final static int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private final static int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    public void onReq(BaseReq baseReq) {
        // Shows the request's toString() text as a toast; nothing else is done with it.
        ToastUtil.showMessage(baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //错误码
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }
                break;
            case BaseResp.ErrCode.ERR_OK: //用户同意
                // Types other than 1 and 2 take no action here and just finish below.
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //用户换取access_token的code，仅在ErrCode为0时有效
                        String code = ((SendAuth.Resp) resp).code;
                        // Listeners of "wx_author_suc" get the whole response, not the extracted
                        // code.
                        EventManager.getInstance().notify(resp, "wx_author_suc");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        finish();
                        break;
                }
                break;
        }
        finish();
    }

    /**
     * Only delegates to the superclass implementation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
