/*
 * Runs the SMS-code step for a phone number from the Intent: it requests a code on opening, counts
 * down a 60-second resend timer, checks the entered code and then opens SetPasswordActivity.
 * Requests go through the CodeLoginImpl presenter, attached in onCreate and detached in onDestroy,
 * and come back through the CodeView callbacks keyed by request code. A 256 success starts the
 * countdown; a 336 success passes the mobile, entered code and scene type onward and closes this
 * screen. A failed 256 request turns the button back into a resend button.
 */
package com.zenbevia.acaide.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenbevia.acaide.account.prester.impl.CodeLoginImpl;
import com.zenbevia.acaide.account.view.CodeView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.PhoneFormat;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.VerificationCodeInputView;

import org.json.JSONObject;

/**
 * 验证码登陆页面
 */

public class CodeLoginActivity extends BaseFragmentActivity implements View.OnClickListener, CodeView {

    private final int RC_CALL_PHONE = 10001;
    TextView telTv;
    String mobile;
    private TimeCount time;
    private VerificationCodeInputView codeInputView;
    private TextView btnMsgCode;
    private ImageButton ibt_back;
    private CodeLoginImpl codeLogin;
    TextView tvMoblie;
    int isRegister;
    int sceneType;
    String vfCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_code_activity);

        LocationUtils.setStatusBar(this, false, false);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        // Missing extras fall back to isRegister 0 and sceneType 1.
        isRegister = intent.getIntExtra("isRegister", 0);
        sceneType = intent.getIntExtra("sceneType", 1);

        // 60000 ms in 1000 ms steps: about 60 ticks, each showing the whole seconds left.
        time = new TimeCount(60000, 1000);
        btnMsgCode = (TextView) findView(R.id.btn_msg_code);
        tvMoblie = (TextView) findView(R.id.tv_moblie);
        PhoneFormat.onTextChanged344(tvMoblie, mobile);
        codeInputView = (VerificationCodeInputView) findView(R.id.vciv_code);
        ibt_back = (ImageButton) findView(R.id.ibt_back);
        telTv = (TextView) findView(R.id.telTv);
        ibt_back.setOnClickListener(this);
        telTv.setOnClickListener(this);
        btnMsgCode.setOnClickListener(this);


        // onComplete reads codeLogin only when a full code is entered, so creating the presenter
        // below is in time.
        codeInputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                codeLogin.checkVerifyCode(mobile, code);
                // Kept so the 336 success can hand the entered code to SetPasswordActivity.
                vfCode = code;
            }
        });

        codeLogin = new CodeLoginImpl();
        // The presenter is attached before the first request is sent.
        codeLogin.attachView(this);
        // The first code is requested on opening; the countdown starts only when the 256 success
        // arrives.
        codeLogin.sendverificationinit(mobile, sceneType);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        codeLogin.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.btn_msg_code:
                codeLogin.sendverificationinit(mobile, sceneType);
                // Disabled and set to gray "获取中..." (span 0..6 covers all six characters) until
                // the countdown ends or the request fails.
                btnMsgCode.setEnabled(false);
                SpannableStringBuilder builder = new SpannableStringBuilder("获取中...");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.GRAY);
                builder.setSpan(redSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnMsgCode.setText(builder);

                break;
            case R.id.telTv:
                onTell(getResources().getString(R.string.credit_tel));
                break;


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
    public void onRequestSucesss(int requestCode, JSONObject json) {
        switch (requestCode) {
            // Starts the resend countdown and shows the server's "msg" text.
            case 256:
                time.start();
                ToastUtils.showToast(this, json.optString("msg"));
                break;
            case 336:
                // finish() below removes this screen, so going back from the password screen skips
                // it.
                Intent intent = new Intent(this, SetPasswordActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("vfCode", vfCode);
                intent.putExtra("sceneType", sceneType);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        // Only request 256 restores the button: "重新发送" is four characters, so span 0..4 colors all
        // of it, and the timer is cancelled so onTick cannot disable it again.
        if (requestCode == 256) {
            SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#26b4ff"));
            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);
            btnMsgCode.setEnabled(true);
            time.cancel();
        }
    }

    @Override
    public void onRequestErro(String errMessage, int errorCode) {
        ToastUtils.showToast(this, errMessage);
        // Here the restore depends on errorCode, not a request code, equalling 256.
        if (errorCode == 256) {
            SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#26b4ff"));
            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);
            btnMsgCode.setEnabled(true);
            time.cancel();
        }
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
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
            // Integer division truncates, e.g. 59400 ms left shows 59; the blue span runs from the
            // start through "后" and the gray span from "后" to the end.
            btnMsgCode.setEnabled(false);
            String text = String.format(getString(R.string.second_num), millisUntilFinished / 1000) + "后重发验证码";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#26b4ff"));
            builder.setSpan(redSpan, 0, text.indexOf("后") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan grapSpan = new ForegroundColorSpan(Color.GRAY);
            builder.setSpan(grapSpan, text.indexOf("后"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);

        }
    }


}
