/*
 * Two tests of WorkSettingActivity, which shows the user's own modules in rcy_set_data and the
 * other available modules in rcy_all_data. One test taps a module in the full list to move it into
 * the user's list, then submits. It checks the result code and the order of the list saved on the
 * server. The other test removes the user's three modules one at a time and checks that the last
 * one is kept, with a toast.
 */
package com.zenbevia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.WorkSettingActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Choose the modules shown on the work tab. */
public class WorkSettingTest extends AppTest {

    @Test
    public void addModuleAndSave() throws Exception {
        MainScreenTest.hospitalUser("13800190201", "模块医院");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkSettingActivity.class.getName(), next.getComponent().getClassName());

        WorkSettingActivity setting = Robolectric.buildActivity(WorkSettingActivity.class, next).setup().get();
        RecyclerView mine = setting.findViewById(R.id.rcy_set_data);
        RecyclerView all = setting.findViewById(R.id.rcy_all_data);
        // The full list must lay out all four modules before the first can be tapped.
        idleUntil(() -> mine.getAdapter() != null && all.getAdapter() != null && all.getChildCount() == 4);
        // The iv_delete button on a row of the full list moves that module into the user's own
        // list.
        all.getChildAt(0).findViewById(R.id.iv_delete).performClick(); // 质量巡查 -> 我的
        setting.findViewById(R.id.submit).performClick();
        // Submitting finishes the activity, so waiting on isFinishing waits for the save.
        idleUntil(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        JSONArray saved = MainBizImpl.getInstance().sendSyncRequest("module/moduleUser/listByUserId", new JSONObject()).optJSONArray("data");
        // The three starting modules plus the added one, which is appended at index 3 with code
        // ZLXC.
        assertEquals(4, saved.length());
        assertEquals("ZLXC", saved.getJSONObject(3).optString("code"));
    }

    @Test
    public void lastModuleStays() throws Exception {
        MainScreenTest.hospitalUser("13800190202", "模块二院");
        // Built without an intent, straight from the account prepared above.
        WorkSettingActivity setting = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        RecyclerView mine = setting.findViewById(R.id.rcy_set_data);
        idleUntil(() -> mine.getAdapter() != null && mine.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Always taps child 0, because each removal shifts the remaining rows up.
            mine.getChildAt(0).findViewById(R.id.iv_delete).performClick();
            // A single idle pass, so the list lays out again before the next tap.
            idleUntil(() -> true);
        }
        // Three taps on three modules leave one, because the third removal is refused.
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("至少保留一个！", ShadowToast.getTextOfLatestToast());
    }
}
