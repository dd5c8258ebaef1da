package com.zenbevia.acaide.setting;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.setting.school_of_information.InformationDetailActivity;
import com.zenbevia.acaide.main.setting.school_of_information.PersonCertModel;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolOfInformationActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolSearchActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.vo.SchoolVo;
import com.zenbevia.work.checklist.search.view.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** J28: learning records, exams, certificates, notices. */
public class SchoolTest extends AppTest {

    @Test
    public void recordsLoadAndTabsSwitch() throws Exception {
        signIn("13800070001");
        SchoolOfInformationActivity a = Robolectric.buildActivity(SchoolOfInformationActivity.class).setup().get();
        PullToRefreshListView list = a.findViewById(R.id.listView);
        idleUntil(() -> list.getRefreshableView().getAdapter() != null);
        assertEquals(0, list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
                - list.getRefreshableView().getFooterViewsCount());
        GridView tabs = a.findViewById(R.id.gridView);
        tabs.performItemClick(tabs.getAdapter().getView(2, null, tabs), 2, 2);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void certificateDetailShowsPosition() {
        ArrayList<PersonCertModel> certs = new ArrayList<>();
        for (String f : new String[]{"a.jpg", "b.jpg"}) {
            PersonCertModel c = new PersonCertModel();
            c.setName("证书" + f);
            c.setFileId(f);
            certs.add(c);
        }
        Bundle b = new Bundle();
        b.putParcelableArrayList("m_list", certs);
        b.putInt("position", 1);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtras(b);
        InformationDetailActivity a = Robolectric.buildActivity(InformationDetailActivity.class, it).setup().get();
        assertEquals("2/2", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void searchKeepsKeywordInHistory() throws Exception {
        signIn("13800070002");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SchoolSearchActivity.class)
                .putExtra("data", new SchoolVo()).putExtra("taskType", 3);
        SchoolSearchActivity a = Robolectric.buildActivity(SchoolSearchActivity.class, it).setup().get();
        SearchView search = a.findViewById(R.id.search_view);
        search.setEtSearchText("感控");
        a.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> {
            try {
                PlatfromSearchCache c = DataBaseHelper.getDbUtilsInstance(a).findFirst(com.lidroid.xutils.db.sqlite.Selector.from(PlatfromSearchCache.class));
                return c != null && "感控".equals(c.getKey());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
