/*
 * View contract for phone-number login, adding callbacks to keep a code and receive the login
 * result.
 */
package com.zenbevia.acaide.account.view;

import com.zenbevia.work.checklist.view.BaseView;

import org.json.JSONObject;

/**
 * 手机号登录的view
 */

public interface PhoneView extends BaseView<String> {
    public void saveValue(String code);

    public void setLoginResult(JSONObject result, String phone, String code);
}
