package com.zenbevia.work.report;

/**
 * viewModel 回调页面的公共方法
 */
public interface PublicListener {

    /**
     * 显示进度框
     */
    void showPro();

    /**
     * 关闭进度框
     */
    void dissmisPro();

    /**
     * 提示信息
     */
    void showToast(String msg);
}
