/*
 * Drives the problem book screens under Robolectric against a hospital that each test builds for
 * itself. ownHospital signs in, creates the hospital, one department and its units, and then
 * stores the refreshed user info. check submits a hand-hygiene sheet in which every item scores
 * below its maximum and carries a problem text. open starts the book and waits until its table is
 * drawn. Each test uses its own phone and hospital name, so the counts one test sees are not
 * changed by the others. The tests go from the book's counts to a unit's rows and a problem's
 * detail, and from choosing problems to the preview and the exported CSV, in portrait and
 * landscape.
 */
package com.zenbevia.work.problemBook;

import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The problem book - statistics, drill-down by unit, a problem's detail; choose problems and send the list. */
public class ProblemBookTest extends AppTest {

    /** Signs in and creates a hospital of one's own (its admin) with one department and these units; their ids. */
    public static long[] ownHospital(String phone, String name, String... wards) throws Exception {
        // Must run before the requests below, because they are sent for whoever is signed in at
        // that moment.
        signIn(phone);
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", name).put("checkExist", 0));
        // The department id is read from data.id of the reply, and every unit created below is
        // attached to it, so all units share one department.
        long dept = biz.sendSyncRequest("dept/addDeptInfo", new JSONObject().put("deptName", "内科")).getJSONObject("data").getLong("id");
        // The ids are kept in the order of the names passed, so ids[0] is the first ward. With no
        // names the array is empty and no unit is created.
        long[] ids = new long[wards.length];
        for (int i = 0; i < wards.length; i++)
            ids[i] = biz.sendSyncRequest("inpatientArea/addOrUpdateForTmpAndDept", new JSONObject().put("inpatientArea", wards[i])
                    .put("deptId", dept)).getJSONObject("data").getLong("id");
        // Saves the user info fetched after the hospital exists, so that screens opened later see
        // this account as it is after joining.
        UserUtis.saveUserInfo(biz.sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
        return ids;
    }

    /** A check of unit ward with the 手卫生 sheet, one unmet item per problem written down. */
    public static void check(long ward, String... problems) throws Exception {
        // Builds one entry per problem text. entryLibId counts up from 50000101, so the second
        // problem gets 50000102. Each entry scores 5 of 10 and carries its text as entryProblem.
        JSONArray entries = new JSONArray();
        for (int i = 0; i < problems.length; i++)
            entries.put(new JSONObject().put("entryLibId", 50000101 + i).put("entryScore", 10).put("score", 5).put("entryProblem", problems[i]));
        // Sent with fixed sheet ids and the given ward. With no problems the entry list is empty.
        MainBizImpl.getInstance().sendSyncRequest("index/submitIndexResultForCache", new JSONObject().put("indexLibId", 500001)
                .put("toolsId", 400341).put("wardId", ward).put("entryResultList", entries));
    }

    /**
     * Reads the text_two label of the i-th drawn child. Child 0 is the header row, so problems
     * start at 1. Only rows currently laid out as children can be read this way.
     */
    static String row(RecyclerView table, int i) {
        return ((TextView) table.getChildAt(i).findViewById(R.id.text_two)).getText().toString();
    }

    /**
     * setup() takes the book through create, start and resume. The wait then needs both the
     * adapter and the drawn children to count the rows plus the header, so open(2) waits for 3.
     */
    static PorblemBookActivity open(int rows) {
        PorblemBookActivity a = Robolectric.buildActivity(PorblemBookActivity.class).setup().get();
        RecyclerView table = a.findViewById(R.id.x_recyclerview);
        idleUntil(() -> table.getAdapter().getItemCount() == rows + 1 && table.getChildCount() == rows + 1);   // with the header row
        return a;
    }

    @Test
    public void statisticsDrillDownAndDetail() throws Exception {
        // Three problems in two units: two in the first unit and one in the second.
        long[] w = ownHospital("13806000031", "毕节市台账测试医院", "心内病区", "骨科病区");
        check(w[0], "皂液缺失", "手消毒剂过期");
        check(w[1], "未标注开启日期");
        PorblemBookActivity a = open(2);   // the unit with most problems first
        GridView counts = a.findViewById(R.id.gridview);
        // Both totals are 3 because every problem that check submits is still waiting to be
        // improved.
        assertEquals("3", counts.getAdapter().getItem(0));   // 全部问题
        assertEquals("3", counts.getAdapter().getItem(1));   // 待改进
        assertEquals("心内病区", text(a.getWindow().getDecorView(), R.id.tv_ward_name));
        // The first unit holds 2 of the 3 problems, which is 66.7% and is shown rounded as 67%.
        assertEquals("2个 67%", text(a.getWindow().getDecorView(), R.id.tv_ward_num));

        a.findViewById(R.id.ll_depart).performClick();   // 本院 - 内科 - its units
        RecyclerView units = a.findViewById(R.id.recycler_list);
        // Waits for the unit list to load, then clicks the view two levels above the name label,
        // which is the list row.
        idleUntil(() -> find(units, TextView.class, "骨科病区") != null);
        ((View) find(units, TextView.class, "骨科病区").getParent().getParent()).performClick();
        RecyclerView table = a.findViewById(R.id.x_recyclerview);
        // Choosing the second unit reloads the table. It then holds the header plus that unit's
        // single problem, so it has 2 children.
        idleUntil(() -> "骨科病区".equals(text(a.getWindow().getDecorView(), R.id.tv_ward_name)) && table.getChildCount() == 2);
        assertTrue(row(table, 1), row(table, 1).contains("【问题】未标注开启日期"));

        table.getChildAt(1).performClick();
        BookDetailActivity detail = next(a, BookDetailActivity.class);
        // The detail fills in after it loads, so the test waits for a non-empty unit name before
        // it checks any field.
        idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_depart).length() > 0);
        assertEquals("骨科病区", text(detail.getWindow().getDecorView(), R.id.tv_depart));
        assertEquals("未标注开启日期", ((com.zenbevia.view.EditTextSheet) detail.findViewById(R.id.tv_exist_answer)).getText().toString());
        assertEquals("待改进", text(detail.getWindow().getDecorView(), R.id.tv_typename));
    }

    @Test
    public void chooseProblemsAndSendTheList() throws Exception {
        long[] w = ownHospital("13806000032", "铜仁市台账测试医院", "儿科病区");
        // One unit with two problems. Both are chosen, one is removed in the preview, and the
        // exported CSV must hold only the kept one.
        check(w[0], "皂液缺失", "手消毒剂过期");
        PorblemBookActivity a = open(2);
        a.findViewById(R.id.tv_send).performClick();
        // This dialog choice selects every listed problem, as the next assertion shows with 2
        // chosen.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "点选问题后发送").performClick();
        assertEquals("已选 2 个问题", text(a.getWindow().getDecorView(), R.id.tv_answer));
        a.findViewById(R.id.tv_send).performClick();   // 确定发送
        ProblemPreViewActivity preview = next(a, ProblemPreViewActivity.class);
        RecyclerView list = preview.findViewById(R.id.recycler_view);
        // The header plus the two chosen problems makes 3 children.
        idleUntil(() -> list.getChildCount() == 3);
        // Saves the text of the row about to be removed. The order of the two problems is not
        // assumed, so the checks below work out each problem from the row texts.
        String dropped = row(list, 1);
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("已选 1 个问题", text(preview.getWindow().getDecorView(), R.id.tv_answer));
        // Storage permissions are granted before sending, because the list is written to a file.
        shadowOf(preview.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));   // the list was downloaded, then offered to WeChat
        String sent = new String(Files.readAllBytes(new File(preview.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "问题清单.csv").toPath()), "UTF-8");
        // The kept problem is whichever of the two texts the remaining row 1 shows, and the CSV
        // must contain it along with the unit name.
        assertTrue(sent, sent.contains("儿科病区") && sent.contains(row(list, 1).contains("皂液缺失") ? "皂液缺失" : "手消毒剂过期"));
        assertFalse(sent, sent.contains(dropped.contains("皂液缺失") ? "皂液缺失" : "手消毒剂过期"));
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();   // the last one goes too
        // Removing the last problem leaves only the header child, and the empty-state layout
        // becomes visible.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void landscapeTableChoosesProblems() throws Exception {
        // One unit with two problems, opened in the sideways table.
        check(ownHospital("13806000033", "六盘水市台账测试医院", "急诊病区")[0], "皂液缺失", "手消毒剂过期");
        PorblemBookActivity book = open(2);
        book.findViewById(R.id.tv_landscape).performClick();
        PorblemLandscapeActivity wide = next(book, PorblemLandscapeActivity.class);
        RecyclerView table = wide.findViewById(R.id.x_recyclerview);
        // The header plus two problem rows makes 3 children.
        idleUntil(() -> table.getChildCount() == 3);
        // The title joins the unit name, its count and its share: 2 of 2 problems is 100%.
        assertEquals("急诊病区  2个 100%", text(wide.getWindow().getDecorView(), R.id.tv_title));
        // Child 2 is the second problem, because child 0 is the header.
        table.getChildAt(2).findViewById(R.id.cb_cell).performClick();   // tick one
        wide.findViewById(R.id.tv_sure).performClick();
        answer(book, wide);
        assertEquals("已选 1 个问题", text(book.getWindow().getDecorView(), R.id.tv_answer));
    }

    /** In landscape: the table of problems turned sideways, all chosen, 发送清单 previews the chosen problems' rows. */
    @Test
    public void landscapePreviewShowsTheChosenProblems() throws Exception {
        long[] w = ownHospital("13800330002", "遵义市台账测试医院", "眼科病区");
        check(w[0], "皂液缺失", "手消毒剂过期");
        PorblemBookActivity a = open(2);
        a.findViewById(R.id.tv_landscape).performClick();
        PorblemLandscapeActivity l = next(a, PorblemLandscapeActivity.class);
        // Waits on the model's list rather than on drawn children. Its size includes the header,
        // so two problems give 3.
        idleUntil(() -> l.model.getDataList().size() == 3);   // with the header row
        // cb_all ticks both problems, which is why the preview reports 2.
        l.findViewById(R.id.cb_all).performClick();
        l.findViewById(R.id.tv_send).performClick();
        ProblemPreViewLandscapeActivity p = next(l, ProblemPreViewLandscapeActivity.class);
        RecyclerView list = p.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("已选 2 个问题", text(p.getWindow().getDecorView(), R.id.tv_answer));
        // Each preview row shows the unit in text_one and the problem, marked 【问题】, in text_two.
        // The two rows are joined so their order does not matter.
        assertEquals("眼科病区", ((TextView) list.getChildAt(1).findViewById(R.id.text_one)).getText().toString());
        String rows = row(list, 1) + row(list, 2);
        assertTrue(rows, rows.contains("【问题】皂液缺失") && rows.contains("【问题】手消毒剂过期"));
    }
}
