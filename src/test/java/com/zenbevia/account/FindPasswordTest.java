/*
 * Tests resetting a password. resetScreen signs in, blanks the stored token so the app acts logged
 * out, opens PasswordLoginActivity for the phone, follows its forget link to FindPasswordActivity
 * and requests a code. submit fills the code and new password and taps submit. login checks
 * credentials directly against account/checkAccountV2 with the RSA-encrypted password and returns
 * the response's code field.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenbevia.acaide.account.FindPasswordActivity;
import com.zenbevia.acaide.account.PasswordLoginActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.ClearableEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Forgot password - from the login screen, a new password set with an SMS code. */
public class FindPasswordTest extends AccountTest {

    private FindPasswordActivity resetScreen(String phone) throws Exception {
        signIn(phone);
        // An empty token is the logged-out state the login screen expects.
        new Tools(RuntimeEnvironment.getApplication()).putValue("token", "");
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class).putExtra("mobile", phone))
                .setup().get();
        tap(login.findViewById(R.id.tv_forget));
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class, awaitStart(login)).setup().get();
        assertEquals("重置密码", ((TextView) a.findViewById(R.id.title)).getText().toString());
        tap(a.findViewById(R.id.btn_msg_code));
        // After this toast Backend holds the code that submit will need.
        idleUntil(() -> "验证码已发送".equals(toast()));
        return a;
    }

    private void submit(FindPasswordActivity a, String code, String password) {
        ((ClearableEditText) a.findViewById(R.id.edt_msg_code)).setText(code);
        ((ClearableEditText) a.findViewById(R.id.password)).setText(password);
        tap(a.findViewById(R.id.sumbmit));
    }

    private static int login(String phone, String password) throws Exception {
        return MainBizImpl.getInstance().sendSyncRequest("account/checkAccountV2", new JSONObject()
                .put("userName", phone).put("passWord", RSAUtil.getEncryptStr(password))).optInt("code");
    }

    @Test
    public void resetWithCode() throws Exception {
        FindPasswordActivity a = resetScreen("13814000001");
        submit(a, Backend.lastCode("13814000001"), "fresh2024");
        idleUntil(a::isFinishing);
        assertEquals("密码设置成功", toast());
        assertEquals(0, login("13814000001", "fresh2024"));
        // The old PASSWORD is refused with 500 once the reset succeeds.
        assertEquals(500, login("13814000001", PASSWORD));
    }

    @Test
    public void wrongCodeKeepsOldPassword() throws Exception {
        FindPasswordActivity a = resetScreen("13814000002");
        // Always differs from the sent code: "111111" if that code is "000000", otherwise
        // "000000".
        submit(a, Backend.lastCode("13814000002").equals("000000") ? "111111" : "000000", "fresh2024");
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        // The send-code button is enabled again, so a new code can be requested.
        assertTrue(((TextView) a.findViewById(R.id.btn_msg_code)).isEnabled());
        // The old password still logs in.
        assertEquals(0, login("13814000002", PASSWORD));
    }
}
