/*
 * Fragment base that inflates getLayoutId once, then runs initBaseView followed by initView, and
 * returns the same root on later onCreateView calls. A main-thread Handler passes each message to
 * onRecieveMessage. onDestroy drops pending messages so none reach a destroyed fragment.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbevia.server.RequestInterface;

/**
 * 请求服务器的Fragment基类：加载布局、初始化，消息经handler回到onRecieveMessage
 */
public abstract class BaseServerFragment extends BaseFragment implements RequestInterface {

    /**
     * Bound to the main Looper, so messages sent from worker threads are handled on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            onRecieveMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // initBaseView runs before initView, so subclass setup can rely on views the base has
            // prepared.
            initBaseView();
            initView();
        } else {
            //解决返回销毁时Fragment重影问题
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 基类自己的控件初始化，子类布局初始化之前调用
     */
    protected void initBaseView() {
    }

    /**
     * 处理handler消息
     */
    public void onRecieveMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
