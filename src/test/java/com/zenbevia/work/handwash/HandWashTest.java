package com.zenbevia.work.handwash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.TaskVo;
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

import java.util.ArrayList;
import java.util.List;

public class HandWashTest extends AppTest {

    /** Signs in, joins the seed hospital 1001 and loads the base data as MainActivity does (BaseDataInitService). */
    static void joinHospital(String phone) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        JSONObject a = biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", 2)
                .put("deptId", 2001).put("wardId", 2002).put("cnName", "测试员"));
        UserUtis.saveUserInfo(a.optJSONObject("data"));
        Intent service = new Intent(RuntimeEnvironment.getApplication(), BaseDataInitService.class)
                .putExtra(BaseDataInitService.INTENTCODE, BaseDataInitService.REFRESH_ALL);
        Robolectric.buildService(BaseDataInitService.class, service).create().startCommand(0, 1);
        idleUntil(() -> !HandWashUtils.getJobCacheData(RuntimeEnvironment.getApplication()).isEmpty());
    }

    /** The ward a user picks in SelectedCellActivity (its result, as the screen returns it). */
    static Intent pickedWard() {
        NewDepartVos.DataBean.ChildrenBean ward = new NewDepartVos.DataBean.ChildrenBean();
        ward.setId(2001);
        ward.setName("内科");
        ward.setWordDepartId(2002);
        ward.setWordName("内科一病区");
        List<NewDepartVos.DataBean.ChildrenBean> list = new ArrayList<>();
        list.add(ward);
        return new Intent().putExtra("radio_unit_list", (java.io.Serializable) list);
    }

    /** Opens an observation screen, picks the ward, records one moment (timer 0, method item 1) of person A,
     *  ends it; returns the summary screen it opens (UnTimeActivity). */
    static UnTimeActivity observeOne(Class<? extends HandWashTasksOldActivity> screen, int taskType) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", "手卫生依从性观察").putExtra("taskType", taskType);
        HandWashTasksOldActivity a = Robolectric.buildActivity(screen, it).setup().get();
        a.findViewById(R.id.deapartTxt).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, pickedWard());
        ListView timers = a.findViewById(R.id.typelistView), methods = a.findViewById(R.id.listView2);
        timers.performItemClick(timers.getAdapter().getView(0, null, timers), 0, 0);
        methods.getAdapter().getView(1, null, methods).performClick();
        a.findViewById(R.id.continueBtn).performClick();
        a.findViewById(R.id.finishBtn).performClick();
        Intent summary = shadowOf(a).getNextStartedActivity();
        assertEquals(UnTimeActivity.class.getName(), summary.getComponent().getClassName());
        return Robolectric.buildActivity(UnTimeActivity.class, summary).setup().get();
    }

    /** The signed-in user's only local observation. */
    static TaskVo mine() {
        return Tasker.findListByKeyValue("mobile", com.zenbevia.gk.MyAppliaction.getConstantValue("mobile")).get(0);
    }

    /** J41: observe one moment of person A (before patient contact, hand rub), end, save offline. */
    @Test
    public void recordObservationOffline() throws Exception {
        joinHospital("13850000001");
        UnTimeActivity u = observeOne(HandWashTasksActivity.class, 1);
        u.findViewById(R.id.btn_save).performClick();
        assertTrue(u.isFinishing());
        List<TaskVo> saved = Tasker.findListByKeyValue("mobile", "13850000001");
        assertEquals(1, saved.size());
        TaskVo t = saved.get(0);
        assertEquals(2, t.getStatus());
        assertEquals("1", t.getTotalNum());
        assertEquals("2002", t.getWardId() + "");
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"results\":\"2\""));
    }

    /** J42: submitted off WiFi the observation waits in the local DB; the history uploads it on "提交". */
    @Test
    public void uploadSavedObservation() throws Exception {
        joinHospital("13850000002");
        UnTimeActivity u = observeOne(HandWashTasksActivity.class, 1);
        u.findViewById(R.id.btn_commit).performClick();
        Intent tips = shadowOf(u).getNextStartedActivity();
        assertEquals(FormCommitSucTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(FormCommitSucTipsActivity.COMMIT_NO_WIFI, tips.getIntExtra("commit_status", -1));
        assertEquals(1, mine().getStatus());

        // later, back on WiFi, the user opens the history
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HistoryTaskActivity h = Robolectric.buildActivity(HistoryTaskActivity.class).setup().get();
        idleUntil(() -> h.dataBeanList.size() == 1);
        ListView list = h.listView.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick(); // "提交"
        idleUntil(() -> mine().getStatus() == 0);
        JSONObject held = MainBizImpl.getInstance().sendSyncRequest("handHygiene/getTaskList",
                new JSONObject().put("comId", 1001).put("page", 1));
        JSONArray rows = held.getJSONObject("data").getJSONArray("rows");
        assertEquals(1, rows.length());
        assertEquals(mine().getTask_id(), rows.getJSONObject(0).getInt("task_id"));
    }

    /** J43: the hand-hygiene home opens on "添加督导": its sheets start the observation; the bottom tabs open the history. */
    @Test
    public void handHygieneHome() throws Exception {
        joinHospital("13850000003");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HandHygieneActivity.class)
                .putExtra("toolsId", 400340).putExtra("toolCode", "WHOHH");
        HandHygieneActivity a = Robolectric.buildActivity(HandHygieneActivity.class, it).setup().get();
        idleUntil(() -> true);
        SupervisionInstituteFragment sheets = null;
        for (androidx.fragment.app.Fragment f : a.productionReportFragment.getChildFragmentManager().getFragments())
            if (f instanceof SupervisionInstituteFragment) sheets = (SupervisionInstituteFragment) f;
        ListView list = ((PullToRefreshListView) sheets.getView().findViewById(R.id.listView)).getRefreshableView();
        assertEquals(3, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, 1, 0);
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

    /** J44: hand-rub observation from its sheet (handHygiene/getYcxSettingInfos): add a person, pick an
     *  indication without a moment, all measures met, record, end, save offline. */
    @Test
    public void handSanitizerObservation() throws Exception {
        joinHospital("13850000004");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HandSanitizerActivity.class)
                .putExtra("title", "手消毒剂使用观察表").putExtra("taskType", 500101).putExtra("toolsId", 400521);
        HandSanitizerActivity a = Robolectric.buildActivity(HandSanitizerActivity.class, it).setup().get();
        idleUntil(() -> a.measureAdapter != null);
        a.findViewById(R.id.deapartTxt).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, pickedWard());
        a.findViewById(R.id.addpersonBtn).performClick();
        android.app.Dialog job = ShadowDialog.getLatestDialog();
        ListView jobs = job.findViewById(R.id.job_list), natures = job.findViewById(R.id.nature_list);
        jobs.performItemClick(null, 1, 0);      // 护理
        natures.performItemClick(null, 0, 0);   // 全职
        job.findViewById(R.id.btn_sure).performClick();
        androidx.recyclerview.widget.RecyclerView.ViewHolder ind = a.indicationAdapter.createViewHolder(a.indicationView, 0);
        a.indicationAdapter.bindViewHolder(ind, 3); // 接触患者后
        ind.itemView.performClick();
        for (int i = 0; i < a.measureAdapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder m = a.measureAdapter.createViewHolder(a.measureView, 0);
            a.measureAdapter.bindViewHolder(m, i);
            m.itemView.findViewById(R.id.mehod_layout).performClick();
        }
        assertTrue(a.continueBtn.isEnabled());
        a.continueBtn.performClick();
        assertEquals("已完成(1)", a.totalTv.getText().toString());
        a.finishBtn.performClick();
        UnTimeActivity u = Robolectric.buildActivity(UnTimeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        u.findViewById(R.id.btn_save).performClick();
        TaskVo t = mine();
        assertEquals(500101, t.getTasktype());
        assertEquals("1", t.getTotalNum());
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"isYc\":0,\"isZq\":1"));
        assertTrue(t.getFiveTasks(), t.getFiveTasks().contains("\"ppostName\":\"护理\""));
    }
}
