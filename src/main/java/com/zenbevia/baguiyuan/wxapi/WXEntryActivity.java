/*
 * Handles WeChat SDK responses for login and share. A denied or cancelled call shows a failure
 * toast chosen by response type. A successful login posts the whole response as a wx_author_suc
 * event. A successful share calls ShareInterfaceUtil and shows a toast. The activity finishes
 * after every response.
 */
package com.zenbevia.baguiyuan.wxapi;

import android.content.Intent;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


    /**
     * Values compared with resp.getType(): 2 is handled as share and 1 as login.
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are only shown as their toString text.
        ToastUtil.showMessage(req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Any type other than share, login included, gets the login-failure toast.
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    ToastUtil.showMessage("分享失败");
                } else {
                    ToastUtil.showMessage("登录失败");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        String code = ((SendAuth.Resp) resp).code;
                        // Listeners get the full response, so they can read the SendAuth code from
                        // it.
                        EventManager.getInstance().notify(resp, "wx_author_suc");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ShareInterfaceUtil.getInstance().share();
                        ToastUtil.showMessage("微信分享成功");
                        finish();
                        break;
                }
                break;
            default:
                break;
        }

        finish();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
}
