/*
 * Two tests of the check-sheet lists. The first adds a sheet to the hospital on the server,
 * selects the work tab's second tab and taps the sheet's row. It expects CheckListSimpleActivity
 * to be started with the sheet's id. The second taps a row's image in MoreToolsActivity, then
 * polls the server with commonCount until the user has one commonly used sheet.
 */
package com.zenbevia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.work.checklist.CheckListSimpleActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Browse the check tools of the work tab and of "more tools". */
public class ToolsTest extends AppTest {

    @Test
    public void hospitalTabListsOwnSheetAndOpensIt() throws Exception {
        MainScreenTest.hospitalUser("13800190101", "工具二院");
        // The opened sheet must carry the indexLibId returned by the server, not the 500002 that
        // was sent.
        long own = MainBizImpl.getInstance().sendSyncRequest("index/addIndexToHospital",
                new JSONObject().put("indexLibId", 500002)).optJSONObject("data").optLong("indexLibId");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Waits for a visible fragment whose visible texts include the title, so fragments hidden
        // on other tabs never match.
        idleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.isVisible()
                && f.getView() != null && MainScreenTest.texts(f.getView()).contains("环境物表清洁消毒检查表")));
        TextView title = MainScreenTest.find(main.getWindow().getDecorView(), "环境物表清洁消毒检查表");
        ((android.view.View) title.getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckListSimpleActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read as an int and widened to long for the comparison with own.
        assertEquals(own, next.getIntExtra("indexLibId", 0));
    }

    @Test
    public void moreToolsMarksSheetAsCommonlyUsed() throws Exception {
        MainScreenTest.hospitalUser("13800190102", "工具三院");
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("index/addIndexToHospital", new JSONObject().put("indexLibId", 500001));
        MoreToolsActivity more = Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) more.findViewById(R.id.listview)).getRefreshableView();
        // The list needs more than one child, because child 0 is the pull header and child 1 is
        // the first sheet.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.image).performClick();
        idleUntil(() -> commonCount(biz) == 1);
    }

    static int commonCount(MainBizImpl biz) {
        // Number of entries in the server's "rows" array; optJSONArray gives null when that key is
        // missing, and length() then throws NullPointerException.
        return biz.sendSyncRequest("index/getUserCommonIndexList", new JSONObject()).optJSONArray("rows").length();
    }
}
