/*
 * Robolectric tests of what follows a checklist: resuming a draft from the task history, deleting
 * a draft and a submitted record, and building a supervision book from unmet items. openHistory
 * opens the history for tool 400341 with code WS, and row renders one list entry through the
 * adapter. The sheet helpers come from ChecklistTest. Drafts are kept in the local database as
 * CtxParamsModel rows, while submitted records are read back through records.
 */
package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.zenbevia.gk.*;
import com.zenbevia.logic.*;
import com.zenbevia.server.*;
import com.zenbevia.work.checklist.model.*;
import com.zenbevia.work.task.Generation.*;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** After the check: the history (resume or delete drafts and records), supervision books from unmet items. */
public class TaskHistoryTest extends AppTest {

    static TaskActivity openHistory() {
        TaskActivity t = Robolectric.buildActivity(TaskActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskActivity.class).putExtra("toolsId", 400341).putExtra("toolCode", "WS")).setup().get();
        // Returns only once the history has loaded at least one entry.
        idleUntil(() -> !t.dataBeanList.isEmpty());
        return t;
    }

    /** The row of that record, as the list shows it. */
    static View row(TaskActivity t, int position) {
        // A null convertView makes the adapter build a fresh row, so its views can be clicked
        // directly.
        return t.getAdapter().getView(position, null, t.listView.getRefreshableView());
    }

    @Test
    public void resumeDraft() throws Exception {
        joinHospital("13840000021", 3);
        CheckListSimpleActivity a = openSheet(500003, "医疗废物管理检查表");
        scoreFirst(a, 2); // -1.0
        saveDraft(a);
        TaskActivity t = openHistory();
        assertEquals("进行中", t.dataBeanList.get(0).getTaskStateName());
        // Clicking the row body reopens the draft in a new sheet activity with its saved scores.
        row(t, 0).findViewById(R.id.ll_main).performClick();
        CheckListSimpleActivity again = Robolectric.buildActivity(CheckListSimpleActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        idleUntil(() -> first(again, R.id.tv_score) != null);
        assertEquals("-1.0分", ((TextView) first(again, R.id.tv_score)).getText().toString());
        submit(again);
        // Submitting removes the draft from the local database.
        assertTrue(DataBaseHelper.getDbUtilsInstance(again).findAll(CtxParamsModel.class).isEmpty());
        assertEquals(-1.0, records(500003).getJSONObject(0).getJSONArray("entryResultList").getJSONObject(0).getDouble("score"), 0.01);
    }

    @Test
    public void deleteDraftAndRecord() throws Exception {
        joinHospital("13840000022", 3);
        submit(openSheet(500003, "医疗废物管理检查表"));
        int before = records(500003).length();
        saveDraft(openSheet(500003, "医疗废物管理检查表"));
        TaskActivity t = openHistory();
        // The draft is listed before the submitted records, so row 0 is the draft.
        idleUntil(() -> t.dataBeanList.size() > 1); // the draft, then the records
        row(t, 0).findViewById(R.id.delete).performClick(); // the draft (first) goes from the local DB
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(DataBaseHelper.getDbUtilsInstance(t).findAll(CtxParamsModel.class).isEmpty());
        // With the draft gone, row 0 is now the submitted record.
        row(t, 0).findViewById(R.id.delete).performClick(); // the submitted record goes from the stand-in
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Deletion is asynchronous. The checked exception from records is rethrown as an
        // AssertionError because the lambda cannot throw it.
        idleUntil(() -> {
            try {
                return records(500003).length() == before - 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void supervisionBookFromUnmetItems() throws Exception {
        joinHospital("13840000061", 3);
        CheckListSimpleActivity a = openSheet(500002, "环境物表清洁消毒检查表");
        scoreFirst(a, 6); // -3.0
        submit(a);
        // the result page hands the app the unmet items (generateSupervisorBook)
        JSONObject res = records(500002).getJSONObject(0), e = res.getJSONArray("entryResultList").getJSONObject(0);
        // One unmet item, taking its entry, index, ward and department ids from the submitted
        // record.
        JSONArray unmet = new JSONArray().put(new JSONObject().put("entryName", e.getString("entryName")).put("prefixCode", "1、")
                .put("existAnswer", "消毒记录缺失").put("suggest", "每日登记").put("entryResultId", e.getInt("entryLibId"))
                .put("indexId", 500002).put("indexName", res.getString("indexName")).put("wardId", res.getInt("receiptObj"))
                .put("deptId", res.getInt("deptId")).put("toolsShort", "WS").put("oneNumber", 0).put("answerAttachmentList", new JSONArray()));
        String json = new JSONObject().put("toolCode", "WS").put("toolName", "督导本").put("toolsId", 400341).put("data", unmet).toString();
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("json", json)).setup().get();
        g.findViewById(R.id.next).performClick();
        // The first confirmation is cancelled, so next is pressed again and then confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick(); // 取消, then submit again
        g.findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(g).getNextStartedActivity()) != null);
        EndSupervisionActivity end = Robolectric.buildActivity(EndSupervisionActivity.class, next[0]).setup().get();
        assertEquals("生成督导本成功", ((TextView) end.findViewById(R.id.tv_succes)).getText().toString());
        JSONArray flows = MainBizImpl.getInstance().sendSyncRequest("pdcaFlow/searchPage",
                new JSONObject().put("wardIds", "2002")).optJSONArray("rows"); // the unit's improvement problems
        String problem = flows.getJSONObject(0).getString("existProblem");
        assertTrue(problem, problem.contains("消毒记录缺失"));
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of markers. One occurrence gives 2 parts, hence 1.
        assertEquals(problem, 1, problem.split("【未达标】", -1).length - 1);   // once, though submitted twice
    }
}
