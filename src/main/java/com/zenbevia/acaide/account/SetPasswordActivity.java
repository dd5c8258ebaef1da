/*
 * Sets a password either to register (sceneType 1, the default) or to reset one, using the mobile
 * number and verification code passed in the intent. After local checks, the password is
 * RSA-encrypted and posted to user/addUserV2 or user/updateUserPasswordV2. A response with a data
 * object stores the credentials, token, user info and saleGoodIds, then navigates. Registration
 * opens the main screen in a cleared task with the hospital inquiry screen on top, while a reset
 * turns off auto login and goes to the page given by loginNextPage. A response without data
 * triggers a login with the same number and password under the same request code, so its answer
 * returns to the same handler.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.tencent.im.login.UserInfo;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置/设置密码
 */
public class SetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher, RequestInterface, CheckBox.OnCheckedChangeListener {

    /**
     * Request code for the set-password call, also reused for the fallback login.
     */
    private static final int REGSTER_SUCESS = 0x102;

    private ClearableEditText etPassword;

    private CheckBox cbSeepsw;

    private Button sumbmit;

    ImageButton iv_back;

    String mobile, vfCode;
    /**
     * 1 means register, any other value means reset; 1 is used when the extra is missing.
     */
    int sceneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_password_activity);
        LocationUtils.setStatusBar(this, false, false);
        etPassword = this.findView(R.id.et_password);
        cbSeepsw = this.findView(R.id.cb_seepsw);
        iv_back = this.findView(R.id.iv_back);
        sumbmit = this.findView(R.id.sumbmit);
        iv_back.setOnClickListener(this);
        mobile = getIntent().getStringExtra("mobile");
        vfCode = getIntent().getStringExtra("vfCode");
        sceneType = getIntent().getIntExtra("sceneType", 1);
        sumbmit.setOnClickListener(this);
        cbSeepsw.setOnCheckedChangeListener(this);
        etPassword.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.sumbmit:
                // Submitting does nothing while a token is stored.
                if (!AbStrUtil.isEmpty(tools.getValue("token")))
                    return;
                // Taps that ClickUtils.isFastClick(500) rejects are dropped.
                if (!ClickUtils.isFastClick(500))
                    return;
                if (checkRegisterInfo()) {
                    showprocessdialog();
                    Register(sceneType == 1 ? "user/addUserV2" : "user/updateUserPasswordV2");
                }

                break;
        }

    }

    /*
     * @Description:注册请求
     */
    private void Register(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", mobile);
            // Only the RSA-encrypted form of the password goes into the request body.
            jsonObject.put("userPwd", RSAUtil.getEncryptStr(etPassword.getPhoneText()));
            jsonObject.put("code", vfCode);
            // isTaste is sent only on registration and only when neither WebUrl.isDayz nor
            // WebUrl.isControl is set.
            if (!WebUrl.isDayz && !WebUrl.isControl) {
                if (sceneType == 1)
                    jsonObject.put("isTaste", 1);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        Log.i("1111", WebUrl.RESETPASSWORD);
        MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, jsonObject, path);
    }

    /*
     * 校验密码是否输入且符合要求
     */
    private boolean checkRegisterInfo() {
        // Checks run in order: empty, shorter than 6, then RegexUtils.isPassword; e.g. "abc12"
        // fails on length before the pattern is tried.
        String pwd = etPassword.getPhoneText();
        if (AbStrUtil.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请设置密码");
            return false;
        } else if (pwd.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.str_the_password_length));
            return false;
        } else if (!RegexUtils.isPassword(pwd)) {
            ToastUtils.showToast(this, getString(R.string.the_password_is_too_simple));
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        String password = etPassword.getText().toString().trim();
        if (arg1) {// 选中,显示密码
            etPassword
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            // The cursor is moved after the transformation changes; it uses the trimmed length, so
            // for "abc " it lands at 3.
            etPassword.setSelection(password.length());
        } else {
            etPassword
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            etPassword.setSelection(password.length());
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // The show-password checkbox appears only while the field has text.
        cbSeepsw.setVisibility(!AbStrUtil.isEmpty(arg0.toString()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        switch (requestCode) {
            case REGSTER_SUCESS:
                setRgisterResult(json);
                break;
        }
    }

    private void setRgisterResult(JSONObject json) {
        // A data object means the account is ready; otherwise the else branch logs in to obtain
        // it.
        if (json.optJSONObject("data") != null) {
            tools.putValue("useraccount", mobile);
            // Stores the password as typed, or an empty string if it is null.
            tools.putValue("password", AbStrUtil.getNotNullStr(etPassword.getPhoneText()));
            tools.putValue("token", json.optString("token"));
            JSONObject data = json.optJSONObject("data");
            UserUtis.saveUserInfo(data);
            // saleGoodIds is stored as JSON array text, falling back to "[]" when the key is
            // missing or is not an array.
            if (data.has("saleGoodIds")) {
                if (data.optJSONArray("saleGoodIds") != null) {
                    tools.putValue("saleGoodIds", data.optJSONArray("saleGoodIds").toString());
                } else {
                    tools.putValue("saleGoodIds", "[]");
                }
            } else {
                tools.putValue("saleGoodIds", "[]");
            }
            if (sceneType == 1) {
                // The main screen is started first with NEW_TASK | CLEAR_TASK, and the hospital
                // screen is stacked above it, so going back from it leads to the main screen.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(this, MainActivity.class);// 主界面
                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intents[0].putExtra("main_tab_index", "tab_msg_one");
                intents[1] = new Intent();
                intents[1].setClass(this, HospitalQuiryActivity.class);
                startActivities(intents);
                finish();
            } else {
                // optInt gives 0 when loginNextPage is missing.
                int key = data.optInt("loginNextPage");
                UserInfo.getInstance().setAutoLogin(false);
                startActivtyHospital(this, key);
                finish();
            }

        } else {
            showprocessdialog();
            // The endpoint depends on WebUrl.isControl, and the code 0x102 equals REGSTER_SUCESS,
            // so the login reply goes back through setRgisterResult; a reply that again lacks data
            // sends another login.
            UserHttps.getInstace().LoginRequest(mobile, etPassword.getPhoneText(), 0x102, WebUrl.isControl ? "account/checkAccountByQcCenter" : "account/checkAccountV2", this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onRequestErro(String errorMsg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

}
