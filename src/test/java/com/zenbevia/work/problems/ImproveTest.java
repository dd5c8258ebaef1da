package com.zenbevia.work.problems;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.work.problems_xh.HospitalSteeringXhFragment;
import com.zenbevia.work.problems_xh.ProblemHistoryXhActivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.task.statistics.xh.DataStatisticsXhActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ImproveTest extends AppTest {

    /** Signs in and joins the seed hospital 1001 as full-time IC staff of ward 2002 (the app's own requests). */
    static void joinHospital(String phone) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        JSONObject a = biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", 2)
                .put("deptId", 2001).put("wardId", 2002).put("cnName", "测试员"));
        UserUtis.saveUserInfo(a.optJSONObject("data"));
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

    /** The stand-in's PDCA flows of the hospital. */
    static JSONArray flows() throws Exception {
        return MainBizImpl.getInstance().sendSyncRequest("pdcaFlow/searchPage", new JSONObject().put("page", 1))
                .getJSONObject("data").getJSONArray("rows");
    }

    /** J46: improvement home -> "添加督导" -> pick the ward -> write the problem -> submit it to the unit. */
    @Test
    public void startNewProblem() throws Exception {
        joinHospital("13851000001");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SupervisorHomeXHActivity.class)
                .putExtra("toolsId", 400341).putExtra("toolCode", "WS");
        SupervisorHomeXHActivity home = Robolectric.buildActivity(SupervisorHomeXHActivity.class, it).setup().get();
        home.tablelay.getTabAt(3).getCustomView().performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ProblemPrepairActivity prepair = Robolectric.buildActivity(ProblemPrepairActivity.class, next).setup().get();
        prepair.findViewById(R.id.departTv).performClick();
        shadowOf(prepair).receiveResult(shadowOf(prepair).getNextStartedActivity(), Activity.RESULT_OK, pickedWard());
        prepair.findViewById(R.id.btn_next).performClick();
        next = shadowOf(prepair).getNextStartedActivity();
        assertEquals(ProblemProgressXHAcivity.class.getName(), next.getComponent().getClassName());

        ProblemProgressXHAcivity p = Robolectric.buildActivity(ProblemProgressXHAcivity.class, next).setup().get();
        idleUntil(() -> p.findViewById(R.id.et_sheet) != null);
        ((EditText) p.findViewById(R.id.tv_exist_answer).findViewById(R.id.et_sheet)).setText("治疗室速干手消毒剂过期未更换");
        p.findViewById(R.id.btn_confirm).performClick();
        idleUntil(p::isFinishing);
        JSONObject f = flows().getJSONObject(0);
        assertEquals("治疗室速干手消毒剂过期未更换", f.getJSONArray("problemMaps").getJSONObject(0).getString("existProblem"));
        assertEquals("2", f.getString("superState"));
        assertEquals(2002, f.getInt("wardId"));
    }

    /** The first view under root that is an EditText (or shows the text, when text != null). */
    static View find(View root, String text) {
        if (text == null ? root instanceof EditText : root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** J47: a problem sent to ward 2002 is confirmed by its part-time IC staff, analysed and reformed: it moves on to self-evaluation (3). */
    @Test
    public void pdcaSteps() throws Exception {
        joinHospital("13851000002");
        long id = newProblem("治疗车清洁区污染区未分开");
        signIn("13851000003");
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("postId", 3)
                .put("deptId", 2001).put("wardId", 2002).put("wardIds", "2002").put("cnName", "病区感控员")).optJSONObject("data"));

        ProblemDataXhVo open = new ProblemDataXhVo();
        open.setId(id);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProblemProgressXHAcivity.class).putExtra("data", open);
        ProblemProgressXHAcivity p = Robolectric.buildActivity(ProblemProgressXHAcivity.class, it).setup().get();
        idleUntil(() -> p.findViewById(R.id.btn_confirm) != null && p.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        p.findViewById(R.id.btn_confirm).performClick();                      // 确认问题，开始整改
        idleUntil(() -> p.findViewById(R.id.the01) != null);
        ((EditText) find(p.findViewById(R.id.the01), null)).setText("治疗车摆放位置不合理");
        ((EditText) find(p.findViewById(R.id.the02), null)).setText("重新划分治疗车清洁区、污染区并张贴标识");
        p.findViewById(R.id.btn_comit).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成整改（立即进行自评）").performClick();
        idleUntil(() -> {
            try {
                return "3".equals(biz.sendSyncRequest("pdcaFlow/getPdcaFlowDetailV2", new JSONObject().put("id", id))
                        .getJSONObject("data").optString("superState"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        JSONObject f = biz.sendSyncRequest("pdcaFlow/getPdcaFlowDetailV2", new JSONObject().put("id", id)).getJSONObject("data");
        assertEquals("重新划分治疗车清洁区、污染区并张贴标识", f.getString("improve"));
    }

    /** Creates a problem for ward 2002 through the app's own request; returns its id. */
    static long newProblem(String problem) throws Exception {
        JSONObject vo = new JSONObject().put("deptId", 2001).put("wardId", 2002).put("deptName", "内科").put("wardName", "内科一病区")
                .put("toolsType", 2).put("toolsId", 400341)
                .put("problemMaps", new JSONArray().put(new JSONObject().put("existProblem", problem)));
        return MainBizImpl.getInstance().sendSyncRequest("pdcaFlow/addPdcaFlowV2", vo).getLong("data");
    }

    /** J45: the improvement home lists the new problem under 待办事项; its statistics count it for the ward; the filter returns. */
    @Test
    public void improvementHome() throws Exception {
        joinHospital("13851000004");
        long id = newProblem("污物间未分类放置");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SupervisorHomeXHActivity.class)
                .putExtra("toolsId", 400341).putExtra("toolCode", "WS");
        SupervisorHomeXHActivity home = Robolectric.buildActivity(SupervisorHomeXHActivity.class, it).setup().get();
        HospitalSteeringXhFragment backlog = (HospitalSteeringXhFragment) home.listfragment.get(0);
        idleUntil(() -> backlog.dataBeanList.stream().anyMatch(f -> f.getId() == id));

        home.topview.getRightTextView().performClick();
        Intent filter = shadowOf(home).getNextStartedActivity();
        FeedbackFilterActivity fa = Robolectric.buildActivity(FeedbackFilterActivity.class, filter).setup().get();
        fa.findViewById(R.id.comfirmBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fa).getResultCode());
        shadowOf(home).receiveResult(filter, Activity.RESULT_OK, shadowOf(fa).getResultIntent());
        idleUntil(() -> backlog.dataBeanList.stream().anyMatch(f -> f.getId() == id));

        home.tablelay.getTabAt(0).getCustomView().performClick();   // 数据统计
        DataStatisticsXhActivity stat = Robolectric.buildActivity(DataStatisticsXhActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idleUntil(() -> stat.dataBeanList.stream().anyMatch(r -> "2002".equals(r.getWardId()) && r.getTotalCnt() >= 1));
    }

    /** J48: on the old version a found problem is written and handed to the unit (eva/feedback/submitFeedback). */
    @Test
    public void oldVersionFeedback() throws Exception {
        joinHospital("13851000005");
        new com.zenbevia.utils.Tools(RuntimeEnvironment.getApplication()).putValue("isPdcaVersion", 0);
        ProblemPrepairActivity prepair = Robolectric.buildActivity(ProblemPrepairActivity.class).setup().get();
        prepair.findViewById(R.id.departTv).performClick();
        shadowOf(prepair).receiveResult(shadowOf(prepair).getNextStartedActivity(), Activity.RESULT_OK, pickedWard());
        prepair.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(prepair).getNextStartedActivity();
        ProblemProgressAcivity p = Robolectric.buildActivity(ProblemProgressAcivity.class, next).setup().get();
        idleUntil(() -> p.findViewById(R.id.the_problem) != null);
        ((EditText) find(p.findViewById(R.id.the_problem), null)).setText("手卫生设施缺少干手纸");
        ((EditText) find(p.findViewById(R.id.the_suggest), null)).setText("及时补充干手纸");
        p.findViewById(R.id.btn_comit).performClick();
        idleUntil(p::isFinishing);
        JSONObject f = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/getList", new JSONObject().put("page", 1))
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("手卫生设施缺少干手纸", f.getString("existAnswer"));
        assertEquals(1, f.getInt("isFeedbackDept"));
    }

    /** J49: the history shows open problems under 未结束 and closed ones under 已结束; reminders list only the open one. */
    @Test
    public void historyAndReminders() throws Exception {
        joinHospital("13851000006");
        long open = newProblem("消毒液浓度未监测"), closed = newProblem("锐器盒超过3/4未更换");
        MainBizImpl.getInstance().sendSyncRequest("pdcaFlow/addEvaluate", new JSONObject().put("id", closed).put("evaluateRemark", "已整改"));
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProblemHistoryXhActivity.class).putExtra("type", 7);
        ProblemHistoryXhActivity h = Robolectric.buildActivity(ProblemHistoryXhActivity.class, it).setup().get();
        idleUntil(() -> h.dataBeanList.stream().anyMatch(f -> f.getId() == open));
        assertTrue(h.dataBeanList.stream().noneMatch(f -> f.getId() == closed));
        h.findViewById(R.id.rb_yes).performClick();
        idleUntil(() -> h.dataBeanList.stream().anyMatch(f -> f.getId() == closed));
        assertTrue(h.dataBeanList.stream().noneMatch(f -> f.getId() == open));

        ProblemRemindXhActivity r = Robolectric.buildActivity(ProblemRemindXhActivity.class, it).setup().get();
        idleUntil(() -> r.dataBeanList.stream().anyMatch(f -> f.getId() == open));
        assertTrue(r.dataBeanList.stream().noneMatch(f -> f.getId() == closed));
    }

    /** J50: a supervision problem opened from its work message shows its detail and leads to its progress;
     *  "我的督导" leads to adding a question, which asks for the analysis first. */
    @Test
    public void problemDetailAndMySupervision() throws Exception {
        joinHospital("13851000007");
        long id = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/submitFeedback", new JSONObject()
                .put("deptId", 2001).put("wardId", 2002).put("wardName", "内科一病区").put("toolsType", 2)
                .put("existAnswer", "医疗废物暂存点未上锁").put("isFeedbackDept", 1)).getJSONObject("data").getLong("id");
        SupervisorQestionVo.DataBean msg = new SupervisorQestionVo.DataBean();
        msg.setId((int) id);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SupervisorQesDetitalActivity.class).putExtra("data", msg);
        SupervisorQesDetitalActivity d = Robolectric.buildActivity(SupervisorQesDetitalActivity.class, it).setup().get();
        idleUntil(() -> d.findViewById(R.id.btn_handle).getVisibility() == View.VISIBLE);
        assertEquals("存在问题：医疗废物暂存点未上锁", ((android.widget.TextView) d.findViewById(R.id.tv_exist)).getText().toString());
        d.findViewById(R.id.btn_handle).performClick();
        Intent progress = shadowOf(d).getNextStartedActivity();
        assertEquals(ProblemProgressAcivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(id, ((com.zenbevia.vo.ProblemDataVo) progress.getSerializableExtra("data")).getId());

        MySupervisorActivity my = Robolectric.buildActivity(MySupervisorActivity.class).setup().get();
        my.findViewById(R.id.btn_additional).performClick();
        AdditionalQuestionsActivity add = Robolectric.buildActivity(AdditionalQuestionsActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btn_comit).performClick();
        assertEquals("请填写原因分析与改进措施.", ShadowToast.getTextOfLatestToast());
    }
}
