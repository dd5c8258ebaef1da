/*
 * Drives account deletion with SMS verification. Constructing the model asks at once for a code to
 * be sent to the given phone, and delAccount later sends the chosen reason, its text and the
 * entered code. Responses are routed by request code. CODE_SUCESS starts the countdown on success
 * and cancels it on error or failure. SUCESS reports a finished deletion through delSucess. A
 * single listener receives every callback.
 */
package com.zenbevia.acaide.account.viewModel;

import android.content.Context;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.report.PublicListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

public class CancelAccountCodeModel implements RequestInterface {
    /**
     * Request code for the delete call, routed to delSucess.
     */
    public static final int SUCESS = 272;
    private DataListener listener;
    private Context context;
    /**
     * Request code for the code-sending call; its number is also hashed into the request
     * signature.
     */
    private static final int CODE_SUCESS = 256;
    private static final int SCENETYPE = 2;//验证码类型

    public CancelAccountCodeModel(Context context, String phone, DataListener listener) {
        this.context = context;
        this.listener = listener;
        // The code request fires during construction, so the listener must already be able to
        // handle startTime or cancelTime.
        sendverificationinit(phone);
    }

    public void delAccount(String resonId, String resons, String verifycode) {
        // Progress is shown only for the delete call, and every callback dismisses it.
        listener.showPro();

        try {
            JSONObject object = new JSONObject();
            object.put("resonId", resonId);
            object.put("resons", resons);
            object.put("verifycode", verifycode);
            MainBizImpl.getInstance().onComomReq(this, SUCESS, object, "user/delAccount");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void sendverificationinit(String phone) {

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
            object.put("sceneType", SCENETYPE);

            // Signature is the MD5 of the phone, a "|", the number 256 and a fixed suffix, all in
            // one string. For example, phone P hashes "P|256" followed by the suffix.
            String code = MD5.md5(phone + "|" + CODE_SUCESS +
                    "YOUR_SIGN_SALT");
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, object, "common/sendValidCodeV2");
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        listener.dissmisPro();
        switch (requestCode) {
            case CODE_SUCESS:
                listener.startTime();
                break;
            case SUCESS:
                listener.delSucess();
                break;
        }

    }

    @Override
    public void onRequestErro(String method, int requestCode) {
        listener.dissmisPro();
        // A failed code request stops the countdown so the user can ask again. The server message
        // is still shown for any code.
        if (requestCode == CODE_SUCESS) {
            listener.cancelTime();
        }
        listener.showToast(method);
    }

    @Override
    public void onRequestFail(int requestCode) {
        listener.dissmisPro();
        // A network failure on the code request only cancels the countdown and shows no toast.
        // Other failures show the network toast.
        if (requestCode == CODE_SUCESS) {
            listener.cancelTime();
        } else {
            listener.showToast("亲,您的网络不顺畅哦!");
        }
    }

    public interface DataListener extends PublicListener {
        void startTime();

        void cancelTime();

        void delSucess();
    }
}
