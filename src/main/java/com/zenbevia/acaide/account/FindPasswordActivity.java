/*
 * Resets the password of the account number stored on the device, using an SMS code. The phone
 * number comes from the stored "useraccount" value rather than from input; the user requests a
 * code, types it with a new password, and the submit button is enabled only while both fields hold
 * text. A code request starts a 60-second TimeCount once the server accepts it, and the countdown
 * drives the code button's label and enabled state. Submitting validates the inputs, sends the
 * RSA-encrypted password with the code, and closes the screen on success; callbacks are routed by
 * the CODE_SUCESS and REGSTER_SUCESS type codes.
 */
package com.zenbevia.acaide.account;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.KeyBordUtils;
import com.zenbevia.utils.PhoneFormat;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

public class FindPasswordActivity extends BaseServerActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ClearableEditText edtMsgCode, edtNewPass;

    private Button nextRetrievePassword;
    private TextView phoneHasRegister, btnMsgCode;
    private CheckBox cbSeepsw;

    TextView title;
    CommonTopView topview;


    private TimeCount time;  //计时器

    private String registerphone;  //注册手机号
    /**
     * Set from the two input fields only when submit is pressed, then checked by
     * checkRegisterInfo.
     */
    private String vfcode = "",   //验证码
            password; //新密码


    /**
     * Scene type sent with every code request.
     */
    private static final String SCENETYPE = "2";
    private static final int CODE_SUCESS = 0x100;//短信接口
    private static final int REGSTER_SUCESS = 0x102;//修改密码接口


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_findpassword);
        initView();
    }

    private void initView() {
        // Sixty seconds in total, ticking once per second; it starts only after the server accepts
        // a code request.
        time = new TimeCount(60000, 1000);
        btnMsgCode = findViewById(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        cbSeepsw = (CheckBox) findViewById(R.id.cb_seepsw);
        cbSeepsw.setOnClickListener(this);

        title = findView(R.id.title);
        phoneHasRegister = (TextView) findView(R.id.userName);
        edtMsgCode = (ClearableEditText) findView(R.id.edt_msg_code);
        edtMsgCode.requestFocus();
        // Either extra hides the phone number label; the stored number is still used for both
        // requests.
        if (getIntent().hasExtra("type") || getIntent().hasExtra("NoPassWord")) {
            phoneHasRegister.setVisibility(View.GONE);
        }
        registerphone = AbStrUtil.getNotNullStr(tools.getValue("useraccount"));
        // Shows the stored number formatted in the label; an absent value is turned into a
        // non-null string first, so the length checks below never see null.
        PhoneFormat.onTextChanged344(phoneHasRegister, registerphone);

        nextRetrievePassword = (Button) findViewById(R.id.sumbmit);
        nextRetrievePassword.setOnClickListener(this);
        edtNewPass = (ClearableEditText) findView(R.id.password);
        //传入标题时替换标题和按钮文字
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("title_name"))) {
            String name = getIntent().getStringExtra("title_name");
            title.setText(name);
            nextRetrievePassword.setText(name);

        }
        edtNewPass.setOnFocusChangeListener(this);
        topview = (CommonTopView) findView(R.id.topview);
        topview.init(this);

        // This watcher and the one on the code field mirror each other: each enables submit only
        // when its own text and the other field are both non-empty, so editing either field
        // re-checks both.
        edtNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean clickble = !AbStrUtil.isEmpty(s.toString()) && !AbStrUtil.isEmpty(edtMsgCode.getPhoneText());
                nextRetrievePassword.setBackgroundResource(clickble ? R.drawable.sharp_but : R.drawable.button_login_nol);
                nextRetrievePassword.setEnabled(clickble);
            }
        });
        edtMsgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean clickble = !AbStrUtil.isEmpty(s.toString()) && !AbStrUtil.isEmpty(edtNewPass.getPhoneText());
                nextRetrievePassword.setBackgroundResource(clickble ? R.drawable.sharp_but : R.drawable.button_login_nol);
                nextRetrievePassword.setEnabled(clickble);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_code:
                // Only an 11-character number may request a code. The button is disabled at once
                // so it cannot be tapped again while the request is pending; the callbacks
                // re-enable it on error, or the timer does once it runs out.
                if (registerphone.length() != 11) {
                    ToastUtils.showToast(this, "手机号码只能为11位");
                } else {
                    sendverificationinit();//发送验证码
                    btnMsgCode.setEnabled(false);
                }
                break;
            case R.id.cb_seepsw:
                // The trimmed length is used to put the cursor back at the end after the
                // transformation method changes.
                String pass = edtNewPass.getText().toString().trim();
                //显示或隐藏密码
                if (cbSeepsw.isChecked()) {
                    edtNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtNewPass.setSelection(pass.length());//光标位置
                } else {
                    edtNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtNewPass.setSelection(pass.length());//光标位置
                }
                break;
            case R.id.sumbmit: {  //提交
                vfcode = edtMsgCode.getText().toString().trim();
                password = edtNewPass.getText().toString().trim();
                // The progress dialog is shown only when every check passes.
                if (checkRegisterInfo()) {
                    showprocessdialog();
                    Register();
                }
            }
            break;

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: number
     * present, 11 characters, code present, password present, at least 6 characters, then the
     * RegexUtils password rule.
     */
    private boolean checkRegisterInfo() {
        //判断信息是否完整、是否符合要求
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return false;
        }

        if (registerphone.length() != 11) {
            ToastUtils.showToast(this, "手机号码不正确");
            return false;
        }

        if (AbStrUtil.isEmpty(vfcode)) {
            ToastUtils.showToast(this, "请输入验证码");
            return false;
        }
        if (AbStrUtil.isEmpty(password)) {
            ToastUtils.showToast(this, "请设置密码");
            return false;
        }
        if (password.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.str_the_password_length));
            return false;
        }
        if (!RegexUtils.isPassword(password)) {
            ToastUtils.showToast(this, getString(R.string.the_password_is_too_simple));
            return false;
        }
        return true;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = v.getId();
        if (i == R.id.password) {
            // The show-password checkbox is visible only while the password field has focus.
            cbSeepsw.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    /***
     * 修改密码请求
     */
    private void Register() {
        JSONObject js = new JSONObject();
        try {
            js.put("userName", registerphone);
            // Only the password is encrypted with RSAUtil; the phone number and SMS code are sent
            // as they are.
            js.put("userPwd", RSAUtil.getEncryptStr(password));
            js.put("code", vfcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "user/updateUserPasswordV2";
        Log.i("1111",WebUrl.RESETPASSWORD);
        MainBizImpl.getInstance().onComomReq(FindPasswordActivity.this, REGSTER_SUCESS, js, url);
    }

    //发送验证码
    private void sendverificationinit() {
        JSONObject js = new JSONObject();
        try {
            js.put("mobile", registerphone);
            js.put("sceneType", SCENETYPE);
            // The request is signed with an MD5 digest of the phone number joined by "|" to a
            // fixed string.
            js.put("code", MD5.md5(registerphone + "|" + "YOUR_SIGN_CODE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "common/sendValidCodeV2";
        Log.i("1111",WebUrl.CODE_URL);
        MainBizImpl.getInstance().onComomReq(FindPasswordActivity.this, CODE_SUCESS, js, url);
        // The label reads as in progress until the countdown or an error callback replaces it.
        btnMsgCode.setText("获取中...");
    }


    private void setCodeResult(JSONObject js) {
        Log.i("11111",js+"");
        ToastUtils.showToast(mcontext, js.optString("msg"));
    }

    /**
     * Closes the screen on a successful reset and shows the server's "msg" text.
     */
    private void setRgisterResult(JSONObject js) {
        finish();
        ToastUtils.showToast(mcontext, js.optString("msg"));
    }


    @Override
    public void onRequestSucesss(int type, JSONObject t) {
        switch (type) {
            // The countdown starts only after the server accepts the code request, so a failed
            // request leaves the button free to retry.
            case CODE_SUCESS:
                dismissdialog();
                time.start();
                setCodeResult(t);
                break;
            case REGSTER_SUCESS:
                setRgisterResult(t);
                break;
        }

    }

    @Override
    public void onRequestErro(String msgCode, int type) {
        super.onRequestErro(msgCode, type);
        ToastUtils.showToast(this, msgCode);
        SpannableStringBuilder s1 = new SpannableStringBuilder("重新发送");
        // The span covers characters 0 to 4, the full length of "重新发送".
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnMsgCode.setText(s1);
        btnMsgCode.setEnabled(true);
        time.cancel();
    }

    @Override
    public void onRequestFail(int type) {
        switch (type) {
            // A failed code request only resets the button and shows no toast; a failed reset
            // closes the progress dialog and falls through to the default toast.
            case CODE_SUCESS:
                SpannableStringBuilder s1 = new SpannableStringBuilder("重新发送");
                s1.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnMsgCode.setText(s1);
                btnMsgCode.setEnabled(true);
                time.cancel();
                break;
            case REGSTER_SUCESS:
                dismissdialog();
            default:
                ToastUtils.showToast(mcontext, "网络不顺畅，请稍后再试");
        }

    }

    //发送验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            SpannableStringBuilder s1 = new SpannableStringBuilder("重新发送");
            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(s1);
            btnMsgCode.setEnabled(true);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnMsgCode.setEnabled(false);
            // Whole seconds left, by integer division: 59000 ms left gives 59, and a value under
            // 1000 gives 0.
            String startY = String.format(getString(R.string.second_num), millisUntilFinished / 1000) + "后重发验证码";
            SpannableStringBuilder s1 = new SpannableStringBuilder(startY);
            // Blue runs from the start up to and including "后", gray from "后" to the end; both
            // spans cover "后", and the gray one is added later.
            s1.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, startY.indexOf("后") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s1.setSpan(new ForegroundColorSpan(Color.GRAY), startY.indexOf("后"), startY.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(s1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The normal dispatch runs first; its result, the code button and the three input field
        // ids are then handed to KeyBordUtils.onViewDispatch, whose return value is what this
        // method returns.
        boolean isShowKb = super.dispatchTouchEvent(ev);
        View[] viarr = {btnMsgCode};
        return KeyBordUtils.onViewDispatch(this, ev, isShowKb, viarr, new int[]{R.id.userName, R.id.password, R.id.edt_msg_code});
    }
}
