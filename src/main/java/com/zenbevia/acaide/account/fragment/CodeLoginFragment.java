/*
 * Runs the SMS-code login step for the mobile number held by the host PasswordLoginActivity.
 * Tapping the send button, or the page becoming visible while that button is enabled, asks the
 * CodeLoginFragImpl presenter to send a code. A completed code from the input view goes to the
 * presenter's Register call. Results come back through the CodeFragView callbacks, keyed by
 * request code: 256 starts the 60-second TimeCount, and 258 stores the session and leaves the
 * activity. The button's enabled state marks that no send or countdown is running; the countdown's
 * end and each failure of request 256 turn it back on.
 */
package com.zenbevia.acaide.account.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.account.PasswordLoginActivity;
import com.zenbevia.acaide.account.prester.impl.CodeLoginFragImpl;
import com.zenbevia.acaide.account.view.CodeFragView;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.tencent.im.login.UserInfo;
import com.zenbevia.utils.PhoneFormat;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.VerificationCodeInputView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证码登录界面
 */
public class CodeLoginFragment extends BaseTableFragment implements View.OnClickListener, CodeFragView {

    private TextView btnMsgCode;
    private VerificationCodeInputView codeInputView;
    private TextView tvMoblie;
    CodeLoginFragImpl mCodeImpl;
    String mobile;
    /**
     * Built in initView. Started only when request 256 succeeds, and cancelled when that request
     * fails or the fragment is destroyed.
     */
    private TimeCount time; // 计时器

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_msg_code) {
            // The button stays disabled until TimeCount finishes or request 256 fails, so repeat
            // taps are ignored in the meantime.
            mCodeImpl.sendverificationinit(mobile, 2);
            btnMsgCode.setEnabled(false);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("获取中...");
            // The range 0 to 6 covers all six characters of "获取中...", so the whole label turns
            // grey.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(spannableStringBuilder);
        }

    }

    @Override
    public void initView() {
        btnMsgCode = findView(R.id.btn_msg_code);
        codeInputView = findView(R.id.vciv_code);
        tvMoblie = findView(R.id.tv_moblie);
        btnMsgCode.setOnClickListener(this);
        // 60000 ms in total, ticking every 1000 ms, updates the label about once a second.
        time = new TimeCount(60000, 1000);

        // The cast requires the host to be PasswordLoginActivity. The number read here is reused
        // by both the send call and the register call.
        mobile = ((PasswordLoginActivity) getActivity()).getMobile();
        PhoneFormat.onTextChanged344(tvMoblie, mobile);
        codeInputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                // Called once the input view holds a full code. Its result arrives as request 258.
                mCodeImpl.Register(mobile, code);
            }
        });
        mCodeImpl = new CodeLoginFragImpl();
        mCodeImpl.attachView(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter attached in initView. Cancelling the timer stops any later
        // onTick or onFinish from writing to the button.
        mCodeImpl.detachView();
        time.cancel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An enabled button means no countdown is running, so showing the page sends a code at
        // most once per countdown. The mobile number is read again from the activity here.
        if (isVisibleToUser && btnMsgCode.isEnabled()) {
            mCodeImpl.sendverificationinit(((PasswordLoginActivity) getActivity()).getMobile(), 2);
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
        switch (requestCode) {
            case 256:
                // Request 256 is handled as the code-send result: the countdown starts and the
                // server's "msg" text is shown.
                time.start();
                ToastUtils.showToast(getActivity(), result.optString("msg"));
                break;
            case 258:
                // Posting queues the sign-in on the button's message queue, so it runs after
                // setRgisterResult returns from this call.
                btnMsgCode.post(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onProfileSignIn(mobile);
                    }
                });
                setRgisterResult(result);
                break;

        }

    }

    /**
     * 注册数据
     */
    private void setRgisterResult(JSONObject result) {
        // getActivity() returns null after detachment, and null fails instanceof, so a result that
        // arrives late is dropped.
        if (!(getActivity() instanceof Activity)) {
            return;
        }
        tools.putValue("useraccount", mobile);
        tools.putValue("token", result.optString("token"));
        JSONObject data = result.optJSONObject("data");

        //友盟统计
        Map<String, String> map = new HashMap<>();
        map.put("Um_Key_LoginType", "验证码");
        // optString yields an empty string when the key is absent.
        map.put("Um_Key_UserID", data.optString("5a1bda56b27b0a78c900002b"));
        MobclickAgent.onEvent(getActivity(), "Um_Event_LoginSuc", map);

        // optJSONArray returns null when the value is not an array, so a non-array value also
        // falls through to "[]". Either way, the stored value is JSON array text.
        if (data.has("saleGoodIds") && data.optJSONArray("saleGoodIds") != null) {
            tools.putValue("saleGoodIds", data.optJSONArray("saleGoodIds").toString());
        } else {
            tools.putValue("saleGoodIds", "[]");
        }
        // optInt gives 0 when the key is missing. The value is passed to startActivtyHospital to
        // choose the next screen.
        int loginNextPage = data.optInt("loginNextPage");
        //保存用户的信息
        UserUtis.saveUserInfo(result.optJSONObject("data"));
        // The session is now stored, so the host activity is finished after the next screen is
        // started.
        UserInfo.getInstance().setAutoLogin(false);
        startActivtyHospital(getActivity(), loginNextPage);
        getActivity().finish();
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
        // Only a failed send resets the button. A failed login (258) just shows the toast and
        // leaves the code input as it is.
        if (requestCode == 256) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("重新发送");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(spannableStringBuilder);
            btnMsgCode.setEnabled(true);
            time.cancel();
        }

    }

    @Override
    public void onRequestErro(String result, int requestCode) {

        ToastUtils.showToast(getActivity(), result);
        if (requestCode == 256) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("重新发送");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(spannableStringBuilder);
            btnMsgCode.setEnabled(true);
            time.cancel();
        }
    }


    /**
     * An inner class, so its callbacks write straight to the fragment's btnMsgCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("重新发送");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(spannableStringBuilder);
            btnMsgCode.setEnabled(true);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, which keeps the button off for the whole countdown.
            btnMsgCode.setEnabled(false);
            // Integer division turns, for example, 59000 ms into 59 before formatting, and the
            // fixed suffix is appended after it.
            String second = String.format(getString(R.string.second_num), millisUntilFinished / 1000) + "后重发验证码";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(second);
            // Blue runs from the start up to and including "后", and grey runs from "后" to the end,
            // so the two ranges overlap on that one character.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, second.indexOf("后") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.GRAY), second.indexOf("后"), second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(spannableStringBuilder);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_code_fragment;
    }


}
