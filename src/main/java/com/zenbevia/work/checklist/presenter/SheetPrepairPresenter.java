/*
 * Contract for the checklist preparation presenter, working with a SheetPrepairView. It loads tool
 * type configuration, entry content, and job and post lists. It also uploads attachments and
 * submits cached context parameters.
 */
package com.zenbevia.work.checklist.presenter;

import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.view.SheetPrepairView;

public interface SheetPrepairPresenter extends BasePresenter<SheetPrepairView> {

    void getToolsTypeCfgInfo(String configLabel );

    /**
     * 保存
     */
    boolean saveItemDetail(IndexEntryInfo dataBean);

    /**
     * The implementation forwards both ids unchanged and in this order.
     */
    void getContentData(int indexLibId,int resultId);

    void getJobLists(String selectType, String idArray, int indexLibId);

    /**
     * 获取岗位列表
     */
    void getPost(String shopId, int mainBigJobOrSubJob);


    void submitIndexResultForCache(CtxParamsModel ctxParamsModel);
}
