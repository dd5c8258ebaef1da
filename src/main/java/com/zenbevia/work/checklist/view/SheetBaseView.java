package com.zenbevia.work.checklist.view;

/**
 * 查核工具主页的view
 */
public interface SheetBaseView extends BaseView<String> {

    /**
     * 未登录时跳转
     */
    void ViewStartActivity();

    /**
     * 功能未开放时提示
     */
    void ViewshowDialogToast();
}
