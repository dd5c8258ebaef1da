/*
 * Presenter for the code screen. It sends verification-code and code-check requests through
 * UserHttps under CODE_SUCESS and VERIFY_CODE, and relays each result to the attached CodeView
 * after closing its dialog. Callbacks are ignored once detachView has cleared the view; attachView
 * must run before either request, because it sets userHttps.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.CodePresenter;
import com.zenbevia.acaide.account.view.CodeView;
import com.zenbevia.server.RequestInterface;

import org.json.JSONObject;

/**
 * 验证码登录处理页面
 */

public class CodeLoginImpl implements CodePresenter, RequestInterface {
   /**
    * Request code for sending a verification code, handed to UserHttps as the tag, with this
    * presenter as the callback.
    */
   public static final int CODE_SUCESS = 0x100;

    CodeView codeView;
    UserHttps userHttps;

    @Override
    public void onRequestSucesss(int what, JSONObject response) {

        // Skipping a null view lets late responses after detachView pass harmlessly.
        if(codeView!=null){
            codeView.dismissDialog();
            codeView.onRequestSucesss(what, response);
        }

    }

    @Override
    public void onRequestErro(String res, int requestCode) {


        if(codeView!=null){
            codeView.dismissDialog();
            codeView.onRequestErro(res, requestCode);
        }

    }

    @Override
    public void onRequestFail(int requestCode) {
        if(codeView!=null){
            codeView.dismissDialog();
            codeView.onRequestFail(requestCode);
        }
    }
    @Override
    public void attachView(CodeView view) {
        this.codeView = view;
        userHttps = UserHttps.getInstace();
    }

    @Override
    public void detachView() {
        this.codeView=null;
    }

    @Override
    public void sendverificationinit(String mobile, int  motion) {

        userHttps.sendverificationinit(mobile,motion,CODE_SUCESS,this);
    }

    public static final int VERIFY_CODE = 0x150;
    @Override
    public void checkVerifyCode(String mEdPhone, String toString) {
        // Sends the phone and the entered code to user/checkVerifyCode under VERIFY_CODE.
        userHttps.checkVerifyCode(mEdPhone,toString,VERIFY_CODE,this);

    }
}
