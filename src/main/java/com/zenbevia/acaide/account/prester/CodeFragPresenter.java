/*
 * Presenter contract for the code-login fragment: request a verification code for a mobile, then
 * submit the mobile with the entered code.
 */
package com.zenbevia.acaide.account.prester;

import com.zenbevia.acaide.account.view.CodeFragView;
import com.zenbevia.work.checklist.presenter.BasePresenter;

public interface CodeFragPresenter extends BasePresenter<CodeFragView> {
     void  sendverificationinit(String mobile, int  motion);

    void Register(String mobileNumber, String s);
}
