/*
 * Builds the xUtils query parameters for two WeChat OAuth calls. getWxInfo exchanges the
 * authorization code held in the given JSON for a token, and getWxUserinfo sends the access_token
 * and openid from an earlier reply.
 */
package com.zenbevia.acaide.account;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WxUtils {


    public static RequestParams getWxInfo(JSONObject obj) {

        try {
            // This also writes appid and grant_type into the caller's object.
            obj.put("appid", "YOUR_WX_APP_ID");
            obj.put("grant_type", "authorization_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("appid", "YOUR_WX_APP_ID");
        params.addQueryStringParameter("grant_type", "authorization_code");
        params.addQueryStringParameter("secret", "YOUR_WX_APP_SECRET");
        // A missing "code" becomes an empty string through optString, and that is what gets sent.
        params.addQueryStringParameter("code", obj.optString("code"));


        return params;
    }

    public static RequestParams getWxUserinfo(JSONObject obj) {

        RequestParams params = new RequestParams();
        // Missing keys are sent as empty strings.
        params.addQueryStringParameter("access_token", obj.optString("access_token"));
        params.addQueryStringParameter("openid", obj.optString("openid"));
        return params;
    }
}
