package com.zenbevia.work.checklist.view;

import org.json.JSONObject;

/**
 * MVP 页面的公共接口：进度框与请求结果回调
 *
 * @param <T> 页面展示的数据类型
 */
public interface BaseView<T> {

    /**
     * 显示进度框
     */
    void showDialog();

    /**
     * 关闭进度框
     */
    void dismissDialog();

    /**
     * 请求成功
     */
    void onRequestSucesss(int requestCode, JSONObject object);

    /**
     * 请求出错
     */
    void onRequestErro(String msg, int requestCode);

    /**
     * 请求失败（网络）
     */
    void onRequestFail(int requestCode);
}
