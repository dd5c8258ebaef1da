/*
 * Exercises the information-school screens. Each of the four tabs loads the hospital's records
 * into its own fragment. Certificate and notice rows show the expected text, and a certificate
 * opens full screen with its position shown. The search screen keeps only matching learning
 * records and saves the search word in the local PlatfromSearchCache table.
 */
package com.zenbevia.acaide.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.setting.school_of_information.InformationDetailActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolOfInformationActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolSearchActivity;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.BaseSchoolFragment;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.vo.SchoolVo;
import com.zenbevia.work.checklist.search.view.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Learning records, exams, certificates, notices. */
public class SchoolTest extends AppTest {

    /** The text of view id in row k of the list, as its adapter draws it. */
    static String text(ListView lv, int k, int id) {
        // The header count is added so that k counts data rows only. The view is drawn fresh from
        // the adapter, so the list need not be laid out.
        return ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount() + k, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsTheHospitalsRecords() throws Exception {
        UnitsTest.joinHospital("13800070001");
        SchoolOfInformationActivity a = Robolectric.buildActivity(SchoolOfInformationActivity.class).setup().get();
        GridView tabs = a.findViewById(R.id.gridView);
        ViewPager pager = a.findViewById(R.id.viewpager);
        int[] rows = {3, 2, 2, 2}; // 学习记录、考试记录、我的证书、报名记录（表头行 + 贵阳的培训报名）
        BaseSchoolFragment<?>[] f = new BaseSchoolFragment<?>[4];
        // Each tab is clicked before its fragment is read from the pager adapter. The loop waits
        // for that tab's row count before clicking the next tab, so the four loads are checked one
        // at a time.
        for (int i = 0; i < 4; i++) {
            tabs.performItemClick(tabs.getAdapter().getView(i, null, tabs), i, i);
            int n = rows[i];
            // Kept in f so that each fragment's view can be searched after the loop.
            BaseSchoolFragment<?> tab = f[i] = (BaseSchoolFragment<?>) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            idleUntil(() -> tab.dataBeanList.size() == n);
        }
        ListView notices = ((PullToRefreshListView) f[3].getView().findViewById(R.id.listView)).getRefreshableView();
        // Row 1 skips the header row counted in rows, which leaves the Guiyang training notice.
        assertEquals("感控专职人员培训班报名", text(notices, 1, R.id.tv_type));
        ListView certs = ((PullToRefreshListView) f[2].getView().findViewById(R.id.listView)).getRefreshableView();
        assertEquals("医疗废物管理培训证书", text(certs, 1, R.id.tv_name));
        // No view is passed, only position and id 2. The detail screen's indicator must then read
        // 2/2, the second of two certificates.
        certs.performItemClick(null, 2, 2); // the second certificate, full screen
        InformationDetailActivity d = Robolectric.buildActivity(InformationDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) d.findViewById(R.id.indicator)).getText().toString());
        assertEquals(android.graphics.Color.WHITE, ((TextView) d.findViewById(R.id.title)).getCurrentTextColor()); // 我的证书 on the dark bar
    }

    @Test
    public void searchFindsOnlyMatchingRecords() throws Exception {
        UnitsTest.joinHospital("13800070002");
        // An empty SchoolVo and taskType 1 open the search over learning records.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SchoolSearchActivity.class)
                .putExtra("data", new SchoolVo()).putExtra("taskType", 1);
        SchoolSearchActivity a = Robolectric.buildActivity(SchoolSearchActivity.class, it).setup().get();
        SearchView search = a.findViewById(R.id.search_view);
        // The word goes into the custom SearchView, and the separate search button runs the query.
        search.setEtSearchText("手卫生");
        a.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> a.dataBeanList.size() == 2); // of the hospital's three learning records
        ListView lv = a.listView.getRefreshableView();
        assertEquals("手卫生规范与五个时刻", text(lv, 0, R.id.tv_name));
        assertEquals("外科手卫生操作要点", text(lv, 1, R.id.tv_name));
        // The search word is expected in the first PlatfromSearchCache row read back from the
        // local database.
        PlatfromSearchCache c = DataBaseHelper.getDbUtilsInstance(a).findFirst(Selector.from(PlatfromSearchCache.class));
        assertEquals("手卫生", c.getKey());
    }
}
