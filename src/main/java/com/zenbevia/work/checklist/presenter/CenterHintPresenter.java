/*
 * Declares a presenter for a CenterHintView that requests supervised users by name and filters a
 * user list by a search key.
 */
package com.zenbevia.work.checklist.presenter;

import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.view.CenterHintView;

import java.util.List;

public interface CenterHintPresenter extends BasePresenter<CenterHintView> {

    void getComSupervisedUserList(String cnName);


    List<UserPhoneBean> getsearchList(String key,List<UserPhoneBean> userPhoneBeanList);


}
