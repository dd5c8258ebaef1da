/*
 * Sends a token-based login request and passes the outcome to a DataListener. loginWithToken
 * builds a JSON body with the user id and the RSA-encrypted token and posts it under
 * ACCOUNT_MANAGER_SUCESS. The success callback gives the response to toLoginResult only for that
 * code. Errors and network failures dismiss the progress indicator and show a toast.
 */
package com.zenbevia.acaide.account.viewModel;

import android.content.Context;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.work.report.PublicListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerModel implements RequestInterface {
    /**
     * Request code that tags this call, so onRequestSucesss can tell its response apart from
     * others.
     */
    public static final int ACCOUNT_MANAGER_SUCESS = 281;
    private DataListener listener;
    private Context context;

    public AccountManagerModel(Context context, DataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        // The progress indicator is dismissed on every outcome, before any routing.
        listener.dissmisPro();
        if (requestCode == ACCOUNT_MANAGER_SUCESS) {
            listener.toLoginResult(response);
        }
    }

    public void loginWithToken(final int userId, String accessToken) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            // If building the JSON throws, the stack trace is printed and the request is still
            // sent with whatever fields were already set.
            object.put("accessToken", RSAUtil.getEncryptStr(accessToken));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, context, ACCOUNT_MANAGER_SUCESS, object, "account/loginWithToken");
    }

    @Override
    public void onRequestErro(String method, int requestCode) {
        listener.dissmisPro();
        listener.showToast(method);
    }

    @Override
    public void onRequestFail(int requestCode) {
        listener.dissmisPro();
        listener.showToast("亲,您的网络不顺畅哦!");
    }

    public interface DataListener extends PublicListener {
        void toLoginResult(JSONObject obj);

    }

}
