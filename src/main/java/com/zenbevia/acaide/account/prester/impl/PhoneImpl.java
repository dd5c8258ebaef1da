/*
 * Presenter for account entry and third-party login: it checks the account text, sends an account
 * initialization request, and runs a WeChat sign-in in two GET steps before posting the user data
 * to the thirdLogin endpoint. sumbmitThirdLogin records appType and the sent JSON in fields, and
 * onRequestSucesss later passes them to the view with the login response, so that call must come
 * before its response. Responses are dropped once detachView has cleared the view.
 */
package com.zenbevia.acaide.account.prester.impl;

import android.content.Context;

import com.zenbevia.acaide.account.WxUtils;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.PhonePresenter;
import com.zenbevia.acaide.account.view.PhoneView;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  手机账号
 */
public class PhoneImpl implements PhonePresenter, RequestInterface {

    UserHttps mUserHttps;
    PhoneView phoneView;
    /**
     * Request codes that onRequestSucesss uses to tell the third-party login response from the
     * initialization response.
     */
    public static final int LOGIN_SUCESS = 0;
    /**
     * Set in sumbmitThirdLogin and read in onRequestSucesss; a second login before the first
     * response overwrites both fields.
     */
    String appType;
    String responsObj;
    public static final int USER_INITIALIZATION = 1;

    /**
     * 验证正不正确
     * @param phoneNum
     */
    @Override
    public void userInitialization(String phoneNum) {
        phoneView.showDialog();
        mUserHttps.userInitialization(phoneNum, this, USER_INITIALIZATION);
    }

    /**
     * 账号校验
     * @param phoneNumber
     * @return
     */
    @Override
    public String checkMobile(String phoneNumber) {
        String tip = "";
        // Only emptiness is checked; any account of one or more characters returns the empty,
        // passing tip.
        if(phoneNumber.length()<1)
        {
            tip = "请输入账号";
        }
        return tip;
    }

    /**
     * 微信授权登陆登陆---get请求
     * @param params
     * @param url
     * @param context
     */
    @Override
    public void testGet(RequestParams params, final String url, final Context context) {
        HttpUtils util = new HttpUtils();
        util.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // The same callback serves both steps: the token URL contains oauth2, and the
                // user-info URL it calls next does not, so the second response takes the else
                // branch.
                if(url.contains("oauth2")){
                    try {
                        JSONObject object = new JSONObject(info.result.toString());
                        // required fields of the token response
                        object.getString("access_token");
                        object.getString("expires_in");
                        object.getString("openid");
                        // Fetches the user profile with request params that WxUtils builds from
                        // the token response.
                        testGet(WxUtils.getWxUserinfo(object),"https://api.weixin.qq.com/sns/userinfo",context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        JSONObject object = new JSONObject(info.result.toString());
                        // The user-info JSON is submitted with appType WeChat and an empty access
                        // token.
                        sumbmitThirdLogin(object, "WeChat", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onFailure(HttpException error, String message) {
                // An HTTP failure in either step only shows the library's message as a toast.
                ToastUtils.showToast(context, message);
            }
        });
    }

    /**
     *  第三方登陆
     * @param obj
     * @param appType
     * @param accessToken
     */
    @Override
    public void sumbmitThirdLogin(JSONObject obj, String appType, String accessToken) {
        phoneView.saveValue("useraccount");
        this.appType = appType;
        phoneView.showDialog();
        try {
            obj.put("appType", appType);
            obj.put("accessToken", accessToken);
            // The server field nickName is copied from the profile's nickname key; a missing key
            // throws and is caught below, so nothing is sent.
            obj.put("nickName", obj.getString("nickname"));
            // Snapshot of the sent JSON, handed to the view on success together with the server
            // reply.
            responsObj = obj.toString();
            MainBizImpl.getInstance().onComomReq(this, LOGIN_SUCESS, obj, "account/thirdLogin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回参数
     * @param requesCode
     * @param object
     */
    @Override
    public void onRequestSucesss(int requesCode, JSONObject object) {
        if (phoneView == null) return;
        phoneView.dismissDialog();
        if (requesCode == LOGIN_SUCESS) {
            phoneView.setLoginResult(object, appType, responsObj);
        } else {
            phoneView.onRequestSucesss(requesCode, object);
        }
    }

    /**
     * 错误监听
     * @param erromessage
     * @param requesCode
     */
    @Override
    public void onRequestErro(String erromessage, int requesCode) {
        if (phoneView == null) return;
        phoneView.dismissDialog();
        phoneView.onRequestErro(erromessage, requesCode);
    }

    @Override
    public void onRequestFail(int requesCode) {
        if (phoneView == null) return;
        phoneView.dismissDialog();
        phoneView.onRequestFail(requesCode);
    }

    @Override
    public void attachView(PhoneView phoneView) {
        this.phoneView = phoneView;
        // Must run before userInitialization, because the HTTP helper is assigned here.
        mUserHttps = UserHttps.getInstace();
    }

    @Override
    public void detachView() {
        this.phoneView = null;
    }
}
