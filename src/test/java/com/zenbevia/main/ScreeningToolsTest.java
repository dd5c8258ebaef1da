/*
 * One test walks the sheet filter across four activities: the work tab, screening, the tool picker
 * and tool search. Each activity is built by hand from the intent the previous one started.
 * Results are then handed back by hand with receiveResult, innermost first: from search to the
 * picker, from the picker to screening, and from screening to main. platformRows reads the
 * platform list's row count through nested fragment managers, so the test can see the list shrink
 * from four sheets to one.
 */
package com.zenbevia.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.ScreeningToolsActivity;
import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.view.HomeSearchToolActivity;
import com.zenbevia.work.report.view.HomeToolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Filter the work tab's sheets by tool: screening -> tool picker -> tool search. */
public class ScreeningToolsTest extends AppTest {

    @Test
    public void pickSheetBySearchFiltersPlatformList() throws Exception {
        MainScreenTest.hospitalUser("13800190301", "筛选医院");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hospital starts with four sheets on the platform list, before any filter.
        idleUntil(() -> platformRows(main) == 4);
        main.findViewById(R.id.tv_screen).performClick();
        Intent toScreen = shadowOf(main).getNextStartedActivity();
        ScreeningToolsActivity screen = Robolectric.buildActivity(ScreeningToolsActivity.class, toScreen).setup().get();
        // A single idle pass lets posted work run before the click.
        idleUntil(() -> true);
        screen.findViewById(R.id.tooltype_txt).performClick();
        Intent toTools = shadowOf(screen).getNextStartedActivity();
        HomeToolActivity tools = Robolectric.buildActivity(HomeToolActivity.class, toTools).setup().get();
        idleUntil(() -> tools.findViewById(R.id.recyclerview_son) != null
                && ((RecyclerView) tools.findViewById(R.id.recyclerview_son)).getAdapter() != null);
        tools.findViewById(R.id.tv_repot_search).performClick();
        Intent toSearch = shadowOf(tools).getNextStartedActivity();
        assertEquals(HomeSearchToolActivity.class.getName(), toSearch.getComponent().getClassName());

        HomeSearchToolActivity search = Robolectric.buildActivity(HomeSearchToolActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("废物");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.listView)).getRefreshableView();
        // Three rows in all: the pull header, the one matching sheet and the footer.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // one sheet between the pull header and footer
        // Position 1 is the sheet itself, just past the header at position 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The search's result intent is returned with RESULT_OK, matched to the intent that
        // started the search.
        shadowOf(tools).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        tools.findViewById(R.id.comfirm_btn).performClick();
        shadowOf(screen).receiveResult(toTools, Activity.RESULT_OK, shadowOf(tools).getResultIntent());
        // The screening label reports how many tools were picked.
        assertEquals("已选择1个督导工具", ((android.widget.TextView) screen.findViewById(R.id.tooltype_txt)).getText().toString());
        screen.findViewById(R.id.comfirmBtn).performClick();
        shadowOf(main).receiveResult(toScreen, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // After the filter is applied, only the picked sheet remains on the list.
        idleUntil(() -> platformRows(main) == 1);
        assertNotNull(MainScreenTest.find(main.getWindow().getDecorView(), "医疗废物管理检查表"));
    }

    /** Rows of the work tab's platform list (a child of the sheets tab). */
    static int platformRows(MainActivity main) {
        // Searches the child fragments of every top-level fragment; the first PlatfromFragment
        // that has a view supplies the count.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments())
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof PlatfromFragment && f.getView() != null)
                    return ((RecyclerView) f.getView().findViewById(R.id.recycler_list)).getAdapter().getItemCount();
        // -1 means no such fragment has a view yet; it matches no expected count, so idleUntil
        // keeps waiting.
        return -1;
    }
}
