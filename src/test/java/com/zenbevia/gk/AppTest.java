package com.zenbevia.gk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbevia.backend.Backend;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.Tools;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the backend stand-in runs, the app points at it (gk.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        System.setProperty("gk.server", Backend.url());
    }

    /** Statics of the app outlive a test: no screen of an earlier test is alive (its EventManager listeners
     *  are dropped), its last tap was long ago (ClickUtils' double-tap guard), and its local DB is its own
     *  (MyAppliaction and DbUtils keep the open DB in statics). */
    @Before
    public void freshStatics() throws ReflectiveOperationException {
        Field listeners = EventManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EventManager.getInstance())).clear();
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Field db = MyAppliaction.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);
        Field daos = com.lidroid.xutils.DbUtils.class.getDeclaredField("daoMap");
        daos.setAccessible(true);
        ((java.util.Map<?, ?>) daos.get(null)).clear();
    }

    /** A test ends when the requests its screens sent have answered: a late answer would reach the next test's
     *  screens and login (a 401 of a lost login clears the next user's token). */
    @After
    public void answersIn() throws ReflectiveOperationException {
        answered();
    }

    /** Runs the main looper until every request the app has sent has answered. */
    public static void answered() throws ReflectiveOperationException {
        Field http = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        http.setAccessible(true);
        ThreadPoolExecutor pool = ((org.xutils.common.task.PriorityExecutor) http.get(null)).getThreadPoolExecutor();
        idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** Runs the main looper until the condition holds (requests answer on background threads; on a loaded machine
     *  a screen's first answers took more than 10 s). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers the phone with the stand-in (SMS code, addUserV2) and keeps the login the way the app does. */
    public static JSONObject signIn(String phone) throws Exception {
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("common/sendValidCodeV2", new JSONObject().put("mobile", phone));
        JSONObject answer = biz.sendSyncRequest("user/addUserV2", new JSONObject().put("userName", phone)
                .put("code", Backend.lastCode(phone)).put("userPwd", RSAUtil.getEncryptStr(PASSWORD)));
        new Tools(RuntimeEnvironment.getApplication()).putValue("token", answer.optString("token"));
        UserUtis.saveUserInfo(answer.optJSONObject("data"));
        return answer;
    }

    public static final String PASSWORD = "abc12345";
}
