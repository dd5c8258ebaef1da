/*
 * Presenter for the center hint screen. It fetches supervised users for a name through
 * ChecklistSeverUtils and filters an in-memory user list by a search key. A request shows a
 * loading dialog and passes this object as callback, and each callback dismisses the dialog and
 * forwards to the view. attachView must run first, because it supplies both the utils singleton
 * and the view.
 */
package com.zenbevia.work.checklist.presenter.impl;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.presenter.CenterHintPresenter;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.view.CenterHintView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CenterHintImpl implements CenterHintPresenter, RequestInterface {
    CenterHintView centerHintView;

    private ChecklistSeverUtils utils;

    @Override
    public void attachView(CenterHintView centerHintView) {
        this.utils = ChecklistSeverUtils.getInstace();
        this.centerHintView = centerHintView;
    }

    @Override
    public void detachView() {
        this.centerHintView = null;
    }


    @Override
    public void getComSupervisedUserList(String userName) {

        // The loading dialog opened here is closed by whichever of the three callbacks answers the
        // request.
        centerHintView.showDialog();
        utils.getComSupervisedUserList(userName, this);
    }

    @Override
    public List<UserPhoneBean> getsearchList(String key, List<UserPhoneBean> userPhoneBeanList) {
        // Null or empty input returns a new empty list. Otherwise the input is left untouched, and
        // matches are copied to a fresh list in their original order.
        if (userPhoneBeanList == null || userPhoneBeanList.isEmpty()) {
            return new ArrayList<>();
        }
        List<UserPhoneBean> searchType = new ArrayList<>();
        for (UserPhoneBean item : userPhoneBeanList) {
            // This is a case-sensitive substring test on either cnName or jobNumber, so an empty
            // key keeps every item.
            if (AbStrUtil.getNotNullStr(item.getCnName()).contains(key) || AbStrUtil.getNotNullStr(item.getJobNumber()).contains(key)) {
                searchType.add(item);
            }
        }

        return searchType;
    }

    @Override
    public void onRequestSucesss(int requestWhat, JSONObject object) {
        centerHintView.dismissDialog();
        centerHintView.onRequestSucesss(requestWhat, object);
    }

    @Override
    public void onRequestErro(String res, int requestWhat) {
        centerHintView.dismissDialog();
        centerHintView.onRequestErro(res, requestWhat);
    }

    @Override
    public void onRequestFail(int requestWhat) {
        centerHintView.dismissDialog();
        centerHintView.onRequestFail(requestWhat);
    }
}
