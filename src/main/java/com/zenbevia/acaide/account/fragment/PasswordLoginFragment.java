/*
 * Runs password login for the mobile number held by the host PasswordLoginActivity. Typing in the
 * password field shows or hides the show-password checkbox and turns the submit button on or off.
 * Submitting validates the input through the PasswordLoginImpl presenter and then calls its
 * LoginRequest. Any success callback, whatever its request code, stores the account, password,
 * token and sale item IDs in tools, saves the user data, opens the next screen and finishes the
 * activity. initView reads the stored password back into the field on the next visit.
 */
package com.zenbevia.acaide.account.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenbevia.acaide.account.PasswordLoginActivity;
import com.zenbevia.acaide.account.prester.impl.PasswordLoginImpl;
import com.zenbevia.acaide.account.view.PassLoginView;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.tencent.im.login.UserInfo;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.PhoneFormat;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.ClearableEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 密码登录界面
 */
public class PasswordLoginFragment extends BaseTableFragment implements TextWatcher, PassLoginView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    TextView tvPhone;
    private ClearableEditText etPassword;
    TextView tvTitle;
    private CheckBox cbSeepsw;
    Button sumbmit;
    String mobile;
    PasswordLoginImpl impl;


    @Override
    public void initView() {
        tvPhone = findView(R.id.tv_phone);
        etPassword = findView(R.id.et_password);
        tvTitle = findView(R.id.tv_title);
        sumbmit = findView(R.id.sumbmit);
        etPassword.addTextChangedListener(this);
        sumbmit.setOnClickListener(this);
        cbSeepsw = findView(R.id.cb_seepsw);
        cbSeepsw.setOnCheckedChangeListener(this);
        // The cast requires the host to be PasswordLoginActivity. The number is read once and
        // reused for the login request and the stored account.
        mobile = ((PasswordLoginActivity) getActivity()).getMobile();
        PhoneFormat.onTextChanged344(tvPhone, mobile);
        // getNotNullStr keeps a never-saved password from putting null into the field.
        etPassword.setText(AbStrUtil.getNotNullStr(tools.getValue("password")));
        impl = new PasswordLoginImpl();
        impl.attachView(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        impl.detachView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field hides the reveal checkbox, switches submit to the button_login_nol
        // background and disables it. Any text restores the checkbox and the sharp_but background.
        if (AbStrUtil.isEmpty(s.toString())) {
            cbSeepsw.setVisibility(View.GONE);

        } else {
            cbSeepsw.setVisibility(View.VISIBLE);
        }
        sumbmit.setBackgroundResource(AbStrUtil.isEmpty(s.toString()) ? R.drawable.button_login_nol : R.drawable.sharp_but);
        sumbmit.setEnabled(!AbStrUtil.isEmpty(s.toString()));
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        String str = etPassword.getText().toString().trim();
        // Toggles between plain and masked text. Resetting the transformation moves the cursor, so
        // it is placed at the trimmed length. For "abc ", that is 3, which is still inside the
        // text.
        if (isChecked) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPassword.setSelection(str.length());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setSelection(str.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbmit) {
            // A stored token means a login has already gone through, so submit does nothing.
            if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
                return;
            }
            // The login continues only when isFastClick(500) returns true.
            if (!ClickUtils.isFastClick(500)) {
                return;
            }
            String psw = etPassword.getPhoneText();
            // The presenter returns an error message, and an empty result means the password
            // passed its checks.
            String error = impl.checkLoginInfo(psw);
            if (!AbStrUtil.isEmpty(error)) {
                ToastUtils.showToast(getActivity(), error);
                return;
            }

            //走登录接口
            impl.LoginRequest(mobile, psw);
        }
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        // The request code is not checked, so every success is treated as a login result.
        setLoginResult(result);
        // Queued on the button, so the sign-in runs after setLoginResult has finished.
        sumbmit.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onProfileSignIn(mobile);
            }
        });
    }

    /**
     * 登录数据
     */
    private void setLoginResult(JSONObject result) {
        // A detached fragment gets null from getActivity(), which fails instanceof, so late
        // results are ignored.
        if (!(getActivity() instanceof Activity)) {
            return;
        }
        tools.putValue("useraccount", mobile);
        // This saved password is what initView puts back into the field next time.
        tools.putValue("password", etPassword.getPhoneText());
        tools.putValue("token", result.optString("token"));
        JSONObject data = result.optJSONObject("data");

        //友盟统计
        Map<String, String> map = new HashMap<>();
        map.put("Um_Key_LoginType", "密码");
        map.put("Um_Key_UserID", data.optString("5a1bda56b27b0a78c900002b"));
        MobclickAgent.onEvent(getActivity(), "Um_Event_LoginSuc", map);

        // A missing or non-array value is stored as "[]", so the key always holds JSON array text.
        if (data.has("saleGoodIds") && data.optJSONArray("saleGoodIds") != null) {
            tools.putValue("saleGoodIds", data.optJSONArray("saleGoodIds").toString());
        } else {
            tools.putValue("saleGoodIds", "[]");
        }
        // Defaults to 0 when absent, and chooses the screen opened by startActivtyHospital.
        int loginNextPage = data.optInt("loginNextPage");
        //保存用户的信息
        UserUtis.saveUserInfo(data);
        UserInfo.getInstance().setAutoLogin(false);
        startActivtyHospital(getActivity(), loginNextPage);
        getActivity().finish();
    }

    @Override
    public void onRequestFail(int requestCode) {
        // Failures only show a toast. The field and button keep their state, so the user can
        // submit again.
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String result, int requestCode) {
        ToastUtils.showToast(getActivity(), result);
    }


    @Override
    public int getLayoutId() {
        return R.layout.password_login_fragment;
    }


}
