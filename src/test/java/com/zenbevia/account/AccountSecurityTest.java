/*
 * Tests BindListActivity, the account and security screen. WeChat binding is completed by handing
 * a SendAuth.Resp to WXEntryActivity. A phone change goes through SwitchPhoneActivity with a code
 * read from Backend, and a stored token the server rejects sends the user back to
 * LoginPhoneActivity. Uses AccountTest's tap, toast and awaitStart, and Tools to read and write
 * the values the screens store, such as token and mobile.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.FindPasswordActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.account.SwitchPhoneActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.gk.wxapi.WXEntryActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.ClearableEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Account and security - bind WeChat to the account, change the phone (then forgot-password uses it); a lapsed login on the way. */
public class AccountSecurityTest extends AccountTest {

    /**
     * Reads and writes the same stored values the screens use.
     */
    private final Tools tools = new Tools(RuntimeEnvironment.getApplication());

    private static String state(BindListActivity a) {
        ListView list = a.findViewById(R.id.listView);
        // Builds a fresh item view from the adapter, so the text reflects the adapter's current
        // data.
        View item = list.getAdapter().getView(0, null, list);
        return ((TextView) item.findViewById(R.id.bind_name)).getText() + " " + ((TextView) item.findViewById(R.id.bind_state)).getText();
    }

    @Test
    public void bindWechat() throws Exception {
        signIn("13815000001");
        BindListActivity a = Robolectric.buildActivity(BindListActivity.class).setup().get();
        // The screen loads its binding list asynchronously, with one entry expected.
        idleUntil(() -> ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        assertEquals("微信 马上绑定", state(a));
        ListView list = a.findViewById(R.id.listView);
        // The tap lands on the state area of a freshly built item view, not a laid-out row.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.statelay));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-13815000001";
        // onResp is called directly on a built WXEntryActivity, standing in for the SDK's callback
        // after authorisation.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        idleUntil(() -> "微信绑定成功".equals(toast()));
        // The list is polled because it refreshes only after the bind call answers.
        idleUntil(() -> state(a).equals("微信 已绑定"));
    }

    @Test
    public void switchPhone() throws Exception {
        signIn("13815000002");
        BindListActivity list = Robolectric.buildActivity(BindListActivity.class).setup().get();
        // The stored phone is shown masked in the middle.
        assertEquals("138****0002", ((TextView) list.findViewById(R.id.userName)).getText().toString());
        tap(list.findViewById(R.id.switchPhone));
        SwitchPhoneActivity a = Robolectric.buildActivity(SwitchPhoneActivity.class, awaitStart(list)).setup().get();
        ((ClearableEditText) a.findViewById(R.id.userName)).setText("13815000003");
        tap(a.findViewById(R.id.btn_msg_code));
        // The send is asynchronous, so the code exists only once Backend has recorded it.
        idleUntil(() -> Backend.lastCode("13815000003") != null);
        ((EditText) a.findViewById(R.id.edt_msg_code)).setText(Backend.lastCode("13815000003"));
        tap(a.findViewById(R.id.btn_comit));
        idleUntil(a::isFinishing);
        // The new phone must be stored both locally and on the server.
        assertEquals("13815000003", tools.getValue("mobile"));
        JSONObject me = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).getJSONObject("data");
        assertEquals("13815000003", me.getString("mobile"));
        tap(list.findViewById(R.id.phoneLay)); // 修改密码: the code goes to the new phone
        FindPasswordActivity reset = Robolectric.buildActivity(FindPasswordActivity.class, awaitStart(list)).setup().get();
        // Spaces are stripped because the field shows the number with spaces inserted.
        assertEquals("13815000003", ((TextView) reset.findViewById(R.id.userName)).getText().toString().replace(" ", ""));
    }

    @Test
    public void lapsedLoginReturnsToLoginScreen() {
        // A token the server will not accept, so the screen's first request lapses.
        tools.putValue("token", "expired-token");
        BindListActivity a = Robolectric.buildActivity(BindListActivity.class).setup().get();
        assertEquals(LoginPhoneActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        // The lapse also clears the stored token to an empty string.
        assertEquals("", tools.getValue("token"));
        assertEquals("登录已失效，请重新登录", toast());
    }
}
