/*
 * Robolectric tests of management reports: creating one from a template in two steps, listing,
 * searching and deleting, filtering by label, and the 常用 tab. The public static helpers here are
 * reused by ImproveTest and ReportRulesTest. Screens chain through next, which builds the activity
 * another one last started, and answer, which returns a finished picker's result to its host. find
 * and collect walk view trees, rule finds a rules row by name, and save writes a report through
 * the same request the rules screen sends.
 */
package com.zenbevia.work.report;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.zenbevia.work.report.view.ReportConditionActivity;
import com.zenbevia.work.report.view.ReportDetailsActivity;
import com.zenbevia.work.report.view.ScreeningConditionActivity;
import com.zenbevia.work.report.view.SearchReportActivity;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;

/** Management reports - list, search, delete; create from a template; filter. */
public class ReportTest extends AppTest {

    /** Signs in and joins the seed hospital 1001 (company/joinToCompany), keeping the user as the app does. */
    public static MainBizImpl joinSeedHospital(String phone) throws Exception {
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        // Joining company 1001 and then storing getUserInfo's data leaves the app holding the new
        // membership.
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", 1001));
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
        return biz;
    }

    /** Builds the activity the given one started last (asserting its class). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent it = shadowOf(from).getNextStartedActivity();
        // The class name is checked before building, so landing on the wrong screen fails here
        // with a clear message.
        assertEquals(type.getName(), it.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, it).setup().get();
        idleUntil(() -> true);
        return a;
    }

    /** Hands the result of a finished picker back to the activity that started it. */
    public static void answer(Activity host, Activity picker) {
        // The picker must have finished. Its result is then paired with the host's pending
        // for-result request, which is taken off the host's queue.
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleUntil(() -> true);
    }

