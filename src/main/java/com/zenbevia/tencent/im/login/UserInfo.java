package com.zenbevia.tencent.im.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbevia.gk.MyAppliaction;

/**
 * IM 登录信息（是否自动登录），保存在本地
 */
public class UserInfo {

    private static final String PER_USER_MODEL = "per_user_model";
    private static final String AUTO_LOGIN = "auto_login";

    private static UserInfo sUserInfo;

    private boolean autoLogin;

    public static synchronized UserInfo getInstance() {
        if (sUserInfo == null) {
            sUserInfo = new UserInfo();
            sUserInfo.autoLogin = getPreferences().getBoolean(AUTO_LOGIN, false);
        }
        return sUserInfo;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        getPreferences().edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
    }

    private static SharedPreferences getPreferences() {
        return MyAppliaction.getContext().getSharedPreferences(PER_USER_MODEL, Context.MODE_PRIVATE);
    }
}
