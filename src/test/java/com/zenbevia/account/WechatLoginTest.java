/*
 * Simulates WeChat login by faking the SDK's answer. wechatLogin opens the phone login screen,
 * taps WeChat, and hands a successful SendAuth.Resp with the given auth code to
 * WXEntryActivity.onResp. It then returns the Intent of the screen the login screen starts. The
 * test first binds the unknown WeChat to a phone account by SMS code. It then clears the token and
 * logs in again with the same auth code, which must go straight on without binding.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.account.ThirdLoginBindActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.gk.wxapi.WXEntryActivity;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.ClearableEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat login - an unbound WeChat is bound to a phone account, then logs in directly. */
public class WechatLoginTest extends AccountTest {

    private final Tools tools = new Tools(RuntimeEnvironment.getApplication());

    /** The user taps WeChat on the login screen and WeChat answers with an auth code (WXEntryActivity). */
    private Intent wechatLogin(String authCode) throws Exception {
        // The helper runs twice in one test. Resetting the statics drops the listeners of the
        // earlier screens and the double-tap guard, so the second tap on ll_wechat counts.
        freshStatics();
        LoginPhoneActivity a = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        tap(a.findViewById(R.id.ll_wechat));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = authCode;
        // errCode 0 is the WeChat SDK's success code, so the app goes on with the auth code.
        resp.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        return awaitStart(a);
    }

    @Test
    public void bindThenLogin() throws Exception {
        Intent bind = wechatLogin("wx-code-13813000001");
        assertEquals(ThirdLoginBindActivity.class.getName(), bind.getComponent().getClassName());

        ThirdLoginBindActivity a = Robolectric.buildActivity(ThirdLoginBindActivity.class, bind).setup().get();
        ((ClearableEditText) a.findViewById(R.id.mobile)).setText("13813000001");
        // Requests the SMS code for the typed phone and waits for the sent toast, so
        // Backend.lastCode then returns it.
        tap(a.findViewById(R.id.btn_msg_code));
        idleUntil(() -> "验证码已发送".equals(toast()));
        ((ClearableEditText) a.findViewById(R.id.edt_msg_code)).setText(Backend.lastCode("13813000001"));
        tap(a.findViewById(R.id.sumbmit));
        assertEquals(HospitalQuiryActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        assertFalse(tools.getValue("token").isEmpty());

        // Clearing the token means the second login can only come from WeChat; the bound account
        // now goes straight to the hospital screen.
        tools.putValue("token", "");
        assertEquals(HospitalQuiryActivity.class.getName(), wechatLogin("wx-code-13813000001").getComponent().getClassName());
        assertFalse(tools.getValue("token").isEmpty());
    }
}
