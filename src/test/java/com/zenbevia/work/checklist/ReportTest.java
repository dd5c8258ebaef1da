package com.zenbevia.work.checklist;

import static com.zenbevia.work.checklist.ChecklistTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.report.ReportDetatilsActivty;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.vo.SummaryReportBean;
import com.zenbevia.work.checklist.fragment.ChecklistExistingReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J37 the existing and sample summary reports of a tool. */
public class ReportTest extends AppTest {

    @Test
    public void existingAndSampleReports() throws Exception {
        joinHospital("13840000031", 3);
        submit(openSheet(500002, "环境物表清洁消毒检查表"));
        CheckSheetActivity a = CheckSheetTest.openTool();
        // with results the tool opens on 现有报告: this month's report of the sheet, counting the check just done
        assertEquals(3, a.mOrderTab.getTabCount());
        ChecklistExistingReportFragment existing = (ChecklistExistingReportFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        idleUntil(() -> !existing.dataBeanList.isEmpty());
        SummaryReportBean report = null;
        for (SummaryReportBean b : existing.dataBeanList) if (b.getIndexLibId() == 500002) report = b;
        assertEquals("环境物表清洁消毒检查表汇总报告", report.getRptTitle());
        assertTrue(report.getStatistics().get(0).getNowItemVal().compareTo("0") > 0);
        ListView lv = existing.listView.getRefreshableView();
        lv.performItemClick(null, lv.getHeaderViewsCount() + existing.dataBeanList.indexOf(report), 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("indexLibId=500002"));
        // 报告样例
        a.mOrderTab.getTabAt(1).select();
        idleUntil(() -> a.mSamp.dataBeanList.size() == 1);
        assertEquals("督导检查月度汇总报告（样例）", a.mSamp.dataBeanList.get(0).getRptTitle());
        // a report too large for the phone (ReportDetatilsActivty, opened for result 273): 生成报告 leads to 添加督导
        Intent it = new Intent(a, ReportDetatilsActivty.class).putExtra("title", report.getRptTitle());
        ReportDetatilsActivty details = Robolectric.buildActivity(ReportDetatilsActivty.class, it).setup().get();
        details.findViewById(R.id.tv_generate_report).performClick();
        a.onActivityResult(273, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals(2, a.mOrderTab.getSelectedTabPosition());
        idleUntil(() -> a.mProductionReportFragment.isVisible());
    }
}
