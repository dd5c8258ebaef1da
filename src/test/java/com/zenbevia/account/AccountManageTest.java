/*
 * Drives three account view models with one listener type, Heard, which appends whatever it is
 * told to the shared heard list; each test waits on that list. Switching calls loginWithToken for
 * another user and checks the login object or refusal message that comes back. Cancelling loads
 * reasons, waits for a code to be sent, deletes with that code, then checks the isRegister flag
 * from user/userInitialization.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.zenbevia.acaide.account.viewModel.AccountManagerModel;
import com.zenbevia.acaide.account.viewModel.CancelAccountCodeModel;
import com.zenbevia.acaide.account.viewModel.CancelAccountModel;
import com.zenbevia.backend.Backend;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.WebDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Switch to another kept account (its token), cancel the account with a reason and an SMS code. */
public class AccountManageTest extends AccountTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds Strings, JSONObjects and lists in arrival order; JUnit makes a new test instance per
     * test, so each test starts empty.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * One class implements all three listener interfaces, so any model can be given a new Heard;
     * progress and timer callbacks are ignored.
     */
    private class Heard implements AccountManagerModel.DataListener, CancelAccountModel.DataListener,
            CancelAccountCodeModel.DataListener {
        public void showPro() { }
        public void dissmisPro() { }
        public void cancelTime() { }
        public void showToast(String msg) { heard.add(msg); }
        public void toLoginResult(JSONObject obj) { heard.add(obj); }
        public void setData(List<WebDate> data) { heard.add(data); }
        /**
         * Recorded as fixed markers so tests can wait with heard.contains.
         */
        public void startTime() { heard.add("code sent"); }
        public void delSucess() { heard.add("deleted"); }
    }

    @Test
    public void switchAccount() throws Exception {
        JSONObject other = signIn("13816000002");
        signIn("13816000001");
        // The other user's id with that user's own token, which should log in as them.
        new AccountManagerModel(ctx, new Heard()).loginWithToken(other.getJSONObject("data").getInt("userId"), other.getString("token"));
        idleUntil(() -> !heard.isEmpty());
        JSONObject login = (JSONObject) heard.get(0);
        assertEquals("13816000002", login.getJSONObject("data").getString("mobile"));
        // A fresh token must come back with the switched login.
        assertFalse(login.optString("token").isEmpty());
    }

    @Test
    public void switchWithAnotherAccountsTokenIsRefused() throws Exception {
        JSONObject other = signIn("13816000003");
        JSONObject me = signIn("13816000004");
        // The other user's id paired with the current user's token: the refusal arrives as a toast
        // string at index 0.
        new AccountManagerModel(ctx, new Heard()).loginWithToken(other.getJSONObject("data").getInt("userId"), me.getString("token"));
        idleUntil(() -> !heard.isEmpty());
        assertEquals("账号登录信息已失效，请重新登录", heard.get(0));
    }

    private WebDate reason() {
        // The test relies on construction alone to load the reason list into heard.
        new CancelAccountModel(ctx, new Heard());
        idleUntil(() -> !heard.isEmpty());
        // remove(0) takes the list out so later waits on heard see only new items.
        WebDate reason = ((List<WebDate>) heard.remove(0)).get(0);
        assertEquals("不再使用本产品", reason.getName());
        return reason;
    }

    private static int registered(String phone) throws Exception {
        // isRegister reads 1 while the account exists and 0 after cancellation, as the two tests
        // assert.
        return MainBizImpl.getInstance().sendSyncRequest("user/userInitialization", new JSONObject().put("mobile", phone))
                .getJSONObject("data").getInt("isRegister");
    }

    @Test
    public void cancelAccount() throws Exception {
        signIn("13816000005");
        WebDate reason = reason();
        // Construction is expected to send the code; the test waits for the startTime marker.
        CancelAccountCodeModel model = new CancelAccountCodeModel(ctx, "13816000005", new Heard());
        idleUntil(() -> heard.contains("code sent"));
        model.delAccount(reason.getId(), reason.getName(), Backend.lastCode("13816000005"));
        idleUntil(() -> heard.contains("deleted"));
        assertEquals(0, registered("13816000005"));
    }

    @Test
    public void cancelWithWrongCodeKeepsAccount() throws Exception {
        signIn("13816000006");
        WebDate reason = reason();
        CancelAccountCodeModel model = new CancelAccountCodeModel(ctx, "13816000006", new Heard());
        idleUntil(() -> heard.contains("code sent"));
        // Chooses a code that always differs from the real one: "111111" if the real one is
        // "000000", otherwise "000000".
        model.delAccount(reason.getId(), reason.getName(), Backend.lastCode("13816000006").equals("000000") ? "111111" : "000000");
        idleUntil(() -> heard.contains("验证码错误"));
        // The account is still registered after the rejected code.
        assertEquals(1, registered("13816000006"));
    }
}
