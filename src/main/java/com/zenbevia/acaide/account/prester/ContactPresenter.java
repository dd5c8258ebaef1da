/*
 * Presenter contract for inviting phone contacts: hands a list of mobile numbers on for one batch
 * invitation.
 */
package com.zenbevia.acaide.account.prester;

import com.zenbevia.acaide.account.view.ContactView;
import com.zenbevia.work.checklist.presenter.BasePresenter;

import java.util.List;

public interface ContactPresenter  extends  BasePresenter<ContactView> {

    void  invateUsersByMoblies(List<String> mobileList);
}
