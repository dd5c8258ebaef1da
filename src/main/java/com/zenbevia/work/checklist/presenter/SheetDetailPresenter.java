/*
 * Contract for the checklist item detail presenter, working with a SheetDetailView. It builds
 * score option lists for an entry, shows newbie guides and picks which score UI the view displays.
 * It also uploads attachments and loads or caches index results.
 */
package com.zenbevia.work.checklist.presenter;

import android.app.Activity;

import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.TaskListBean;
import com.zenbevia.work.checklist.view.SheetDetailView;

public interface SheetDetailPresenter extends BasePresenter<SheetDetailView> {

    /**
     * 获取下拉数据
     */
    void getmHobbyNameList(IndexEntryInfo alkItem);


    /**
     * 引导页
     */

    void guideNewbie(Activity activity, String tag,int guideType);


    /**
     * 获取下拉数据  非列表
     */
    void getmHobbyNameNotList(IndexEntryInfo alkItem,boolean isOne5eight10seventeen7);


    /**
     * 判断决定UI显示
     */
    void layoutDisplay(IndexEntryInfo dataBean);

    /**
     * 保存
     */
    boolean saveItemDetail(IndexEntryInfo dataBean);

    /**
     * The implementation takes the result id and index library id from the task bean.
     */
    void getIndexBaseResult(TaskListBean taskListBean);


    void submitIndexResultForCache(CtxParamsModel ctxParamsModel);






}
