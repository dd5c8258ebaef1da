/*
 * Presenter for password login: attachView binds the view and fetches the shared UserHttps
 * instance, checkLoginInfo validates the password locally, and LoginRequest shows a dialog and
 * sends the account and password with this object as the callback. Each callback dismisses the
 * dialog and passes the result on to the view, or does nothing once detachView has cleared it.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.PassWordLoginPresenter;
import com.zenbevia.acaide.account.view.PassLoginView;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;

import org.json.JSONObject;

/**
 * 密码登录
 */
public class PasswordLoginImpl implements PassWordLoginPresenter, RequestInterface{

    PassLoginView mPassLoginView;
    /**
     * Request code sent with the login call and handed back unchanged to the view in every
     * callback.
     */
    public static final int LOGIN_SUCESS  = 0;
    UserHttps mUserHttps;
    /**
     * Must run before LoginRequest, because the HTTP helper is only assigned here.
     */
    @Override
    public void attachView(PassLoginView mPassLoginView) {
        this.mPassLoginView = mPassLoginView;
        mUserHttps = UserHttps.getInstace();
    }

    @Override
    public void detachView() {
        this.mPassLoginView = null;
    }

    /**
     * 校验密码
     * @param psw
     * @return
     */
    @Override
    public String  checkLoginInfo(String psw) {
        // An empty string means the password is acceptable; lengths 6 to 16 inclusive pass, so a
        // 5-character or a 17-character password returns the length tip.
        String tip = "";
        if(AbStrUtil.isEmpty(psw)){
            tip = "请输入密码";
        }else if(psw.length()<6||psw.length()>16){
            tip = "密码长度6-16位";
        }
        return tip;
    }

    /**
     *  登录接口
     * @param account
     * @param psw
     */
    @Override
    public void LoginRequest(String account, String psw) {
        mPassLoginView.showDialog();
        // The endpoint path is chosen by the WebUrl.isControl flag, with this object receiving the
        // response.
        mUserHttps.LoginRequest(account,psw, LOGIN_SUCESS,WebUrl.isControl ? "account/checkAccountByQcCenter":"account/checkAccountV2",this);
    }

    /**
     * 登陆成功
     * @param requesCode
     * @param object
     */
    @Override
    public void onRequestSucesss(int requesCode, JSONObject object) {
        // A response that arrives after detachView is dropped rather than sent to a null view.
        if (mPassLoginView == null) return;
        mPassLoginView.dismissDialog();
        mPassLoginView.onRequestSucesss(requesCode,object);
    }

    /**
     * 登入错误接口
     * @param erromessage
     * @param requesCode
     */
    @Override
    public void onRequestErro(String erromessage, int requesCode) {
        if (mPassLoginView == null) return;
        mPassLoginView.dismissDialog();
        mPassLoginView.onRequestErro(erromessage,requesCode);
    }

    @Override
    public void onRequestFail(int requesCode) {
        if (mPassLoginView == null) return;
        mPassLoginView.dismissDialog();
        mPassLoginView.onRequestFail(requesCode);
    }
}
