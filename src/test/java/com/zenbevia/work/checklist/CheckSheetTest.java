/*
 * Drives the supervision tool's workspace screen against the test server. Helpers set up a user
 * who owns a fresh hospital, and open CheckSheetActivity after first fetching the count of summary
 * report examples. Another helper finds a child fragment of the production report fragment by its
 * type. The tests cover the workspace with no results, and adding a platform sheet to the hospital
 * and then deleting the copy. After one submitted sheet, they also cover the existing report list,
 * the report sample, and the return from the report details screen.
 */
package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.fragment.*;
import com.zenbevia.acaide.main.report.*;
import com.zenbevia.gk.*;
import com.zenbevia.logic.*;
import com.zenbevia.server.*;
import com.zenbevia.vo.*;
import com.zenbevia.work.checklist.fragment.*;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** A tool's workspace, previewing, adding and deleting sheets, its summary reports. */
public class CheckSheetTest extends AppTest {

    /** A user who has just set up a hospital of their own (admin, no sheets or results yet). */
    static void ownHospital(String phone) throws Exception {
        signIn(phone);
        // Adding the phone number to the hospital name keeps each test's hospital distinct.
        MainBizImpl.getInstance().sendSyncRequest("company/joinToCompany",
                new JSONObject().put("comName", "督导测试医院" + phone).put("checkExist", 0));
        // The user info is fetched again after joining and saved locally, so the screens read the
        // new hospital from the saved copy.
        UserUtis.saveUserInfo(MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
    }

    /** Opens 督导本 as the tool lists do: report/hasSummaryReportExampleCount, then CheckSheetActivity. */
    static CheckSheetActivity openTool() throws Exception {
        // The count is read from data.count with opt calls, so a missing count field gives 0.
        int count = MainBizImpl.getInstance().sendSyncRequest("report/hasSummaryReportExampleCount",
                new JSONObject().put("toolId", 400341)).optJSONObject("data").optInt("count");
        return Robolectric.buildActivity(CheckSheetActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckSheetActivity.class)
                .putExtra("toolsId", 400341).putExtra("toolCode", "WS").putExtra("title", "督导本").putExtra("count", count)).setup().get();
    }

