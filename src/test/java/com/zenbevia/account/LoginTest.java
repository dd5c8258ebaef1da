/*
 * Tests the login flow. LoginPhoneActivity validates the phone and starts PasswordLoginActivity
 * for a known number or CodeLoginActivity for a new one. PasswordLoginActivity logs in either by
 * password or by SMS code on its second ViewPager page. Tests that need an existing account sign
 * in first, then blank the stored token so the screens behave as logged out.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbevia.acaide.account.CodeLoginActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.account.PasswordLoginActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.ClearableEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.viewpager.widget.ViewPager;

/** Phone entry, password login, SMS-code login, and their error paths (wrong SMS code: RegisterTest). */
public class LoginTest extends AccountTest {

    private static final String USER = "13811000001";

    private final Tools tools = new Tools(RuntimeEnvironment.getApplication());

    private Intent phoneEntry(String phone) {
        // Returns the screen started on top after the next tap, skipping any others started with
        // it.
        LoginPhoneActivity a = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((ClearableEditText) a.findViewById(R.id.et_phone)).setText(phone);
        tap(a.findViewById(R.id.btn_next));
        return awaitStart(a);
    }

    private PasswordLoginActivity loginScreen(String phone) {
        return Robolectric.buildActivity(PasswordLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class).putExtra("mobile", phone))
                .setup().get();
    }

    @Test
    public void phoneEntryChoosesLoginOrRegister() throws Exception {
        signIn(USER);
        tools.putValue("token", "");
        // Typed with spaces; the mobile extra below shows they are removed before lookup.
        Intent known = phoneEntry("138 1100 0001");
        assertEquals(PasswordLoginActivity.class.getName(), known.getComponent().getClassName());
        assertEquals(USER, known.getStringExtra("mobile"));
        Intent fresh = phoneEntry("13811000099");
        assertEquals(CodeLoginActivity.class.getName(), fresh.getComponent().getClassName());
        // getIntExtra's default 0 differs from the asserted 1, so a missing sceneType would fail.
        assertEquals(1, fresh.getIntExtra("sceneType", 0));
    }

    @Test
    public void invalidPhoneIsRefused() {
        LoginPhoneActivity a = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((ClearableEditText) a.findViewById(R.id.et_phone)).setText("1381100");
        tap(a.findViewById(R.id.btn_next));
        assertEquals("手机号码不正确", toast());
        assertEquals(null, next(a));
    }

    @Test
    public void passwordLogin() throws Exception {
        signIn("13811000002");
        tools.putValue("token", "");
        PasswordLoginActivity a = loginScreen("13811000002");
        ((ClearableEditText) a.findViewById(R.id.et_password)).setText(PASSWORD);
        tap(a.findViewById(R.id.sumbmit));
        // a new user has no hospital yet (loginNextPage 1): main screen with the hospital search over it
        assertEquals(HospitalQuiryActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        // A successful login stores a token and the account phone, and the login screen finishes.
        assertFalse(tools.getValue("token").isEmpty());
        assertEquals("13811000002", tools.getValue("useraccount"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signIn("13811000003");
        tools.putValue("token", "");
        PasswordLoginActivity a = loginScreen("13811000003");
        ((ClearableEditText) a.findViewById(R.id.et_password)).setText("wrong999");
        tap(a.findViewById(R.id.sumbmit));
        idleUntil(() -> "账号或密码错误".equals(toast()));
        // A refused login leaves the token empty and the screen open.
        assertEquals("", tools.getValue("token"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        signIn("13811000004");
        tools.putValue("token", "");
        PasswordLoginActivity a = loginScreen("13811000004");
        ((ViewPager) a.findViewById(R.id.vp_login)).setCurrentItem(1);
        // Switching to the code page alone is expected to send the code; both the recorded code
        // and the toast are waited for.
        idleUntil(() -> Backend.lastCode("13811000004") != null && "验证码已发送".equals(toast()));
        // No submit tap follows, because entering the full code is what starts the login here.
        typeCode(a.findViewById(R.id.vciv_code), Backend.lastCode("13811000004"));
        assertEquals(HospitalQuiryActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        assertFalse(tools.getValue("token").isEmpty());
    }
}
