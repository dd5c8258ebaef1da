/*
 * Relays the outcome of server requests for a table screen to its DataListener. Every callback
 * first hides the progress indicator. An error then shows the server's message as a toast, and a
 * network failure shows a fixed network-trouble toast.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.view.View;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import org.json.JSONObject;

public class TableModel implements RequestInterface {

    ToolSeverUtils mUtils;
    private DataListener mListener;

    public TableModel(DataListener mListener) {

        this.mListener = mListener;
        mUtils = ToolSeverUtils.getInstace();
    }

    @Override
    public void onRequestSucesss(int qequestCode, JSONObject obj) {
        mListener.dissmisPro();



    }

    @Override
    public void onRequestErro(String result, int qequestCode) {

        mListener.dissmisPro();
        mListener.showToast(result);

    }

    @Override
    public void onRequestFail(int qequestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
    }


    /**
     * 按钮点击监听
     *
     * @param v
     */
    public void onClickLisnter(View v) {

    }

    /**
     * Adds no methods of its own, so this model only reaches the view through dissmisPro and
     * showToast, which it gets from PublicListener.
     */
    public interface DataListener extends PublicListener {

    }
}
