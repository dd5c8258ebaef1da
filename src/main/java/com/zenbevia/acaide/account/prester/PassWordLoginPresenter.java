/*
 * Presenter contract for password login: a check on the entered user name that returns a String,
 * plus the login request itself.
 */
package com.zenbevia.acaide.account.prester;

import com.zenbevia.acaide.account.view.PassLoginView;
import com.zenbevia.work.checklist.presenter.BasePresenter;

public interface PassWordLoginPresenter  extends  BasePresenter<PassLoginView>{

    String  checkLoginInfo( String  UserName);
    void LoginRequest(String userName, String pass);
}
