package com.zenbevia.work.handwash;

import static com.zenbevia.work.Steps.joinHospital;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.Steps;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.HistoryTaskActivity;
import com.zenbevia.work.task.Tasker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

public class HandWashTest extends AppTest {

    static HandWashTasksActivity open() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HandWashTasksActivity.class)
                .putExtra("title", "手卫生依从性观察").putExtra("taskType", 1);
        return Robolectric.buildActivity(HandWashTasksActivity.class, it).setup().get();
    }

    /** Picks ward 内科一病区 in the SelectedCellActivity the last click started. */
    static void pickWard(Activity a) {
        Steps.pickWard(a, "内科一病区");
    }

    /** Records a moment of the chosen person: timers, then the method (list positions). */
    static void record(HandWashTasksOldActivity a, int method, int... timers) {
        ListView t = a.findViewById(R.id.typelistView), m = a.findViewById(R.id.listView2);
        // The position doubles as the id. Timers toggle in the order given, which is what makes 3
        // then 4 end with only 4.
        for (int i : timers) t.performItemClick(t.getAdapter().getView(i, null, t), i, i);
        m.getAdapter().getView(method, null, m).performClick();
        // A non-standard method opens a dialog asking for reasons; its button takes the place of
        // continueBtn.
        if (ShadowDialog.getLatestDialog() instanceof HandWashTasksOldActivity.MultiChooseDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.chooseBtn).performClick(); // reasons of a non-standard method
        } else {
            a.findViewById(R.id.continueBtn).performClick();
        }
    }

    static UnTimeActivity finish(HandWashTasksOldActivity a) {
        a.findViewById(R.id.finishBtn).performClick();
        return Robolectric.buildActivity(UnTimeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** Observes one moment (hand rub before patient contact) in the ward, with the photo if any; ends it. */
    static UnTimeActivity observeOne(LocalMedia photo) {
        HandWashTasksActivity a = open();
        a.findViewById(R.id.deapartTxt).performClick();
        pickWard(a);
        if (photo != null) a.AddImgFiles(Collections.singletonList(photo));
        record(a, 1, 0);
        return finish(a);
    }

    /** The signed-in user's only local observation. */
    static TaskVo mine() {
        return Tasker.findListByKeyValue("mobile", MyAppliaction.getConstantValue("mobile")).get(0);
    }

    /** Hand-washing observation and its rules: moments 3 and 4 exclude each other; washing/rubbing counts as compliance (also when not
     *  standard), only the standard ones as correct; ending without a unit asks for one; saved offline. */
    @Test
    public void recordObservationOffline() throws Exception {
        joinHospital("13850000001", 2);
        HandWashTasksActivity a = open();
        record(a, 1, 3, 4);     // after patient contact, then its surroundings: only the latter stays; hand rub
        record(a, 2, 0);        // hand washing, not standard
        record(a, 6, 1);        // nothing done
        // No unit is chosen yet, so ending opens the unit picker instead of the result page;
        // pickWard answers it.
        a.findViewById(R.id.finishBtn).performClick();
        pickWard(a);
        UnTimeActivity u = finish(a);
        // Three moments count, because of 3 and 4 only 4 stays. Compliance is 2 of 3 (rub and
        // wash, not "nothing"), so 66.67%. Correctness is 1 of those 2 (the wash is not standard),
        // so 50%.
        assertEquals("时机数：3  依从率：66.67%  正确率：50%", ((TextView) u.findViewById(R.id.tv_total)).getText().toString());
        u.findViewById(R.id.btn_save).performClick();
        TaskVo t = mine();
        assertEquals(2, t.getStatus());
        assertEquals(2002, t.getWardId());
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"results\":\"2\",\"col_type\":\"4\""));
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"results\":\"4\",\"col_type\":\"0\""));
    }

    /** Submitted off WiFi the observation waits in the local DB, the history lists it with its rates and uploads it on
     *  "提交" back on WiFi. */
    @Test
    public void uploadSavedObservation() throws Exception {
        joinHospital("13850000002", 2);
        UnTimeActivity u = observeOne(null);
        u.findViewById(R.id.btn_commit).performClick();
        assertEquals(FormCommitSucTipsActivity.COMMIT_NO_WIFI, shadowOf(u).getNextStartedActivity().getIntExtra("commit_status", -1));
        assertEquals(1, mine().getStatus());

        HistoryTaskActivity h = onWifiHistory();
        assertEquals("历史记录", ((TextView) h.findViewById(R.id.title)).getText().toString()); // as the home's tab says
        ListView list = h.listView.getRefreshableView();
        // Skips the list headers; the first data row is the local observation.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("依从率100.0% 正确率100.0%", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        tapAndSubmit(h);
        idleUntil(() -> mine().getStatus() == 0);
        JSONArray rows = MainBizImpl.getInstance().sendSyncRequest("handHygiene/getTaskList", new JSONObject().put("page", 1))
                .getJSONObject("data").getJSONArray("rows");
        assertEquals(mine().getTask_id(), rows.getJSONObject(0).getInt("task_id"));
    }

    /** A photo that cannot be uploaded keeps the observation waiting; after 5 failed uploads it is marked failed (4). */
    @Test
    public void failedUploadsMarkTheObservation() throws Exception {
        joinHospital("13850000006", 2);
        LocalMedia photo = new LocalMedia();
        // The file does not exist, so every upload of this observation fails.
        photo.setPath("/sdcard/DCIM/gone.jpg");     // the picked photo was deleted before the upload
        observeOne(photo).findViewById(R.id.btn_commit).performClick();
        HistoryTaskActivity h = onWifiHistory();
        for (int i = 1; i <= 5; i++) {
            tapAndSubmit(h);
            final int tries = i;
            // Both conditions must hold before the next round: the fail count has moved by exactly
            // one and the history has reloaded, so the next tap hits the current row.
            idleUntil(() -> mine().getFailNum() == tries && h.page == 2);
        }
        assertEquals(4, mine().getStatus());
    }

    static HistoryTaskActivity onWifiHistory() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connection must be WiFi before the history is built, or 提交 keeps the record waiting
        // as COMMIT_NO_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HistoryTaskActivity h = Robolectric.buildActivity(HistoryTaskActivity.class).setup().get();
        // The history is loaded only when page reaches 2. Callers tap the first row after that,
        // and it is the local record.
        idleUntil(() -> h.page == 2);   // the stand-in's records came after the local ones
        return h;
    }

    /** Taps the first (local) record of the history and chooses "提交" in the dialog. */
    static void tapAndSubmit(HistoryTaskActivity h) {
        ListView list = h.listView.getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_main).performClick();
        // In this dialog btn_cancle is the 提交 choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
    }

    /** The hand-hygiene home opens on "添加督导": its sheets start the observation; the bottom tabs open the history. */
    @Test
    public void handHygieneHome() throws Exception {
        joinHospital("13850000003", 2);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HandHygieneActivity.class)
                .putExtra("toolsId", 400340).putExtra("toolCode", "WHOHH");
        HandHygieneActivity a = Robolectric.buildActivity(HandHygieneActivity.class, it).setup().get();
        // Runs the main looper once so the fragments are attached.
        idleUntil(() -> true);
        SupervisionInstituteFragment sheets = null;
        for (androidx.fragment.app.Fragment f : a.productionReportFragment.getChildFragmentManager().getFragments())
            if (f instanceof SupervisionInstituteFragment) sheets = (SupervisionInstituteFragment) f;
        ((PullToRefreshListView) sheets.getView().findViewById(R.id.listView)).getRefreshableView().performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HandWashTasksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("taskType", 0));
        a.tablelay.getTabAt(1).getCustomView().performClick();
        assertEquals(HistoryTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the surgical hand-antisepsis home: its history holds type 8 records
        WksxdHygieneActivity w = Robolectric.buildActivity(WksxdHygieneActivity.class, it).setup().get();
        w.tablelay.getTabAt(1).getCustomView().performClick();
        assertEquals(8, shadowOf(w).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** The home's other two sheets, 供应室 and 实验室 (their own moments and default persons): one moment each,
     *  ended and saved offline with the sheet's type. */
    @Test
    public void supplyRoomAndLabObservations() throws Exception {
        joinHospital("13800360041", 2);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HandHygieneActivity.class)
                .putExtra("toolsId", 400340).putExtra("toolCode", "WHOHH");
        HandHygieneActivity home = Robolectric.buildActivity(HandHygieneActivity.class, it).setup().get();
        ListView sheets = null;
        for (androidx.fragment.app.Fragment f : home.productionReportFragment.getChildFragmentManager().getFragments())
            if (f instanceof SupervisionInstituteFragment) sheets = ((PullToRefreshListView) f.getView().findViewById(R.id.listView)).getRefreshableView();
        Class<?>[] screens = {HandWashTasksAllHosActivity.class, HandApplyRoomActivity.class};
        String[] moments = {"\"col_type\":\"20\",\"pname\":\"A\",\"ppoName\":\"医疗\"", "\"col_type\":\"10\",\"pname\":\"A\",\"ppoName\":\"护理\""};
        for (int i = 0; i < 2; i++) {
            sheets.performItemClick(null, i + 2, 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The Class array loses the Activity type, hence the unchecked cast; both screens
            // extend HandWashTasksOldActivity.
            HandWashTasksOldActivity a = (HandWashTasksOldActivity) Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            a.findViewById(R.id.deapartTxt).performClick();
            pickWard(a);
            record(a, 1, 0);    // the first moment, hand rub
            finish(a).findViewById(R.id.btn_save).performClick();
            // Assumes the local observations come back in saving order, so index i is the one just
            // saved.
            TaskVo t = Tasker.findListByKeyValue("mobile", MyAppliaction.getConstantValue("mobile")).get(i);
            // The first sheet saves task type 3, the second type 2.
            assertEquals(3 - i, t.getTasktype());
            assertTrue(t.getFiveTasks(), t.getFiveTasks().contains(moments[i]));
        }
    }

    /** Hand-rub observation from its sheet (handHygiene/getYcxSettingInfos): add a person, pick an
     *  indication without a moment, all measures met, record (listed as done), end, save offline; the draft reopens
     *  from 历史记录. */
    @Test
    public void handSanitizerObservation() throws Exception {
        joinHospital("13850000004", 2);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HandSanitizerActivity.class)
                .putExtra("title", "手消毒剂使用观察表").putExtra("taskType", 500101).putExtra("toolsId", 400521);
        HandSanitizerActivity a = Robolectric.buildActivity(HandSanitizerActivity.class, it).setup().get();
        // The measures come from handHygiene/getYcxSettingInfos; nothing can be clicked until they
        // arrive.
        idleUntil(() -> a.measureAdapter != null);
        a.findViewById(R.id.deapartTxt).performClick();
        pickWard(a);
        a.findViewById(R.id.addpersonBtn).performClick();
        android.app.Dialog job = ShadowDialog.getLatestDialog();
        ((ListView) job.findViewById(R.id.job_list)).performItemClick(null, 1, 0);      // 护理
        ((ListView) job.findViewById(R.id.nature_list)).performItemClick(null, 0, 0);   // 全职
        job.findViewById(R.id.btn_sure).performClick();
        // The RecyclerViews are never laid out, so holders are made and bound by hand; position 3
        // is 接触患者后.
        RecyclerView.ViewHolder ind = a.indicationAdapter.createViewHolder(a.indicationView, 0);
        a.indicationAdapter.bindViewHolder(ind, 3); // 接触患者后
        ind.itemView.performClick();
        // Every measure is clicked, which makes the record 达标 and saves isZq 1.
        for (int i = 0; i < a.measureAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder m = a.measureAdapter.createViewHolder(a.measureView, 0);
            a.measureAdapter.bindViewHolder(m, i);
            m.itemView.findViewById(R.id.mehod_layout).performClick();
        }
        a.continueBtn.performClick();
        assertEquals("已完成(1)", a.totalTv.getText().toString());
        View done = a.finishAdapter.getView(0, null, a.findViewById(R.id.finishTimesList));   // the indication as the sheet names it
        assertEquals("接触患者后", ((TextView) done.findViewById(R.id.times_tv)).getText().toString());
        assertEquals("达标", ((TextView) done.findViewById(R.id.method_tv)).getText().toString());
        a.finishBtn.performClick();
        UnTimeActivity u = Robolectric.buildActivity(UnTimeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        u.findViewById(R.id.btn_save).performClick();
        TaskVo t = mine();
        assertEquals(500101, t.getTasktype());
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"ppostName\":\"护理\""));
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"isYc\":0,\"isZq\":1"));
        // the saved draft reopens from 历史记录 on the hand-rub sheet, with its person and its record
        HistoryTaskActivity h = onWifiHistory();
        ListView list = h.listView.getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_main).performClick();
        // The history opens the record by its task type 500101 on HandSanitizerActivity, not on
        // the general observation screen.
        Intent again = shadowOf(h).getNextStartedActivity();
        assertEquals(HandSanitizerActivity.class.getName(), again.getComponent().getClassName());
        HandSanitizerActivity b = Robolectric.buildActivity(HandSanitizerActivity.class, again).setup().get();
        assertEquals(1, b.personlistView.getChildCount());
        assertEquals("已完成(1)", b.totalTv.getText().toString());
        b.finishBtn.performClick();
        assertEquals(UnTimeActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
