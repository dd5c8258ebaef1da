/*
 * Request callback plus three tab labels paired with the values 0, 1 and 2 through getKeyArr and
 * getValueArr. Every reply dismisses the progress indicator; an error shows the server message,
 * and a failure shows a network toast. Unlike the other models, it never calls a refresh-complete
 * callback.
 */
package com.zenbevia.acaide.main.fragment.model;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.report.PublicListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupervisorModel implements RequestInterface {
    private DataListener mListener;
    public static final int SUCESS = 272;
    public static final int DELETE_SUCESS = 275;
    /**
     * Paging state exposed through getPAGE and setPAGE; nothing in this class changes it.
     */
    private int PAGE = 1;
    List<Object> dataList = new ArrayList<>();

    public SupervisorModel(DataListener listener) {
        this.mListener = listener;
    }

    public int getPAGE() {
        return PAGE;
    }

    @Override
    public void onRequestSucesss(int _method, JSONObject json) {
        mListener.dissmisPro();

        switch (_method) {
            case SUCESS:

                break;
            case DELETE_SUCESS:

                break;
        }
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    public List<Integer> getValueArr() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        return list;
    }

    /**
     * The label at index i here pairs with value i from getValueArr.
     */
    public List<String> getKeyArr() {
        List<String> list = new ArrayList<>();
        list.add("我的常用");
        list.add("手卫生记录");
        list.add("查核表记录");
        return list;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        mListener.dissmisPro();
        mListener.showToast(msg);

    }

    @Override
    public void onRequestFail(int requestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
    }

    public interface DataListener extends PublicListener {
        void loadData(String data);
    }
}
