/*
 * Presenter contract for the phone screen: a mobile check returning a String, third-party login
 * from a JSONObject, a test call with xUtils RequestParams, and user initialization by mobile.
 */
package com.zenbevia.acaide.account.prester;

import android.content.Context;

import com.zenbevia.acaide.account.view.PhoneView;
import com.zenbevia.work.checklist.presenter.BasePresenter;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public interface PhonePresenter extends  BasePresenter<PhoneView> {
     String checkMobile(String  mobile);

    void sumbmitThirdLogin(JSONObject object, String ids, String type);


    void testGet(RequestParams params, String s, Context context);

    void userInitialization(String  mobile);
}
