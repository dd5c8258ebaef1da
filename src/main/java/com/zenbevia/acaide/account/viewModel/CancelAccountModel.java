/*
 * Loads the list of account-deletion reasons from the dictionary endpoint as soon as it is
 * constructed. A successful response's "data" array is parsed into WebDate items. The items are
 * kept in a field for getList and also handed to the listener's setData. Errors and network
 * failures dismiss the progress indicator and show a toast.
 */
package com.zenbevia.acaide.account.viewModel;

import android.content.Context;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.WebDate;
import com.zenbevia.work.report.PublicListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelAccountModel implements RequestInterface {
    /**
     * Request code that routes the dictionary response to the parsing branch.
     */
    public static final int DEL_RESON_SUCESS = 281;
    private DataListener listener;
    private Context context;
    List<WebDate> list;

    public CancelAccountModel(Context context, DataListener listener) {
        this.context = context;
        this.listener = listener;
        // The request starts in the constructor, so the listener must be ready before this object
        // is created.
        getDelReson(DEL_RESON_SUCESS);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        listener.dissmisPro();
        switch (requestCode) {
            case DEL_RESON_SUCESS:
                // Parses the "data" array into WebDate objects and stores them before notifying,
                // so getList matches what setData received.
                JSONArray array = response.optJSONArray("data");
                list = GsonUtils.getList(array.toString(), WebDate.class);
                listener.setData(list);
                break;

        }

    }

    /**
     * Returns null until the first successful response has been parsed.
     */
    public List<WebDate> getList() {
        return list;
    }

    /**
     * The caller chooses the request code. Only DEL_RESON_SUCESS is handled on success, and any
     * other code only dismisses the progress indicator.
     */
    public void getDelReson(int requestCode) {
        JSONObject object = new JSONObject();
        try {
            // Dictionary class that selects the deletion reasons.
            object.put("classCode", "ACCOUNT_DEL_RESON");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, context, requestCode, object, "common/getDictList");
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
        void setData(List<WebDate> data);
    }
}
