/*
 * Login entry screen for a phone number or WeChat. On Next, the number is checked by PhoneImpl and
 * sent to userInitialization. onRequestSucesss then opens PasswordLoginActivity for a registered
 * number, or CodeLoginActivity set up for registration. WeChat login sends an auth request. The
 * reply arrives through EventManager as "wx_author_suc", and its code goes to phoneImpl.testGet.
 * setLoginResult then either opens the bind page or stores the token and user info and moves on.
 * The listener and presenter are attached in onCreate and released in onDestroy.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zenbevia.acaide.account.prester.impl.PhoneImpl;
import com.zenbevia.acaide.account.view.PhoneView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.tencent.im.login.UserInfo;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录/注册入口：输入手机号后，已注册的去密码/验证码登录，未注册的去验证码注册；也可微信登录
 */
public class LoginPhoneActivity extends BaseFragmentActivity implements PhoneView, View.OnClickListener, TextWatcher {

    private ClearableEditText etPhone;
    private Button btnNext;
    private PhoneImpl phoneImpl;
    /**
     * Captured at the Next click and reused in onRequestSucesss, so routing uses the number that
     * was submitted even if the field changes meanwhile.
     */
    private String mobile;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    EventManager.OnNotifyListener notifyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone_activity);
        LocationUtils.setStatusBar(this, false, false);
        etPhone = findView(R.id.et_phone);
        btnNext = findView(R.id.btn_next);
        ImageButton ibtBack = findView(R.id.ibt_back);
        ibtBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        findView(R.id.ll_wechat).setOnClickListener(this);
        etPhone.setType(ClearableEditText.TYPE_PHONE);
        etPhone.addTextChangedListener(this);
        //上次登录的手机号
        String account = AbStrUtil.getNotNullStr(tools.getValue("useraccount"));
        // Only an 11-character saved account is prefilled; saved values of any other length leave
        // the field empty.
        if (account.length() == 11) {
            etPhone.setText(account);
            etPhone.setSelection(etPhone.getText().length());
        }

        phoneImpl = new PhoneImpl();
        // The view must be attached before any request so results can reach this activity; it is
        // detached in onDestroy.
        phoneImpl.attachView(this);

        notifyListener = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object obj, String action) {
                switch (action) {
                    case "wx_author_suc":
                        //微信授权成功，用 code 换 access_token
                        BaseResp respData = (BaseResp) obj;
                        try {
                            // The WeChat reply is turned into a JSONObject through gson so WxUtils
                            // can read its fields; a JSONException is only logged and login stops
                            // there.
                            JSONObject jsonObject = new JSONObject(TaskUtils.gson.toJson(respData));
                            phoneImpl.testGet(WxUtils.getWxInfo(jsonObject), WebUrl.WX_API_URL + "oauth2/access_token", LoginPhoneActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        EventManager.getInstance().registerListener(notifyListener);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerListener in onCreate, using the same listener instance.
        EventManager.getInstance().unRegisterListener(notifyListener);
        phoneImpl.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.btn_next:
                // A tap that ClickUtils.isFastClick(500) rejects sends no request.
                if (!ClickUtils.isFastClick(500)) {
                    return;
                }
                mobile = etPhone.getPhoneText().trim();
                // A non-empty tip from checkMobile means the number failed validation; the tip is
                // shown and nothing is sent.
                String tip = phoneImpl.checkMobile(mobile);
                if (!AbStrUtil.isEmpty(tip)) {
                    ToastUtils.showToast(this, tip);
                    return;
                }
                // Besides checkMobile, the number must be exactly 11 characters long.
                if (mobile.length() != 11) {
                    ToastUtils.showToast(this, "手机号码不正确");
                    return;
                }
                // The answer comes back to onRequestSucesss under PhoneImpl.USER_INITIALIZATION.
                phoneImpl.userInitialization(mobile);
                break;
            case R.id.ll_wechat:
                wxLogin();
                break;
        }
    }

    /**
     * 微信授权登录
     */
    public void wxLogin() {
        // Without the WeChat client installed, no auth request is sent.
        if (!MyAppliaction.getWxApi().isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";//用于授权，获取授权码
            req.state = "diandi_wx_login";//自定义信息
            MyAppliaction.getWxApi().sendReq(req);   //向微信发送请求信息
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty: the button turns grey and is disabled.
        boolean isEmpty = AbStrUtil.isEmpty(s.toString().trim());
        btnNext.setBackgroundResource(isEmpty ? R.drawable.button_login_nol : R.drawable.sharp_but);
        btnNext.setEnabled(!isEmpty);
    }

    /**
     * 第三方登录不使用手机号账号，清空记住的值
     */
    @Override
    public void saveValue(String code) {
        tools.putValue(code, "");
    }

    /**
     * 第三方登录结果：已绑定手机号的直接登录，未绑定的去绑定手机号
     */
    @Override
    public void setLoginResult(JSONObject result, String appType, String responsObj) {
        // An empty token sends the user to the bind page with the login type and the raw response;
        // this activity stays open.
        if (AbStrUtil.isEmpty(result.optString("token"))) {
            Intent intent = new Intent(this, ThirdLoginBindActivity.class);
            intent.putExtra("appType", appType);
            intent.putExtra("responsObj", responsObj);
            startActivity(intent);
            return;
        }
        tools.putValue("token", result.optString("token"));
        JSONObject data = result.optJSONObject("data");
        // A missing data object becomes empty, so the reads below fall back to defaults:
        // saleGoodIds "[]" and loginNextPage 0.
        if (data == null) {
            data = new JSONObject();
        }

        //友盟统计
        Map<String, String> map = new HashMap<>();
        map.put("Um_Key_LoginType", "微信");
        MobclickAgent.onEvent(this, "Um_Event_LoginSuc", map);

        // Stored as a JSON array string; MainActivity reads it to choose which work fragment to
        // show.
        if (data.has("saleGoodIds") && data.optJSONArray("saleGoodIds") != null) {
            tools.putValue("saleGoodIds", data.optJSONArray("saleGoodIds").toString());
        } else {
            tools.putValue("saleGoodIds", "[]");
        }
        int loginNextPage = data.optInt("loginNextPage");
        //保存用户的信息
        UserUtis.saveUserInfo(data);
        UserInfo.getInstance().setAutoLogin(false);
        // Routing after login uses the loginNextPage value sent by the server.
        startActivtyHospital(this, loginNextPage);
        finish();
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    /**
     * 手机号初始化结果：已注册去登录，未注册去验证码注册
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        // Only the user-initialization result is handled here; other request codes are ignored.
        if (requestCode != PhoneImpl.USER_INITIALIZATION) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Missing data counts as not registered, so it leads to the registration path.
        int isRegister = data == null ? 0 : data.optInt("isRegister");
        Intent intent;
        if (isRegister == 1) {
            intent = new Intent(this, PasswordLoginActivity.class);
            intent.putExtra("mobile", mobile);
        } else {
            intent = new Intent(this, CodeLoginActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("isRegister", 0);
            intent.putExtra("sceneType", 1);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
