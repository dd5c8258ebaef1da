package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.work.checklist.model.CtxParamsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J36 check history: resume a draft, delete a record. */
public class TaskHistoryTest extends AppTest {

    static TaskActivity openHistory() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class)
                .putExtra("toolsId", 400341).putExtra("toolCode", "WS");
        TaskActivity t = Robolectric.buildActivity(TaskActivity.class, it).setup().get();
        idleUntil(() -> !t.dataBeanList.isEmpty());
        return t;
    }

    /** The row of that record, as the list shows it. */
    static View row(TaskActivity t, int position) {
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
        row(t, 0).findViewById(R.id.ll_main).performClick();
        Intent resume = shadowOf(t).getNextStartedActivity();
        CheckListSimpleActivity again = Robolectric.buildActivity(CheckListSimpleActivity.class, resume).setup().get();
        idleUntil(() -> first(again, R.id.tv_score) != null);
        assertEquals("-1.0分", ((TextView) first(again, R.id.tv_score)).getText().toString());
        submit(again);
        assertTrue(DataBaseHelper.getDbUtilsInstance(again).findAll(CtxParamsModel.class).isEmpty());
        JSONObject res = records(500003).getJSONObject(0);
        assertEquals(-1.0, res.getJSONArray("entryResultList").getJSONObject(0).getDouble("score"), 0.01);
    }

    @Test
    public void deleteDraftAndRecord() throws Exception {
        joinHospital("13840000022", 3);
        submit(openSheet(500003, "医疗废物管理检查表"));
        int before = records(500003).length();
        saveDraft(openSheet(500003, "医疗废物管理检查表"));
        TaskActivity t = openHistory();
        idleUntil(() -> t.dataBeanList.size() > 1); // the draft, then the records
        // the draft (first) goes from the local DB
        row(t, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(DataBaseHelper.getDbUtilsInstance(t).findAll(CtxParamsModel.class).isEmpty());
        // the submitted record goes from the stand-in
        row(t, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> {
            try {
                return records(500003).length() == before - 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
