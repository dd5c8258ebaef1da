/*
 * Receives WeChat open SDK responses and reports each outcome to the app before closing the
 * activity. A successful login response goes to EventManager listeners keyed "wx_author_suc". A
 * successful share calls ShareInterfaceUtil and shows a toast. A cancel or denial shows a share or
 * login failure message, depending on the response type.
 */
package com.zenbevia.xiangyungk.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    /**
     * Compared with resp.getType(): 1 selects login handling, 2 selects share handling, and other
     * types do nothing on success.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                int type = resp.getType();

                switch (type) {
                    // Listeners registered for "wx_author_suc" get the full response and must cast
                    // it themselves to read the auth code.
                    case RETURN_MSG_TYPE_LOGIN:
                        //登录返回

                        String code = ((SendAuth.Resp) resp).code;

                        //it from weiXin when it has ok
                        EventManager.getInstance().notify(resp, "wx_author_suc");

                        break;

                    case RETURN_MSG_TYPE_SHARE:
                        //分享返回

                        ShareInterfaceUtil.getInstance().share();

                        ToastUtil.showMessage("微信分享成功");

                        finish();

                        break;
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }

                break;
            // A denied result is handled like a cancelled one, and only type 2 counts as a share
            // failure.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }

                break;
            // Any error code not listed here is silent, but the activity still finishes below.
            default:
                break;

        }

        finish();
    }

}
