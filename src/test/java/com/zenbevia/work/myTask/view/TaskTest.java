/*
 * Drives the task screens end to end under Robolectric against a seeded server. It covers listing
 * and searching managed tasks, a one-day date filter, carrying out the seeded task in the user's
 * own unit through to submitting its sheet, the hand-hygiene item, and issued-task completion and
 * reminders. Each test signs in its own phone number through AppTest helpers, then builds one
 * screen after another, handing each screen the Intent its predecessor started. It waits with
 * idleUntil for asynchronous answers before asserting. filterAndRemind is shared by two tests, and
 * each caller then reads the reminder back from the server's message list.
 */
package com.zenbevia.work.myTask.view;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.*;
import com.zenbevia.work.checklist.*;
import com.zenbevia.work.myTask.model.*;

import com.zenbevia.server.*;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Browse and search tasks, carry one out, unit completion, reminders, issued tasks. */
public class TaskTest extends AppTest {

    /**
     * Seeded task shared by open and the tests. Ward ids 2007 and 2003 and sheet id 500002,
     * asserted below, belong to this seed.
     */
    static final long TASK = 700002L; // seed: 季度环境物表清洁消毒检查 in hospital 1001, sheet 500002, wards 2002 2003 2007

    /**
     * Builds a screen for TASK with searchTag choosing which list it serves: the tests pass 1 for
     * ExecuteActivity and 2 for GiveOutActivity. setup() takes the activity through create, start
     * and resume before it is returned.
     */
    static <A extends android.app.Activity> A open(Class<A> screen, int searchTag) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("taskId", TASK).putExtra("searchTag", searchTag)).setup().get();
    }

    @Test
    public void browseAndSearch() throws Exception {
        joinHospital("13840000071", 3);
        ManagementTaskActivity m = Robolectric.buildActivity(ManagementTaskActivity.class).setup().get();
        // The list loads asynchronously, so idleUntil keeps running the looper until exactly the
        // one seeded task is in it.
        idleUntil(() -> m.viewModel.getDataList().size() == 1);
        assertEquals("季度环境物表清洁消毒检查", m.viewModel.getDataList().get(0).getTaskName());
        // Calls the row handler directly with the row's bean and position 0 instead of tapping,
        // then checks that it started ExecuteActivity.
        m.LookDetails(m.viewModel.getDataList().get(0), 0); // 查看详情 of the row
        assertEquals(ExecuteActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.rightButton).performClick();
        Intent it = shadowOf(m).getNextStartedActivity();
        // The Intent started by rightButton is handed to the search screen so it gets the extras
        // the management screen put on it.
        TaskSearchActivity s = Robolectric.buildActivity(TaskSearchActivity.class, it).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("物表");
        // The typed text occurs in the seeded task's name, so the search must return that task
        // alone.
        s.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> s.dataBeanList.size() == 1);
    }

    /** In 筛选 the user picks the same day as start and end: the end takes it, no "earlier than start" warning. */
    @Test
    public void filterByOneDay() throws Exception {
        joinHospital("13840000076", 3);
        ManagementTaskActivity m = Robolectric.buildActivity(ManagementTaskActivity.class).setup().get();
        idleUntil(() -> m.startTime != null); // 筛选 is built when the tasks answer
        m.startTime.performClick();
        // Confirming without touching the picker takes its default date; the second pick below
        // does the same, so both fields get one date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_ok).performClick(); // the date the picker shows
        m.endTime.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_ok).performClick(); // the same date
        assertFalse(m.startTime.getText().toString().isEmpty());
        assertEquals(m.startTime.getText().toString(), m.endTime.getText().toString());
        // The end-before-start warning would be the latest toast if the same-day pick were
        // rejected.
        assertNotEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carryOutInOwnUnit() throws Exception {
        joinHospital("13840000072", 3, 2007); // part-time staff of the ICU, a unit no other test checks
        ExecuteActivity e = open(ExecuteActivity.class, 1);
        // Three rows, one per ward of the seeded task.
        idleUntil(() -> e.viewModel.getDataList().size() == 3);
        // Row order is not assumed. The loop walks to the row of ward 2007 and would throw
        // IndexOutOfBoundsException if that ward were absent.
        int unit = 0;
        while (((ExecuteBean) e.viewModel.getDataList().get(unit)).getWardId() != 2007) unit++;
        ListView lv = e.binding.lvContent.getRefreshableView();
        idleUntil(() -> lv.getHeaderViewsCount() == 2); // the pull header and the task's progress
        // Position 0 is the pull header and position 1 the progress header. Tapping the progress
        // header must start no activity.
        lv.performItemClick(null, 1, 0); // a tap on the progress header opens nothing
        assertNull(shadowOf(e).getNextStartedActivity());
        // ListView positions count headers before items, so for example unit 2 is tapped at
        // position 4.
        lv.performItemClick(null, unit + lv.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(e).getNextStartedActivity();
        assertEquals(2007, detail.getIntExtra("wardId", 0));
        UnitDetailActivity u = Robolectric.buildActivity(UnitDetailActivity.class, detail).setup().get();
        idleUntil(() -> u.adapter != null);
        RecyclerView rv = u.binding.recyclerView;
        // The RecyclerView is measured and laid out by hand so that its children exist; otherwise
        // getChildAt(0) returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).findViewById(R.id.tv_action).performClick();
        // A one-element array lets the lambda store the started Intent, since a lambda can only
        // capture effectively final locals. The read sits inside the wait because the start
        // happens asynchronously.
        Intent[] sheet = new Intent[1];
        idleUntil(() -> (sheet[0] = shadowOf(u).getNextStartedActivity()) != null);
        assertEquals(500002, sheet[0].getIntExtra("indexLibId", 0));
        CheckListSimpleActivity a = Robolectric.buildActivity(CheckListSimpleActivity.class, sheet[0]).setup().get();
        idleUntil(() -> first(a, R.id.tv_score) != null);
        // Fills in and submits the sheet through ChecklistTest's submit helper.
        submit(a);
        // The result is delivered by hand as RESULT_CANCELED. The unit detail must still show the
        // item counted as done (1/1) and the unit as finished.
        shadowOf(u).receiveResult(sheet[0], android.app.Activity.RESULT_CANCELED, null);
        idleUntil(() -> "1/1 项".contentEquals(u.binding.tvNumber.getText()));
        assertEquals("已完成", u.binding.tvState.getText().toString());
    }

    @Test
    public void handHygieneItemOpensTheObservation() throws Exception {
        // Signs in without joining through joinHospital; the next request adds the user to the
        // demo hospital directly.
        signIn("13840000074");
        MainBizImpl.getInstance().sendSyncRequest("user/addToTastCompany", new JSONObject().put("postId", 3)); // demo hospital
        // Task 700001 and ward 3002 belong to the demo hospital's seed, not to TASK.
        UnitDetailActivity u = Robolectric.buildActivity(UnitDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UnitDetailActivity.class).putExtra("taskId", 700001L).putExtra("wardId", 3002)).setup().get();
        idleUntil(() -> u.adapter != null);
        // Finds the first item whose index type is 1. It would throw if no such item existed.
        int item = 0;
        while (u.adapter.getmList().get(item).getIndexType() != 1) item++; // WHO手卫生依从性观察
        RecyclerView rv = u.binding.recyclerView;
        rv.measure(0, 0);
        // The taller layout lets the found item be laid out. getChildAt(item) uses the adapter
        // position as a child index, which holds only while every item from the top is laid out.
        rv.layout(0, 0, 1000, 3000);
        rv.getChildAt(item).findViewById(R.id.tv_action).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(u).getNextStartedActivity()) != null);
        assertEquals(com.zenbevia.work.handwash.HandWashTasksActivity.class.getName(), next[0].getComponent().getClassName());
        // The started screen must carry the item's tool id inside its OriginTaskBean extra.
        assertEquals(7000012, ((OriginTaskBean) next[0].getSerializableExtra("originTaskBean")).getOriginTaskToolId());
    }

    @Test
    public void issuedTaskCompletionAndReminder() throws Exception {
        joinHospital("13840000073", 3, 2003); // a unit no other test checks with this sheet
        // searchTag 2 opens the list of tasks the user issued.
        GiveOutActivity g = open(GiveOutActivity.class, 2);
        idleUntil(() -> g.viewModel.getDataList().size() == 1);
        assertEquals("季度环境物表清洁消毒检查", g.binding.tvTitle.getText().toString());
        g.tvDetail.performClick(); // 查看单元完成情况
        // The Intent started by the detail link is passed on, so the completion screen opens for
        // the same task.
        UnitCompleteActivity c = Robolectric.buildActivity(UnitCompleteActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
        idleUntil(() -> c.viewModel.getDataList().size() == 3);
        // Filters by the first item and reminds its unfinished units; the returned label names
        // that item.
        assertEquals("事项1：环境物表清洁消毒检查表", filterAndRemind(c, 0));
        // After the filter, the screen's bean carries the chosen item's tool id.
        assertEquals(7000021, (long) c.viewModel.getUnitCompleteBean().getTaskToolId());
        // the reminder reaches the staff of the unfinished unit (this user)
        JSONArray msgs = MainBizImpl.getInstance().sendSyncRequest("message/getMessageList",
                new JSONObject().put("msgType", 4).put("page", 1).put("rows", 10)).optJSONArray("data");
        // Reads the first page of type-4 messages for this user and expects the first one to name
        // the task, since the user's own unit is the unfinished one.
        assertTrue(msgs.getJSONObject(0).getString("msgInfo").contains("季度环境物表清洁消毒检查"));
    }

    /** 筛选 by the item at that position (UnitFeedbiltActivity, for result), then 提醒 on 未完成; answers the item's label. */
    static String filterAndRemind(UnitCompleteActivity c, int item) {
        // withText finds the view in the top bar that shows this text.
        withText(c.binding.topview, "筛选").performClick();
        // The filter screen is started for a result, so its Intent is kept and paired with that
        // result below.
        Intent filter = shadowOf(c).getNextStartedActivityForResult().intent;
        UnitFeedbiltActivity f = Robolectric.buildActivity(UnitFeedbiltActivity.class, filter).setup().get();
        f.findViewById(R.id.tooltype_txt).performClick();
        // The item list lives in a dialog that appears after the tap, so the wait checks both that
        // a dialog exists and that it holds the list.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, item, 0);
        // Reads the label after the pick, so it names the chosen item.
        String label = ((TextView) f.findViewById(R.id.tooltype_txt)).getText().toString();
        f.findViewById(R.id.comfirmBtn).performClick();
        // Returns the filter screen's result code and Intent to c by hand, because Robolectric
        // does not pass results between activities built separately.
        shadowOf(c).receiveResult(filter, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        idleUntil(() -> c.viewModel.getPAGE() == 2); // the filtered page is in
        c.binding.tabMain.getTabAt(2).select(); // 未完成
        // Page 2 again, a list as long as unFinishCnt, and a count above zero. The last check
        // stops the wait from passing on an empty list before the counts arrive.
        idleUntil(() -> c.viewModel.getPAGE() == 2 && c.viewModel.getDataList().size() == c.unFinishCnt && c.unFinishCnt > 0); // its answer
        assertEquals(String.valueOf(c.unFinishCnt), ((TextView) c.binding.tabMain.getTabAt(2).getCustomView().findViewById(R.id.msg_nums)).getText().toString());
        assertEquals(android.view.View.VISIBLE, c.binding.fabNotification.getVisibility()); // 提醒 shows for 未完成 units
        // The toast count is taken before the click so that the wait below sees a new toast, not
        // an older one.
        int toasts = ShadowToast.shownToastCount();
        c.binding.fabNotification.performClick();
        // Confirms the reminder in the dialog the notification button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已提醒"));
        return label;
    }

    /** Opened for the whole task (no item), 提醒 after 筛选 by an item reminds of that item only. */
    @Test
    public void reminderOfTheFilteredItem() throws Exception {
        signIn("13840000075");
        MainBizImpl biz = MainBizImpl.getInstance();
        // This user joins the demo hospital through a direct request.
        biz.sendSyncRequest("user/addToTastCompany", new JSONObject().put("postId", 3)); // the demo hospital: task 700001, three items
        // Puts the user in department 3001 and ward 3002 before the screen opens.
        biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("deptId", 3001).put("wardId", 3002));
        // Opens the completion screen for the whole task, with no item chosen: searchTag 2 and
        // isStartInt 1.
        UnitCompleteActivity c = Robolectric.buildActivity(UnitCompleteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UnitCompleteActivity.class).putExtra("taskId", 700001L).putExtra("searchTag", 2).putExtra("isStartInt", 1)).setup().get();
        idleUntil(() -> !c.viewModel.getDataList().isEmpty());
        // Position 2 is the third item.
        assertEquals("事项3：整改情况反馈", filterAndRemind(c, 2));
        JSONArray msgs = biz.sendSyncRequest("message/getMessageList",
                new JSONObject().put("msgType", 4).put("page", 1).put("rows", 10)).optJSONArray("data");
        assertTrue(msgs.length() > 0);
        // Every listed message must end with the filtered item's name, so no other item was
        // reminded.
        for (int i = 0; i < msgs.length(); i++) assertTrue(msgs.getJSONObject(i).getString("msgInfo").endsWith("整改情况反馈"));
    }
}