    static <T extends Fragment> T child(CheckSheetActivity a, Class<T> type) {
        // Only the first fragment of the wanted type is returned, or null when the child manager
        // holds none.
        for (Fragment f : a.mProductionReportFragment.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void openWorkspace() throws Exception {
        ownHospital("13840000011");
        CheckSheetActivity a = openTool();
        // no reports yet: the four entries on top and the 添加督导 page (hospital's / platform sheets)
        assertEquals(4, a.mTablelay.getTabCount());
        assertTrue(a.mProductionReportFragment.isVisible());
        ChecklistPlatformInstituteFragment platform = child(a, ChecklistPlatformInstituteFragment.class);
        // The platform list loads asynchronously, so the test waits for its three sheets to
        // arrive.
        idleUntil(() -> platform.dataBeanList.size() == 3);
        a.mTablelay.getTabAt(1).getCustomView().performClick(); // 历史记录
        assertEquals(TaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addPlatformSheetThenDeleteIt() throws Exception {
        ownHospital("13840000012");
        CheckSheetActivity a = openTool();
        ChecklistPlatformInstituteFragment platform = child(a, ChecklistPlatformInstituteFragment.class);
        ChecklistSupervisionInstituteFragment mine = child(a, ChecklistSupervisionInstituteFragment.class);
        ViewPager pager = a.mProductionReportFragment.viewPager;
        idleUntil(() -> platform.page == 2); // its first answer is in (page 1 counted)
        pager.setCurrentItem(1); // shown, it asks for page 1 again
        // Waiting again for page 2 and three rows confirms that the reload caused by showing the
        // page replaced the list rather than adding a second copy of the rows.
        idleUntil(() -> platform.page == 2 && platform.dataBeanList.size() == 3);
        ListView lv = platform.listView.getRefreshableView();
        // ListView positions include the header views, so the first sheet sits at the header
        // count.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next[0]).setup().get();
        Button add = preview.findViewById(R.id.btn_buttom);
        assertEquals("添加进本院", add.getText().toString());
        add.performClick();
        // The button text turning into 开始督查 shows that the server took the sheet for this
        // hospital.
        idleUntil(() -> "开始督查".contentEquals(add.getText()));
        preview.findViewById(R.id.rl_back).performClick();
        idleUntil(() -> platform.dataBeanList.size() == 3 && platform.dataBeanList.get(0).getIsCan() == 0); // shown as added
        pager.setCurrentItem(0); // the hospital's list holds the copy; a long press deletes it
        idleUntil(() -> mine.dataBeanList.size() == 1);
        ListView mineList = mine.listView.getRefreshableView();
        // The long-click listener is called directly with a null view; only the position, offset
        // past the headers, picks the sheet.
        mineList.getOnItemLongClickListener().onItemLongClick(mineList, null, mineList.getHeaderViewsCount(), 0);
        // The confirm dialog's yes button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> mine.dataBeanList.isEmpty());
        // The server's list for this tool with isSys 1 must come back empty, so the delete reached
        // the server and not just the screen's list.
        assertEquals(0, MainBizImpl.getInstance().sendSyncRequest("index/getIndexListByToolsId",
                new JSONObject().put("toolsId", 400341).put("isSys", "1")).optJSONArray("data").length());
    }

    @Test
    public void existingAndSampleReports() throws Exception {
        // The user joins with postId 3, and one sheet is submitted so the tool has a result to
        // report on.
        joinHospital("13840000031", 3);
        submit(openSheet(500002, "环境物表清洁消毒检查表"));
        CheckSheetActivity a = openTool(); // with results it opens on 现有报告
        ChecklistExistingReportFragment existing = (ChecklistExistingReportFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        idleUntil(() -> !existing.dataBeanList.isEmpty());
        SummaryReportBean report = null;
        // The report is picked out by its index library id matching the submitted sheet, 500002.
        for (SummaryReportBean b : existing.dataBeanList) if (b.getIndexLibId() == 500002) report = b;
        assertEquals("环境物表清洁消毒检查表汇总报告", report.getRptTitle());
        // The current-period value is compared as a string, so any value sorting after "0", such
        // as "1" or "12", passes.
        assertTrue(report.getStatistics().get(0).getNowItemVal().compareTo("0") > 0); // this month's checks
        ListView lv = existing.listView.getRefreshableView();
        // the screen as the user sees it: laid out and drawn, the report's row across the page with its figures
        View screen = a.getWindow().getDecorView();
        // Measuring, laying out and drawing the decor view at exactly 1080 by 1920 gives the rows
        // real widths that the check below can test.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        screen.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        View row = null;
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView name = lv.getChildAt(i).findViewById(R.id.tv_existing_name);
            if (name != null && report.getRptTitle().contentEquals(name.getText())) row = lv.getChildAt(i);
        }
        assertNotNull("the report's row is shown", row);
        // A width above 540, half of 1080, shows that the row spans more than half the screen.
        assertTrue(row.getWidth() > 540);
        assertTrue(((TextView) row.findViewById(R.id.tv_same_time)).getText().toString().startsWith("本期 "));
        // The click position is the report's index in the data list plus the header count, which
        // is where the adapter shows it.
        lv.performItemClick(null, lv.getHeaderViewsCount() + existing.dataBeanList.indexOf(report), 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), web.getComponent().getClassName());
        a.mOrderTab.getTabAt(1).select(); // 报告样例
        idleUntil(() -> a.mSamp.dataBeanList.size() == 1);
        ListView samples = a.mSamp.listView.getRefreshableView();
        // The sample row is made straight from the adapter, so its text and button can be read
        // whether or not the list has laid it out.
        View sample = samples.getAdapter().getView(samples.getHeaderViewsCount(), null, samples);
        assertEquals("督导检查月度汇总报告（样例）", ((TextView) sample.findViewById(R.id.tv_existing_name)).getText().toString());
        sample.findViewById(R.id.tv_look_sample).performClick(); // the sample itself, as a web page
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), look.getComponent().getClassName());
        // The url must hold the sampleReport path and carry id=1 as a whole parameter; for
        // example, ?id=1&x=2 passes but ?id=12 does not.
        assertTrue(look.getStringExtra("url").matches(".*/sampleReport\\?.*") && look.getStringExtra("url").matches(".*[?&]id=1(&.*)?"));
        // a report too large for the phone (ReportDetatilsActivty, for result 273): 生成报告 leads to 添加督导
        ReportDetatilsActivty details = Robolectric.buildActivity(ReportDetatilsActivty.class,
                new Intent(a, ReportDetatilsActivty.class).putExtra("title", report.getRptTitle())).setup().get();
        details.findViewById(R.id.tv_generate_report).performClick();
        // The result code the details screen set is handed to the tool screen's onActivityResult
        // by hand, as the system would do on return.
        a.onActivityResult(273, shadowOf(details).getResultCode(), null);
        // Handling that result switches the screen back to the production report fragment.
        idleUntil(() -> a.mProductionReportFragment.isVisible());
    }
}
