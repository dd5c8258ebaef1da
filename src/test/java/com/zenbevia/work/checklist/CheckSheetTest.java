package com.zenbevia.work.checklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.work.checklist.fragment.ChecklistPlatformInstituteFragment;
import com.zenbevia.work.checklist.fragment.ChecklistProductionReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistSupervisionInstituteFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J33 a tool's workspace, J34 picking, previewing, adding and deleting check sheets. */
public class CheckSheetTest extends AppTest {

    /** A user who has just set up a hospital of their own (admin, no sheets or results yet). */
    static void ownHospital(String phone) throws Exception {
        signIn(phone);
        JSONObject a = MainBizImpl.getInstance().sendSyncRequest("company/joinToCompany", new JSONObject()
                .put("comName", "督导测试医院" + phone).put("checkExist", 0));
        a = MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject());
        UserUtis.saveUserInfo(a.optJSONObject("data"));
    }

    /** Opens the tool as the tool lists do: report/hasSummaryReportExampleCount, then CheckSheetActivity. */
    static CheckSheetActivity openTool() throws Exception {
        int count = MainBizImpl.getInstance().sendSyncRequest("report/hasSummaryReportExampleCount",
                new JSONObject().put("toolId", 400341)).optJSONObject("data").optInt("count");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CheckSheetActivity.class)
                .putExtra("toolsId", 400341).putExtra("toolCode", "WS").putExtra("title", "督导本").putExtra("count", count);
        return Robolectric.buildActivity(CheckSheetActivity.class, it).setup().get();
    }

    static <T extends Fragment> T child(CheckSheetActivity a, Class<T> type) {
        Fragment prod = a.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        for (Fragment f : prod.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void openWorkspace() throws Exception {
        ownHospital("13840000011");
        CheckSheetActivity a = openTool();
        // the tool's four entries on top; no reports yet, so the 添加督导 page opens directly
        assertEquals(4, a.mTablelay.getTabCount());
        assertEquals("历史记录", a.mTablelay.getTabAt(1).getText());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof ChecklistProductionReportFragment);
        ChecklistPlatformInstituteFragment platform = child(a, ChecklistPlatformInstituteFragment.class);
        idleUntil(() -> platform.dataBeanList.size() == 3);
        a.mTablelay.getTabAt(1).getCustomView().performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(400341, next.getIntExtra("toolsId", 0));
    }

    @Test
    public void addPlatformSheetThenDeleteIt() throws Exception {
        ownHospital("13840000012");
        CheckSheetActivity a = openTool();
        ChecklistPlatformInstituteFragment platform = child(a, ChecklistPlatformInstituteFragment.class);
        ChecklistSupervisionInstituteFragment mine = child(a, ChecklistSupervisionInstituteFragment.class);
        idleUntil(() -> platform.dataBeanList.size() == 3);
        assertEquals(0, mine.dataBeanList.size());
        ViewPager pager = ((ChecklistProductionReportFragment) a.getSupportFragmentManager().findFragmentById(R.id.framelayout)).viewPager;
        pager.setCurrentItem(1);
        // preview the first platform sheet
        ListView lv = platform.listView.getRefreshableView();
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next[0]).setup().get();
        android.widget.Button add = preview.findViewById(R.id.btn_buttom);
        assertEquals("添加进本院", add.getText().toString());
        add.performClick();
        idleUntil(() -> "开始督查".contentEquals(add.getText()));
        preview.findViewById(R.id.rl_back).performClick();
        idleUntil(() -> platform.dataBeanList.size() == 3 && platform.dataBeanList.get(0).getIsCan() == 0); // shown as added
        // the hospital's list now holds the copy; a long press deletes it
        pager.setCurrentItem(0);
        idleUntil(() -> mine.dataBeanList.size() == 1);
        ListView mineList = mine.listView.getRefreshableView();
        mineList.getOnItemLongClickListener().onItemLongClick(mineList, null, mineList.getHeaderViewsCount(), 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil(() -> mine.dataBeanList.isEmpty());
        assertEquals(0, MainBizImpl.getInstance().sendSyncRequest("index/getIndexListByToolsId",
                new JSONObject().put("toolsId", 400341).put("isSys", "1")).optJSONArray("data").length());
    }
}
