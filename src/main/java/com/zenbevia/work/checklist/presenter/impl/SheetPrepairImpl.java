/*
 * Presenter for the checklist preparation screen. It turns view requests into ChecklistSeverUtils
 * calls with itself as callback, and relays each outcome to the view after dismissing the loading
 * dialog. The utils singleton is fetched when the object is built, so only attachView is needed
 * before requests. The view field is null after detachView.
 */
package com.zenbevia.work.checklist.presenter.impl;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.presenter.SheetPrepairPresenter;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.view.SheetPrepairView;

import org.json.JSONObject;

public class SheetPrepairImpl implements SheetPrepairPresenter, RequestInterface {
    SheetPrepairView sheetPrepairView;
    ChecklistSeverUtils checklistSeverUtils = ChecklistSeverUtils.getInstace();

    @Override
    public void attachView(SheetPrepairView sheetPrepairView) {
        this.sheetPrepairView = sheetPrepairView;
    }

    @Override
    public void detachView() {
        this.sheetPrepairView = null;
    }

    @Override
    public void getToolsTypeCfgInfo(String configLabel) {
        // Unlike the other requests, this one shows no loading dialog first, though its callbacks
        // still call dismissDialog.
        checklistSeverUtils.getToolsTypeCfgInfo(configLabel, this);
    }

    @Override
    public void onRequestSucesss(int requestWhat, JSONObject object) {
        sheetPrepairView.dismissDialog();
        sheetPrepairView.onRequestSucesss(requestWhat, object);
    }

    @Override
    public void getContentData(int knowId, int indexId) {

        sheetPrepairView.showDialog();
        // The arguments are forwarded in the same order to getIndexEntryInfo.
        checklistSeverUtils.getIndexEntryInfo(knowId, indexId,  this);

    }

    /**
     * 保存
     */
    @Override
    public boolean saveItemDetail(IndexEntryInfo dataBean){
        // Returns the upload result for the entry's attachments.
        return checklistSeverUtils.uploadAttachments(dataBean.getFileObjList());
    }

    @Override
    public void getJobLists(String selectType, String idArray, int arrayPos) {

        sheetPrepairView.showDialog();
        // The third argument, named indexLibId in the interface, is passed on unchanged as the
        // third request argument.
        checklistSeverUtils.getJobLists(selectType, idArray, arrayPos, this);


    }

    @Override
    public void getPost(String shopId, int mainBigJobOrSubJob) {
        sheetPrepairView.showDialog();
        checklistSeverUtils.getPost(shopId, mainBigJobOrSubJob, this);

    }

    @Override
    public void submitIndexResultForCache(CtxParamsModel ctxParamsModel){

        sheetPrepairView.showDialog();
        checklistSeverUtils.submitIndexResultForCache(ctxParamsModel, this);
    }

    @Override
    public void onRequestErro(String res, int requestWhat) {
        sheetPrepairView.dismissDialog();
        sheetPrepairView.onRequestErro(res, requestWhat);
    }

    @Override
    public void onRequestFail(int requestWhat) {
        sheetPrepairView.dismissDialog();
        sheetPrepairView.onRequestFail(requestWhat);
    }
}
