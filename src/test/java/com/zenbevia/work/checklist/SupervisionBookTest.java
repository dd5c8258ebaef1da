package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.work.task.Generation.EndSupervisionActivity;
import com.zenbevia.work.task.Generation.GuideActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J40 a supervision book (PDCA problem) from the unmet items of a submitted sheet. */
public class SupervisionBookTest extends AppTest {

    @Test
    public void generateFromUnmetItems() throws Exception {
        joinHospital("13840000061", 3);
        CheckListSimpleActivity a = openSheet(500002, "环境物表清洁消毒检查表");
        scoreFirst(a, 6); // -3.0
        submit(a);
        JSONObject res = records(500002).getJSONObject(0);
        // the result page hands the unmet items to the app (generateSupervisorBook)
        JSONArray unmet = new JSONArray();
        JSONArray items = res.getJSONArray("entryResultList");
        for (int i = 0; i < items.length(); i++) {
            JSONObject e = items.getJSONObject(i);
            if (e.getDouble("score") >= e.getDouble("entryScore")) continue;
            unmet.put(new JSONObject().put("entryName", e.getString("entryName")).put("prefixCode", (i + 1) + "、")
                    .put("existAnswer", "消毒记录缺失").put("suggest", "每日登记").put("entryResultId", e.getInt("entryLibId"))
                    .put("indexId", 500002).put("indexName", res.getString("indexName")).put("wardId", res.getInt("receiptObj"))
                    .put("deptId", res.getInt("deptId")).put("toolsShort", "WS").put("oneNumber", 0).put("answerAttachmentList", new JSONArray()));
        }
        String json = new JSONObject().put("toolCode", "WS").put("toolName", "督导本").put("toolsId", 400341)
                .put("data", unmet).toString();
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("json", json)).setup().get();
        g.findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(g).getNextStartedActivity()) != null);
        assertEquals(EndSupervisionActivity.class.getName(), next[0].getComponent().getClassName());
        EndSupervisionActivity end = Robolectric.buildActivity(EndSupervisionActivity.class, next[0]).setup().get();
        assertEquals("生成督导本成功", ((android.widget.TextView) end.findViewById(R.id.tv_succes)).getText().toString());
        // the stand-in holds the problem of the unit
        JSONArray flows = MainBizImpl.getInstance().sendSyncRequest("pdcaFlow/searchPage",
                new JSONObject().put("wardIds", "2002")).optJSONArray("rows");
        boolean found = false;
        for (int i = 0; i < flows.length(); i++) found |= flows.getJSONObject(i).optString("existProblem").contains("消毒记录缺失");
        assertTrue(found);
    }
}