    public static <T extends View> T find(View v, Class<T> type, String text) {
        // The search is depth-first and returns the first match in pre-order, or null. A non-null
        // text is compared exactly and casts the view to TextView, so a text is only passed with
        // TextView types.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) return f;
            }
        return null;
    }

    public static View item(ListView lv, int position) {
        // Header views are skipped, so position 0 is the first data row. Each call makes a new
        // view from the adapter.
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    public static int count(ListView lv) {
        // An unset adapter counts as 0, so idleUntil conditions can poll before the list loads.
        // Headers and footers are not counted.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row of the list showing the report of that title (the hospital's other reports may be listed too). */
    static View row(ListView lv, String title) {
        // The scan is linear over data rows, and the matching row is built a second time to be
        // returned. Null means no report has that title.
        for (int i = 0; i < count(lv); i++) if (title.equals(text(item(lv, i), R.id.tv_title))) return item(lv, i);
        return null;
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    public static String text(View v, int id) {
        // Throws if the view has no child with that id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int rule(ListView rules, String name) {
        // Each item is a RulesItem matched by name. -1 means no such row, which callers also use
        // to wait, as with "开始时间", which appears only after a period is picked.
        for (int i = 0; i < rules.getCount(); i++)
            if (name.equals(((com.zenbevia.work.report.model.RulesItem) rules.getItemAtPosition(i)).name)) return i;
        return -1;
    }

    /** Turns wheel index of the picker shown over the screen. */
    public static void wheel(View root, int index, int value) {
        // Wheels are counted in depth-first order, with 0 as the first. setValueInternal is called
        // with notify true, which runs the picker's value-change listener, as a user scroll would.
        NumberPicker p = (NumberPicker) collect(root, new ArrayList<>()).get(index);
        ReflectionHelpers.callInstanceMethod(p, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** 确定 of the picker shown over the screen. */
    public static void confirm(View root) {
        // Two parents above the first wheel is the picker panel that holds the 确定 text.
        find((View) collect(root, new ArrayList<>()).get(0).getParent().getParent(), TextView.class, "确定").performClick();
    }

    static ArrayList<View> collect(View v, ArrayList<View> into) {
        // The walk stops at a NumberPicker, so the picker's own children are not scanned.
        if (v instanceof NumberPicker) into.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /** A report as the rules screen submits it (reportApply/saveReportApply), of template tpId over ward wardId. */
    static void save(String title, int tpId, int wardId) throws Exception {
        // The period is fixed to January 2019. Ward 2002 is named 内科一病区, and any other ward 普外科病区.
        MainBizImpl.getInstance().sendSyncRequest("reportApply/saveReportApply", new JSONObject().put("tpId", tpId)
                .put("rptTitle", title).put("rptTitleAlias", title).put("startTimeStr", "2019.01.01").put("endTimeStr", "2019.01.31")
                .put("unitList", new JSONArray().put(new JSONObject().put("unitId", wardId).put("unitName", wardId == 2002 ? "内科一病区" : "普外科病区"))));
    }

    /** Step two of 新建报告: picks 手卫生设施与执行检查表, this month and 本院: 全部; answers the form. */
    static View fillRules(CreatReportActivity step2) {
        View form = step2.getSupportFragmentManager().getFragments().get(0).getView();
        ListView rules = form.findViewById(R.id.listview);

        // The tools picker's second sheet must be 手卫生设施与执行检查表. It is chosen, confirmed, and its
        // result handed back to step two.
        rules.performItemClick(null, rule(rules, "督导工具"), 0);
        SelectToolActivity tools = next(step2, SelectToolActivity.class);
        RecyclerView sheets = tools.findViewById(R.id.recyclerview_son);
        idleUntil(() -> sheets.getChildCount() > 1);
        assertEquals("手卫生设施与执行检查表", text(sheets.getChildAt(1), R.id.tv_content));
        sheets.getChildAt(1).performClick();
        tools.findViewById(R.id.comfirm_btn).performClick();
        answer(step2, tools);

        rules.performItemClick(null, rule(rules, "统计周期"), 0);   // this month
        // Calendar.MONTH is zero-based and matches the wheel's month index, so in March it gives
        // 2.
        wheel(step2.getWindow().getDecorView(), 0, Calendar.getInstance().get(Calendar.MONTH));
        confirm(step2.getWindow().getDecorView());
        idleUntil(() -> rule(rules, "开始时间") > 0);

        rules.performItemClick(null, rule(rules, "物理范围"), 0);
        SelectedMvvmActivity units = next(step2, SelectedMvvmActivity.class);
        RecyclerView wards = units.findViewById(R.id.recyclerview_son);
        idleUntil(() -> wards.getChildCount() > 1);
        // Advancing the main looper clock by one second lets delayed work posted by the ward list
        // run before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Child 0 is 本院: 全部.
        wards.getChildAt(0).performClick();   // 本院: 全部
        units.findViewById(R.id.comfirm_btn).performClick();
        answer(step2, units);
        return form;
    }

    @Test
    public void createReportFromTemplate() throws Exception {
        MainBizImpl biz = joinSeedHospital("13806000001");
        // a check of this month in 内科一病区 with the sheet the report will count
        biz.sendSyncRequest("index/submitIndexResultForCache", new JSONObject().put("indexLibId", 500001).put("toolsId", 400341).put("wardId", 2002));
        CreatReportActivity step1 = Robolectric.buildActivity(CreatReportActivity.class).setup().get();
        ListView templates = list(step1);
        TabLayout tabs = step1.findViewById(R.id.tobhost);
        // Three tabs are expected, with the first tab's template adapter in place.
        idleUntil(() -> tabs.getTabCount() == 3 && templates.getAdapter() != null);   // the first tab's templates are in
        tabs.getTabAt(1).select();   // 督导检查 (the first tab is 常用)
        // The 督导检查 tab must hold exactly one template.
        idleUntil(() -> count(templates) == 1);
        assertEquals("督导检查月度汇总报告", text(item(templates, 0), R.id.tv_title));
        item(templates, 0).findViewById(R.id.ll_main).performClick();
        ReportWebViewDemo preview = next(step1, ReportWebViewDemo.class);
        // The preview's right button starts step two with that template.
        preview.findViewById(R.id.btn_right).performClick();   // use this template
        CreatReportActivity step2 = next(preview, CreatReportActivity.class);
        View form = fillRules(step2);

        form.findViewById(R.id.btn_creat_repot).performClick();
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        // The title dialog is prefilled, and the default title must end with the template's name.
        String title = text(titleDialog.getWindow().getDecorView(), R.id.et_title);
        assertTrue(title, title.endsWith("督导检查月度汇总报告"));
        titleDialog.findViewById(R.id.btn_cmint).performClick();
        // peek leaves the started intent queued, so next() can still take it.
        idleUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        ReportDetailsActivity details = next(step2, ReportDetailsActivity.class);
        idleUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_state).length() > 0);
        assertEquals("报告已生成", text(details.getWindow().getDecorView(), R.id.tv_state));
        JSONObject saved = biz.sendSyncRequest("report/searchManagementReport", new JSONObject().put("rptTitle", title)).optJSONArray("rows").getJSONObject(0);
        assertEquals(title, saved.optString("rptTitleAlias"));
        // The saved start must open with the current year and two-digit month, formatted as year,
        // dot, month, dot, which is eight characters.
        assertEquals(String.format("%tY.%<tm.", Calendar.getInstance()), saved.optString("startTimeStr").substring(0, 8));
        // Choosing 本院: 全部 is expected to save four units.
        assertEquals(4, saved.optJSONArray("unitList").length());
    }

    @Test
    public void listSearchAndDeleteReports() throws Exception {
        MainBizImpl biz = joinSeedHospital("13806000002");
        // Two reports are saved with different templates and wards.
        save("手卫生专项报告", 2, 2005);
        save("环境清洁月报", 1, 2002);
        ManagementReportActivity reports = Robolectric.buildActivity(ManagementReportActivity.class).setup().get();
        ListView lv = list(reports);
        idleUntil(() -> row(lv, "环境清洁月报") != null && row(lv, "手卫生专项报告") != null);
        assertEquals("无数据", text(row(lv, "环境清洁月报"), R.id.tv_generat));   // nothing checked in its period
        // The row menu deletes the report. Confirming the dialog must remove it from both the list
        // and the server.
        row(lv, "环境清洁月报").findViewById(R.id.ll_menu).performClick();   // delete my report
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> row(lv, "环境清洁月报") == null);
        assertEquals(0, biz.sendSyncRequest("report/searchManagementReport", new JSONObject().put("rptTitle", "环境清洁月报")).optJSONArray("rows").length());

        reports.findViewById(R.id.rightButton).performClick();
        SearchReportActivity search = next(reports, SearchReportActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("手卫生专项");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));   // typing pause
        // The search hints must narrow to one suggestion for the typed text.
        ListView hints = search.findViewById(R.id.lv_search);
        idleUntil(() -> hints.getAdapter() != null && hints.getCount() == 1);
        search.findViewById(R.id.btn_search).performClick();
        // The results list is a separate pull-to-refresh list, listView, not the hints list.
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.listView)).getRefreshableView();
        idleUntil(() -> count(found) == 1);
        assertEquals("手卫生专项报告", text(item(found, 0), R.id.tv_title));
    }

    @Test
    public void filterReportsAndSeeConditions() throws Exception {
        joinSeedHospital("13806000003");
        save("督导月报", 1, 2002);
        save("手卫生季报", 2, 2005);
        ManagementReportActivity reports = Robolectric.buildActivity(ManagementReportActivity.class).setup().get();
        ListView lv = list(reports);
        idleUntil(() -> row(lv, "督导月报") != null && row(lv, "手卫生季报") != null);
        reports.findViewById(R.id.tv_screening).performClick();
        ScreeningConditionActivity filter = next(reports, ScreeningConditionActivity.class);
        GridView labels = filter.findViewById(R.id.label_gv);
        idleUntil(() -> labels.getAdapter() != null);
        // Label 2 is 手卫生. After filtering, only the report saved with template 2 remains.
        assertEquals("手卫生", ((com.zenbevia.work.report.model.LabelSuperBean) labels.getItemAtPosition(2)).getName());
        labels.performItemClick(null, 2, 0);
        filter.findViewById(R.id.comfirmBtn).performClick();
        answer(reports, filter);
        idleUntil(() -> row(lv, "督导月报") == null && row(lv, "手卫生季报") != null);
        // The screening button's text shows that a filter is set.
        assertEquals("筛选(已设置)", text(reports.getWindow().getDecorView(), R.id.tv_screening));

        row(lv, "手卫生季报").findViewById(R.id.tv_look_report).performClick();
        ReportConditionActivity conditions = next(reports, ReportConditionActivity.class);
        idleUntil(() -> ((ViewGroup) conditions.findViewById(R.id.ll_unit)).getChildCount() > 0);
        // The conditions screen lists the unit saved with the report.
        assertEquals("普外科病区", text(conditions.findViewById(R.id.ll_unit), R.id.tv_value));
        assertEquals("手卫生季报", text(conditions.getWindow().getDecorView(), R.id.tv_title));
    }

    /** 设为常用 when naming a report puts its template on the 常用 tab with the choices made; deleted there, it is gone. */
    @Test
    public void commonTemplateTab() throws Exception {
        MainBizImpl biz = joinSeedHospital("13800350001");
        // The form opens straight on the monthly template's rules.
        ListView rules = ReportRulesTest.openForm(biz);
        CreatReportActivity made = (CreatReportActivity) rules.getContext();
        fillRules(made).findViewById(R.id.btn_creat_repot).performClick();
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) titleDialog.findViewById(R.id.btn_switch)).setChecked(true);   // 设为常用
        titleDialog.findViewById(R.id.btn_cmint).performClick();
        idleUntil(() -> shadowOf(made).peekNextStartedActivity() != null);

        CreatReportActivity step1 = Robolectric.buildActivity(CreatReportActivity.class).setup().get();
        ListView templates = list(step1);
        // Only the template just marked 常用 is listed on the first tab.
        idleUntil(() -> count(templates) == 1);
        assertEquals("常用", text(((TabLayout) step1.findViewById(R.id.tobhost)).getTabAt(0).getCustomView(), R.id.tab_item_name));
        item(templates, 0).findViewById(R.id.ll_main).performClick();   // opened, it brings back the sheet chosen
        ReportWebViewDemo preview = next(step1, ReportWebViewDemo.class);
        preview.findViewById(R.id.btn_right).performClick();
        ListView again = next(preview, CreatReportActivity.class).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
        // Opening the common template restores the chosen sheet in its 督导工具 row.
        idleUntil(() -> again.getAdapter() != null && "手卫生设施与执行检查表".equals(text(again.getAdapter().getView(rule(again, "督导工具"), null, again), R.id.tv_statistical_type)));

        // The delete button on the common tab's row is used, on the same list that step1 still
        // shows.
        item(templates, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> count(templates) == 0);
        // labelType 0 returns the 常用 templates, and none may remain after the delete.
        assertEquals(0, biz.sendSyncRequest("reportTemplate/selectReportTemplateByLabel", new JSONObject().put("labelType", 0)).optJSONArray("rows").length());
    }
}
