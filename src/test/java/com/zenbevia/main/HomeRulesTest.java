/*
 * Three Robolectric tests of the work tab in MainActivity, run against the server that MainBizImpl
 * talks to. Each test first prepares an account, either with signIn or with
 * MainScreenTest.hospitalUser, and may seed server data. It then builds the activity and waits
 * with idleUntil for its asynchronous loads before asserting. The stat helper reads one named
 * counter out of the statistics grid's adapter.
 */
package com.zenbevia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rules of the work tab: who may open a tool, what a lost login does, what the statistics count. */
public class HomeRulesTest extends AppTest {

    @Test
    public void userWithoutHospitalIsAskedToJoinOne() throws Exception {
        // The user is signed in but, unlike with hospitalUser, has neither created nor joined a
        // hospital.
        signIn("13800190801");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView modules = main.findViewById(R.id.list_item);
        // The module grid fills asynchronously; three modules is the count a fresh account shows,
        // as the other tests in this package also expect.
        idleUntil(() -> modules.getAdapter().getCount() == 3);
        // Drops any activities started during setup, so the null check below sees only what the
        // tap starts.
        shadowOf(main).clearNextStartedActivities();
        modules.performItemClick(modules.getChildAt(0), 0, 0); // 开始督查
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未加入医院", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        // The dialog takes the place of navigation: the tap on the module started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.btn_query).performClick(); // 去加入医院
        assertEquals(HospitalQuiryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lostLoginClearsItAndGoesToLogin() throws Exception {
        MainScreenTest.hospitalUser("13800190802", "失效医院");
        Tools tools = new Tools(RuntimeEnvironment.getApplication());
        // A token the server does not know, so the first authenticated request made by the
        // activity fails as a lost login.
        tools.putValue("token", "t-unknown");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> tools.getValue("token").isEmpty());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started before the login screen, so the loop skips them
        // until LoginPhoneActivity turns up or the queue runs empty.
        while (login != null && !LoginPhoneActivity.class.getName().equals(login.getComponent().getClassName()))
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        // The stored hospital is reset to empty along with the token.
        assertEquals("", tools.getValue("hospital"));
    }

    @Test
    public void statisticsCountSubmittedChecksAndUnmetItems() throws Exception {
        MainScreenTest.hospitalUser("13800190803", "统计医院");
        // Seeds one submitted check with a single problem entry before the activity loads, so
        // every counter below starts from this one result.
        MainBizImpl.getInstance().sendSyncRequest("index/submitIndexResultForCache", new JSONObject().put("indexLibId", 500001)
                .put("toolsId", 400341).put("entryResultList", new JSONArray().put(new JSONObject().put("entryProblem", "洗手液缺失"))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView statistics = main.findViewById(R.id.grid_table);
        // Waits until the adapter exists and the submitted-check counter reads 1.
        idleUntil(() -> statistics.getAdapter() != null && "1".equals(stat(statistics, "bChbTasks")));
        // The single entry with a problem counts as one unmet item, while cSwsTimes stays at 0.
        assertEquals("1", stat(statistics, "fChbNotimes"));
        assertEquals("0", stat(statistics, "cSwsTimes"));
    }

    /**
     * Linear search of the adapter by DataBean name that returns the item's current value, or null
     * when no item has that name.
     */
    static String stat(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            DataBean d = (DataBean) grid.getAdapter().getItem(i);
            if (d.getName().equals(name)) return d.getCur();
        }
        return null;
    }
}
