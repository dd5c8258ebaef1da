/*
 * Presenter for the code-login fragment. It forwards its two actions to UserHttps under the codes
 * CODE_SUCESS and REGSTER_SUCESS, and receives the results itself as the RequestInterface. Each
 * callback closes the view's dialog and passes the result on, and does nothing once detachView has
 * cleared the view. attachView must run before either action, since that is where userHttps is
 * set.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.CodeFragPresenter;
import com.zenbevia.acaide.account.view.CodeFragView;
import com.zenbevia.server.RequestInterface;

import org.json.JSONObject;

/**
 * 验证码登录处理页面
 */

public class CodeLoginFragImpl implements CodeFragPresenter , RequestInterface {
    public static final int CODE_SUCESS = 0x100;
    CodeFragView mCodeFragView;
    /**
     * The loginType value that Register sends to account/checkAccountV2.
     */
    private final String  SCENETYPE="1";
    UserHttps userHttps;

    public static final int REGSTER_SUCESS = 0x102;
    @Override
    public void onRequestSucesss(int what, JSONObject response) {

        // The null check drops any response that arrives after detachView.
        if(mCodeFragView!=null){
            mCodeFragView.dismissDialog();
            mCodeFragView.onRequestSucesss(what, response);
        }

    }

    @Override
    public void onRequestErro(String res, int requestCode) {


        if(mCodeFragView!=null){
            mCodeFragView.dismissDialog();
            mCodeFragView.onRequestErro(res, requestCode);
        }

    }

    @Override
    public void onRequestFail(int requestCode) {
        if(mCodeFragView!=null){
            mCodeFragView.dismissDialog();
            mCodeFragView.onRequestFail(requestCode);
        }
    }


    @Override
    public void attachView(CodeFragView view) {

        this.mCodeFragView=view;
        userHttps = UserHttps.getInstace();
    }

    @Override
    public void detachView() {
        this.mCodeFragView=null;
    }

    @Override
    public void sendverificationinit(String mobile, int  motion) {

        userHttps.sendverificationinit(mobile,motion,CODE_SUCESS,this);
    }

    @Override
    public void Register(String mobileNumber, String  verfCode){
        // Argument order matters: mobile, code, login type, request code, callback.
        userHttps.Register(mobileNumber, verfCode, SCENETYPE,REGSTER_SUCESS,this);
    }
}
