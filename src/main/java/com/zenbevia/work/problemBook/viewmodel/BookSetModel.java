/*
 * Holds four fixed period labels and passes them to the listener as soon as the model is built. As
 * a RequestInterface it receives request results. Every callback first hides the progress
 * indicator through dissmisPro, which DataListener inherits from PublicListener. Errors show the
 * server message and failures show a fixed network message as a toast.
 */
package com.zenbevia.work.problemBook.viewmodel;

import android.content.Context;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.PublicListener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BookSetModel implements RequestInterface {
    private String[] times = {"本周", "本月", "本季", "今年"};
    private DataListener mListener;
    private Context mContext;
    List<String> timeList;

    public BookSetModel(Context context, DataListener listener) {
        mListener = listener;
        mContext = context;
        // Arrays.asList gives a fixed-size list backed by times, so adding or removing entries
        // throws UnsupportedOperationException.
        timeList = Arrays.asList(times);
        // The listener is called before the constructor returns, so it must already be ready to
        // take the list.
        listener.loadData(timeList);
    }

    @Override
    public void onRequestSucesss(int tag, JSONObject json) {
        mListener.dissmisPro();


    }

    @Override
    public void onRequestErro(String msg, int tag) {
        mListener.dissmisPro();
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void onRequestFail(int tag) {
        mListener.dissmisPro();
        ToastUtils.showToast(mContext, "亲,您的网络不顺畅哦!");
    }


    public interface DataListener extends PublicListener {
        void loadData(List<String> timeList);

        void onRefreshComplete();
    }


}
