/*
 * Drives the registration and password screens with Robolectric against the test backend, and
 * reads each SMS code the backend issued through Backend.lastCode. codeScreen opens the code
 * screen and waits until the code is sent; the test types that code, and passwordScreen types a
 * password on the screen that follows and submits it. Each test uses its own phone number, so
 * accounts made by other tests do not collide. Results are checked on the device side (the next
 * screen started, toasts, the stored token) and on the server side through synchronous requests.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zenbevia.acaide.account.CodeLoginActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.SetPasswordActivity;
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

/** Register with an SMS code and a password (a trial user), or set a new password by code. */
public class RegisterTest extends AccountTest {

    /**
     * Reads the values the app stores, such as the login token.
     */
    private final Tools tools = new Tools(RuntimeEnvironment.getApplication());

    private CodeLoginActivity codeScreen(String phone) {
        // The mobile, isRegister and sceneType extras choose the flow the code screen runs; these
        // are the values this class uses for registration.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CodeLoginActivity.class)
                .putExtra("mobile", phone).putExtra("isRegister", 0).putExtra("sceneType", 1);
        CodeLoginActivity a = Robolectric.buildActivity(CodeLoginActivity.class, i).setup().get();
        // Opening the screen requests the code, so this waits for the "sent" toast; until then
        // Backend.lastCode has no code from this request for the phone.
        idleUntil(() -> "验证码已发送".equals(toast()));
        return a;
    }

    private SetPasswordActivity passwordScreen(Intent i, String password) {
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class, i).setup().get();
        ((ClearableEditText) a.findViewById(R.id.et_password)).setText(password);
        // Returns without waiting; callers then wait for the next screen or read the toast.
        tap(a.findViewById(R.id.sumbmit));
        return a;
    }

    @Test
    public void registerTrialUser() throws Exception {
        CodeLoginActivity code = codeScreen("13812000001");
        typeCode(code.findViewById(R.id.vciv_code), Backend.lastCode("13812000001"));
        // Entering the right code makes the code screen start the password screen; its Intent is
        // opened in passwordScreen.
        Intent set = awaitStart(code);
        assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());

        SetPasswordActivity a = passwordScreen(set, "pass1234");
        assertEquals(HospitalQuiryActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        // A non-empty token shows the new account is logged in on the device, not only created on
        // the server.
        assertFalse(tools.getValue("token").isEmpty());
        JSONObject me = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject())
                .getJSONObject("data");
        assertEquals("13812000001", me.optString("mobile"));
        // isSign 0 together with a set expDate are what this test expects of a trial account.
        assertEquals(0, me.optInt("isSign"));
        assertFalse(me.optString("expDate").isEmpty());
        // A login through checkAccountV2 with the RSA-encrypted new password proves the server
        // stored it; code 0 is the success answer.
        JSONObject login = MainBizImpl.getInstance().sendSyncRequest("account/checkAccountV2", new JSONObject()
                .put("userName", "13812000001").put("passWord", RSAUtil.getEncryptStr("pass1234")));
        assertEquals(0, login.optInt("code"));
    }

    @Test
    public void wrongCodeStaysOnCodeScreen() {
        CodeLoginActivity code = codeScreen("13812000002");
        // Chooses a code that cannot match: if 000000 was issued it types 111111, otherwise it
        // types 000000.
        typeCode(code.findViewById(R.id.vciv_code), Backend.lastCode("13812000002").equals("000000") ? "111111" : "000000");
        idleUntil(() -> "验证码错误".equals(toast()));
        // No screen is started, so the user stays on the code screen.
        assertNull(next(code));
    }

    @Test
    public void tooSimplePasswordIsRefused() {
        CodeLoginActivity code = codeScreen("13812000003");
        typeCode(code.findViewById(R.id.vciv_code), Backend.lastCode("13812000003"));
        // "12345678" has only digits, so the password screen refuses it before any next screen
        // starts.
        SetPasswordActivity a = passwordScreen(awaitStart(code), "12345678");
        assertEquals("密码过于简单，需包含字母和数字", toast());
        assertNull(next(a));
    }

    @Test
    public void resetPasswordByCode() throws Exception {
        signIn("13812000004");
        // Clearing the token makes the reset run as a signed-out user; signIn has already stored a
        // password to replace.
        tools.putValue("token", "");
        // Requests a fresh code directly. The Intent below passes that code as vfCode with
        // sceneType 2, so the password screen opens without the code-entry step.
        MainBizImpl.getInstance().sendSyncRequest("common/sendValidCodeV2", new JSONObject().put("mobile", "13812000004"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("mobile", "13812000004")
                .putExtra("vfCode", Backend.lastCode("13812000004")).putExtra("sceneType", 2);
        SetPasswordActivity a = passwordScreen(i, "newpass99");
        assertEquals(HospitalQuiryActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        JSONObject login = MainBizImpl.getInstance().sendSyncRequest("account/checkAccountV2", new JSONObject()
                .put("userName", "13812000004").put("passWord", RSAUtil.getEncryptStr("newpass99")));
        assertEquals(0, login.optInt("code"));
    }
}
