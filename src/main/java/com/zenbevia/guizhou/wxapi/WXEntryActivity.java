/*
 * Handles WeChat login and share responses delivered to the Umeng callback activity and closes the
 * activity after each one. A denied or cancelled response shows a failure toast chosen by response
 * type (share or login). A successful login forwards the response through EventManager under
 * "wx_author_suc". A successful share notifies ShareInterfaceUtil and shows a success toast.
 * Incoming requests are ignored.
 */
package com.zenbevia.guizhou.wxapi;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Only type 2 counts as a share, and every other type is treated as a login.
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }

                break;
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp auth;
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast requires a type-1 response to be a SendAuth.Resp.
                        auth = (SendAuth.Resp) baseResp;
                        final String code = auth.code;
                        EventManager.getInstance().notify(baseResp,"wx_author_suc");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        // After this break, the finish() at the end of onResp also runs.
                        finish();
                        break;
                }

                break;
        }


        // This is reached for every error code, including ones the switch does not handle.
        finish();
    }

    /**
     * Requests coming from WeChat get no response or feedback here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }
}
