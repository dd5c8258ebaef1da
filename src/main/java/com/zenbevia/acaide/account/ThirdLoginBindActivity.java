/*
 * Links a third-party login to a phone account by running two server requests in sequence. Tapping
 * the code button validates the phone field and posts common/sendValidCodeV2; when it succeeds,
 * the countdown starts and the password row is shown or hidden from the reply's isRegister flag.
 * Tapping submit validates the phone, password and code, then posts account/bindAccount with the
 * JSON passed in the "responsObj" extra. A successful bind stores the token and user data and
 * opens the next screen. The fields registerphone, password and vfcode are filled from the inputs
 * before each request reads them, and replies are routed back by the tag sent with each request.
 */
package com.zenbevia.acaide.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.tencent.im.login.UserInfo;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

public class ThirdLoginBindActivity extends BaseActivity implements View.OnClickListener,
        RequestInterface, View.OnFocusChangeListener {
    /**
     * Tags passed to onComomReq and handed back to the request callbacks to tell the SMS-code
     * request (CODE_SUCESS) from the bind request (REGSTER_SUCESS).
     */
    private static final int CODE_SUCESS = 0x100;
    private static final int REGSTER_SUCESS = 0x102;
    /**
     * Sent as sceneType with every verification-code request.
     */
    private static final String SCENETYPE = "0";
    private ImageButton ibtBack;
    private Button nextRetrievePassword;
    private String registerphone;
    private String password;
    private ClearableEditText phoneHasRegister, edtNewPass, edtMsgCode;
    private TextView btnMsgCode, telTv;
    /**
     * Countdown that keeps the code button disabled between sends; it is cancelled on any request
     * error, on a code-request failure and in onDestroy.
     */
    private TimeCount time;
    private final int RC_CALL_PHONE = 10001;
    private String vfcode = "";
    private CheckBox cb_seepsw;

    LinearLayout passWordLay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_loginbind_activity);
        LocationUtils.setStatusBar(this, false, false);
        initView();
    }

    public void initView() {
        // 60000 ms total with 1000 ms ticks, so the label counts down once a second for about a
        // minute before onFinish re-enables the button.
        time = new TimeCount(60000, 1000);
        btnMsgCode = (TextView) findView(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        phoneHasRegister = (ClearableEditText) findView(R.id.mobile);
        edtMsgCode = (ClearableEditText) findView(R.id.edt_msg_code);
        nextRetrievePassword = (Button) findView(R.id.sumbmit);
        telTv = (TextView) findView(R.id.telTv);
        ibtBack = (ImageButton) findView(R.id.ibt_back);
        ibtBack.setOnClickListener(this);
        telTv.setOnClickListener(this);
        nextRetrievePassword.setOnClickListener(this);
        nextRetrievePassword.setText("完成");


        edtNewPass = (ClearableEditText) findView(R.id.password);
        passWordLay = (LinearLayout) findView(R.id.linlayou_3);
        // Hidden until the code reply shows the phone is not yet registered (see setCodeResult).
        passWordLay.setVisibility(View.GONE);
        edtNewPass.setOnFocusChangeListener(this);
        cb_seepsw = (CheckBox) findView(R.id.cb_seepsw);
        cb_seepsw.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_code:
                registerphone = phoneHasRegister.getPhoneText().trim();
                if (AbStrUtil.isEmpty(registerphone)) {
                    ToastUtils.showToast(this, "请输入手机号码");
                } else if (registerphone.length() != 11) {
                    ToastUtils.showToast(this, "手机号码不正确");
                } else {
                    sendverificationinit();
                    // Disabled at once so repeated taps cannot send duplicate requests; it is
                    // re-enabled by onRequestErro, by onRequestFail for this tag, or by the
                    // timer's onFinish.
                    btnMsgCode.setEnabled(false);
                }

                break;

            case R.id.cb_seepsw:
                String yuan = edtNewPass.getText().toString().trim();
                if (cb_seepsw.isChecked()) {
                    /**
                     * 显示密码
                     */
                    edtNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method resets the cursor, so it is moved back to
                    // the end of the trimmed text.
                    edtNewPass.setSelection(yuan.length());

                } else {
                    /**
                     * 隐藏密码
                     */
                    edtNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtNewPass.setSelection(yuan.length());
                }
                break;

            case R.id.ibt_back:
                finish();
                break;
            case R.id.sumbmit:

                // Submissions are ignored while a token is stored, for example after
                // setRgisterResult has saved one.
                if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
                    return;
                }
                // The read, validation and request steps run only when ClickUtils.isFastClick(500)
                // returns true.
                if (ClickUtils.isFastClick(500)) {

                    registerphone = phoneHasRegister.getPhoneText()
                            .toString().trim();
                    vfcode = edtMsgCode.getText().toString().trim();
                    password = edtNewPass.getText().toString().trim();
                    if (checkRegisterInfo()) {
                        showprocessdialog();
                        bind();

                    }
                }
                break;
            case R.id.telTv:
                onTell(telTv.getText().toString());
                break;

        }
    }

    public void onTell(String moblie) {

        // The confirm dialog appears only if CALL_PHONE is granted; a denial or an error does
        // nothing.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                if (success) {
                    showFirstDialog(ThirdLoginBindActivity.this, "拨打电话？", moblie, "取消", "拨打", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            fristDialog.dismiss();
                        }

                        @Override
                        public void onRightLienster() {
                            CommonUtils.callServiceTell(mcontext, moblie, Intent.ACTION_CALL);
                            fristDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Checks run in order and the first failing rule shows its toast and returns false. A filled
     * password must have at least 6 characters and pass RegexUtils.isPassword; the empty-code
     * check is reached only when the password is empty.
     */
    private boolean checkRegisterInfo() {
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return false;
        } else if (registerphone.trim().length() != 11) {
            ToastUtils.showToast(this, "手机号码不正确");
            return false;
        } else if (!AbStrUtil.isEmpty(password)) { // 填了密码

            if (password.length() < 6) {
                ToastUtils.showToast(this, getString(R.string.str_the_password_length));
                return false;
            }
            if (!RegexUtils.isPassword(password)) {
                ToastUtils.showToast(this, getString(R.string.the_password_is_too_simple));
                return false;
            }

        } else if (AbStrUtil.isEmpty(vfcode)) {
            ToastUtils.showToast(this, "请输入验证码");
            return false;
        }
        return true;
    }


    /**
     * Starts from the JSON in the "responsObj" extra and adds or overwrites the bind fields. The
     * existing accessToken is written back under the same key, and the value under "openid" is
     * copied to "openId"; getString throws if either key is missing, which skips the remaining
     * puts.
     */
    private void bind() {
        JSONObject object = null;
        try {

            // Without the extra, no bind request is sent.
            if (!getIntent().hasExtra("responsObj")) {
                return;

            }
            object = new JSONObject(getIntent().getStringExtra("responsObj"));


            object.put("userName", registerphone.trim());
            // The password goes out RSA-encrypted through RSAUtil, while the phone number is sent
            // as plain text.
            object.put("passWord", RSAUtil.getEncryptStr(password));
            object.put("appType", getIntent().getStringExtra("appType"));
            object.put("accessToken", object.getString("accessToken"));
            object.put("openId", object.getString("openid"));
            // isTaste=1 is added only when both WebUrl.isDayz and WebUrl.isControl are false.
            if (!WebUrl.isDayz && !WebUrl.isControl) {
                object.put("isTaste", 1);
            }

            object.put("verifycode", vfcode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply comes back to onRequestSucesss or onRequestErro, both with tag REGSTER_SUCESS.
        MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS,
                object, "account/bindAccount");
    }

    private void sendverificationinit() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", registerphone);
            object.put("sceneType", SCENETYPE);
            // request signature: md5 of phone number joined with the shared key
            object.put("code", MD5.md5(registerphone + "|" + "YOUR_SIGN_SECRET"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, object,
                "common/sendValidCodeV2");
        // This interim label is replaced by the countdown text on success, or by "重新发送" on an
        // error or failure.
        btnMsgCode.setText("获取中...");
    }

    @Override
    public void onDestroy() {
        // Stops ticks from updating btnMsgCode after the activity is gone.
        time.cancel();// 当按返回键时，倒计时也需要注销
        super.onDestroy();
    }


    private void setCodeResult(final JSONObject jsonObject) {

        // The visibility change is posted through the view's message queue, so it runs on the UI
        // thread.
        passWordLay.post(new Runnable() {
            @Override
            public void run() {

                // isRegister equal to 1 means an existing account, so the password row stays
                // hidden; a missing flag or any other value shows the row so a password can be
                // entered.
                if (jsonObject.optJSONObject("data").has("isRegister") && jsonObject.optJSONObject("data").optInt("isRegister", 0) == 1) {
                    passWordLay.setVisibility(View.GONE);
                } else {
                    passWordLay.setVisibility(View.VISIBLE);
                }


            }
        });
        ToastUtils.showToast(this, jsonObject.optString("msg"));


    }

    /**
     * Stores the account, the typed password (empty if null), the token and the user data, turns
     * off auto-login, then opens the page chosen by loginNextPage (0 when absent) and closes this
     * screen.
     */
    private void setRgisterResult(final JSONObject object) {

        tools.putValue("useraccount", phoneHasRegister.getPhoneText());
        tools.putValue("password", AbStrUtil.getNotNullStr(edtNewPass.getPhoneText()));
        tools.putValue("token", object.optString("token"));
        JSONObject data = object.optJSONObject("data");
        // saleGoodIds is stored as JSON array text and falls back to "[]" when the key is missing
        // or does not hold an array.
        if (data.has("saleGoodIds") && data.optJSONArray("saleGoodIds") != null) {
            tools.putValue("saleGoodIds", data.optJSONArray("saleGoodIds").toString());
        } else {
            tools.putValue("saleGoodIds", "[]");
        }
        int loginNextPage = data.optInt("loginNextPage");
        UserUtis.saveUserInfo(data);
        UserInfo.getInstance().setAutoLogin(false);
        startActivtyHospital(this, loginNextPage);
        finish();


    }









    @Override
    public void onRequestSucesss(int tag, JSONObject object) {
        // The progress dialog is dismissed for both tags before the result is handled.
        dismissdialog(btnMsgCode);
        switch (tag) {
            case CODE_SUCESS:
                // The countdown starts only after the server confirms the code request.
                time.start();
                setCodeResult(object);
                // 开始计时

                break;
            case REGSTER_SUCESS:
                setRgisterResult(object);
                break;

        }
    }

    @Override
    public void onRequestErro(String msg, int tag) {
        dismissdialog(btnMsgCode);
        ToastUtils.showToast(this, msg);

        // Errors whose message contains "绑定" also get a dialog on top of the toast.
        if (msg.contains("绑定")) {
            showWelcomedialog(this, "绑定失败", msg, null);
        }
        // The code button is reset and the timer cancelled whatever the tag, so a failed bind also
        // ends a running countdown.
        SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.top_color));
        builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnMsgCode.setText(builder);
        btnMsgCode.setEnabled(true);
        time.cancel();
    }

    @Override
    public void onRequestFail(int tag) {
        dismissdialog(btnMsgCode);
        // Only a failed code request resets the button, and it also stores the trimmed phone as
        // "useraccount".
        if (tag == CODE_SUCESS) {
            SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.top_color));
            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);
            btnMsgCode.setEnabled(true);
            time.cancel();
            tools.putValue("useraccount", phoneHasRegister.getPhoneText().trim());
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.password:
                // The show-password checkbox is visible only while the password field has focus.
                cb_seepsw.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#26b4ff"));
            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);
            btnMsgCode.setEnabled(true);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onTick(long millisUntilFinished) {
            btnMsgCode.setEnabled(false);
            // For example, 45000 ms left gives 45 in the second_num format, followed by "后重发验证码".
            // Text up to and including "后" gets top_color and text from "后" to the end gets gray,
            // so the two ranges overlap on that one character.
            String msgCodeDesc = String.format(getString(R.string.second_num), (millisUntilFinished / 1000))
                    + "后重发验证码";
            SpannableStringBuilder builder = new SpannableStringBuilder(msgCodeDesc);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(ThirdLoginBindActivity.this, R.color.top_color));
            ForegroundColorSpan grasySpan = new ForegroundColorSpan(Color.GRAY);
            builder.setSpan(redSpan, 0, msgCodeDesc.indexOf("后") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(grasySpan, msgCodeDesc.indexOf("后"), msgCodeDesc.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);
        }
    }
}
