/*
 * Creates a hospital user, stores saleGoodIds in Tools the way the login keeps it, and then checks
 * the customised main screen. That screen must show three unfinished items and a goods list with a
 * header and three entries. The test opens the outstanding checklist from the main screen and
 * marks its first item done. The result is confirmed on the server by polling
 * sale/countUnfinishedChecklistByParam until the unfinished count drops from 3 to 2.
 */
package com.zenbevia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.customise.WhohhListActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The customised workspace of a user whose login carried after-sale goods (saleGoodIds). */
public class CustomisedTest extends AppTest {

    @Test
    public void goodsWorkspaceAndChecklist() throws Exception {
        MainScreenTest.hospitalUser("13800190701", "定制医院");
        // Stored before MainActivity is built, so that the value is already there when the
        // activity is set up.
        new Tools(RuntimeEnvironment.getApplication()).putValue("saleGoodIds", "[1]"); // as the login keeps it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.tv_unfinished) != null
                && MainScreenTest.find(main.getWindow().getDecorView(), "未完成3项") != null);
        ListView goods = main.findViewById(R.id.expandlistview);
        // Four rows: one header, then the three entries of good 1.
        idleUntil(() -> goods.getAdapter().getCount() == 1 + 3); // the header, then the entries of good 1

        main.findViewById(R.id.ll_outstanding).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        WhohhListActivity list = Robolectric.buildActivity(WhohhListActivity.class, toList).setup().get();
        ListView items = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        // The pull-to-refresh list adds a header and a footer to the three checklist items, so the
        // adapter count is 3 + 2 = 5.
        idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3 + 2); // pull header and footer
        // Child 0 is the list's header, so child 1 is the first checklist row. Polling also waits
        // until its state button is laid out.
        idleUntil(() -> items.getChildCount() > 1 && items.getChildAt(1).findViewById(R.id.tv_state) != null);
        items.getChildAt(1).findViewById(R.id.tv_state).performClick(); // 设置组织单元: done
        // Asks the server directly through MainBizImpl and polls until the unfinished count is 2,
        // which is one fewer than the 3 shown at the start.
        idleUntil(() -> MainBizImpl.getInstance().sendSyncRequest("sale/countUnfinishedChecklistByParam",
                new JSONObject()).optInt("data") == 2);
    }
}
