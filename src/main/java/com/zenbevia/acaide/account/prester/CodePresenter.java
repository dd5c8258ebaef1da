/*
 * Presenter contract for the code screen: ask for a verification code to be sent, then check the
 * code entered for a mobile.
 */
package com.zenbevia.acaide.account.prester;

import com.zenbevia.acaide.account.view.CodeView;
import com.zenbevia.work.checklist.presenter.BasePresenter;

public interface CodePresenter extends BasePresenter<CodeView> {
     void  sendverificationinit(String mobile, int  motion );

    void checkVerifyCode(String mEdPhone, String toString);
}
