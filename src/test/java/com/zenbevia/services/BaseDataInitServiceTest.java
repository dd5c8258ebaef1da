/*
 * Runs the background sync service once with the refresh-all code for a user who owns a hospital.
 * It then waits until the user's name, departments, rules, hospital areas and unit cache are all
 * stored on the phone, and checks the cached unit list and the posts saved in the local database.
 */
package com.zenbevia.services;

import static com.zenbevia.work.problemBook.ProblemBookTest.ownHospital;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.JobListVo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The background sync keeps the hospital's base data and the user's info on the phone. */
public class BaseDataInitServiceTest extends AppTest {

    @Test
    public void refreshAllStoresBaseData() throws Exception {
        ownHospital("13806000051", "遵义市同步测试医院", "新生儿病区");
        // The user is renamed on the server before the service starts, so the local name can only
        // become 李明 if the service fetches the user info afresh.
        MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo", new JSONObject().put("cnName", "李明"));   // changed elsewhere
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(BaseDataInitService.class, new Intent(app, BaseDataInitService.class)
                .putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL)).create().startCommand(0, 1);
        // The service works asynchronously, so the test idles until all five stored values hold
        // the expected text instead of asserting right after startCommand.
        idleUntil(() -> "李明".equals(MyAppliaction.getTools().getValue("cnName"))
                && SharedPreferencesUtil.getString(app, "new_depart_data", "").contains("新生儿病区")
                && SharedPreferencesUtil.getString(app, "rules_json", "").contains("揉搓时间不足")
                && SharedPreferencesUtil.getString(app, "hosAreaData", "").contains("本院")
                && SharedPreferencesUtil.getString(app, "area_chache", "").contains("新生儿病区"));
        // the branch's units, one by one, as the unit chooser (AreaChoosePop) lists them
        assertEquals("新生儿病区", new JSONObject(SharedPreferencesUtil.getString(app, "area_chache", ""))
                .getJSONArray("data").getJSONObject(0).getString("inpatientArea"));
        List<JobListVo> posts = DataBaseHelper.getDbUtilsInstance(app).findAll(JobListVo.class);   // the hospital's posts
        assertTrue(posts.stream().anyMatch(p -> "医疗".equals(p.getName())));
    }
}
