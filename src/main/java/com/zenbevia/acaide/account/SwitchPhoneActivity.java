/*
 * Moves the account to a new phone number. The user first requests an SMS code for an 11-digit
 * number through common/sendValidCodeV2; a successful reply starts a 60-second countdown on the
 * code button. Submitting sends the number, the code and the stored user_id to user/changeMobile,
 * and a successful reply stores the number as both mobile and useraccount, then closes. The code
 * button stays disabled from the request until the countdown ends or the request fails. initView
 * creates the timer that the response callbacks use.
 */
package com.zenbevia.acaide.account;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * 换绑手机
 */

public class SwitchPhoneActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {

    private static final int REGSTER_SUCESS = 0x101;
    private static final int CODE_SUCESS = 0x100;
    /**
     * Scene type sent with the code request.
     */
    private static final String SCENETYPE = "1";
    private ClearableEditText phoneHasRegister;
    /**
     * Number as last read from the field; both buttons re-read it before use.
     */
    private String registerphone = "";
    EditText edt_msg_code;
    private TextView btn_msg_code;


    @Override
    public void initBaseData() {

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        phoneHasRegister = (ClearableEditText) findView(R.id.userName);
        edt_msg_code = (EditText) findView(R.id.edt_msg_code);
        btn_msg_code = (TextView) findView(R.id.btn_msg_code);
        btn_msg_code.setOnClickListener(this);
        phoneHasRegister.setType(1);
        findViewById(R.id.btn_comit).setOnClickListener(this);
        // The countdown lasts 60000 ms and ticks every 1000 ms.
        time = new TimeCount(60000, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_code:
                registerphone = phoneHasRegister.getPhoneText().toString().trim();
                // Only the length is checked here, after trimming.
                if (registerphone.trim().length() != 11) {
                    ToastUtils.showToast(this, "手机号码只能为11位");
                } else {
                    sendverificationinit();
                    btn_msg_code.setEnabled(false);
                }
                break;
            case R.id.btn_comit:
                registerphone = phoneHasRegister.getPhoneText().toString().trim();
                if (checkInfo()) {
                    doSwitch();
                }
                break;
        }
    }

    /*
     * @Description: 请求发送验证码并更改按钮显示的信息
     */
    private void sendverificationinit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", registerphone.trim());
            jsonObject.put("sceneType", SCENETYPE);
            // The code field is the MD5 of the number, "|256" and a fixed text joined together.
            jsonObject.put("code", MD5.md5(registerphone + "|256" + "YOUR_SMS_SIGN_SECRET"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("1111", WebUrl.CODE_URL);
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, jsonObject, "common/sendValidCodeV2");
        // This label stays until the reply starts the countdown or an error or failure resets it.
        btn_msg_code.setText("获取中...");
    }

    /*
     * 校验输入信息
     */
    private boolean checkInfo() {
        // Checks run in order: empty number, length not 11, then empty code.
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtil.showMessage("请输入手机号码");
            return false;
        } else if (registerphone.trim().length() != 11) {
            ToastUtil.showMessage("手机号码不正确");
            return false;
        } else if (AbStrUtil.isEmpty(edt_msg_code.getText().toString())) {
            ToastUtil.showMessage("请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        switch (requestCode) {
            case CODE_SUCESS:
                dismissdialog();
                // The countdown starts only after the server has accepted the code request.
                time.start();
                break;
            case REGSTER_SUCESS:
                tools.putValue("mobile", phoneHasRegister.getPhoneText());
                tools.putValue("useraccount", phoneHasRegister.getPhoneText());
                finish();
                break;
        }
    }

    @Override
    public void onRequestErro(String errorMsg, int requestCode) {
        // Only the dialog dismissal is posted to the button's UI queue; the other resets run
        // immediately.
        btn_msg_code.post(()->{dismissdialog();});
        btn_msg_code.setText("获取验证码");
        ToastUtils.showToast(this, errorMsg);
        btn_msg_code.setEnabled(true);
        // Errors from user/changeMobile also reset the code button and cancel the timer.
        time.cancel();
    }

    private void doSwitch() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newMobile", registerphone.trim());
            jsonObject.put("code", edt_msg_code.getText().toString());
            jsonObject.put("userId", tools.getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, jsonObject, "user/changeMobile");
    }


    @Override
    public void onRequestFail(int requestCode) {
        // A failed code request re-enables the button and stops the countdown; other failures only
        // show a toast.
        if (requestCode != CODE_SUCESS) {
            ToastUtils.showToast(mcontext, "网络不顺畅，请稍后再试");
        } else {
            btn_msg_code.setText("获取验证码");
            btn_msg_code.setEnabled(true);
            time.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_switch_phone;
    }

    @Override
    public String getTopTitle() {
        return "换绑手机";
    }


    TimeCount time;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_msg_code.setText("获取验证码");
            btn_msg_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_msg_code.setEnabled(false);
            // Integer division truncates, e.g. 59500 ms left shows 59.
            String mag = String.format(getString(R.string.second_num), millisUntilFinished / 1000 + "");
            btn_msg_code.setText("已发送(" + mag + ")");
        }
    }

}
