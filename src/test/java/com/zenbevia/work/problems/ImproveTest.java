/*
 * Exercises the improvement screens under Robolectric by creating data with the app's own requests
 * and then building activities directly from intents. Each test joins a hospital with its own
 * phone and role number, then creates problems for ward 2002 through newProblem or the feedback
 * request. It reads server state back through flow and newest, and drives the new-version (Xh) and
 * old-version homes, lists, filters, statistics, detail and entry screens. row finds a drawn list
 * row by a problem's code, waiting until the list shows it. Order matters throughout: data are
 * created before the screen that loads them is built, and each wait polls until the asynchronous
 * load or request has finished.
 */
package com.zenbevia.work.problems;

import static com.zenbevia.work.Steps.find;
import static com.zenbevia.work.Steps.joinHospital;
import static com.zenbevia.work.Steps.pickWard;
import static com.zenbevia.work.Steps.type;
import static com.zenbevia.work.report.ReportTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.business.HospitalSteeringFragment;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.PhoneUtilsDialog;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.work.problems_xh.HospitalSteeringXhFragment;
import com.zenbevia.work.problems_xh.ProblemHistoryXhActivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.task.statistics.DataStatisticsActivity;
import com.zenbevia.work.task.statistics.xh.DataStatisticsXhActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ImproveTest extends AppTest {

    static MainBizImpl biz() {
        return MainBizImpl.getInstance();
    }

    /** Creates a problem for ward 2002 through the app's own request; returns its id. */
    static long newProblem(String problem) throws Exception {
        // Department 2001 and ward 2002 are fixed, with one problem map that carries the text. The
        // reply's data field is the new flow's id, read as a long.
        JSONObject vo = new JSONObject().put("deptId", 2001).put("wardId", 2002).put("deptName", "内科").put("wardName", "内科一病区")
                .put("toolsType", 2).put("toolsId", 400341)
                .put("problemMaps", new JSONArray().put(new JSONObject().put("existProblem", problem)));
        return biz().sendSyncRequest("pdcaFlow/addPdcaFlowV2", vo).getLong("data");
    }

    /** The stand-in's PDCA flow (null when deleted). */
    static JSONObject flow(long id) {
        // The checked exception is wrapped so that flow can be called inside the lambda that
        // pdcaSteps waits on. optJSONObject gives null when data is missing or is not an object.
        try {
            return biz().sendSyncRequest("pdcaFlow/getPdcaFlowDetailV2", new JSONObject().put("id", id)).optJSONObject("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The newest PDCA flow of the hospital. */
    static JSONObject newest() throws Exception {
        // Takes the first row of page 1. If there are no rows, getJSONObject(0) throws a
        // JSONException.
        return biz().sendSyncRequest("pdcaFlow/searchPage", new JSONObject().put("page", 1))
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
    }

    /** The drawn row of flow id in the list, found by its number once the list shows it. */
    static View row(View list, List<ProblemDataXhVo> rows, long id) {
        // Finds the flow's bean by id to get its pdcaCode. get() throws if that id is not loaded
        // yet, so every caller first waits until the bean is in the list.
        String code = rows.stream().filter(f -> f.getId() == id).findFirst().get().getPdcaCode();
        // Both a null code and a row that is not yet drawn are waited out before the label is
        // searched.
        idleUntil(() -> code != null && find(list, code) != null);
        // Two levels above the code label is the row view, which holds the row's other fields.
        return (View) find(list, code).getParent().getParent();
    }

    static ProblemProgressXHAcivity progress(ProblemDataXhVo vo) {
        // The bean travels as the data extra. Callers set only its id, then wait for the screen's
        // loaded state before they act.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProblemProgressXHAcivity.class).putExtra("data", vo);
        return Robolectric.buildActivity(ProblemProgressXHAcivity.class, it).setup().get();
    }

    static Intent home(Class<?> screen) {
        // The same extras, a fixed tool id with code WS and type 7, start every home-like screen
        // in these tests.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("toolsId", 400341).putExtra("toolCode", "WS").putExtra("type", 7);
    }

    /** Improvement home -> "添加督导" -> pick the ward -> the problem text is required; kept as a draft (state 1),
     *  reopened and sent to the unit (2); once deleted, opening it says so. */
    @Test
    public void startNewProblem() throws Exception {
        joinHospital("13851000001", 2);
        SupervisorHomeXHActivity home = Robolectric.buildActivity(SupervisorHomeXHActivity.class, home(SupervisorHomeXHActivity.class)).setup().get();
        // Tab 3 of the bottom bar starts the entry screen, and the started intent is used to build
        // ProblemPrepairActivity.
        home.tablelay.getTabAt(3).getCustomView().performClick();
        ProblemPrepairActivity prepair = Robolectric.buildActivity(ProblemPrepairActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        prepair.findViewById(R.id.departTv).performClick();
        pickWard(prepair, "内科一病区");
        prepair.findViewById(R.id.btn_next).performClick();
        ProblemProgressXHAcivity p = Robolectric.buildActivity(ProblemProgressXHAcivity.class, shadowOf(prepair).getNextStartedActivity()).setup().get();
        idleUntil(() -> p.findViewById(R.id.tv_exist_answer) != null);
        // Confirming with an empty problem text is refused with a toast.
        p.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写存在问题！", ShadowToast.getTextOfLatestToast());
        type(p.findViewById(R.id.tv_exist_answer), "治疗室速干手消毒剂过期未更换");
        // Staging keeps the flow as a draft, and newest then shows superState 1.
        p.findViewById(R.id.btn_staging).performClick();
        idleUntil(p::isFinishing);
        JSONObject f = newest();
        assertEquals("治疗室速干手消毒剂过期未更换", f.getJSONArray("problemMaps").getJSONObject(0).getString("existProblem"));
        assertEquals("1", f.getString("superState"));

        ProblemDataXhVo draft = new ProblemDataXhVo();
        draft.setId(f.getLong("id"));
        // The flow is reopened by id alone. A visible staging button shows the draft has loaded,
        // and confirming it moves superState to 2.
        ProblemProgressXHAcivity again = progress(draft);
        idleUntil(() -> again.findViewById(R.id.btn_staging) != null && again.findViewById(R.id.btn_staging).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.btn_confirm).performClick();
        idleUntil(again::isFinishing);
        assertEquals("2", flow(draft.getId()).getString("superState"));

        // After the server deletes the flow, opening the same id gives the deleted toast. The
        // built activity itself is not needed.
        biz().sendSyncRequest("pdcaFlow/deletePdcaFlowResult", new JSONObject().put("id", draft.getId()));
        progress(draft);
        idleUntil(() -> "该记录已被删除!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A problem sent to ward 2002 is confirmed by its part-time IC staff, analysed and reformed: it moves on to
     *  self-evaluation (3). The analysis is required. */
    @Test
    public void pdcaSteps() throws Exception {
        joinHospital("13851000002", 2);
        long id = newProblem("治疗车清洁区污染区未分开");
        // The second join, with role 3, comes before the problem is opened, so the steps below run
        // for that account.
        joinHospital("13851000003", 3);
        ProblemDataXhVo open = new ProblemDataXhVo();
        open.setId(id);
        ProblemProgressXHAcivity p = progress(open);
        idleUntil(() -> p.findViewById(R.id.btn_confirm) != null && p.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        // Expects the finder's name, two spaces, then a date that starts with a four-digit year.
        assertTrue(text(p.getWindow().getDecorView(), R.id.tv_sup_user).matches("督导人：测试员  \\d{4}-.+"));   // who found it, when
        p.findViewById(R.id.btn_confirm).performClick();                      // 确认问题，开始整改
        idleUntil(() -> p.findViewById(R.id.the01) != null);
        // Submitting with the analysis empty is refused. Once the01 and the02 are filled, choosing
        // finished reform in the dialog moves the flow to state 3 and saves the02 as improve.
        p.findViewById(R.id.btn_comit).performClick();
        assertEquals("请填写分析原因！", ShadowToast.getTextOfLatestToast());
        type(p.findViewById(R.id.the01), "治疗车摆放位置不合理");
        type(p.findViewById(R.id.the02), "重新划分治疗车清洁区、污染区并张贴标识");
        p.findViewById(R.id.btn_comit).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成整改（立即进行自评）").performClick();
        // The state is polled from the server because the submit finishes asynchronously.
        idleUntil(() -> "3".equals(flow(id).optString("superState")));
        assertEquals("重新划分治疗车清洁区、污染区并张贴标识", flow(id).getString("improve"));
    }

    /** The improvement home lists the new problem under 待办事项; filtered by its state (待确认) it is listed again;
     *  its statistics count it for the ward, and by category. */
    @Test
    public void improvementHome() throws Exception {
        joinHospital("13851000004", 2);
        long id = newProblem("污物间未分类放置");
        SupervisorHomeXHActivity home = Robolectric.buildActivity(SupervisorHomeXHActivity.class, home(SupervisorHomeXHActivity.class)).setup().get();
        // Fragment 0 is the backlog list. The test waits on its beans before it reads any drawn
        // row.
        HospitalSteeringXhFragment backlog = (HospitalSteeringXhFragment) home.listfragment.get(0);
        idleUntil(() -> backlog.dataBeanList.stream().anyMatch(f -> f.getId() == id));
        // A height above zero shows the list was laid out with room next to the tabs.
        assertTrue(backlog.getView().getHeight() > 0);   // the tabs leave the list its room
        View row = row(backlog.listView, backlog.dataBeanList, id);   // its row: step, state, who found it, how, when
        assertEquals("分析改进", text(row, R.id.status_txt));
        assertEquals("待确认", text(row, R.id.tv_state));
        assertEquals("测试员", text(row, R.id.tv_human_name));
        assertEquals("抽查", text(row, R.id.tv_steering_type));
        assertFalse(text(row, R.id.tv_time).isEmpty());

        home.topview.getRightTextView().performClick();
        // The filter's intent is kept so that its result can be delivered for it later.
        Intent filter = shadowOf(home).getNextStartedActivity();
        FeedbackFilterActivity fa = Robolectric.buildActivity(FeedbackFilterActivity.class, filter).setup().get();
        fa.findViewById(R.id.supervise_txt).performClick();   // 选择督导类型: 待确认, where the new problem is
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("已选择1个状态", ((TextView) fa.findViewById(R.id.supervise_txt)).getText().toString());
        fa.findViewById(R.id.comfirmBtn).performClick();
        // The list is cleared first, so the wait below can only pass on a reload after filtering,
        // not on the earlier load.
        backlog.dataBeanList.clear();
        // Hands the filter screen's result intent back to the home as if that screen had finished.
        shadowOf(home).receiveResult(filter, Activity.RESULT_OK, shadowOf(fa).getResultIntent());
        idleUntil(() -> backlog.dataBeanList.stream().anyMatch(f -> f.getId() == id));

        home.tablelay.getTabAt(0).getCustomView().performClick();   // 数据统计
        DataStatisticsXhActivity stat = Robolectric.buildActivity(DataStatisticsXhActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The ward id is compared as a string. The check is at least 1, so it holds however many
        // problems the ward already has.
        idleUntil(() -> stat.dataBeanList.stream().anyMatch(r -> "2002".equals(r.getWardId()) && r.getTotalCnt() >= 1));
        stat.findViewById(R.id.rb_classification).performClick();   // 按问题类别: the problem has no category
        // A problem with no category is counted under 其他.
        idleUntil(() -> stat.dataBeanList.stream().anyMatch(r -> "其他".equals(r.getAnswerTypeName()) && r.getTotalCnt() >= 1));
    }

    /** On the old version (isPdcaVersion 0, SupervisorHomeActivity): the unit's new feedback is listed under 全部 and
     *  under its step 发现问题, whose tab counts it; 数据统计 (DataStatisticsActivity) counts it as ongoing for the ward. */
    @Test
    public void oldVersionHome() throws Exception {
        joinHospital("13800360045", 2);
        // The stored flag is set to 0 before any screen is built, so the old-version screens below
        // read it when they load.
        new Tools(RuntimeEnvironment.getApplication()).putValue("isPdcaVersion", 0);
        long id = biz().sendSyncRequest("eva/feedback/submitFeedback", new JSONObject().put("deptId", 2001).put("wardId", 2002)
                .put("toolsType", 2).put("existAnswer", "治疗室无菌物品过期").put("isFeedbackDept", 1)).getJSONObject("data").getLong("id");
        SupervisorHomeActivity home = Robolectric.buildActivity(SupervisorHomeActivity.class, home(SupervisorHomeActivity.class)).setup().get();
        // Page 0 lists all feedback and page 3 lists the 发现问题 step.
        HospitalSteeringFragment all = (HospitalSteeringFragment) home.listfragment.get(0), found = (HospitalSteeringFragment) home.listfragment.get(3);
        idleUntil(() -> all.dataBeanList.stream().anyMatch(f -> f.getId() == id));
        // Page 3 is selected so that its list loads. badge2 is also awaited before its count is
        // read.
        home.mViewPager.setCurrentItem(3);
        idleUntil(() -> found.dataBeanList.stream().anyMatch(f -> f.getId() == id) && home.badge2 != null);
        // Every item on that page is in state 1, and the tab badge shows the page's item count.
        assertTrue(found.dataBeanList.stream().allMatch(f -> f.getSuperState() == 1));
        assertEquals(found.dataBeanList.size(), home.badge2.getBadgeNumber());
        assertEquals(com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE, home.mTab.getTabMode()); // 9 steps: the bar scrolls
        home.tablelay.getTabAt(0).getCustomView().performClick();   // 数据统计
        DataStatisticsActivity stat = Robolectric.buildActivity(DataStatisticsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idleUntil(() -> stat.dataBeanList.stream().anyMatch(r -> "2002".equals(r.getWardId()) && r.getGoingCnt() >= 1));

        ProblemRemindActivity remind = Robolectric.buildActivity(ProblemRemindActivity.class, home(ProblemRemindActivity.class)).setup().get();
        // The reminder list must show the feedback and must have closed its loading dialog before
        // the event is sent.
        idleUntil(() -> remind.dataBeanList.stream().anyMatch(f -> f.getId() == id) && !remind.loadingAlertDialog.isShowing());
        // The update event is sent with no source. The wait fails if the loading dialog stays open
        // afterwards.
        EventManager.getInstance().notify(null, "update_one_listdata");   // a problem handled on another screen
        idleUntil(() -> !remind.loadingAlertDialog.isShowing());   // the list is not left blocked
    }

    /** On the old version a found problem (required) is written and handed to the unit (eva/feedback/submitFeedback). */
    @Test
    public void oldVersionFeedback() throws Exception {
        joinHospital("13851000005", 2);
        new Tools(RuntimeEnvironment.getApplication()).putValue("isPdcaVersion", 0);
        // Built without extras, unlike the entry screen that the new-version home starts.
        ProblemPrepairActivity prepair = Robolectric.buildActivity(ProblemPrepairActivity.class).setup().get();
        prepair.findViewById(R.id.departTv).performClick();
        pickWard(prepair, "内科一病区");
        prepair.findViewById(R.id.btn_next).performClick();
        ProblemProgressAcivity p = Robolectric.buildActivity(ProblemProgressAcivity.class, shadowOf(prepair).getNextStartedActivity()).setup().get();
        idleUntil(() -> p.findViewById(R.id.the_problem) != null);
        // The second child of the upload block is the file grid, and its last cell is the add
        // cell.
        GridView files = (GridView) ((ViewGroup) p.findViewById(R.id.uploadlog)).getChildAt(1);   // 上传附件: the add cell
        files.getAdapter().getView(files.getAdapter().getCount() - 1, null, files).findViewById(R.id.imageView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneUtilsDialog);   // 拍照 / 视频 / 录音
        // The capture dialog is closed before the form is submitted.
        ShadowDialog.getLatestDialog().dismiss();
        p.findViewById(R.id.btn_comit).performClick();
        // Waited for rather than read at once, since the toast for the empty problem may appear
        // only after the click has been handled.
        idleUntil(() -> "请填写存在问题！".equals(ShadowToast.getTextOfLatestToast()));
        type(p.findViewById(R.id.the_problem), "手卫生设施缺少干手纸");
        type(p.findViewById(R.id.the_suggest), "及时补充干手纸");
        p.findViewById(R.id.btn_comit).performClick();
        idleUntil(p::isFinishing);
        // The first feedback row on page 1 must carry the typed problem as existAnswer.
        assertEquals("手卫生设施缺少干手纸", biz().sendSyncRequest("eva/feedback/getList", new JSONObject().put("page", 1))
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("existAnswer"));
    }

    /** The history shows open problems under 未结束 and closed ones under 已结束; reminders list only the open one. */
    @Test
    public void historyAndReminders() throws Exception {
        joinHospital("13851000006", 2);
        long open = newProblem("消毒液浓度未监测"), closed = newProblem("锐器盒超过3/4未更换");
        // Adding an evaluation closes the second flow, while the first stays open.
        biz().sendSyncRequest("pdcaFlow/addEvaluate", new JSONObject().put("id", closed).put("evaluateRemark", "已整改"));
        ProblemHistoryXhActivity h = Robolectric.buildActivity(ProblemHistoryXhActivity.class, home(ProblemHistoryXhActivity.class)).setup().get();
        // The history opens on the open flows. rb_yes switches it to the closed ones, where the
        // two flows swap places.
        idleUntil(() -> h.dataBeanList.stream().anyMatch(f -> f.getId() == open));
        assertTrue(h.dataBeanList.stream().noneMatch(f -> f.getId() == closed));
        h.findViewById(R.id.rb_yes).performClick();
        idleUntil(() -> h.dataBeanList.stream().anyMatch(f -> f.getId() == closed));
        assertTrue(h.dataBeanList.stream().noneMatch(f -> f.getId() == open));
        // The closed flow's row shows 结案 as its state.
        assertEquals("结案", text(row(h.listView, h.dataBeanList, closed), R.id.tv_state));

        ProblemRemindXhActivity r = Robolectric.buildActivity(ProblemRemindXhActivity.class, home(ProblemRemindXhActivity.class)).setup().get();
        // Reminders list the open flow but not the closed one.
        idleUntil(() -> r.dataBeanList.stream().anyMatch(f -> f.getId() == open));
        assertTrue(r.dataBeanList.stream().noneMatch(f -> f.getId() == closed));
    }

    /** A supervision problem opened from its work message shows its detail and leads to its progress;
     *  "我的督导" leads to adding a question, which asks for the analysis first. */
    @Test
    public void problemDetailAndMySupervision() throws Exception {
        joinHospital("13851000007", 2);
        long id = biz().sendSyncRequest("eva/feedback/submitFeedback", new JSONObject().put("deptId", 2001).put("wardId", 2002)
                .put("toolsType", 2).put("existAnswer", "医疗废物暂存点未上锁").put("isFeedbackDept", 1)).getJSONObject("data").getLong("id");
        SupervisorQestionVo.DataBean msg = new SupervisorQestionVo.DataBean();
        // The message bean stores its id as an int, so the long id is cast down.
        msg.setId((int) id);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SupervisorQesDetitalActivity.class).putExtra("data", msg);
        SupervisorQesDetitalActivity d = Robolectric.buildActivity(SupervisorQesDetitalActivity.class, it).setup().get();
        // The handle button becomes visible once the detail has loaded.
        idleUntil(() -> d.findViewById(R.id.btn_handle).getVisibility() == View.VISIBLE);
        assertEquals("存在问题：医疗废物暂存点未上锁", ((TextView) d.findViewById(R.id.tv_exist)).getText().toString());
        d.findViewById(R.id.btn_handle).performClick();
        // Handling starts the next screen with a ProblemDataVo extra that carries the same id.
        assertEquals(id, ((ProblemDataVo) shadowOf(d).getNextStartedActivity().getSerializableExtra("data")).getId());

        MySupervisorActivity my = Robolectric.buildActivity(MySupervisorActivity.class).setup().get();
        my.findViewById(R.id.btn_additional).performClick();
        AdditionalQuestionsActivity add = Robolectric.buildActivity(AdditionalQuestionsActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        // Submitting an empty added question is refused with the toast asking for the analysis and
        // measures.
        add.findViewById(R.id.btn_comit).performClick();
        assertEquals("请填写原因分析与改进措施.", ShadowToast.getTextOfLatestToast());
    }
}
