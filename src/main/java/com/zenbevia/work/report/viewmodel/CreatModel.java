/*
 * Wraps a CreatBean for a view: the colour and resource getters read straight from the bean, and
 * clicks are forwarded to the listener. It sends no requests, so its request callbacks do nothing.
 */
package com.zenbevia.work.report.viewmodel;

import android.view.View;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.CreatBean;

import org.json.JSONObject;

public class CreatModel implements RequestInterface {

    private DataListener mListener;
    CreatBean bean;

    public CreatModel(DataListener listener, CreatBean bean) {
        this.mListener = listener;
        this.bean = bean;
    }
    public int getBgColor(){
        return bean.getBgColor();
    }
    public int getBgColorTwo(){
        return bean.getBgColorTwo();
    }

    public int getConterSrc() {
        return bean.getConterSrc();
    }

    public int getTextColor() {
        return bean.getTextColor();
    }

    public int getTextTwoColor() {
        return bean.getTextTwoColor();
    }

    public int getBgColorText() {
        return bean.getBgColorText();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {

    }

    @Override
    public void onRequestErro(String msg, int requestcode) {

    }

    @Override
    public void onRequestFail(int requestcode) {

    }

    /**
     * Passes the clicked view unchanged to the listener, which decides what the click does.
     */
    public void onClickLisnter(View view) {
        mListener.onClickLisnter(view);
    }

    public interface DataListener extends PublicListener {
        void onClickLisnter(View view);

    }

}
