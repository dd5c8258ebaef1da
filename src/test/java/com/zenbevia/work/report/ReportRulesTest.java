/*
 * Robolectric tests of the rules step of a new report: which choices it requires, who may set the
 * hospital's statistics period, and how that period sets the start and end dates. openForm fetches
 * the first monthly template (labelType 1) from the server, passes it as the "step" extra to
 * CreatReportActivity, and returns the rules ListView of that screen's first fragment. The tests
 * then click rows located by name through ReportTest.rule and work its pickers with ReportTest's
 * wheel, confirm and next helpers.
 */
package com.zenbevia.work.report;

import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.zenbevia.work.report.view.StatisticalPeriodActivity;
import com.zenbevia.work.report.view.TypeNumberActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/** The rules behind a new report: what must be chosen, who may set the hospital's statistics period and what it does. */
public class ReportRulesTest extends AppTest {

    /** The rules form of the monthly template (step two of 新建报告). */
    static ListView openForm(MainBizImpl biz) throws Exception {
        // Row 0 of the labelType 1 templates is used. It throws if the server returns none.
        JSONObject tp = biz.sendSyncRequest("reportTemplate/selectReportTemplateByLabel", new JSONObject().put("labelType", 1))
                .optJSONArray("rows").getJSONObject(0);
        Bundle b = new Bundle();
        // The template JSON becomes a TemplateLabelBean parcelled as "step". With that extra the
        // screen opens on the rules form rather than on the template tabs that an extra-less build
        // shows.
        b.putParcelable("step", GsonUtils.JsonToObject(tp.toString(), TemplateLabelBean.class));
        CreatReportActivity form = Robolectric.buildActivity(CreatReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatReportActivity.class).putExtras(b)).setup().get();
        // The rules list lives in the view of the screen's first fragment.
        return form.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
    }

    @Test
    public void reportNeedsToolsAndPeriod() throws Exception {
        ListView rules = openForm(joinSeedHospital("13806000011"));
        // The list's parent is the form that holds the create button.
        View form = (View) rules.getParent();
        form.findViewById(R.id.btn_creat_repot).performClick();
        assertEquals("请选择督导工具", ShadowToast.getTextOfLatestToast());
        // No title dialog may open while a required choice is missing.
        assertNull(ShadowDialog.getLatestDialog());   // no title asked, nothing saved
    }

    @Test
    public void adminSetsTheStatisticsPeriod() throws Exception {
        ListView member = openForm(joinSeedHospital("13806000012"));
        // Each click goes to a fresh row view made by the adapter. Its tv_setting opens the period
        // settings only for an admin.
        member.getAdapter().getView(rule(member, "规则"), null, member).findViewById(R.id.tv_setting).performClick();
        assertEquals("抱歉，你没有权限设置,请联系感控科主任或者医院管理员", ShadowToast.getTextOfLatestToast());
        // A refused member must not start the period screen.
        assertNull(shadowOf((Activity) member.getContext()).getNextStartedActivity());

        signIn("13806000013");   // who creates a hospital is its admin
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", "六盘水市报告测试医院").put("checkExist", 0));
        // The user info is stored again after the new hospital is created, so the form reads the
        // account's admin role.
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
        ListView rules = openForm(biz);
        Activity form = (Activity) rules.getContext();
        rules.getAdapter().getView(rule(rules, "规则"), null, rules).findViewById(R.id.tv_setting).performClick();
        StatisticalPeriodActivity period = next(form, StatisticalPeriodActivity.class);
        ListView times = period.findViewById(R.id.listview);
        idleUntil(() -> times.getAdapter() != null);
        // Row 0 is the start of the period. Wheel 0 picks the month (value 1 shows 上月) and wheel 1
        // the day (index 14 shows 15日).
        times.performItemClick(null, 0, 0);
        wheel(period.getWindow().getDecorView(), 0, 1);    // 上月
        wheel(period.getWindow().getDecorView(), 1, 14);   // 15日
        confirm(period.getWindow().getDecorView());
        assertEquals("上月15日", text(times.getAdapter().getView(0, null, times), R.id.tv_statistical_type));
        // The end follows from the start: a period starting on the 15th of the previous month ends
        // on the 14th of this month.
        assertEquals("本月14日", text(times.getAdapter().getView(1, null, times), R.id.tv_statistical_type));
        period.findViewById(R.id.btn_commit).performClick();
        idleUntil(period::isFinishing);

        // With that rule, picking the month at wheel value 2 (March) spans 15 Feb to 14 Mar.
        rules.performItemClick(null, rule(rules, "统计周期"), 0);   // March: 15 Feb - 14 Mar
        wheel(form.getWindow().getDecorView(), 0, 2);
        confirm(form.getWindow().getDecorView());
        idleUntil(() -> rule(rules, "开始时间") > 0);
        // The dates are expected in the current calendar year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + ".02.15", text(rules.getAdapter().getView(rule(rules, "开始时间"), null, rules), R.id.tv_statistical_type));
        assertEquals(year + ".03.14", text(rules.getAdapter().getView(rule(rules, "结束时间"), null, rules), R.id.tv_statistical_type));
    }

    /** The admin opens the statistics period of the monthly template while the hospital's monthly rule sets no start or end: the natural month shows. */
    @Test
    public void monthlyPeriodWithoutRules() throws Exception {
        signIn("13806000014");
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", "六盘水市周期测试医院").put("checkExist", 0));
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
        // The monthly rule is stored with no start or end, so the settings show the natural month.
        biz.sendSyncRequest("reportTemplate/setCycleRules", new JSONObject().put("cycleType", 2).put("cycleTypeName", "月度"));
        ListView rules = openForm(biz);
        rules.getAdapter().getView(rule(rules, "规则"), null, rules).findViewById(R.id.tv_setting).performClick();
        StatisticalPeriodActivity period = next((Activity) rules.getContext(), StatisticalPeriodActivity.class);
        ListView times = period.findViewById(R.id.listview);
        idleUntil(() -> times.getAdapter() != null);
        assertEquals("本月1日", text(times.getAdapter().getView(0, null, times), R.id.tv_statistical_type));
        // The end shows 本月31日.
        assertEquals("本月31日", text(times.getAdapter().getView(1, null, times), R.id.tv_statistical_type));
    }

    @Test
    public void chosenProblemCategories() {
        ArrayList<JobListVo> chosen = new ArrayList<>();
        // Both subcategories belong to one category, so the list holds a category row plus two
        // entries.
        for (String[] c : new String[][]{{"医疗废物管理", "分类不规范"}, {"医疗废物管理", "交接记录不全"}}) {
            JobListVo v = new JobListVo();
            v.setAnswerTypeName(c[0]);
            v.setAnswerSubTypeName(c[1]);
            chosen.add(v);
        }
        Bundle b = new Bundle();
        b.putSerializable("data", chosen);
        b.putBoolean("isAll", false);
        TypeNumberActivity a = Robolectric.buildActivity(TypeNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TypeNumberActivity.class).putExtras(b)).setup().get();
        assertEquals("问题类别", text(a.getWindow().getDecorView(), R.id.title));
        RecyclerView list = a.findViewById(R.id.list);
        idleUntil(() -> list.getChildCount() == 3);
        // The category row counts the chosen subcategories.
        assertEquals("已选2", text(list.getChildAt(0), R.id.tv_number));
        list.getChildAt(1).findViewById(R.id.check_img).performClick();   // drop 分类不规范
        // After one entry is dropped, the list holds the category row and the remaining entry.
        idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.check_img).performClick();
        // Dropping the last entry removes the category row as well, leaving the list empty.
        idleUntil(() -> list.getChildCount() == 0);
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择问题类别！", ShadowToast.getTextOfLatestToast());
        // With nothing chosen, next shows the toast and the screen stays open.
        assertFalse(a.isFinishing());
    }
}
