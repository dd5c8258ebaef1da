/*
 * Handles the result that comes back after a login or share request. A denied or cancelled request
 * shows a failure toast. A successful login is broadcast through EventManager with the raw
 * response, and a successful share runs the shared share callback and shows a toast. The activity
 * then finishes.
 */
package com.zenbevia.liuzhougk.wxapi;

import android.content.Intent;

import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录、分享结果回调
 */
public class WXEntryActivity extends WXCallbackActivity {

	//微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq baseReq) {
		// Shows the incoming request's text form as a toast and takes no other action.
		ToastUtil.showMessage(baseReq.toString());
	}
	//发送到微信请求的响应结果
	@Override
	public void onResp(BaseResp baseResp) {
		//返回处理逻辑
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Type 2 is the share response type, the same value as RETURN_MSG_TYPE_SHARE; any
				// other type is reported as a login failure.
				if(2== baseResp.getType()){
					ToastUtil.showMessage("分享失败");
				}else{
					ToastUtil.showMessage("登录失败");
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				switch (baseResp.getType()) {
					case RETURN_MSG_TYPE_LOGIN:
						//拿到微信返回的code
						String code = ((SendAuth.Resp) baseResp).code;
						//登陆成功 发送微信登录的标记
						EventManager.getInstance().notify(baseResp, "wx_author_suc");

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
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}


}
